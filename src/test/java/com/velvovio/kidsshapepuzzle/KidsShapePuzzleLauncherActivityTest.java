/*
 * Exercises the launcher screen under Robolectric in landscape: its buttons, the physics view
 * whose items fall and can be flung, and the intents and tracking its clicks cause. start records
 * every media player created and takes the cross-promotion intent that the launch starts. Because
 * of that, the intent each later test reads is the one its own click started. runSurface, which
 * StartLauncher shares, runs the view's drawing thread against the real surface callbacks until a
 * condition holds. World positions are in metres with y pointing up, and PhysicsModel.toScreen
 * turns them into pixels.
 */
package com.velvovio.kidsshapepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.velvovio.crosspromotionlibrary.CrossPromotionActivity;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.jbox2d.common.Vec2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class KidsShapePuzzleLauncherActivityTest {
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private KidsShapePuzzleLauncherActivity launcher;
	private FlingableImageView2 view;
	private Intent crossPromotion;

	@Before
	public void start() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		launcher = Robolectric.setupActivity(KidsShapePuzzleLauncherActivity.class);
		view = (FlingableImageView2) launcher.findViewById(R.id.FlingView);
		// Takes the launch's own intent off the queue so that later reads return only intents
		// caused by clicks.
		crossPromotion = shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void startShowsTheButtonsAndItemsAndOpensTheCrossPromotion() {
		for (int id : new int[] { R.id.play, R.id.menu, R.id.facebook }) {
			assertTrue(launcher.findViewById(id).isShown());
		}
		assertEquals(8, view.items.size());
		for (FlingableImageView2.FlingableItem item : view.items) {
			float y = item.body.getWorldCenter().y;
			// Items are dropped from world heights of 7.5 to 22.5 m.
			assertTrue("drop height " + y, y >= 7.5f && y <= 22.5f);
			assertEquals(com.velvovio.soundlibrary.R.raw.sound_boing, item.soundid);
		}
		assertEquals(CrossPromotionActivity.class.getName(), crossPromotion.getComponent().getClassName());
	}

	@Test
	public void itemsFallAndComeToRestOnTheGroundWhereTheyAreDrawn() throws InterruptedException {
		// Waits up to 20 s of real time for the drawing thread to bring every item to rest.
		runSurface(view, 20000, this::atRest);
		assertTrue(atRest());

		RecordingCanvas canvas = new RecordingCanvas();
		view._thread.doDraw(canvas);
		// The first bitmap drawn is the background, as wide as the view.
		assertEquals(view.getWidth(), canvas.drawn.keySet().iterator().next().getWidth());
		for (FlingableImageView2.FlingableItem item : view.items) {
			// The ground's top is at 2.5 m and each ball's radius is 0.6 m.
			assertEquals(3.1f, item.body.getWorldCenter().y, 0.01f);
			Vec2 place = PhysicsModel.toScreen(item.body.getWorldCenter(), view.getWidth(), view.getHeight());
			PointF drawn = canvas.drawn.get(item.bitmap);
			assertEquals(place.x - item.bitmap.getWidth() / 2, drawn.x, 0.5f);
			// Each bitmap is centred across its body, with its bottom edge at the body's centre.
			assertEquals(place.y - item.bitmap.getHeight(), drawn.y, 0.5f);
		}
	}

	/**
	 * Gives the view its surface as a device would, until done or the time is up. Robolectric's
	 * surface hands out no canvas, so the drawing thread's complaints about that are muted.
	 */
	static void runSurface(FlingableImageView2 view, long millis, BooleanSupplier done) throws InterruptedException {
		PrintStream err = System.err;
		// Sends stderr nowhere. The finally block restores it even if sleeping is interrupted.
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		try {
			SurfaceHolder holder = view.getHolder();
			view.surfaceCreated(holder);
			// Calls surfaceCreated and then surfaceChanged, in the order the platform uses, to
			// start the drawing thread. surfaceDestroyed, called afterwards, stops it.
			view.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
			// Checks done every 100 ms, so a limit of 20000 means at most 200 checks.
			for (long waited = 0; !done.getAsBoolean() && waited < millis; waited += 100) {
				Thread.sleep(100);
			}
			view.surfaceDestroyed(holder);
		} finally {
			System.setErr(err);
		}
	}

	private boolean atRest() {
		for (FlingableImageView2.FlingableItem item : view.items) {
			Vec2 v = item.body.m_linearVelocity;
			// A centre above 3.2 m has not settled on the ground, whose rest height is 2.5 + 0.6 =
			// 3.1. The speed counts as zero once |vx| + |vy| is 0.01 or less.
			if (item.body.getWorldCenter().y > 3.2f || Math.abs(v.x) + Math.abs(v.y) > 0.01f) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void flingOnAnItemSendsItOffWithABoingAndAFlingOffEveryItemMovesNothing() {
		FlingableImageView2.FlingableItem cow = view.items.get(0);
		Vec2 place = PhysicsModel.toScreen(cow.body.getWorldCenter(), view.getWidth(), view.getHeight());
		// Half a bitmap height above the centre is inside the drawn image.
		fling(place.x, place.y - cow.bitmap.getHeight() / 2);

		assertTrue(cow.body.m_linearVelocity.x > 0);
		// The stroke goes right and up on screen. Since world y points up, both velocity parts
		// turn positive.
		assertTrue(cow.body.m_linearVelocity.y > 0);
		for (FlingableImageView2.FlingableItem other : view.items.subList(1, view.items.size())) {
			assertEquals(0f, other.body.m_linearVelocity.x, 0f);
		}
		// The most recently created player is the boing.
		MediaPlayer boing = players.get(players.size() - 1);
		assertEquals(R.raw.sound_boing, shadowOf(boing).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(boing).getState());

		// Stops the cow, so that any later movement would show.
		cow.body.m_linearVelocity.set(0, 0);
		int played = players.size();
		// Below every item: none has fallen yet, and an item's hit box ends at its body.
		fling(view.getWidth() / 2f, view.getHeight() - 5);
		for (FlingableImageView2.FlingableItem item : view.items) {
			assertEquals(0f, item.body.m_linearVelocity.x, 0f);
			assertEquals(0f, item.body.m_linearVelocity.y, 0f);
		}
		assertEquals(played, players.size());
	}

	/** A quick stroke up and to the right, through the window as a finger's would go. */
	private void fling(float x, float y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Events go to the decor view, so the view's offset in the window is added to reach window
		// coordinates.
		x += at[0];
		y += at[1];
		View window = launcher.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 3; i++) {
			// Events come 10 ms apart, each 20 right and 10 up, ending with ACTION_UP at (x + 60,
			// y − 30).
			window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i,
					i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x + 20 * i, y - 10 * i, 0));
		}
	}

	@Test
	public void playVibratesTracksAndStartsThePuzzle() {
		launcher.findViewById(R.id.play).performClick();

		// Every button click vibrates for 50 ms.
		assertEquals(50, vibrator().getMilliseconds());
		// The tracker logs the account and page only when dispatching, so this log shows the click
		// was both tracked and dispatched.
		assertEquals("UA-00000000-1 /play", ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(0).msg);
		assertEquals(KidsShapePuzzleActivity.class.getName(),
				shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void facebookVibratesTracksAndOpensThePage() {
		launcher.findViewById(R.id.facebook).performClick();

		assertEquals(50, vibrator().getMilliseconds());
		assertEquals("UA-00000000-1 /facebook", ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(0).msg);
		Intent page = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://facebook.com/pages/Example-Studio/100000000000000", page.getDataString());
	}

	private org.robolectric.shadows.ShadowVibrator vibrator() {
		return shadowOf((Vibrator) launcher.getSystemService(Context.VIBRATOR_SERVICE));
	}

	@Test
	public void menuButtonAndKeyOpenTheSettingsThatThePuzzleReads() {
		launcher.findViewById(R.id.menu).performClick();
		Intent settings = shadowOf(launcher).getNextStartedActivity();
		assertEquals(PreferencesActivity.class.getName(), settings.getComponent().getClassName());
		launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The menu key opens the same settings screen as the menu button.
		assertEquals(settings.getComponent(), shadowOf(launcher).getNextStartedActivity().getComponent());

		PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, settings).setup().get();
		// The first switch is sayWord.
		preferences.getListView().performItemClick(null, 0, 0);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("sayWord", true));

		// A newly started puzzle reads the updated value when it completes.
		KidsShapePuzzleActivity puzzle = Robolectric.setupActivity(KidsShapePuzzleActivity.class);
		int clips = players.size();
		puzzle.puzzleComplete();
		// Only the spelling plays: the first clip is a letter, not the word.
		int first = shadowOf(players.get(clips)).getSourceResId();
		assertNotEquals(puzzle.puzzleView.model.audioResource, first);
		assertTrue(launcher.getResources().getResourceEntryName(first).startsWith("letter_"));
	}
}
