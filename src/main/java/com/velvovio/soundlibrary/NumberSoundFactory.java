/*
 * Maps a number to its spoken number sound resource id.
 */
package com.velvovio.soundlibrary;

public class NumberSoundFactory {
	//This is a factory to generate ids based on the number
	public static int soundId(int number) {
	    int retval = 0;
	    
	    switch (number) {
	    case 1:
		retval = R.raw.number_1;
		break;
	    case 2:
		retval = R.raw.number_2;
		break;
	    case 3:
		retval = R.raw.number_3;
		break;
	    case 4:
		retval = R.raw.number_4;
		break;
	    case 5:
		retval = R.raw.number_5;
		break;
	    case 6:
		retval = R.raw.number_6;
		break;
	    case 7:
		retval = R.raw.number_7;
		break;
	    case 8:
		retval = R.raw.number_8;
		break;
	    case 9:
		retval = R.raw.number_9;
		break;
	    // Cases 1 to 9 return their own sound; every other value, including 0, negatives and
	    // anything above 10, falls here and gets number_10.
	    default:
		retval = R.raw.number_10;
	    }

	     return retval;
	}
}
