/* Stand-in for the game's combining screen, which is not in this project: gives what was bought. */
package com.yc;

import com.obvator.thor4.GameActivity;

public class UI_Combining {
	public UI_Combining(Games game) {
	}

	public void payForCombine() {
		GameActivity.isPayForCombine = true;
		GameActivity.savePay();
	}
}
