/* Stand-in for the game's player, which is not in this project: position, dead, anger. */
package com.yc;

public class XPlayer {
	public static final int MAX_ANGER = 100;
	public int x = 100;
	public int y = 100;
	public boolean isDead = false;
	public int anger = 0;

	public void restart() {
		isDead = false;
	}

	public void payForGodAngry() {
		anger = MAX_ANGER;
	}

	public static void dead() {
		MainMIDlet.disp.game.player.isDead = true;
	}
}
