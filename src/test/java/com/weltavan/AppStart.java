/*
 * A single Robolectric test with native graphics that runs the app's start: it starts Sites,
 * builds MainActivity through its full lifecycle, waits, draws the window's root view into a
 * bitmap saved as PNG, and prints each action bar tab title. Sites is stopped in finally, so a
 * failure does not leave the servers running for later tests.
 */
package com.weltavan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start on its host here (README: mvn -B test -Dtest=AppStart): the stand-in servers up,
 * MainActivity launched, its screen written to target/main-screen.png and its tab titles printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		// Started before the activity is built, so the activity's first requests find a server.
		Sites.start();
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Two seconds for the activity's background loads to land before the screen is drawn.
			Sites.idle(2000);
			View root = activity.getWindow().getDecorView().getRootView();
			// Sized from the root after setup has laid it out; drawing the root gives the whole
			// window, not one view.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream("target/main-screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// Tab titles are printed rather than asserted; this test fails only on an exception.
			for (int i = 0; i < activity.getSupportActionBar().getTabCount(); i++) {
				System.out.println("tab " + i + ": " + activity.getSupportActionBar().getTabAt(i).getText());
			}
			System.out.println("screen: target/main-screen.png");
		} finally {
			Sites.stop();
		}
	}
}
