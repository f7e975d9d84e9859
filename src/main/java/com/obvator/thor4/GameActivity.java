/*
 * Hosts the game and its SMS purchases. onCreate builds the surface view and its GameThread,
 * starts or restores the game, sets up the SMS purchase SDK with its listener, registers a
 * receiver for SMS send results and loads the saved purchase flags. A purchase goes from
 * sendMessage to payIndex to doPay, which orders the matching pay code; payNext and payLast later
 * apply the purchased effect to the running game through the static instance. The receiver runs a
 * two-message flow for each purchase kind, tracked in bSecondSMS and stored in the "data"
 * preferences with the isPayFor flags. Keys go to the game's mc object, and Back asks for
 * confirmation before the handler tears the activity down.
 */
package com.obvator.thor4;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.yc.GameShare;
import com.yc.Games;
import com.yc.MainMIDlet;
import com.yc.UI_Combining;
import com.yc.UI_SMS;
import com.yc.XPlayer;

import mm.sms.purchasesdk.SMSPurchase;

public class GameActivity extends Activity {
	public int densityDpi = 0;
	public GameSurfaceView gameSurfaceView;
	private GameThread gameThread;
	/**
	 * Static, so payment code without an activity reference can reach the one SDK object set in
	 * onCreate.
	 */
	public static SMSPurchase purchase;
	private IAPListener mListener;
	protected Games game;

	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	/**
	 * Dialog ids passed to onCreateDialog and removeDialog; dismissPd picks between them from the
	 * current bSecondSMS flag.
	 */
	private static final int DIALOG_WAITING_FOR_FIRST_SMS = 0;
	private static final int DIALOG_WAITING_FOR_SECOND_SMS = 1;
	/**
	 * One flag per purchase kind: true once its first SMS has succeeded, so the next success
	 * counts as the second. There are 11 slots (indices 0 to 10). Each slot is stored under
	 * "bSecondSMS" plus the index, so it survives restarts.
	 */
	public static boolean[] bSecondSMS = new boolean[11];// 是否为计费第二条短信
	/**
	 * Set in onCreate. loadPay, savePay, saveSms and loadSms dereference it, so calling them
	 * before onCreate throws NullPointerException.
	 */
	private static GameActivity instance = null;

	/**
	 * Indexed by payIndex minus one: PAY_LEVEL (1) uses slot 0 and PAY_WeaponBox (12) uses slot
	 * 11, the last.
	 */
	private static final String[] PAYCODE = { "PAYCODE_01",
			"PAYCODE_02",
			"PAYCODE_03",
			"PAYCODE_04",
			"PAYCODE_05",
			"PAYCODE_06",
			"PAYCODE_07",
			"PAYCODE_08",
			"PAYCODE_09",
			"PAYCODE_10",
			"PAYCODE_11",
			"PAYCODE_12"
	};
	/**
	 * Chooses the branch the SMS receiver takes; -1 means no purchase kind and sends success into
	 * the default branch. It is reset to -1 after a failed send.
	 */
	private static int indexx = -1;
	/**
	 * Holds one of the PAY_ constants. sendMessage writes it; doPay, payNext and payLast read it.
	 * It starts at 0, which matches no constant.
	 */
	public static int payIndex;
	public static boolean gameRated = false;// 游戏好评获得金币
	public static boolean hasRated = false;// 游戏是否已经获得好评金币
	public static boolean isPlayMusic = false;// 是否正在播放音乐
	public static boolean isPayForGold = false;// 是否已为金币付费
	public static boolean isPayForLevel = false;// 是否为关卡付费
	public static boolean isPayForGame = false;
	public static boolean isPayForFly = false;// 是否为飞机付费
	public static boolean isPayForWeapon = false;// 是否为武器付费
	public static boolean isPayForBox = false;
	public static boolean isPayForHalfPrice = false;// 是否为半价付费
	public static boolean isPayForAlive = false;
	public static boolean isPayForCombine = false;
	public static boolean hasPay = false;
	protected static boolean bFirstSMSSent = false;
	public static boolean isSend = false;

