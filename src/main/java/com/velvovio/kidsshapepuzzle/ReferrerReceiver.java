package com.velvovio.kidsshapepuzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Runs when an install referrer broadcast arrives and reports it once to Google Analytics.
 */
public class ReferrerReceiver extends BroadcastReceiver {
	
	// Google Analytics Objects
	GoogleAnalyticsTracker mTracker;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		mTracker = GoogleAnalyticsTracker.getInstance();
		mTracker.start("UA-00000000-0", context);

		// Track the install referrer as a page view
		mTracker.trackPageView("/referrer/" + referrer);

		// Dispatch any queued events to Google Analytics.
		mTracker.dispatch();

	}

}
