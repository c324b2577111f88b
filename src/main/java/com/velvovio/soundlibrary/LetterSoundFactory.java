package com.velvovio.soundlibrary;

import java.util.Locale;

/**
 * Maps letters and alphabet positions to letter clips; -1 means there is no clip for the input.
 */
public class LetterSoundFactory {
    //This is a factory to generate ids based on the alpha letter
    public static int soundId(String l) {
	// Case is ignored, so "A" and "a" both give letter_a; only a single letter a to z matches, so
	// "ab" or "" give -1.
	return l.toLowerCase(Locale.ENGLISH).compareTo("a")==0?R.raw.letter_a:
	       l.toLowerCase(Locale.ENGLISH).compareTo("b")==0?R.raw.letter_b:
	       l.toLowerCase(Locale.ENGLISH).compareTo("c")==0?R.raw.letter_c:
	       l.toLowerCase(Locale.ENGLISH).compareTo("d")==0?R.raw.letter_d:
	       l.toLowerCase(Locale.ENGLISH).compareTo("e")==0?R.raw.letter_e:	    
	       l.toLowerCase(Locale.ENGLISH).compareTo("f")==0?R.raw.letter_f:
	       l.toLowerCase(Locale.ENGLISH).compareTo("g")==0?R.raw.letter_g:
	       l.toLowerCase(Locale.ENGLISH).compareTo("h")==0?R.raw.letter_h:
	       l.toLowerCase(Locale.ENGLISH).compareTo("i")==0?R.raw.letter_i:
	       l.toLowerCase(Locale.ENGLISH).compareTo("j")==0?R.raw.letter_j:
	       l.toLowerCase(Locale.ENGLISH).compareTo("k")==0?R.raw.letter_k:
	       l.toLowerCase(Locale.ENGLISH).compareTo("l")==0?R.raw.letter_l:
	       l.toLowerCase(Locale.ENGLISH).compareTo("m")==0?R.raw.letter_m:
	       l.toLowerCase(Locale.ENGLISH).compareTo("n")==0?R.raw.letter_n:
	       l.toLowerCase(Locale.ENGLISH).compareTo("o")==0?R.raw.letter_o:
	       l.toLowerCase(Locale.ENGLISH).compareTo("p")==0?R.raw.letter_p:
	       l.toLowerCase(Locale.ENGLISH).compareTo("q")==0?R.raw.letter_q:
	       l.toLowerCase(Locale.ENGLISH).compareTo("r")==0?R.raw.letter_r:
	       l.toLowerCase(Locale.ENGLISH).compareTo("s")==0?R.raw.letter_s:
	       l.toLowerCase(Locale.ENGLISH).compareTo("t")==0?R.raw.letter_t:
	       l.toLowerCase(Locale.ENGLISH).compareTo("u")==0?R.raw.letter_u:
	       l.toLowerCase(Locale.ENGLISH).compareTo("v")==0?R.raw.letter_v:
	       l.toLowerCase(Locale.ENGLISH).compareTo("w")==0?R.raw.letter_w:
	       l.toLowerCase(Locale.ENGLISH).compareTo("x")==0?R.raw.letter_x:
	       l.toLowerCase(Locale.ENGLISH).compareTo("y")==0?R.raw.letter_y:
	       l.toLowerCase(Locale.ENGLISH).compareTo("z")==0?R.raw.letter_z:
	       	-1;
    }
    
    /**
     * Positions start at 1: index 1 gives letter_a and 26 gives letter_z. Index 0, negative values
     * and values over 26 give -1.
     */
    public static int soundId(int index) {
	return index == 1?R.raw.letter_a:
	       index == 2?R.raw.letter_b:
	       index == 3?R.raw.letter_c:
	       index == 4?R.raw.letter_d:
	       index == 5?R.raw.letter_e:	    
	       index == 6?R.raw.letter_f:
	       index == 7?R.raw.letter_g:
	       index == 8?R.raw.letter_h:
	       index == 9?R.raw.letter_i:
	       index == 10?R.raw.letter_j:
	       index == 11?R.raw.letter_k:
	       index == 12?R.raw.letter_l:
	       index == 13?R.raw.letter_m:
	       index == 14?R.raw.letter_n:
	       index == 15?R.raw.letter_o:
	       index == 16?R.raw.letter_p:
	       index == 17?R.raw.letter_q:
	       index == 18?R.raw.letter_r:
	       index == 19?R.raw.letter_s:
	       index == 20?R.raw.letter_t:
	       index == 21?R.raw.letter_u:
	       index == 22?R.raw.letter_v:
	       index == 23?R.raw.letter_w:
	       index == 24?R.raw.letter_x:
	       index == 25?R.raw.letter_y:
	       index == 26?R.raw.letter_z:
	       	-1;
    }
}