	public static final int PAY_LEVEL = 1;
	public static final int PAY_Money = 2;
	public static final int PAY_Flying = 3;
	public static final int PAY_Update = 4;
	public static final int PAY_Top = 5;
	public static final int PAY_SuperWeapon = 6;
	public static final int PAY_Hao = 7;
	public static final int PAY_Life = 8;
	public static final int PAY_Full = 9;
	public static final int PAY_In = 10;
	public static final int PAY_Box = 11;
	public static final int PAY_WeaponBox = 12;
	/**
	 * A what of -999, posted by the exit dialog, runs onDestroy and then finish on the main
	 * thread. Every other value only reaches the superclass.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case -999:
				onDestroy();
				finish();
				break;
			}
			super.handleMessage(message);
		}
	};

	/**
	 * Wraps inKey as the message's what, so handleMessage runs later on the handler's thread
	 * rather than inside the caller.
	 */
	public void sendMsg(int inKey) {
		Message m = new Message();
		m.what = inKey;
		myHandler.sendMessage(m);
	}

	public void onCreate(Bundle savedInstanceState) {
		// 添加快捷方式
		GameActivity.addYouGaisShortcuts(this);

		// The shortcut broadcast above is sent before the activity is initialised, on every
		// launch.
		super.onCreate(savedInstanceState);

		gameSurfaceView = new GameSurfaceView(this, null);
		// Assigned before loadPay at the end of onCreate, which reads preferences through it.
		instance = this;
		IAPHandler handler = new IAPHandler(this);
		mListener = new IAPListener(this, handler);
		purchase = SMSPurchase.getInstance();
		// Failures in SDK setup are only printed, so the game still starts without working
		// purchases.
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			purchase.smsInit(this, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		densityDpi = metric.densityDpi;
		Log.i("densityDpi", densityDpi + "");

		// tell system to use the layout defined in our XML file
		setContentView(R.layout.main);
		// Replaces the view created above with the one from the layout; every later path to the
		// game goes through this view's thread.
		gameSurfaceView = findViewById(R.id.gameview);

		// get the game thread from the view
		gameThread = gameSurfaceView.getThread();

		// A null bundle means a fresh launch; otherwise the thread reloads what
		// onSaveInstanceState stored.
		if (savedInstanceState == null) {
			// we were just launched: set up a new game
			gameThread.doStart();
			Log.w(this.getClass().getName(), "SIS is null");

		} else {
			// we are being restored: resume a previous game
			gameThread.restoreState(savedInstanceState);
			Log.w(this.getClass().getName(), "SIS is nonnull");
		}

		// smsSentReceiver gets only broadcasts whose action is "SENT_SMS_ACTION".
		IntentFilter commandFilter = new IntentFilter("SENT_SMS_ACTION");
		// register receiver for SMS send results
		registerReceiver(smsSentReceiver, commandFilter);
		loadPay();

	}

	public void doPay() {
		// Example: payIndex 7 (PAY_Hao) orders PAYCODE[6]. With payIndex still 0 the index is -1
		// and the array access throws.
		purchase.smsOrder(this, PAYCODE[payIndex - 1], mListener);
	}

	public GameActivity() {

	}

	public static GameActivity getInstance() {
		return instance;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Gives the thread the bundle that restoreState reads back in onCreate.
		gameThread.saveState(outState);
		Log.w(this.getClass().getName(), "SIS called");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainMIDlet.disp.playSound(-1, -1);
		gameSurfaceView.getThread().pause(); // pause game when Activity pauses
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameSurfaceView.getThread().unpause(); // unpause game when Activity
												// resumes
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is never called, so the framework's default Back handling doesn't run;
		// the confirmation dialog decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			gameThread.mc.hideNotify();
			exit();
		} else {
			gameThread.mc.keyPressed(keyCode);
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		gameThread.mc.keyReleased(keyCode);
		return super.onKeyUp(keyCode, event);
	}

	// 返回键退出确认
	public void exit() {
		// Confirming posts -999 through myHandler instead of finishing here; cancelling only
		// closes the dialog.
		AlertDialog.Builder ab = new AlertDialog.Builder(getInstance());
		ab.setTitle("确认退出");
		ab.setMessage("您确定要退出游戏吗？");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				sendMsg(-999);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ab.show();
	}

	private boolean notSupportKeyCodeBack() {
		return true;
	}

	ProgressDialog pd;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {

		case DIALOG_WAITING_FOR_FIRST_SMS:
			pd = ProgressDialog
					.show(this,
							"请稍后",
							"正在发送短信(这是第一条)，您将会收到外部短信，请不要切出游戏手动回复短信，请直接点击确认即可，稍后将发送第二条短信");
			pd.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					Log.d("onDismiss", "onDismiss: DIALOG_WAITING_FOR_FIRST_SMS");
					MessageDialog(indexx, false);
				}
			});
			dialog = pd;
			break;

		case DIALOG_WAITING_FOR_SECOND_SMS:
			pd = ProgressDialog.show(this, "请稍后", "正在发送短信(这是第二条)，您将会收到外部短信，请不要切出游戏手动回复短信，请直接点击确认即可完成付费。");
			dialog = pd;
			break;

		default:
			dialog = null;
			break;
		}

		return dialog;
	}

	public void onDestroy() {
		super.onDestroy();
		Log.v(this.getClass().getName(), "onDestroy");
		// Tells the thread to leave its loop.
		gameThread.setRunning(false);
		android.os.Process.killProcess(android.os.Process.myPid());
		Log.i("exit", "ok");
		// 等待线程结束
		boolean retry = true;
		// InterruptedException is swallowed and the join retried, so the loop ends only once the
		// thread has finished.
		while (retry) {
			try {
				gameThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		gameThread = null;

	}

	public boolean platformRequest(final String URL) {
		boolean result = true;

		if (URL.startsWith("http://")) {
			// 创建Uri对象。
			Uri uri = Uri.parse(URL);
			// 创建Intent对象。
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// 打开浏览器。
			startActivity(it);
		} else if (URL.startsWith("tel:")) {
			// 创建Uri对象。
			Uri uri = Uri.parse(URL);
			// 创建Intent对象。
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			// 打开拨打电话窗口。
			startActivity(it);
		} else if (URL.startsWith("market://")) {
			// 创建Uri对象。
			Uri uri = Uri.parse(URL);
			// 创建Intent对象。
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// 打开应用市场。
			startActivity(it);
		} else {
			Log.w("", "Not supported " + URL);
			result = false;
			// 该操作不支持。
		}

		return result;
	}

	/**
	 * Confirming only sets gameRated. hasRated is the flag savePay stores.
	 */
	public void rateGame() {
		AlertDialog.Builder ab = new AlertDialog.Builder(getInstance());
		ab.setMessage("Please rate us, we will give you 30,000 gold, thanks.");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				gameRated = true;
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ab.show();

	}

	/**
	 * commit writes synchronously, so the flag is on disk before the receiver continues.
	 */
	public static void saveSms(int i) {
		SharedPreferences sp = instance.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("bSecondSMS" + i, bSecondSMS[i]);
		editor.commit();
	}

	public static void loadSms(int i) {
		SharedPreferences sp = instance.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		// A missing key reads as false, which is the first-SMS state.
		bSecondSMS[i] = sp.getBoolean("bSecondSMS" + i, false);
	}

	/**
	 * Maps a purchase kind to a PAY_ constant, then orders it. Example: index 8 gives PAY_Hao (7),
	 * so doPay uses PAYCODE[6]. An index outside 0 to 12 leaves payIndex as it was, so doPay
	 * repeats the previous order.
	 */
	public void sendMessage(int index) {
		switch (index) {
		case 8:
			payIndex = PAY_Hao;
			break;
		case 4:
			payIndex = PAY_Money;
			break;
		case 3:
			payIndex = PAY_Update;
			break;
		case 11:
			payIndex = PAY_Top;
			break;
		case 5:
			payIndex = PAY_WeaponBox;
			break;
		case 1:
			payIndex = PAY_Life;
			break;
		case 0:
			payIndex = PAY_LEVEL;
			break;
		case 9:
			payIndex = PAY_In;
			break;
		case 10:
			payIndex = PAY_Full;
			break;
		case 6:
			payIndex = PAY_Box;
			break;
		case 12:
			payIndex = PAY_SuperWeapon;
			break;
		case 2:
			payIndex = PAY_Flying;
			break;

		}
		doPay();

	}

	// 调用下一步
	public void payNext() {
		// Every PAY_ constant has a case. Each builds a helper over the current game, reached
		// through the static instance, and calls its payFor method; PAY_Life restarts the player
		// instead. Any other value does nothing.
		switch (payIndex) {
		case PAY_LEVEL:
			new GameShare(getInstance().gameSurfaceView.gameThread.mc.game)
					.payForGame();
			break;
		case PAY_Money:
			new UI_SMS(getInstance().gameSurfaceView.gameThread.mc.game)
					.payForGold();
			break;
		case PAY_Flying:
			new UI_SMS(getInstance().gameSurfaceView.gameThread.mc.game)
					.payForFly();
			break;
		case PAY_Update:
			new UI_SMS(getInstance().gameSurfaceView.gameThread.mc.game)
					.payForLevel();
			break;
		case PAY_Life:
			getInstance().gameSurfaceView.gameThread.mc.game.player.restart();
			break;
		case PAY_Hao:
			new UI_SMS(getInstance().gameSurfaceView.gameThread.mc.game)
					.payForRMB2Set();
			break;
		case PAY_Full:
			getInstance().gameSurfaceView.gameThread.mc.game.player
					.payForGodAngry();
			break;
		case PAY_In:
			new UI_Combining(getInstance().gameSurfaceView.gameThread.mc.game)
					.payForCombine();
			break;
		case PAY_Top:
			new UI_SMS(
					getInstance().gameSurfaceView.gameThread.mc.game)
					.payForRMBSet();
			break;
		case PAY_Box:
			new GameShare(
					getInstance().gameSurfaceView.gameThread.mc.game)
					.payForBox();
			break;
		case PAY_SuperWeapon:
			new UI_SMS(
					getInstance().gameSurfaceView.gameThread.mc.game)
					.payForRMB3Set();
			break;
		case PAY_WeaponBox:
			new GameShare(
					getInstance().gameSurfaceView.gameThread.mc.game)
					.payForWeapon();
			break;
		}
	}

	// 二级调用
	public void payLast() {
		// Only PAY_Life has a second step.
		switch (payIndex) {
		case PAY_Life:
			XPlayer.dead();
			break;

		}
	}

	//加载付费
	public static void loadPay() {
		// Missing keys default to false. isPayForAlive, isPayForCombine and hasPay are not stored,
		// so they start false on each launch.
		SharedPreferences sp = instance.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		isPayForGame = sp.getBoolean("isPayForGame", false);
		isPayForFly = sp.getBoolean("isPayForFly", false);
		isPayForLevel = sp.getBoolean("isPayForLevel", false);
		isPayForGold = sp.getBoolean("isPayForGold", false);
		isPayForWeapon = sp.getBoolean("isPayForWeapon", false);
		isPayForBox = sp.getBoolean("isPayForBox", false);
		isPayForHalfPrice = sp.getBoolean("isPayForHalfPrice", false);
		hasRated = sp.getBoolean("hasRated", false);
	}

	//保存付费
	public static void savePay() {
		// Stores the same eight keys loadPay reads. The receiver calls loadPay right after, which
		// reads back the values just written.
		SharedPreferences sp = instance.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isPayForGame", isPayForGame);
		editor.putBoolean("isPayForFly", isPayForFly);
		editor.putBoolean("isPayForLevel", isPayForLevel);
		editor.putBoolean("isPayForGold", isPayForGold);
		editor.putBoolean("isPayForWeapon", isPayForWeapon);
		editor.putBoolean("isPayForBox", isPayForBox);
		editor.putBoolean("isPayForHalfPrice", isPayForHalfPrice);
		editor.putBoolean("hasRated", hasRated);
		editor.commit();
	}

	/**
	 * Runs only for a successful send (RESULT_OK). For indexx 0 to 9 the first success dismisses
	 * the first-SMS dialog, sets the slot's flag, stores it and sets bFirstSMSSent. The next
	 * success dismisses the second-SMS dialog, records the purchase, clears the flag and stores
	 * it.
	 */
	private BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				switch (indexx) {
				case 0:

					// dismissPd runs before the flag flips, so it still sees false and removes the
					// first-SMS dialog. Example: with bSecondSMS[0] false, the first success
					// removes dialog 0 and stores true; the next success removes dialog 1 and sets
					// hasPay.
					if (!bSecondSMS[indexx]) {
						dismissPd(indexx);
						bSecondSMS[indexx] = true;
						Log.d("bSecondSMS", "bSecondSMS[" + indexx + "] = "
								+ bSecondSMS[indexx]);
						saveSms(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						dismissPd(indexx);
						hasPay = true;
						bSecondSMS[indexx] = false;
						Log.d("bSecondSMS", "bSecondSMS[" + indexx + "] = "
								+ bSecondSMS[indexx]);
						saveSms(indexx);
					}

					break;
				case 8:
					
					if (!bSecondSMS[indexx]) {
						Log.d("bSecondSMS", ""+bSecondSMS[indexx]);
						dismissPd(indexx);
						bSecondSMS[indexx] = true;
						saveSms(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						Log.d("bSecondSMS", ""+bSecondSMS[indexx]);
						dismissPd(indexx);
						// isPayForAlive is not among the keys savePay writes, so only the
						// in-memory value changes.
						isPayForAlive = true;
						savePay();
						loadPay();
						bSecondSMS[indexx] = false;
						saveSms(indexx);
					}
					break;
					
				case 1:
					
					// Here the flag is set before dismissPd, so dismissPd sees true and removes
					// DIALOG_WAITING_FOR_SECOND_SMS.
					if (!bSecondSMS[indexx]) {
						bSecondSMS[indexx] = true;
						Log.d("bSecondSMS", "bSecondSMS[" + indexx + "] = "
								+ bSecondSMS[indexx]);
						saveSms(indexx);
						dismissPd(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						dismissPd(indexx);
						hasPay = true;
						bSecondSMS[indexx] = false;
						Log.d("bSecondSMS", "bSecondSMS[" + indexx + "] = "
								+ bSecondSMS[indexx]);
						saveSms(indexx);
					}
					break;
				case 9:

					if (!bSecondSMS[indexx]) {
						dismissPd(indexx);
						bSecondSMS[indexx] = true;
						saveSms(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						dismissPd(indexx);
						isPayForCombine = true;
						savePay();
						loadPay();
						bSecondSMS[indexx] = false;
						saveSms(indexx);
					}
					break;
				case 3:
					
					if (!bSecondSMS[indexx]) {
						dismissPd(indexx);
						bSecondSMS[indexx] = true;
						saveSms(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						dismissPd(indexx);
						isPayForHalfPrice = true;
						savePay();
						loadPay();
						bSecondSMS[indexx] = false;
						saveSms(indexx);
					}
					break;
				case 2:

					if (!bSecondSMS[indexx]) {
						dismissPd(indexx);
						bSecondSMS[indexx] = true;
						saveSms(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						dismissPd(indexx);
						isPayForFly = true;
						savePay();
						loadPay();
						bSecondSMS[indexx] = false;
						saveSms(indexx);
					}
					break;
				case 5:
				if (!bSecondSMS[indexx]) {
					dismissPd(indexx);
					bSecondSMS[indexx] = true;
					saveSms(indexx);
					bFirstSMSSent = true;
				} else if (bSecondSMS[indexx]) {
					dismissPd(indexx);
					isPayForBox = true;
					savePay();
					loadPay();
					bSecondSMS[indexx] = false;
					saveSms(indexx);
				}
				break;
				case 6:
					
					if (!bSecondSMS[indexx]) {
						dismissPd(indexx);
						bSecondSMS[indexx] = true;
						saveSms(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						dismissPd(indexx);
						isPayForWeapon = true;
						savePay();
						loadPay();

						bSecondSMS[indexx] = false;
						saveSms(indexx);
					}
					break;
				case 7:

					if (!bSecondSMS[indexx]) {
						dismissPd(indexx);
						bSecondSMS[indexx] = true;
						saveSms(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						dismissPd(indexx);
						isPayForGame = true;
						savePay();
						loadPay();
						bSecondSMS[indexx] = false;
						saveSms(indexx);
					}
					break;
				case 4:

					if (!bSecondSMS[indexx]) {
						dismissPd(indexx);
						bSecondSMS[indexx] = true;
						saveSms(indexx);
						bFirstSMSSent = true;
					} else if (bSecondSMS[indexx]) {
						dismissPd(indexx);
						hasPay = true;
						bSecondSMS[indexx] = false;
						saveSms(indexx);
					}
					break;
				// Any other indexx, including -1, only saves and reloads the purchase flags.
				default:// 一般性支付流程
					savePay();
					loadPay();

					break;
				}
				break;
			default:
				// On any other result code the purchase is marked unpaid. The indexx >= 0 check
				// keeps bSecondSMS from being read at -1.
				hasPay = false;
				Toast.makeText(instance, "计费短信发送失败", Toast.LENGTH_SHORT)
						.show();
				if (indexx >= 0 && bSecondSMS[indexx]) {
					removeDialog(DIALOG_WAITING_FOR_SECOND_SMS);
				} else {
					removeDialog(DIALOG_WAITING_FOR_FIRST_SMS);
				}

				// Resetting to -1 sends the next successful send to the default branch until
				// indexx is set again.
				indexx = -1;
				break;
			}
			Log.d("onReceive", "pass one onReceive");
		}
	};

	/**
	 * bSecond is ignored; only the purchase kind is passed on.
	 */
	public void MessageDialog(int i, boolean bSecond) {
		sendMessage(i);
	}

	/**
	 * Must run before the caller flips bSecondSMS[i], or it removes the other dialog.
	 */
	private void dismissPd(int i) {
		if (!bSecondSMS[i]) {
			removeDialog(DIALOG_WAITING_FOR_FIRST_SMS);
		} else {
			removeDialog(DIALOG_WAITING_FOR_SECOND_SMS);
		}
	}

	public boolean isFinishing = false;

	/** 添加快捷方式 */
	public static void addYouGaisShortcuts(Context context) {
		// Asks the launcher to add a shortcut; "duplicate" false stops a second copy on every
		// launch. The shortcut's intent has only a URI set, with no action.
		Intent intentYouGais = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		String name = "安卓破解游戏";
		intentYouGais.putExtra(Intent.EXTRA_SHORTCUT_NAME, name); // 快捷方式名称
		intentYouGais.putExtra("duplicate", false);//不允许重复创建快捷方式
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context, com.obvator.thor4mod.R.drawable.yougais_shortcutsicon); // 快捷方式图标
		intentYouGais.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon); // 快捷方式图标
		Intent intentLauncher = new Intent();
		Uri uri = Uri.parse("http://shortcut.example");
		intentLauncher.setData(uri);
		intentYouGais.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentLauncher); // 快捷方式运行的意图
		context.sendBroadcast(intentYouGais);
		
	}

}
