package com.solrelio.twothousands48.logic;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.solrelio.twothousands48.ui.CountdownListener;
import com.solrelio.twothousands48.util.GameConstants;

/**
 * Game time manager, used to keep track time remaining. 
 */
public class TimeManager {
	
	private final Context mContext;
	private TextView mCountDownTextView;
	private int mInitialTime;
	private CountDownTimer mCountdownTimer;
	/**
	 * Set only in onTick, so it can lag the real remaining time by up to one tick.
	 */
	private long mRemainingTime;

    private CountdownListener countDownListener =  null;

	private static final int MILLISECONDS_FACTOR = 1000;
	
	public TimeManager(int timerInSecond,  TextView displayTextView, Context ctx) {

		mInitialTime = timerInSecond;
		mCountDownTextView = displayTextView;
		mContext = ctx;
		
		// Seconds become milliseconds, e.g. 60 becomes 60000; the int product must fit in an int.
		createCountdownTimer(timerInSecond * MILLISECONDS_FACTOR);
	}

	/**
	 * This method is used to create a countdown timer.
	 * @param timeInMiliSecond
	 */
	private void createCountdownTimer(long timeInMiliSecond) {
		
		// Ticks every 1000 ms; the stored remainder lets updateRemainingTime extend from the last
		// tick.
		mCountdownTimer = new CountDownTimer(timeInMiliSecond, MILLISECONDS_FACTOR) {

            @Override
            public void onTick(long millisUntilFinished) {
                mRemainingTime = millisUntilFinished;
                // Integer division rounds down, so 4500 ms shows as 4s.
                setTextViewValue(mRemainingTime/MILLISECONDS_FACTOR);
                mCountDownTextView.setText((mRemainingTime/MILLISECONDS_FACTOR) + "s");

                countDownListener.onCountdownTick();
            }

			@Override
			public void onFinish() {
				setTextViewValue(0);

                countDownListener.onCountdownOver(true);
			}
		};

        mCountdownTimer.start();
	}

	/**
	 * This method is used to set the text view with remaining time in seconds.
	 * 
	 * @param timeInSeconds
	 */
	private void setTextViewValue(long timeInSeconds) {
		
		// Callers divide by 1000 before passing it.
		mCountDownTextView.setText(timeInSeconds + "s");
	}

	/**
	 * This method is used to add seconds to the remaining count down time.
	 * @param additionSecond
	 */
	public void updateRemainingTime(int additionSecond) {

		// Reset running count down timer.
		mCountdownTimer.cancel();
		
		// Recreate count down timer with updated remainingTime value. 
		createCountdownTimer(mRemainingTime + (additionSecond * MILLISECONDS_FACTOR));
	}

	/**
	 * This method is used to reset time remaning time.
	 */
	public void resetTimer() {

		// Reset counter using countdown timer.
		mCountdownTimer.cancel();

        // Restarts from GameConstants.INITIAL_TIME, not the value passed to the constructor.
        createCountdownTimer(GameConstants.INITIAL_TIME * MILLISECONDS_FACTOR);
	}

	/**
	 * This method is used to stop the count down, e.g. when the game screen closes.
	 */
	public void cancel() {
		mCountdownTimer.cancel();
	}

    /**
     * Set countdown listener.
     * @param listener instance of the countdown listener to notify about countdown over.
     */
    public void setOnCountdownListener(CountdownListener listener) {
        // This listener is called on every tick and when the countdown finishes.
        countDownListener = listener;
    }
}
