/* Stand-in for the game's SMS shop screen, which is not in this project: gives what was bought. */
package com.yc;

import com.obvator.thor4.GameActivity;

public class UI_SMS {
	private final Games game;

	public UI_SMS(Games game) {
		this.game = game;
	}

	public void payForGold() {
		GameActivity.isPayForGold = true;
		GameActivity.savePay();
	}

	public void payForFly() {
		GameActivity.isPayForFly = true;
		GameActivity.savePay();
	}

	public void payForLevel() {
		GameActivity.isPayForLevel = true;
		GameActivity.savePay();
	}

	public void payForRMBSet() {
		game.rmbSets[0]++;
	}

	public void payForRMB2Set() {
		game.rmbSets[1]++;
	}

	public void payForRMB3Set() {
		game.rmbSets[2]++;
	}
}
