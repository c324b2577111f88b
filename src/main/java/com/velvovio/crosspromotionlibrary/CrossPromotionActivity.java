/*
 * Shows at most one cross-promotion screen, no more often than once every three days unless a
 * testing extra forces it. On launch it compares the current time with the stored "lastshown"
 * time. If enough time has passed, it asks the factory for all promotions. It drops those the user
 * declined, those unsupported on the device, and those already installed, then shows one at
 * random. The three buttons open the store link, close the screen, or record a permanent refusal
 * in the same preferences file.
 */
package com.velvovio.crosspromotionlibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.Collections;
import java.util.Date;
import java.util.Vector;

public class CrossPromotionActivity extends Activity {
	
	public static final long DAYS = 3;
	
	public static final long DURATION = DAYS * 24 * 60 * 60 * 1000;		// 3 days in milliseconds
	public static final String PREFERENCES = "Preferences";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences settings = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		
		final long now = new Date().getTime();
		// Defaulting to now makes elapsed zero on the very first run, so a fresh install records a
		// start time and shows nothing.
		final long lasttime = settings.getLong("lastshown", now);
		final long elapsed = now - lasttime;
		
		// The testing extra skips the three-day wait, so a promotion can be shown on demand.
		if (elapsed >= DURATION || getIntent().getBooleanExtra("com.velvovio.crosspromotionlibrary.testing", false))
		{
			// time to show cross promotion
			
			// get list of results
			CrossPromotionFactory factory = new CrossPromotionFactory(this);
			Vector<CrossPromotion> list = factory.list();
			final Vector<CrossPromotion> available = new Vector<CrossPromotion>();
			
			// trim by applications we have already installed/rejected.
			PackageManager manager = getPackageManager();
			for(CrossPromotion cp : list)
			{
				// A missing key counts as allowed; only an explicit false written by the No Thanks
				// button excludes the app.
				if (!settings.getBoolean(cp.packageName(), true))
					continue;
				if (!cp.isSupportedOnDevice())
					continue;
				
				try {
					// Only the exception matters here: it signals the package is not installed, so
					// only uninstalled apps are kept.
					manager.getApplicationInfo(cp.packageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					// app not found, so add to available vector.
					available.add(cp);
				}
			}
			
			// if we end up with nothing at all, then bottom out
			if (available.isEmpty())
			{
				finish();
				return;
			}

			// select item at random to show  
			Collections.shuffle(available);
			final CrossPromotion promotion = available.firstElement();
			// The layout must be inflated before findViewById below, since the three buttons come
			// from that layout.
			promotion.inflate();
			setContentView(promotion);
			
			findViewById(R.id.ButtonInstallIt).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = promotion.marketUrl();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					finish();
				}
			});
			
			findViewById(R.id.ButtonMaybeLater).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();	
				}
			});
			
			findViewById(R.id.ButtonNoThanks).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// mark this promotion to not show again...
					editor.putBoolean(promotion.packageName(), false);
					editor.commit();
					finish();
				}
			});
			
			// Update now shown
			editor.putLong("lastshown", now);
			editor.commit();
		}
		else {
			// Zero only when no time had been stored yet, so the clock starts now rather than
			// being left unset.
			if (elapsed == 0)
			{
				editor.putLong("lastshown", now);
				editor.commit();
			}
			finish();
		}
		
		

	}

}
