/*
 * Runs the game loop on its own thread. Each pass advances the MainMIDlet state unless paused,
 * draws it onto the holder's canvas and then sleeps. running and paused are volatile because other
 * threads set them, and the loop ends at the end of the pass after setRunning(false). mc.game must
 * be set by doStart or restoreState before run reaches update, which reads it. saveState and
 * restoreState move the player's position, death flag and anger, plus the gold, through a Bundle
 * under fixed keys.
 */
package com.obvator.thor4;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.SurfaceHolder;

import com.yc.Games;
import com.yc.MainMIDlet;

public class GameThread extends Thread {
	private static final long FRAME_MS = 30;
	/**
	 * Constructing MainMIDlet also points the static MainMIDlet.disp at it, so each new GameThread
	 * replaces the instance that static callers such as XPlayer.dead reach.
	 */
	public MainMIDlet mc = new MainMIDlet();
	private final SurfaceHolder holder;
	private volatile boolean running = false;
	private volatile boolean paused = false;

	public GameThread(SurfaceHolder holder) {
		this.holder = holder;
	}

	public void run() {
		while (running) {
			// Pausing only stops state updates: frames are still drawn, so the screen keeps
			// showing the last state.
			if (!paused) {
				mc.update();
			}
			// lockCanvas can return null, and then the frame is skipped but the loop still sleeps.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				// The unlock sits in finally so that an exception in paint doesn't leave the
				// surface locked.
				try {
					mc.paint(canvas);
				} finally {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				// A 30 ms sleep allows at most about 33 frames a second, and fewer when update and
				// paint take time; an interrupt is ignored and the loop goes on while running is
				// true.
				sleep(FRAME_MS);
			} catch (InterruptedException e) {
			}
		}
	}

	public void doStart() {
		mc.game = new Games();
	}

	public void pause() {
		paused = true;
	}

	public void unpause() {
		paused = false;
	}

	public void setRunning(boolean b) {
		running = b;
	}

	/**
	 * Only these five values are stored, so rmbSets and anything else in Games are not kept.
	 */
	public void saveState(Bundle map) {
		Games game = mc.game;
		map.putInt("playerX", game.player.x);
		map.putInt("playerY", game.player.y);
		map.putBoolean("playerDead", game.player.isDead);
		map.putInt("playerAnger", game.player.anger);
		map.putInt("gold", game.gold);
	}

	public void restoreState(Bundle map) {
		// The game is built fresh, so fields not in the Bundle keep Games defaults, and keys
		// missing from it read as 0 or false.
		Games game = new Games();
		game.player.x = map.getInt("playerX");
		game.player.y = map.getInt("playerY");
		game.player.isDead = map.getBoolean("playerDead");
		game.player.anger = map.getInt("playerAnger");
		game.gold = map.getInt("gold");
		mc.game = game;
	}
}
