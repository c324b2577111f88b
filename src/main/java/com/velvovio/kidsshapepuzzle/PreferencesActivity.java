package com.velvovio.kidsshapepuzzle;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen; its switches store sayWord and spellWord in the default shared preferences,
 * which KidsShapePuzzleActivity.puzzleComplete reads.
 */
public class PreferencesActivity extends PreferenceActivity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must follow super.onCreate, which sets up the preference manager this call inflates
		// into.
		addPreferencesFromResource(R.xml.preferences);
	}
}
