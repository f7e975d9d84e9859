/* Part of the SMS billing SDK stand-in: told how an order ended. */
package mm.sms.purchasesdk;

public interface OrderListener {
	void onOrderFinish(boolean paid);
}
