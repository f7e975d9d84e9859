/*
 * Drives GameActivity under Robolectric to check start-up, keys, the exit dialog, pausing, saved
 * state, rating, links, orders and the SMS flow. The game loop runs on a real thread, so tests
 * that need it start it with run and poll with waitFor or assertStill. Dialogs and handler
 * messages land on the main looper and only run after idle. Static GameActivity flags and
 * SMSPurchase's paid flag outlive each test, so resetStatics resets some of them, and stopGames
 * destroys every activity that isn't finishing.
 */
package com.obvator.thor4;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.yc.MainMIDlet;
import com.yc.XPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import mm.sms.purchasesdk.SMSPurchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * Every controller built by start is kept here, so started.get(0) is the test's first activity
	 * and stopGames can reach each one.
	 */
	private final List<ActivityController<GameActivity>> started = new ArrayList<>();

	@Before
	public void resetStatics() {
		GameActivity.gameRated = false;
		Arrays.fill(GameActivity.bSecondSMS, false);
		SMSPurchase.setPaid(false);
	}

	@After
	public void stopGames() {
		for (ActivityController<GameActivity> c : started) {
			if (!c.get().isFinishing()) {
				c.destroy();
			}
		}
	}

	/**
	 * A non-null Bundle goes to setup as the saved instance state, which takes the activity's
	 * restore path.
	 */
	private GameActivity start(Bundle saved) {
		ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class);
		started.add(c);
		return (saved == null ? c.setup() : c.setup(saved)).get();
	}

	/**
	 * Starts the game thread by calling surfaceCreated by hand, as a created surface would.
	 */
	private static GameActivity run(GameActivity a) {
		a.gameSurfaceView.surfaceCreated(a.gameSurfaceView.getHolder());
		return a;
	}

	private static void key(GameActivity a, int action, int code) {
		a.dispatchKeyEvent(new KeyEvent(action, code));
	}

	private static XPlayer player() {
		return MainMIDlet.disp.game.player;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Polls up to 300 times at 10 ms, about 3 s, then asserts once more so that a timeout fails
	 * the test.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Waits 150 ms, about five 30 ms frames, then checks that the loop has not changed the value.
	 */
	private static void assertStill(BooleanSupplier condition) throws InterruptedException {
		Thread.sleep(150);
		assertTrue(condition.getAsBoolean());
	}

	private static SharedPreferences data() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
	}

	private static String progressMessage() {
		return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/**
	 * Idles after the click so that work posted by the button's handler runs before the test
	 * checks it.
	 */
	private static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	@Test
	public void startsWithGameViewShortcutAndSavedPurchases() {
		// The preference written before start must show up in the static flag, which proves
		// purchases are loaded at start-up.
		data().edit().putBoolean("isPayForFly", true).commit();
		GameActivity a = start(null);
		assertSame(a.findViewById(R.id.gameview), a.gameSurfaceView);
		assertSame(a.gameSurfaceView.gameThread.mc, MainMIDlet.disp);
		assertFalse(player().isDead);
		// The first broadcast sent is the launcher shortcut request.
		Intent shortcut = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("安卓破解游戏", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertTrue(GameActivity.isPayForFly);
	}

	@Test
	public void heldDirectionKeyMovesPlayerUntilReleased() throws Exception {
		GameActivity a = run(start(null));
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		// The player starts at (100, 100), so x rising past 100 shows the held key is acting on
		// each frame.
		waitFor(() -> player().x > 100);
		key(a, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
		int x = player().x;
		assertStill(() -> player().x == x);
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
		waitFor(() -> player().y < 100);
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		GameActivity a = run(start(null));
		Thread thread = a.gameSurfaceView.gameThread;
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertEquals("确认退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(a.isFinishing());
		assertTrue(thread.isAlive());
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		assertFalse(thread.isAlive());
	}

	@Test
	public void pauseStopsSoundAndGameUntilResumed() throws Exception {
		GameActivity a = run(start(null));
		MainMIDlet.disp.playSound(3, -1);
		key(a, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
		started.get(0).pause();
		assertEquals(-1, MainMIDlet.disp.sound);
		// The 50 ms wait lets a frame that was already running finish before y is sampled.
		Thread.sleep(50);
		int y = player().y;
		assertStill(() -> player().y == y);
		started.get(0).resume();
		waitFor(() -> player().y > y);
	}

	@Test
	public void savedGameComesBack() {
		// The activity is started without run, so no game thread touches the values between saving
		// and restoring.
		start(null);
		player().x = 150;
		player().isDead = true;
		MainMIDlet.disp.game.gold = 7;
		Bundle saved = new Bundle();
		started.get(0).saveInstanceState(saved);
		start(saved);
		assertEquals(150, player().x);
		assertTrue(player().isDead);
		assertEquals(7, MainMIDlet.disp.game.gold);
	}

	@Test
	public void ratingGivesGoldOnce() throws Exception {
		GameActivity a = start(null);
		a.rateGame();
		click(DialogInterface.BUTTON_POSITIVE);
		run(a);
		waitFor(() -> data().getBoolean("hasRated", false));
		// Gold is granted only once the loop's update runs, and staying at exactly 30000 shows it
		// is not granted twice.
		assertStill(() -> MainMIDlet.disp.game.gold == 30000);
	}

	@Test
	public void platformRequestOpensLinks() {
		GameActivity a = start(null);
		assertTrue(a.platformRequest("http://game.example"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.platformRequest("tel:10086"));
		assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
		assertTrue(a.platformRequest("market://details?id=x"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
		// Any scheme other than http, tel and market returns false and starts no activity.
		assertFalse(a.platformRequest("ftp://game.example"));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void ordersGiveItemsOnlyWhenPaid() {
		GameActivity a = start(null);
		// While orders answer not paid, order 1 leaves the player dead; once they answer paid, it
		// revives the player.
		a.sendMessage(1);
		idle();
		assertTrue(player().isDead);
		SMSPurchase.setPaid(true);
		a.sendMessage(1);
		idle();
		assertFalse(player().isDead);
		a.sendMessage(2);
		idle();
		// The flag is cleared by hand, so finding it true after a new start shows that order 2
		// saved it.
		GameActivity.isPayForFly = false;
		start(null);
		assertTrue(GameActivity.isPayForFly);
	}

	@Test
	public void smsSentResultSavesOrReportsFailure() {
		GameActivity a = start(null);
		GameActivity.isPayForGold = true;
		// An ordered broadcast with RESULT_OK counts as sent and saves the flag; the plain
		// broadcast below does not carry RESULT_OK and is treated as a failure.
		a.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
		idle();
		assertTrue(data().getBoolean("isPayForGold", false));
		GameActivity.hasPay = true;
		a.sendBroadcast(new Intent("SENT_SMS_ACTION"));
		idle();
		assertEquals("计费短信发送失败", ShadowToast.getTextOfLatestToast());
		assertFalse(GameActivity.hasPay);
	}

	@Test
	public void purchasesAndSmsStepSurviveRestart() {
		start(null);
		GameActivity.isPayForWeapon = true;
		GameActivity.savePay();
		GameActivity.bSecondSMS[3] = true;
		GameActivity.saveSms(3);
		// Clearing the flags after saving forces the values checked below to come from storage,
		// through start-up for purchases and through loadSms for the SMS step.
		GameActivity.isPayForWeapon = false;
		GameActivity.bSecondSMS[3] = false;
		start(null);
		GameActivity.loadSms(3);
		assertTrue(GameActivity.isPayForWeapon);
		assertTrue(GameActivity.bSecondSMS[3]);
	}

	@Test
	public void waitingDialogsShowAndFirstReorders() {
		GameActivity a = start(null);
		a.showDialog(1);
		assertTrue(progressMessage().contains("第二条"));
		GameActivity.payIndex = GameActivity.PAY_Life;
		a.showDialog(0);
		assertTrue(progressMessage().contains("第一条"));
		// Dismissing the first-SMS dialog with payIndex at PAY_Life orders again; with orders
		// answering not paid, the player ends up dead.
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertTrue(player().isDead);
	}
}
