/* Stand-in for the game's state, which is not in this project: the player and the gold. */
package com.yc;

public class Games {
	public XPlayer player = new XPlayer();
	public int gold = 0;
	public int[] rmbSets = new int[3];// 已买的三种RMB礼包
}
