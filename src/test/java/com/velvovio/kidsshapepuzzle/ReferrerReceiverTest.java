/*
 * Sends the Play store's install-referrer broadcast with a referrer extra and checks that the
 * receiver tracks the page "/referrer/" followed by that extra, then dispatches it. The proof is
 * the line GoogleAnalyticsTracker writes to the log on dispatch.
 */
package com.velvovio.kidsshapepuzzle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReferrerReceiverTest {

	@Test
	public void anInstallReferrerIsTrackedAndDispatched() {
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=shop"));
		// The broadcast is delivered on the main looper, so that looper has to idle before the
		// receiver runs.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("UA-00000000-0 /referrer/utm_source=shop",
				ShadowLog.getLogsForTag("GoogleAnalyticsTracker").get(0).msg);
	}
}
