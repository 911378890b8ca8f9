package com.solrelio.twothousands48.ui;

/**
 * Callbacks for a countdown: one per tick, one when it ends.
 */
public interface CountdownListener {
    void onCoundownTick();
    void onCountdownOver(boolean finish);
}
