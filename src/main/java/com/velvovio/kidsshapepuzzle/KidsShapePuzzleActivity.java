/*
 * Runs the shape puzzle screen in fullscreen landscape with the puzzle view, next and previous
 * buttons, and a word view that stays hidden until a puzzle is solved. The puzzle view calls back
 * through PuzzleListener: puzzleStarted hides the buttons and the word, and puzzleComplete shows
 * them and plays the word according to two stored preferences. The buttons step through the
 * loader's puzzle list, wrapping at both ends, and stop any word playback before each load.
 */
package com.velvovio.kidsshapepuzzle;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class KidsShapePuzzleActivity extends Activity 
	implements PuzzleListener, View.OnClickListener
{
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Force to landscape mode and remove the title bar
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // requestWindowFeature has to run before setContentView below, or Android throws when the
        // feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Have the volume control keys change media volume, not ringer volume
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

		setContentView(R.layout.main);

		puzzleView = (PuzzleView)findViewById(R.id.PuzzleView);
		puzzleView.setPuzzleCompleteListener(this);
		
		nextButton = findViewById(R.id.nextButton);
		previousButton = findViewById(R.id.previousButton);
		word = (WordPlayer)findViewById(R.id.wordReveal);
		
		nextButton .setOnClickListener(this);
		previousButton.setOnClickListener(this);
		
		// Hide the word until the puzzle is solved.
		word.setVisibility(View.INVISIBLE);
		
		loader = new PuzzleLoader(this);
		// The first puzzle is always index 0, so the loader's list must not be empty here or
		// get(0) throws.
		load(loader.puzzles.get(0));
    }

	PuzzleLoader loader;
    PuzzleView puzzleView;

    View nextButton;
    View previousButton;
    WordPlayer word;

	@Override
	protected void onPause() {
		super.onPause();
		
		word.stop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A solved puzzle keeps its word visible after a resume; only an unfinished one is forced
		// hidden again.
		if(!puzzleView.haveAllPiecesLanded()) {
			// Make sure the word is hidden
			word.setVisibility(View.INVISIBLE);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	// The buttons are hidden while a puzzle is in progress, so the menu key is how the player
    	// can reach them to switch puzzles before solving.
    	if (keyCode == KeyEvent.KEYCODE_MENU) {
    		toggleButtonVisibility();
    		
    		return true;
    	}
    	else
    	{
    		return super.onKeyDown(keyCode, msg);
    	}
    }

	private void toggleButtonVisibility() {
		// Checking only nextButton is enough because every visibility change in this class goes
		// through setButtonVisibility, which sets both buttons together.
		if(nextButton.getVisibility() == View.VISIBLE) {
			setButtonVisibility(View.INVISIBLE);
		}
		else {
			setButtonVisibility(View.VISIBLE);
		}
	}

    private void load(PuzzleModel puzzleModel)
    {
		puzzleView.setModel(puzzleModel);
		puzzleView.reload();
		word.setWord(puzzleView.model.word, puzzleModel.audioResource);
		word.setVisibility(View.INVISIBLE);
	}

	public void setButtonVisibility(int visibility) {
		nextButton.setVisibility(visibility);
		previousButton.setVisibility(visibility);
	}

	@Override
	public void puzzleComplete() {
		setButtonVisibility(View.VISIBLE);
		
		word.setVisibility(View.VISIBLE);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Both settings default to true, so until the player changes them the word is both said
		// and spelled.
		boolean playword = prefs.getBoolean("sayWord", true);
		boolean spellword = prefs.getBoolean("spellWord", true);

		word.playword(playword, spellword);
	}

	@Override
	public void puzzleStarted() {
		setButtonVisibility(View.INVISIBLE);
		word.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Wraps at both ends: with 5 puzzles, previous at index 0 gives -1 and becomes 4, and next
		// at index 4 gives 5 and becomes 0.
		int current = loader.puzzles.indexOf(puzzleView.model);
		
		if(v == nextButton) {
			current++;
		}
		else if(v == previousButton) {
			current--;
		}
		
		if(current < 0) current = loader.puzzles.size() - 1;
		if(current >= loader.puzzles.size()) current = 0;
		
		// After the wrap, current can only still be negative when the list is empty, since -1 maps
		// to size - 1.
		if(current >= 0) {
			// We've either advanced or moved backward.
			word.stop();
			load(loader.puzzles.get(current));
		}
	}
}
