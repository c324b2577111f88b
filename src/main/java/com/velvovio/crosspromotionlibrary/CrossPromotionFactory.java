/*
 * Builds the fixed set of promotions the activity chooses from, each bound to the given context.
 */
package com.velvovio.crosspromotionlibrary;

import android.content.Context;

import com.velvovio.crosspromotionlibrary.promotions.ColoringBookFree;
import com.velvovio.crosspromotionlibrary.promotions.FingerPaintFree;
import com.velvovio.crosspromotionlibrary.promotions.KidsCountingAndColoringFree;
import com.velvovio.crosspromotionlibrary.promotions.KidsPuzzleGameFree;

import java.util.Vector;

public class CrossPromotionFactory {
	public static final String COM_VELVOVIO_COUNTINGFREE = "com.velvovio.counting";
	public static final String COM_VELVOVIO_FINGERPAINTFREE = "com.velvovio.fingerpaintfree";
	public static final String COM_VELVOVIO_KIDSPUZZLEGAMEFREE = "com.velvovio.kidsshapepuzzle";
	public static final String COM_VELVOVIO_THECOLORINGBOOK = "com.velvovio.thecoloringbook";
	
	/**
	 * Filled once in the constructor; list() hands back this same Vector, so any change a caller
	 * makes shows up in later calls.
	 */
	Vector<CrossPromotion> list = new Vector<CrossPromotion>();

	public CrossPromotionFactory(Context context) {
		// Insertion order does not decide what is shown, because the activity shuffles the
		// filtered list.
		list.add(new FingerPaintFree(context));
		list.add(new ColoringBookFree(context));
		list.add(new KidsPuzzleGameFree(context));
		list.add(new KidsCountingAndColoringFree(context));
	}


	public Vector<CrossPromotion> list() {
		return list;
	};

}
