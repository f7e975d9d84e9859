/* Stand-in for the game's shop, which is not in this project: gives what was bought. */
package com.yc;

import com.obvator.thor4.GameActivity;

public class GameShare {
	public GameShare(Games game) {
	}

	public void payForGame() {
		GameActivity.isPayForGame = true;
		GameActivity.savePay();
	}

	public void payForBox() {
		GameActivity.isPayForBox = true;
		GameActivity.savePay();
	}

	public void payForWeapon() {
		GameActivity.isPayForWeapon = true;
		GameActivity.savePay();
	}
}
