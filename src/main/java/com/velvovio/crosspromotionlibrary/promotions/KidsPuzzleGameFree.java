/*
 * Defines one cross-promotion entry with its own layout, a package name, and a store listing
 * address whose id is that same package name.
 */
package com.velvovio.crosspromotionlibrary.promotions;

import android.content.Context;

import com.velvovio.crosspromotionlibrary.CrossPromotion;
import com.velvovio.crosspromotionlibrary.R;

public class KidsPuzzleGameFree extends CrossPromotion {

	public KidsPuzzleGameFree(Context context) {
		super(context, R.layout.kidspuzzlegamefree);
	}
	
	@Override
	public String packageName() {
		return "com.velvovio.kidsshapepuzzle";
	}

	@Override
	public String marketUrl() {
		return "https://play.google.com/store/apps/details?id=com.velvovio.kidsshapepuzzle";
	}
}
