/*
 * Drives the puzzle activity in landscape under Robolectric: loading and shuffling puzzles,
 * dragging pieces onto the profile, the clips played on completion, replaying the word, moving
 * between puzzles and the menu key. Every shadow media player is given a 100 ms clip and is
 * recorded in players as it is created, so an index into that list marks a point in time.
 * clipsPlayedSince plays the looper forward and reads back the clip ids in creation order, and
 * expected builds the order that the settings call for. touch sends events straight to the
 * PuzzleView in view coordinates.
 */
package com.velvovio.kidsshapepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class KidsShapePuzzleActivityTest {
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	private ActivityController<KidsShapePuzzleActivity> controller;
	private KidsShapePuzzleActivity activity;
	private PuzzleView view;

	@Before
	public void open() {
		// Every clip lasts 100 ms and starts at 0, so looper time alone decides when each clip
		// ends.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// Records every MediaPlayer that anything in the test creates, in order, including players
		// created after a relaunch.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		openPuzzle();
	}

	private void openPuzzle() {
		// setup() brings the activity to resumed; its package-private fields are read directly.
		controller = Robolectric.buildActivity(KidsShapePuzzleActivity.class).setup();
		activity = controller.get();
		view = activity.puzzleView;
	}

	@Test
	public void openLoadsAShuffledPuzzleAndDrawsItsProfileAndPiecesAtTheStart() {
		List<String> words = new ArrayList<String>();
		int shuffledPieces = 0;
		for (PuzzleModel puzzle : activity.loader.puzzles) {
			words.add(puzzle.word);
			assertNotEquals(puzzle.word, 0, puzzle.audioResource);
			assertNotEquals(puzzle.word, 0, puzzle.profile.resourceId);
			RectF profile = new RectF(puzzle.profile.x, puzzle.profile.y,
					puzzle.profile.x + puzzle.profile.w, puzzle.profile.y + puzzle.profile.h);
			// Clear of the start place, where the widest piece reaches 110 across.
			assertTrue(puzzle.word, profile.left > 110);
			int previous = 0;
			for (PuzzlePieceModel piece : puzzle.pieces) {
				assertNotEquals(puzzle.word, 0, piece.resourceId);
				// Each piece's x and y must fall inside its profile's rectangle.
				assertTrue(puzzle.word, profile.contains(piece.x, piece.y));
				// A resource id lower than the one before it shows the pieces are not in file
				// order. previous starts at 0, so the first piece never counts.
				shuffledPieces += piece.resourceId < previous ? 1 : 0;
				previous = piece.resourceId;
			}
		}
		// Exactly 15 puzzles are loaded.
		assertEquals(15, words.size());
		// The file lists puzzles by word and pieces by name.
		List<String> fileOrder = new ArrayList<String>(words);
		Collections.sort(fileOrder);
		// If the loaded order differs from the sorted words, the puzzles were shuffled. A shuffle
		// that happened to land on sorted order would fail this check.
		assertNotEquals(fileOrder, words);
		assertTrue(shuffledPieces > 0);

		assertSame(activity.loader.puzzles.get(0), view.model);
		assertEquals(View.INVISIBLE, activity.word.getVisibility());
		RecordingCanvas canvas = new RecordingCanvas();
		view.draw(canvas);
		// sf scales the model's 320-unit height to the view's height. For example, a 480 px view
		// gives sf 1.5, so a profile x of 200 is drawn at 300.
		float sf = view.getHeight() / 320f;
		PointF profile = canvas.drawn.get(view.profile);
		assertEquals(view.model.profile.x * sf, profile.x, 0.01f);
		assertEquals(view.model.profile.y * sf, profile.y, 0.01f);
		assertEquals(view.model.pieces.size(), view.pieces.size());
		for (PuzzlePiece piece : view.pieces) {
			// Every piece starts drawn at the same start place, (0, 50).
			assertEquals(new PointF(0, 50), canvas.drawn.get(piece.piece));
		}
	}

	@Test
	public void draggingLiftsTheTopPieceAndSnapsItIntoItsPlace() {
		// The last element is drawn last, so it is the top piece, and (5, 55) falls inside it at
		// the start place.
		PuzzlePiece first = view.pieces.lastElement();
		touch(MotionEvent.ACTION_DOWN, 5, 55);
		assertSame(first, view.moving);
		// Lifting a piece vibrates for 100 ms.
		assertEquals(100, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
		assertEquals(View.INVISIBLE, activity.previousButton.getVisibility());
		assertEquals(View.INVISIBLE, activity.word.getVisibility());
		// Away from the profile, so it does not land.
		touch(MotionEvent.ACTION_MOVE, 5, 205);
		touch(MotionEvent.ACTION_UP, 5, 205);
		// Moving the finger 150 down carries the piece from y 50 to y 200, away from the profile,
		// so it stays moveable.
		assertEquals(200, first.y, 0f);
		assertTrue(first.moveable);

		PuzzlePiece second = view.pieces.get(view.pieces.size() - 2);
		touch(MotionEvent.ACTION_DOWN, 5, 55);
		// Lifting a piece moves it to the end of the vector, making it the top piece.
		assertSame(second, view.pieces.lastElement());
		land(second);
		assertFalse(second.moveable);
		// Once landed, the piece is placed so that its centre sits on its landing point.
		assertEquals(second.landingX - second.w / 2, second.x, 0.01f);
		assertEquals(second.landingY - second.h / 2, second.y, 0.01f);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(view.click).getState());
	}

	private void touch(int action, float x, float y) {
		// Down time, event time and meta state are all 0; the event goes to the view, not through
		// the window.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Drags the piece just picked up by its centre onto its landing point. */
	private void land(PuzzlePiece piece) {
		// The finger went down at (5, 55). Moving it by the distance from the piece's centre to
		// its landing point carries that centre onto the point.
		touch(MotionEvent.ACTION_MOVE, 5 + piece.landingX - (piece.x + piece.w / 2),
				55 + piece.landingY - (piece.y + piece.h / 2));
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	@Test
	public void theLastPieceCompletesThePuzzleAndThenTheWordIsSaidAndSpelled() {
		int first = players.size();
		for (int i = 0; i < view.model.pieces.size(); i++) {
			// The puzzle must not count as complete before its last piece lands.
			assertFalse(view.haveAllPiecesLanded());
			touch(MotionEvent.ACTION_DOWN, 5, 55);
			// moving is the piece that the down event just lifted.
			land(view.moving);
		}
		assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
		assertEquals(View.VISIBLE, activity.previousButton.getVisibility());
		assertEquals(View.VISIBLE, activity.word.getVisibility());
		// With the default settings, the word is said, each letter is spelled, and the word is
		// said again.
		assertEquals(expected(true, true), clipsPlayedSince(first));
		// Each letter was highlighted for as long as its clip.
		for (int i = 0; i < view.model.word.length(); i++) {
			if (view.model.word.charAt(i) != ' ') {
				// Each letter's highlight lasts 100 ms, the same length the provider gives every
				// clip.
				assertEquals(100, activity.word.letters.get(i).getAnimation().getDuration());
			}
		}
	}

	@Test
	public void theSettingsChooseWhetherTheWordIsSaidOrSpelled() {
		// These are the three pairs of sayWord and spellWord other than the default of both on.
		boolean[][] settings = { { true, false }, { false, true }, { false, false } };
		for (boolean[] setting : settings) {
			PreferenceManager.getDefaultSharedPreferences(activity).edit()
					.putBoolean("sayWord", setting[0]).putBoolean("spellWord", setting[1]).commit();
			// Relaunches, so the activity under test is a new one that reads the values just
			// committed.
			openPuzzle();
			int first = players.size();
			// Calls completion directly, with no dragging needed.
			activity.puzzleComplete();
			assertEquals(expected(setting[0], setting[1]), clipsPlayedSince(first));
		}
	}

	@Test
	public void tappingTheWordPlaysItAgainAndLeavingStopsIt() {
		activity.puzzleComplete();
		// Lets the first playback run out; its clips are not checked here.
		clipsPlayedSince(0);
		int again = players.size();
		activity.word.performClick();
		assertEquals(expected(true, true), clipsPlayedSince(again));

		activity.word.performClick();
		// 150 ms into the replay, the word clip (0–100 ms) has ended and the first letter clip has
		// started.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		MediaPlayer cut = players.get(players.size() - 1);
		activity.word.performClick();
		// A tap during playback releases the player that was cut off and starts over.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(cut).getState());
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		controller.pause();
		MediaPlayer playing = players.get(players.size() - 1);
		// Pausing releases the player that was playing.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		int stopped = players.size();
		clipsPlayedSince(stopped);
		// After pausing, no further clip is created, however long the looper runs.
		assertEquals(stopped, players.size());
	}

	/** Lets the clips play out and gives the ones that played, in order. */
	private List<Integer> clipsPlayedSince(int first) {
		// Runs 40 × 100 ms, or 4 s, of looper time. That covers 40 clips of 100 ms, and a word
		// plays its letter count plus two.
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		List<Integer> ids = new ArrayList<Integer>();
		for (MediaPlayer player : players.subList(first, players.size())) {
			ids.add(shadowOf(player).getSourceResId());
		}
		return ids;
	}

	private List<Integer> expected(boolean say, boolean spell) {
		List<Integer> ids = new ArrayList<Integer>();
		if (say) {
			ids.add(view.model.audioResource);
		}
		if (spell) {
			// Spaces are removed, so they get no clip. Each letter maps to the raw resource named
			// letter_ plus that character.
			for (char c : view.model.word.replace(" ", "").toCharArray()) {
				ids.add(activity.getResources().getIdentifier("letter_" + c, "raw", activity.getPackageName()));
			}
			// The word is said a second time only when it is both said and spelled.
			if (say) {
				ids.add(view.model.audioResource);
			}
		}
		return ids;
	}

	@Test
	public void nextAndPreviousMoveBetweenPuzzlesAndWrap() {
		List<PuzzleModel> puzzles = activity.loader.puzzles;
		// Previous from the first puzzle wraps round to the last one.
		activity.previousButton.performClick();
		assertSame(puzzles.get(puzzles.size() - 1), view.model);
		activity.nextButton.performClick();
		assertSame(puzzles.get(0), view.model);
		activity.nextButton.performClick();
		assertSame(puzzles.get(1), view.model);

		assertEquals(view.model.pieces.size(), view.pieces.size());
		// There is one letter view per character of the word, spaces included.
		assertEquals(view.model.word.length(), activity.word.letters.size());
		assertEquals(View.INVISIBLE, activity.word.getVisibility());
	}

	@Test
	public void menuKeyShowsAndHidesTheButtons() {
		// At the start the buttons are visible; each press of the menu key flips them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
		assertEquals(View.INVISIBLE, activity.previousButton.getVisibility());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, activity.nextButton.getVisibility());
		assertEquals(View.VISIBLE, activity.previousButton.getVisibility());
	}
}
