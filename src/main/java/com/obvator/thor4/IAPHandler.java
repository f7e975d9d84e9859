/*
 * Bound to the main Looper, so order results run on the main thread. A message whose what equals
 * PAID calls payNext, and any other value, not only NOT_PAID, calls payLast.
 */
package com.obvator.thor4;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// 在主线程处理计费结果
public class IAPHandler extends Handler {
	public static final int PAID = 1;
	public static final int NOT_PAID = 0;
	private final GameActivity context;

	public IAPHandler(GameActivity context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	public void handleMessage(Message msg) {
		if (msg.what == PAID) {
			context.payNext();
		} else {
			context.payLast();
		}
	}
}
