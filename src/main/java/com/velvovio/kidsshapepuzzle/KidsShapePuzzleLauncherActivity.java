/*
 * Shows the launcher screen: a physics play area with a background and eight flingable pictures,
 * plus buttons to start the puzzle, open preferences and open a social page. onCreate sets up an
 * analytics tracker, a vibrator and a media player that the fling view uses for fling sounds. It
 * configures the view and adds its items, and as its last step starts the cross-promotion activity
 * on top. Both the menu key and the menu button open PreferencesActivity.
 */
package com.velvovio.kidsshapepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.velvovio.crosspromotionlibrary.CrossPromotionActivity;
import com.velvovio.soundlibrary.SimpleMediaPlayer;

import java.util.Random;

public class KidsShapePuzzleLauncherActivity extends Activity {

	private SimpleMediaPlayer media = null;
	Vibrator mVibrator;
	
	  GoogleAnalyticsTracker mTracker;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Force to landscape mode and remove the title bar
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.launcher);
        
        mTracker = GoogleAnalyticsTracker.getInstance();
        mTracker.start("UA-00000000-1", this);
        
        mVibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        media = new SimpleMediaPlayer(this);
        
        // Set up the background of the physics view & the items to play with
        FlingableImageView2 view = (FlingableImageView2)findViewById(R.id.FlingView);
        
        // Only the resource id is stored here; the view decodes the bitmap later, when its surface
        // is created.
        view.setBackground(R.drawable.background_landscape);

        // Must come before the first addItem: the view builds its physics model lazily on the
        // first addItem, using the offsets set at that moment, and never rebuilds it.
        view.setPhysicsModelOffsets(0, 1.5f);
        view.setMediaPlayer(media);
        
        Random r = new Random();

        // Small screens get 0.5 and normal screens 0.75, while large, extra large and undefined
        // sizes keep 1.0; the cow's 200 by 150 becomes 100 by 75 on a small screen.
        float scale = 1.0f;
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		        	== Configuration.SCREENLAYOUT_SIZE_SMALL)
        {
        	scale = 0.5f;
        }
        else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                == Configuration.SCREENLAYOUT_SIZE_NORMAL)
        {
        	scale = 0.75f;
        }
        
        // The x positions spread the items across the 80 unit wide world. Each y is 7.5 plus up to
        // 15, so items start at different heights. Restitution 0.54 makes some items bouncier than
        // the 0.4 ones, and this overload gives each item the default boing sound.
        view.addItem(7, 7.5f + r.nextFloat() * 15f, (int)(200 * scale), (int)(150 * scale), R.drawable.launcher_cow, 0.54f);
        view.addItem(18, 7.5f + r.nextFloat() * 15f, (int)(120 * scale), (int)(120 * scale), R.drawable.launcher_dollbaby, 0.4f);
        view.addItem(25, 7.5f + r.nextFloat() * 15f, (int)(150 * scale), (int)(100 * scale), R.drawable.launcher_chicken, 0.54f);
        view.addItem(35, 7.5f + r.nextFloat() * 15f, (int)(200 * scale), (int)(150 * scale), R.drawable.launcher_elephant, 0.54f);
        view.addItem(48, 7.5f + r.nextFloat() * 15f, (int)(220 * scale), (int)(220 * scale), R.drawable.launcher_ferry, 0.4f);
        view.addItem(57, 7.5f + r.nextFloat() * 15f, (int)(100 * scale), (int)(200 * scale), R.drawable.launcher_flamingo, 0.4f);
        view.addItem(64, 7.5f + r.nextFloat() * 15f, (int)(150 * scale), (int)(100 * scale), R.drawable.launcher_fish, 0.4f);
        view.addItem(75, 7.5f + r.nextFloat() * 15f, (int)(300 * scale), (int)(200 * scale), R.drawable.launcher_horse, 0.4f);
        
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v)
    		{
    			// Each tracked click is followed by dispatch, which sends the queued tracking
    			// events right away.
    			mTracker.trackPageView("/play");
    			mTracker.dispatch();
    			// A 50 millisecond vibration gives a short tap of feedback on the button.
    			mVibrator.vibrate(50);

    			Intent intent = new Intent(KidsShapePuzzleLauncherActivity.this, KidsShapePuzzleActivity.class);
    			startActivity(intent);
    		}
        });
        
        findViewById(R.id.menu).setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v)
    		{
    			startPreferencesActivity();
    		}
        });

        findViewById(R.id.facebook).setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View v)
    		{
    			mVibrator.vibrate(50);
    			mTracker.trackPageView("/facebook");
    			mTracker.dispatch();
    			String url = "http://facebook.com/pages/Example-Studio/100000000000000";
    			Intent i = new Intent(Intent.ACTION_VIEW);
    			i.setData(Uri.parse(url));
    			startActivity(i);
    		}
        });

        // This runs at the end of every onCreate, so the promotion screen opens over the launcher
        // each time the activity is created, including recreation.
        startActivity(new Intent(this, CrossPromotionActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	// Here the menu key opens preferences, while on the puzzle screen it toggles the
    	// navigation buttons.
    	if (keyCode == KeyEvent.KEYCODE_MENU) {
    		startPreferencesActivity();
    		return true;
    	}
    	else
    	{
    		return super.onKeyDown(keyCode, msg);
    	}
    }

    protected void startPreferencesActivity() {
		Intent intent = new Intent(this, PreferencesActivity.class);
		startActivity(intent);
	}
}
