/*
 * Checks that each sound factory maps its inputs to raw clips the app holds, and that
 * SimpleMediaPlayer plays a queue in order, handles repeats and lets a direct play cut in. Each
 * shadow player gets a 100 ms clip and is recorded in players when created. heard samples those
 * players every 10 ms, counting any clip that starts or rewinds.
 */
package com.velvovio.soundlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundLibraryTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void knowEveryClip() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** The clip's name, once the app is seen to hold it and a player to open it. */
	private String clip(int id) {
		// The clip must be openable both as a raw file descriptor and through MediaPlayer.create.
		assertNotNull(context.getResources().openRawResourceFd(id));
		assertNotNull(MediaPlayer.create(context, id));
		return context.getResources().getResourceEntryName(id);
	}

	@Test
	public void eachFactoryGivesAClipThatTheAppHolds() {
		for (char c = 'a'; c <= 'z'; c++) {
			int id = LetterSoundFactory.soundId(String.valueOf(c));
			assertEquals("letter_" + c, clip(id));
			// Upper and lower case give the same id, and so does the letter's position from 1 to
			// 26.
			assertEquals(id, LetterSoundFactory.soundId(String.valueOf(Character.toUpperCase(c))));
			assertEquals(id, LetterSoundFactory.soundId(c - 'a' + 1));
		}
		for (String other : new String[] { "", "ab", "1" }) {
			// An empty string, two letters or a digit gives −1.
			assertEquals(-1, LetterSoundFactory.soundId(other));
		}
		for (int other : new int[] { 0, 27 }) {
			// Positions outside 1..26 give −1.
			assertEquals(-1, LetterSoundFactory.soundId(other));
		}

		for (int n = 1; n <= 9; n++) {
			assertEquals("number_" + n, clip(NumberSoundFactory.soundId(n)));
		}
		for (int other : new int[] { 0, 10, 11, -1 }) {
			// Any number outside 1..9, including 10 and negatives, gives the number_10 clip.
			assertEquals("number_10", clip(NumberSoundFactory.soundId(other)));
		}

		Set<String> phrases = new HashSet<String>();
		for (int id : PhraseFactory.congratulatory()) {
			phrases.add(clip(id));
		}
		assertEquals(new HashSet<String>(Arrays.asList("phrase_nice", "phrase_goodjob", "phrase_waytogo",
				"phrase_excellent", "phrase_greatjob", "phrase_nicejob")), phrases);
		// The random phrase is always one of the six.
		assertTrue(phrases.contains(clip(PhraseFactory.randomCongratulatory())));
		assertEquals("sound_dingding", clip(SoundEffectsFactory.dingding()));
		assertEquals("sound_boing", clip(SoundEffectsFactory.boing()));
	}

	@Test
	public void queuePlaysInOrderRepeatsIncludedAndPlayResourceCutsIn() {
		SimpleMediaPlayer media = new SimpleMediaPlayer(context);
		int a = LetterSoundFactory.soundId("a");
		int b = LetterSoundFactory.soundId("b");
		int c = LetterSoundFactory.soundId("c");
		media.queue(a);
		media.queue(b);
		media.queue(c);
		// Three clips queued back to back play in the order they were queued.
		assertEquals(Arrays.asList(a, b, c), heard());

		// A repeat rewinds the clip that just ended. Robolectric's player runs a rewind that comes
		// right at a clip's end on to the end at once, so only two of the three are heard there.
		media.queue(a);
		media.queue(a);
		media.queue(a);
		media.queue(b);
		List<Integer> heard = heard();
		assertEquals(a, (int) heard.get(0));
		assertEquals(Arrays.asList(a, b), heard.subList(heard.size() - 2, heard.size()));
		// b is heard only once, as the last clip.
		assertEquals(heard.size() - 1, heard.indexOf(b));
		// Each player that has finished, or that a repeat left unused, is released.
		for (MediaPlayer player : players) {
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		}

		media.queue(a);
		media.queue(b);
		MediaPlayer playing = players.get(players.size() - 2);
		media.playResource(c);
		// playResource releases the player that was playing and drops what remained in the queue,
		// so only c is heard after that.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
		assertEquals(Arrays.asList(c), heard());
	}

	/** The clips that start, or start over, until all is quiet, listening every 10 ms. */
	private List<Integer> heard() {
		List<Integer> heard = new ArrayList<Integer>();
		// last and position remember the most recently seen playing player and its position.
		MediaPlayer last = null;
		int position = 0;
		// 100 checks, each 10 ms apart, span 1 s of looper time.
		for (int t = 0; t < 100; t++) {
			for (MediaPlayer player : players) {
				if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED) {
					// A clip counts as a new hearing when a different player is playing or the
					// same player's position has gone back, as after a rewind for a repeat.
					if (player != last || player.getCurrentPosition() < position) {
						heard.add(shadowOf(player).getSourceResId());
					}
					last = player;
					position = player.getCurrentPosition();
				}
			}
			ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
		}
		return heard;
	}
}
