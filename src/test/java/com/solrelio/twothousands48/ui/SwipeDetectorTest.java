/*
 * Calls SwipeDetector.onFling directly with a down event at (100,100) and an up event moved by dx
 * and dy, with the test as the listener. Each swipe it reports is appended as a word, so the tests
 * compare one string.
 */
package com.solrelio.twothousands48.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDetectorTest implements SwipeDetector.SwipeListener {

    private final StringBuilder swipes = new StringBuilder();
    private final SwipeDetector detector = new SwipeDetector(RuntimeEnvironment.getApplication(), this);

    private boolean fling(float dx, float dy) {
        MotionEvent start = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent end = MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0);
        // Both velocities are 0, so the test expects the direction to come from the movement
        // between the two events alone.
        return detector.onFling(start, end, 0, 0);
    }

    @Test
    public void theLongerAxisGivesTheDirectionAndATieGoesVertical() {
        fling(50, 20);
        fling(-50, -20);
        fling(20, 50);
        fling(-20, -50);
        fling(40, 40);
        fling(-40, -40);
        // The longer axis decides the direction, and when both axes are equal the swipe counts as
        // vertical: 40,40 is down and -40,-40 is up.
        assertEquals("right left down up down up ", swipes.toString());
    }

    @Test
    public void aFlingNoLongerThanTheSlopIsNotASwipe() {
        int slop = detector.mSwipeMinDistance;
        // A movement exactly equal to mSwipeMinDistance returns false and reports nothing, while
        // one pixel more is a swipe.
        assertFalse(fling(slop, 0));
        assertFalse(fling(0, -slop));
        assertEquals("", swipes.toString());
        assertTrue(fling(slop + 1, 0));
    }

    @Override
    public void onSwipeUp() {
        swipes.append("up ");
    }

    @Override
    public void onSwipeDown() {
        swipes.append("down ");
    }

    @Override
    public void onSwipeLeft() {
        swipes.append("left ");
    }

    @Override
    public void onSwipeRight() {
        swipes.append("right ");
    }
}
