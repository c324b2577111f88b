package com.velvovio.crosspromotionlibrary.promotions;

import android.content.Context;
import android.content.res.Configuration;

import com.velvovio.crosspromotionlibrary.CrossPromotion;
import com.velvovio.crosspromotionlibrary.R;

/**
 * Promotion that is offered only on large or extra-large screens.
 */
public class KidsCountingAndColoringFree extends CrossPromotion {

	public KidsCountingAndColoringFree(Context context) {
		super(context, R.layout.countingfree);
	}
	
	@Override
	public String packageName() {
		return "com.velvovio.counting";
	}

	/**
	 * The store id here ends in "countingfree" while packageName() returns
	 * "com.velvovio.counting", so the two are not interchangeable.
	 */
	@Override
	public String marketUrl() {
		return "https://play.google.com/store/apps/details?id=com.velvovio.countingfree";
	}

	/**
	 * Masks screenLayout down to its size bits before comparing, so other layout flags do not
	 * affect the result.
	 */
	@Override
	public boolean isSupportedOnDevice() {
		// This app will only run on large displays
		switch (getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        {
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                	return true;
                default:
                	return false;
        }
	}
}
