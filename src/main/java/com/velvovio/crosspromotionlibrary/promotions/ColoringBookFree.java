/*
 * Describes one cross-promoted app to the shared promotion base class: a layout resource for its
 * panel, its package name, and the store listing address for that package.
 */
package com.velvovio.crosspromotionlibrary.promotions;

import android.content.Context;

import com.velvovio.crosspromotionlibrary.CrossPromotion;
import com.velvovio.crosspromotionlibrary.R;

public class ColoringBookFree extends CrossPromotion {

	public ColoringBookFree(Context context) {
		super(context, R.layout.coloringbookfree);
	}
	
	@Override
	public String packageName() {
		return "com.velvovio.thecoloringbook";
	}

	@Override
	public String marketUrl() {
		return "https://play.google.com/store/apps/details?id=com.velvovio.thecoloringbook";
	}
}
