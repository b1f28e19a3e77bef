/*
 * Starts the app as AppTest.start does, against the local Portal. It waits up to 500 tries for the
 * theme logo's click listener, then prints each tab title and every activity start queued so far.
 * Finally it draws the window into target/main.png, where native graphics mode gives real pixels.
 */
package com.selvabex.app.news;

import android.content.Intent;
import android.graphics.*;
import android.view.View;
import android.widget.*;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import portal.Portal;

import static org.robolectric.Shadows.shadowOf;

/** Not a test: starts the app as the launcher would and saves its screen (mvn test -Dtest=Launch). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Portal.start();
		MainActivity activity = AppTest.start();
		ImageView logo = activity.findViewById(R.id.main_logo);
		AppTest.await(logo::hasOnClickListeners, 500);
		SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
		// The tab count comes from MainActivity.Tabs, not from the tab strip.
		for (int i = 0; i < MainActivity.Tabs.size(); i++) {
			System.out.println("tab: " + ((TextView) tabs.getTabAt(i)).getText());
		}
		// Each call removes one Intent from the queue, so the loop ends when the queue is empty.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("started: " + started);
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// PNG is lossless, so the quality of 100 has no effect. The target folder must already
		// exist.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main.png"));
	}
}
