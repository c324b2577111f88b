/*
 * Maps a letter, given either as a string or as its 1-based position in the alphabet, to the raw
 * sound resource id for that letter, returning -1 when no letter matches.
 */
package com.velvovio.soundlibrary;

import java.util.Locale;

public class LetterSoundFactory {
    //This is a factory to generate ids based on the alpha letter
    public static int soundId(String l) {
	// Lowercasing with the English locale gives the same result whatever the device locale is, so
	// "B" and "b" both give letter_b.
	String lower = l.toLowerCase(Locale.ENGLISH);
	// compareTo returns 0 only for equal strings, so the whole string must be one letter: "ab" or
	// "7" falls through every test and gives -1.
	return lower.compareTo("a")==0?R.raw.letter_a:
	       lower.compareTo("b")==0?R.raw.letter_b:
	       lower.compareTo("c")==0?R.raw.letter_c:
	       lower.compareTo("d")==0?R.raw.letter_d:
	       lower.compareTo("e")==0?R.raw.letter_e:	    
	       lower.compareTo("f")==0?R.raw.letter_f:
	       lower.compareTo("g")==0?R.raw.letter_g:
	       lower.compareTo("h")==0?R.raw.letter_h:
	       lower.compareTo("i")==0?R.raw.letter_i:
	       lower.compareTo("j")==0?R.raw.letter_j:
	       lower.compareTo("k")==0?R.raw.letter_k:
	       lower.compareTo("l")==0?R.raw.letter_l:
	       lower.compareTo("m")==0?R.raw.letter_m:
	       lower.compareTo("n")==0?R.raw.letter_n:
	       lower.compareTo("o")==0?R.raw.letter_o:
	       lower.compareTo("p")==0?R.raw.letter_p:
	       lower.compareTo("q")==0?R.raw.letter_q:
	       lower.compareTo("r")==0?R.raw.letter_r:
	       lower.compareTo("s")==0?R.raw.letter_s:
	       lower.compareTo("t")==0?R.raw.letter_t:
	       lower.compareTo("u")==0?R.raw.letter_u:
	       lower.compareTo("v")==0?R.raw.letter_v:
	       lower.compareTo("w")==0?R.raw.letter_w:
	       lower.compareTo("x")==0?R.raw.letter_x:
	       lower.compareTo("y")==0?R.raw.letter_y:
	       lower.compareTo("z")==0?R.raw.letter_z:
	       	-1;
    }
    
    /**
     * Positions run from 1 for a to 26 for z, so 3 gives letter_c, while 0, 27 or a negative index
     * gives -1.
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
