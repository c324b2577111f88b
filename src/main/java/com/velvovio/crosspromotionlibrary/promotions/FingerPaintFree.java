/*
 * Defines one cross-promotion entry by passing its own layout to the base class and returning a
 * package name plus a store listing address built on that name.
 */
package com.velvovio.crosspromotionlibrary.promotions;

import android.content.Context;

import com.velvovio.crosspromotionlibrary.CrossPromotion;
import com.velvovio.crosspromotionlibrary.R;

public class FingerPaintFree extends CrossPromotion {

	public FingerPaintFree(Context context) {
		super(context, R.layout.fingerpaintfree);
	}
	
	@Override
	public String packageName() {
		return "com.velvovio.fingerpaintfree";
	}

	@Override
	public String marketUrl() {
		return "https://play.google.com/store/apps/details?id=com.velvovio.fingerpaintfree";
	}
}
