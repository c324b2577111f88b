package com.velvovio.kidsshapepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command. Starts the activity that the manifest names MAIN/LAUNCHER
 * on a landscape screen and writes a PNG of its window to target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Starts whatever activity the manifest names as launcher, whichever class that is.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		View window = activity.getWindow().getDecorView();
		// Sized from the decor view after setup; NATIVE graphics mode makes drawing into this
		// bitmap give real pixels.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);

		// The fling view draws on a surface of its own, which a device shows through a transparent
		// hole in the window: run it as a device would for three seconds, draw its last frame, then
		// the window without its background on top.
		FlingableImageView2 fling = (FlingableImageView2) activity.findViewById(R.id.FlingView);
		if (fling != null) {
			// done is always false, so the surface runs the full three seconds.
			KidsShapePuzzleLauncherActivityTest.runSurface(fling, 3000, () -> false);
			int[] at = new int[2];
			fling.getLocationInWindow(at);
			canvas.translate(at[0], at[1]);
			fling._thread.doDraw(canvas);
			canvas.translate(-at[0], -at[1]);
		}
		// Without the background the fling view's frame, drawn first, shows through.
		window.setBackground(null);
		window.draw(canvas);

		// Relative to the directory the tests run in.
		File png = new File("target/launcher.png").getAbsoluteFile();
		try (OutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}
}
