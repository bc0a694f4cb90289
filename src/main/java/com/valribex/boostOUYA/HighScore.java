/*
 * Holds one score, whether to treat it as a float, and its leaderboard ID.
 */
package com.valribex.boostOUYA;

public class HighScore {
	public HighScore(float score, boolean isFloat, String leaderboardID) {
		mScore = score;
		mIsFloat = isFloat;
		mLeaderboardID = leaderboardID;
	}
    public float mScore;
    public boolean mIsFloat;
    public String mLeaderboardID;
}
