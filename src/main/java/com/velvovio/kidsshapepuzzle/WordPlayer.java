/*
 * Shows a word as a row of large white letters at the bottom of a LinearLayout and reads it aloud.
 * It plays the word's own sound, then each letter's sound with an animation on that letter, then
 * the word again. setWord must run first to build the letter views and store the word sound, and
 * playword starts the chain. Each MediaPlayer completion calls nextLetter, which advances the
 * shared letterIndex. stop and the stopRequested flag end the chain, and a tap restarts it with
 * the last flags.
 */
package com.velvovio.kidsshapepuzzle;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class WordPlayer extends LinearLayout implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	MediaPlayer media;
	Vector<TextView> letters = new Vector<TextView>();
	int soundId = 0;
	
	int letterIndex=0;
	/**
	 * Maps lowercase a to z to their letter sounds; any other character has no entry and is
	 * skipped when spelling.
	 */
	HashMap<String, Integer> letterSounds = new HashMap<String, Integer>();
	
	
	private boolean stopRequested = false; 
	
	private boolean playwords=true;
	private boolean spellwords=true;
	
	public WordPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		letterSounds.put("a",R.raw.letter_a);
		letterSounds.put("b",R.raw.letter_b);
		letterSounds.put("c",R.raw.letter_c);
		letterSounds.put("d",R.raw.letter_d);
		letterSounds.put("e",R.raw.letter_e);
		letterSounds.put("f",R.raw.letter_f);
		letterSounds.put("g",R.raw.letter_g);
		letterSounds.put("h",R.raw.letter_h);
		letterSounds.put("i",R.raw.letter_i);
		letterSounds.put("j",R.raw.letter_j);
		letterSounds.put("k",R.raw.letter_k);
		letterSounds.put("l",R.raw.letter_l);
		letterSounds.put("m",R.raw.letter_m);
		letterSounds.put("n",R.raw.letter_n);
		letterSounds.put("o",R.raw.letter_o);
		letterSounds.put("p",R.raw.letter_p);
		letterSounds.put("q",R.raw.letter_q);
		letterSounds.put("r",R.raw.letter_r);
		letterSounds.put("s",R.raw.letter_s);
		letterSounds.put("t",R.raw.letter_t);
		letterSounds.put("u",R.raw.letter_u);
		letterSounds.put("v",R.raw.letter_v);
		letterSounds.put("w",R.raw.letter_w);
		letterSounds.put("x",R.raw.letter_x);
		letterSounds.put("y",R.raw.letter_y);
		letterSounds.put("z",R.raw.letter_z);
		
		setGravity(Gravity.BOTTOM);
		setOnClickListener(this);
	}
	
	/**
	 * Clears the old letters and resets letterIndex to 0; each character, spaces included, becomes
	 * its own TextView.
	 */
	void setWord(String word, int sound) {
		soundId = sound;
		letters.clear();
		letterIndex=0;
		removeViewsInLayout(0, getChildCount());
		
		for (int i=0; i < word.length(); i++) {
			// create the text views
			TextView v = new TextView(this.getContext());
			v.setText(""+word.charAt(i));
			v.setTextSize(60);
			v.setTextColor(Color.WHITE);
			letters.add(v);
			addView(v);
		}
	}
	
	void playword(boolean playwords, boolean spellwords) {
		this.playwords=playwords;
		this.spellwords=spellwords;
		stopRequested=false;
		// A soundId of 0 means there is no word sound, so spelling starts at once when spellwords
		// is set.
		if (soundId != 0 && playwords) {
			// play the sound
			try {
				media= MediaPlayer.create(this.getContext(),soundId);
				media.setOnCompletionListener(this);
				media.start();
			} catch (Exception e) {
			}
		} else if (spellwords) {
			nextLetter();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releases the finished player; if stop was called in the meantime, the chain ends here
		// instead of moving to the next letter.
		media.release();
		media = null;
		if (!stopRequested)
			nextLetter();
	}

	public void stop() {
			if (media != null) {
				media.stop();
				media.release();
				media = null;
			}
	
			stopRequested=true;
			letterIndex=0;
	}
	
	private void nextLetter() {
		// A letterIndex of -1 marks that the word has been spelled and replayed, so the completion
		// after the final word sound ends the chain. Example for "cat" with both flags set: the
		// word plays, then c, a and t; index 3 reaches size 3, the index becomes -1 and the word
		// plays once more.
		if (letterIndex != -1 && spellwords) {
			if (letterIndex >= letters.size()) {
				// stop and try to play the word
				letterIndex=-1;
				playword(playwords, spellwords);
			} else {
				// play the letter
				String letter = letters.get(letterIndex).getText().toString().toLowerCase(Locale.ENGLISH);
				// Characters without a sound, such as digits, advance the index and recurse
				// straight away without playing anything.
				if (!letterSounds.containsKey(letter)) { 
					letterIndex++;
					nextLetter();
				} else {
					try {
						media= MediaPlayer.create(this.getContext(),letterSounds.get(letter));
						media.setOnCompletionListener(this);
						Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.letter);
						// The animation lasts exactly as long as the letter's sound.
						animation.setDuration(media.getDuration());
						media.start();
						letters.get(letterIndex).startAnimation(animation);
						// The index is advanced only after a successful start; if creating the
						// player throws, the exception is dropped and no completion arrives, so
						// spelling stops there.
						letterIndex++;
					} catch (Exception e) {
					}
				}
			}
		}
	}

	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// play the word
		this.stop();
		// stop has reset letterIndex to 0, so the whole sequence replays using the flags from the
		// last playword call.
		playword(playwords, spellwords);
	}

	
}
