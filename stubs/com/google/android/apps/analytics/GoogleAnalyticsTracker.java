/*
 * Stand-in for the old Google Analytics SDK's tracker, which no registry serves: it keeps the pages
 * tracked since the last dispatch and hands them to the log on dispatch. Nothing goes over the network.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static GoogleAnalyticsTracker instance;

	private String account;
	private final List<String> pages = new ArrayList<String>();

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	public void start(String account, Context context) {
		this.account = account;
	}

	public void trackPageView(String page) {
		pages.add(page);
	}

	/** Hands every page tracked since the last dispatch to the log and empties the queue. */
	public void dispatch() {
		for (String page : pages) {
			Log.i(TAG, account + " " + page);
		}
		pages.clear();
	}
}
