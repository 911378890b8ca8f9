package com.solrelio.twothousands48.logic;

/**
 * Score manager and logic class to keep track of score.
 */
public class ScoreManager {

    private int score = 0;
    private int roundScore = 0;

    /**
     * This method is used to queue score for the current round.
     *
     * @param value
     */
    public void queueScoreForRound(int value) {
        // Points build up here until updateScore() adds them to the total.
        roundScore += value;
    }

    /**
     * This method is used to update the game score.
     */
    public void updateScore() {
        score += roundScore;

        // Cleared after merging so the same round's points are never counted twice.
        roundScore = 0;
    }

    public int getScore() {
        return score;
    }

    public int getRoundScore() {
        return roundScore;
    }

    public void resetScore() {

        score = 0;

    }
}
