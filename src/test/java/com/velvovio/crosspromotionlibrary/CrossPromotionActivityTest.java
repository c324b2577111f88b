/*
 * Checks with Robolectric how the cross-promotion activity decides, at launch, whether to close at
 * once or to show one promotion for another app, and what each of its buttons does. All state is
 * shared through the PREFERENCES file: "lastshown" holds the time of the last showing, and a
 * boolean stored under an app's package name turns false once that promotion is refused. open
 * launches the activity through its whole start-up, with or without the testing extra. shown reads
 * the promotion it put on screen, and settings reads or seeds the file. The tests rely on each one
 * starting from empty preferences.
 */
package com.velvovio.crosspromotionlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionActivityTest {

	private SharedPreferences settings() {
		// Uses the same file name and private mode as the activity, so a value committed here is
		// what the activity reads on its next launch.
		return RuntimeEnvironment.getApplication().getSharedPreferences(CrossPromotionActivity.PREFERENCES, Context.MODE_PRIVATE);
	}

	private Activity open(boolean testing) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrossPromotionActivity.class);
		if (testing) {
			// With this extra a promotion is shown even though lastshown is recent, as the second
			// launch in the next test but one shows.
			intent.putExtra("com.velvovio.crosspromotionlibrary.testing", true);
		}
		// setup() runs create, start and resume, so by the time this returns the activity has
		// already decided whether to finish.
		return Robolectric.buildActivity(CrossPromotionActivity.class, intent).setup().get();
	}

	private CrossPromotion shown(Activity activity) {
		return (CrossPromotion) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void theFirstTimeRecordsTheTimeAndWithinThreeDaysItClosesAgain() {
		long before = new Date().getTime();
		assertTrue(open(false).isFinishing());
		long first = settings().getLong("lastshown", 0);
		assertTrue(first >= before);

		// Sets the last showing one minute less than DURATION ago, so the wait has not yet passed;
		// the activity must close and leave that value as it is.
		long recent = first - CrossPromotionActivity.DURATION + 60000;
		settings().edit().putLong("lastshown", recent).commit();
		assertTrue(open(false).isFinishing());
		assertEquals(recent, settings().getLong("lastshown", 0));
	}

	@Test
	public void afterThreeDaysOrWhenTestingItShowsAPromotionAndRecordsTheTime() {
		// One millisecond more than DURATION ago, so the wait has just passed.
		long old = new Date().getTime() - CrossPromotionActivity.DURATION - 1;
		settings().edit().putLong("lastshown", old).commit();
		Activity activity = open(false);
		assertFalse(activity.isFinishing());
		// This app is installed and the counting app needs a large screen: two are left.
		assertTrue(Arrays.asList(CrossPromotionFactory.COM_VELVOVIO_FINGERPAINTFREE,
				CrossPromotionFactory.COM_VELVOVIO_THECOLORINGBOOK).contains(shown(activity).packageName()));
		long shownAt = settings().getLong("lastshown", 0);
		assertTrue(shownAt > old);

		// shownAt was written moments ago, so only the testing extra can make this launch show; >=
		// allows for a clock that has not moved on.
		assertFalse(open(true).isFinishing());
		assertTrue(settings().getLong("lastshown", 0) >= shownAt);
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenTheCountingAppShowsWhenTheOthersAreInstalledOrRefused() {
		PackageInfo fingerPaint = new PackageInfo();
		fingerPaint.packageName = CrossPromotionFactory.COM_VELVOVIO_FINGERPAINTFREE;
		// Registers the paint app with the shadow package manager, so it counts as installed. The
		// line below refuses the colouring book, which leaves only the counting app, shown here
		// because of the large-screen qualifier.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fingerPaint);
		settings().edit().putBoolean(CrossPromotionFactory.COM_VELVOVIO_THECOLORINGBOOK, false).commit();

		assertEquals(CrossPromotionFactory.COM_VELVOVIO_COUNTINGFREE, shown(open(true)).packageName());
	}

	@Test
	public void installItOpensTheStoreMaybeLaterClosesAndNoThanksRefusesForGood() {
		Activity activity = open(true);
		CrossPromotion promotion = shown(activity);
		activity.findViewById(R.id.ButtonInstallIt).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(promotion.marketUrl(), store.getDataString());
		assertTrue(activity.isFinishing());

		activity = open(true);
		activity.findViewById(R.id.ButtonMaybeLater).performClick();
		assertTrue(activity.isFinishing());
		// Maybe later finishes without writing the flag, so reading it with a default of true
		// still gives true.
		assertTrue(settings().getBoolean(shown(activity).packageName(), true));

		activity = open(true);
		promotion = shown(activity);
		activity.findViewById(R.id.ButtonNoThanks).performClick();
		assertTrue(activity.isFinishing());
		assertFalse(settings().getBoolean(promotion.packageName(), true));
		// The refused app is skipped on the next launch, so a different one is shown.
		assertNotEquals(promotion.packageName(), shown(open(true)).packageName());
	}

	@Test
	public void withNothingLeftToShowItClosesWithoutTouchingTheTime() {
		// An old time of 5 would normally allow a showing, but both apps left on a normal screen
		// are refused. Even with the testing extra the activity finishes, and the time stays 5.
		settings().edit().putLong("lastshown", 5)
				.putBoolean(CrossPromotionFactory.COM_VELVOVIO_FINGERPAINTFREE, false)
				.putBoolean(CrossPromotionFactory.COM_VELVOVIO_THECOLORINGBOOK, false).commit();
		assertTrue(open(true).isFinishing());
		assertEquals(5, settings().getLong("lastshown", 0));
	}
}
