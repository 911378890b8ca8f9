/*
 * Runs TimeManager on Robolectric's main looper: idle advances the clock and runs the work that
 * falls due, and the tests read the countdown from the TextView that TimeManager writes to.
 */
package com.solrelio.twothousands48.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.solrelio.twothousands48.ui.CountdownListener;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeManagerTest implements CountdownListener {

    private final Application context = RuntimeEnvironment.getApplication();
    private final TextView timer = new TextView(context);
    private final TimeManager timeManager = new TimeManager(10, timer, context);

    {
        // The test itself is the listener, with empty callbacks, because only the shown text is
        // checked.
        timeManager.setOnCountdownListener(this);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void addedTimeCountsFromTheLastTick() {
        // 3900 ms hold three whole ticks. idle(0) below runs only work that is already due, so the
        // 7 plus the 5 added seconds shows as 12 without waiting for the next tick.
        idle(3900);
        assertEquals("7s", timer.getText().toString());
        timeManager.updateRemainingTime(5);
        idle(0);
        assertEquals("12s", timer.getText().toString());
    }

    @Test
    public void resetStartsAgainFromTheInitialTime() {
        idle(3900);
        timeManager.resetTimer();
        idle(0);
        assertEquals("60s", timer.getText().toString());
    }

    @Override
    public void onCountdownTick() {
    }

    @Override
    public void onCountdownOver(boolean finish) {
    }
}
