/*
 * Hosts the game's drawing surface and owns the GameThread that paints into it. The thread is
 * built in the constructor from this view's holder and started the first time a surface is
 * created. The surfaceChanged and surfaceDestroyed callbacks do nothing, so the loop only stops
 * when someone calls setRunning(false).
 */
package com.obvator.thor4;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	public GameThread gameThread;

	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		gameThread = new GameThread(getHolder());
	}

	public GameThread getThread() {
		return gameThread;
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// 线程只启动一次
		if (gameThread.getState() == Thread.State.NEW) {
			// running must be true before start, or the run loop's while check fails at once and
			// the thread ends.
			gameThread.setRunning(true);
			gameThread.start();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
