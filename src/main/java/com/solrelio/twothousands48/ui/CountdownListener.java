/*
 * Callback contract for a countdown: one call per tick, one when it ends with a boolean flag.
 */
package com.solrelio.twothousands48.ui;

public interface CountdownListener {
    void onCountdownTick();
    void onCountdownOver(boolean finish);
}
