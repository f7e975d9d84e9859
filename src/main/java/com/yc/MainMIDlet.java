/*
 * Stand-in for the game itself, which is not in this project: a player that the
 * direction keys move, its gold, and the gold that rating the game brings.
 */
package com.yc;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;

import com.obvator.thor4.GameActivity;

public class MainMIDlet {
	/**
	 * Set by the constructor to the newest instance; XPlayer.dead and the tests reach the game
	 * through it.
	 */
	public static MainMIDlet disp;
	private static final int NO_KEY = -1;
	private static final int STEP = 4;
	private static final int RATE_GOLD = 30000;
	public Games game;
	public int sound = -1;// 正在播放的声音
	/**
	 * Holds only one key at a time: a new press replaces the old one, and releasing any key clears
	 * it.
	 */
	private int heldKey = NO_KEY;

	public MainMIDlet() {
		disp = this;
	}

	/**
	 * Synchronized because keys arrive on the UI thread while update and paint run on the game
	 * thread.
	 */
	public synchronized void keyPressed(int keyCode) {
		heldKey = keyCode;
	}

	public synchronized void keyReleased(int keyCode) {
		heldKey = NO_KEY;
	}

	public synchronized void hideNotify() {
		heldKey = NO_KEY;
		playSound(-1, -1);
	}

	public void playSound(int id, int loop) {
		sound = id;
	}

	/**
	 * Moves the player 4 pixels per call in the held direction, so with 30 ms frames a held key
	 * moves it at most about 130 pixels a second.
	 */
	public synchronized void update() {
		XPlayer player = game.player;
		switch (heldKey) {
		case KeyEvent.KEYCODE_DPAD_UP:
			player.y -= STEP;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			player.y += STEP;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			player.x -= STEP;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			player.x += STEP;
			break;
		}
		// 好评奖励金币，只给一次
		if (GameActivity.gameRated && !GameActivity.hasRated) {
			// hasRated is set and saved straight away, so later frames and later starts skip the
			// bonus.
			game.gold += RATE_GOLD;
			GameActivity.hasRated = true;
			GameActivity.savePay();
		}
	}

	/**
	 * A dead player is drawn gray and a living one yellow, as a circle of radius 16.
	 */
	public synchronized void paint(Canvas canvas) {
		Paint paint = new Paint();
		canvas.drawColor(Color.rgb(20, 60, 30));
		paint.setColor(game.player.isDead ? Color.GRAY : Color.YELLOW);
		canvas.drawCircle(game.player.x, game.player.y, 16, paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
		canvas.drawText("Gold " + game.gold, 10, 30, paint);
	}
}
