/*
 * Supplies raw resource ids for six spoken praise phrases, one at a time or as an array, and can
 * pick one at random.
 */
package com.velvovio.soundlibrary;

import java.util.Random;

public class PhraseFactory {
    public static int nice() {
	return R.raw.phrase_nice;
    }

    public static int goodJob() {
	return R.raw.phrase_goodjob;
    }
    
    public static int wayToGo() {
	return R.raw.phrase_waytogo;
    }
   
    public static int excellent() {
	return R.raw.phrase_excellent;
    }
  
    public static int greatJob() {
	return R.raw.phrase_greatjob;
    }
    
    public static int niceJob() {
	return R.raw.phrase_nicejob;
    }

    
    public static int [] congratulatory() {
	// A new array is built on each call, in the order nice, good job, way to go, excellent, great
	// job, nice job.
	int [] phrases  = {nice(), goodJob(), wayToGo(), excellent(), greatJob(), niceJob()};

	return phrases;
    }
    
    public static int randomCongratulatory() {
	Random r = new Random();
	int [] phrases = congratulatory();
	// nextInt(6) yields 0 to 5, so each phrase is equally likely.
	return phrases[r.nextInt(phrases.length)];
    }

     
}
