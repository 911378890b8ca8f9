/*
 * Turns fling gestures into four direction callbacks. onFling compares the start and end points,
 * picks the axis that moved further once it passes the system paging touch slop, and calls the
 * matching SwipeListener method; the listener may be null, in which case only a log line is
 * written.
 */
package com.solrelio.twothousands48.ui;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeDetector extends GestureDetector.SimpleOnGestureListener{

    private SwipeListener mSwipeListener;
    private Context mContext;

    public SwipeDetector(Context context,SwipeListener swipeListener) {
        this.mSwipeListener = swipeListener;
        // The minimum distance is the platform's scaled paging touch slop, so it follows screen
        // density.
        mSwipeMinDistance = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public final int mSwipeMinDistance ;


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Distances are start minus end: positive x means the finger moved left, positive y means
        // it moved up, since screen y grows downward. Example: start x 300, end x 100 gives dist_x
        // 200, a left swipe.
        float dist_x = e1.getX() - e2.getX();
        float dist_y = e1.getY() - e2.getY();

        // Horizontal wins only when strictly larger than vertical, so equal distances go to the
        // vertical test; velocity is never used.
        if (Math.abs(dist_x) > Math.abs(dist_y)
                && Math.abs(dist_x) > mSwipeMinDistance) {
            if (dist_x < 0) {
                onSwipeRight();
            } else if (dist_x > 0) {
                onSwipeLeft();
            }
        } else if (Math.abs(dist_y) > mSwipeMinDistance ) {
            if (dist_y < 0) {
                onSwipeDown();
            } else if (dist_y > 0) {
                onSwipeUp();
            }
        } else {
            // Returning false means the fling was too short on both axes and is not consumed.
            return false;
        }
        return true;
    }

    private void onSwipeUp() {
        if(mSwipeListener != null)
            mSwipeListener.onSwipeUp();
        Log.d("onFling", "top");
    }

    private void onSwipeDown() {
        if(mSwipeListener != null)
            mSwipeListener.onSwipeDown();
        Log.d("onFling", "bottom");
    }

    private void onSwipeLeft() {
        if(mSwipeListener != null)
            mSwipeListener.onSwipeLeft();
        Log.d("onFling", "left");
    }

    private void onSwipeRight(){
        if(mSwipeListener != null)
            mSwipeListener.onSwipeRight();
        Log.d("onFling", "right");
    }
    /**
     * Implemented by MainActivity, which maps each direction to a board move.
     */
    public interface SwipeListener{
        public void onSwipeUp();
        public void onSwipeDown();
        public void onSwipeLeft();
        public void onSwipeRight();
    }
}
