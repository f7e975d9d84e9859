/*
 * The start: does the host's part for GameActivity under Robolectric. It gives the game
 * view its surface, sends the keys named in -Dkeys through the activity, lets the game run
 * a moment and writes what the game draws to target/screen.png.
 * mvn -q test -Dtest=Play -Dkeys="DPAD_RIGHT DPAD_DOWN"
 */
package com.obvator.thor4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		GameSurfaceView view = activity.gameSurfaceView;
		view.surfaceCreated(view.getHolder());
		for (String key : System.getProperty("keys", "").trim().split("\\s+")) {
			if (!key.isEmpty()) {
				int code = KeyEvent.class.getField("KEYCODE_" + key).getInt(null);
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				Thread.sleep(300);
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
			}
		}
		Thread.sleep(300);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.getThread().mc.paint(new Canvas(screen));
		File file = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(file.getAbsolutePath());
		controller.destroy();
	}
}
