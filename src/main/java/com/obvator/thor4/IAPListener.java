package com.obvator.thor4;

import mm.sms.purchasesdk.OrderListener;

// 计费结果交给IAPHandler
public class IAPListener implements OrderListener {
	private final IAPHandler handler;

	/**
	 * The activity argument is not kept; only the handler is used to pass results on.
	 */
	public IAPListener(GameActivity context, IAPHandler handler) {
		this.handler = handler;
	}

	public void onOrderFinish(boolean paid) {
		handler.sendEmptyMessage(paid ? IAPHandler.PAID : IAPHandler.NOT_PAID);
	}
}
