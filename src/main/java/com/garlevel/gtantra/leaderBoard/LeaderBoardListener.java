/*
 * Callback the leaderboard calls when the player taps Back on its list or error screen.
 */
package com.garlevel.gtantra.leaderBoard;

public interface LeaderBoardListener {
	public void onBackFromLeaderBoard();
}
