/*
 * Stand-in for the SMS billing SDK, which can't be had here. It sends no SMS:
 * every order answers "not paid", unless a test's own call to setPaid says paid.
 */
package mm.sms.purchasesdk;

import android.content.Context;

public class SMSPurchase {
	private static final SMSPurchase INSTANCE = new SMSPurchase();
	private static boolean paid = false;

	public static SMSPurchase getInstance() {
		return INSTANCE;
	}

	/** For tests alone: what the next orders answer. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OrderListener listener) {
	}

	public void smsOrder(Context context, String payCode, OrderListener listener) {
		listener.onOrderFinish(paid);
	}
}
