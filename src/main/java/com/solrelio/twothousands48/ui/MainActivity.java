/*
 * Runs a timed tile-merging game screen: onCreate builds a Board, a TimeManager countdown and a
 * swipe detector, each fling becomes a board move, and the board's tiles are mirrored onto the
 * GameSurface through a Tile-to-TileView map. A move first shifts tiles on the Board, then
 * removeMergedTiles animates merged views away and adds countdown time, moveTiles repositions the
 * remaining views, and nextRound spawns a tile and updates the scores. The game ends when the
 * countdown finishes or a tick finds the board stuck, and restartGame resets every piece. Play
 * Games sign-in, leaderboards, ads and analytics are wired into the lifecycle callbacks.
 */
package com.solrelio.twothousands48.ui;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.solrelio.twothousands48.R;
import com.solrelio.twothousands48.config.Config;
import com.solrelio.twothousands48.helper.AdHelper;
import com.solrelio.twothousands48.helper.SharePrefHelper;
import com.solrelio.twothousands48.logic.Board;
import com.solrelio.twothousands48.logic.MergeTracker;
import com.solrelio.twothousands48.logic.Tile;
import com.solrelio.twothousands48.logic.TimeManager;
import com.solrelio.twothousands48.ui.component.TileView;
import com.solrelio.twothousands48.ui.widget.GameSurface;
import com.solrelio.twothousands48.util.AppUtils;
import com.solrelio.twothousands48.util.Direction;
import com.solrelio.twothousands48.util.GameConstants;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MainActivity extends ActionBarActivity implements GameSurface.SurfaceListener, SwipeDetector.SwipeListener, CountdownListener, GameHelper.GameHelperListener {

    private static final String BASE_GAME_ACTIVITY_TAG = "BaseGameActivity";
    /**
     * Request code for the leaderboard screen; onActivityResult forwards every result to
     * GameHelper whatever its code.
     */
    private static final int REQUEST_CODE = 2;
    @InjectView(R.id.main_ad)
    AdView mAdView;
    @InjectView(R.id.main_game_surface)
    GameSurface mGameSurface;
    @InjectView(R.id.main_score)
    TextView mScore;
    @InjectView(R.id.main_best_score)
    TextView mBestScoreView;
    @InjectView(R.id.main_timer)
    TextView mCountdownTextView;
    @InjectView(R.id.main_timer_add)
    TextView mUpdateTime;
    @InjectView(R.id.main_overlay_game_over)
    ViewGroup mOverlayGameOver;
    @InjectView(R.id.main_overlay_win)
    ViewGroup mOverlayWin;

    private SwipeDetector mSwipeDetector;
    private Board mBoard;
    private TimeManager mTimeManager;
    /**
     * Cached best score, loaded from shared preferences in onCreate and written back by nextRound
     * whenever the current score passes it.
     */
    private int mBestScore;
    /**
     * Keeps the win overlay to one showing per game; restartGame clears it.
     */
    private boolean mHasReached2048;
    /**
     * Set to null by endGame so onTouchEvent stops feeding gestures to the board, and rebuilt by
     * restartGame.
     */
    private GestureDetector mGestureDetector;
    /**
     * Maps each live Tile to the view that draws it, sized for one entry per board cell (DIMENSION
     * squared).
     */
    private HashMap<Tile, TileView> mTileViews = new HashMap<Tile, TileView>(GameConstants.DIMENSION * GameConstants.DIMENSION);
    /**
     * Stays null when Google Play is unavailable, so every lifecycle forward and the score
     * submission check it first.
     */
    private GameHelper mGameHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.inject, which looks the views up, and inject
        // must come before mAdView or mGameSurface are used. The first two tiles are not placed
        // here but in onInitialized, once the surface reports it is ready.
        super.onCreate(savedInstanceState);
        Crashlytics.start(this);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        AdHelper.loadAd(this,mAdView);
        AdBuddiz.setPublisherKey(getString(R.string.adbuddiz_publisher_key));
        AdBuddiz.cacheAds(this);
        mGameSurface.setSurfaceListener(this);
        mBoard = new Board(GameConstants.DIMENSION);
        mTimeManager = new TimeManager(GameConstants.INITIAL_TIME,mCountdownTextView,this);
        mTimeManager.setOnCountdownListener(this);
        createGestureAndSwipeDetector();
        mBestScore = SharePrefHelper.getBestScore(this);
        setBestScore(mBestScore);
        // GameHelper is created and set up only when Play services are present; otherwise
        // mGameHelper stays null for the whole activity.
        if (AppUtils.isGooglePlayAvailable(this)) {
            mGameHelper = setUpGameHelper();
            mGameHelper.setup(this);
        }

    }

    private GameHelper setUpGameHelper() {
        GameHelper gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        gameHelper.enableDebugLog(true);
        return gameHelper;
    }

    @Override
    public void onBackPressed() {
        // A cached interstitial is shown first if one is ready, then back navigation proceeds as
        // usual.
        if (AdBuddiz.isReadyToShowAd(this)) {
            AdBuddiz.showAd(this);
        }
        super.onBackPressed();

    }

    /**
     * The SwipeDetector reports to this activity and the GestureDetector drives it; restartGame
     * calls this again because endGame drops both.
     */
    private void createGestureAndSwipeDetector() {
        mSwipeDetector = new SwipeDetector(this, this);
        mGestureDetector = new GestureDetector(this, mSwipeDetector);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
        if (mGameHelper != null) {
            mGameHelper.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
        if (mGameHelper != null) {
            mGameHelper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The TimeManager is cancelled before the activity is torn down.
        mTimeManager.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The leaderboard item is hidden without Play services because mGameHelper is null then
        // and startLeaderboard needs its API client.
        if (!AppUtils.isGooglePlayAvailable(this)) {
            menu.findItem(R.id.action_show_leaderboard).setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        if (mGameHelper != null) {
            mGameHelper.onActivityResult(request, response, data);
        }
    }
    /**
     * Precondition: mGameHelper must be non-null, which holds only when Play services were
     * available in onCreate.
     */
    protected GoogleApiClient getApiClient() {
        return mGameHelper.getApiClient();
    }
    protected void enableDebugLog(boolean enabled) {
        if (mGameHelper != null) {
            mGameHelper.enableDebugLog(enabled);
        }
    }

    /**
     * Keeps the older two-argument form; the tag is ignored, a warning is logged, and the call
     * goes to enableDebugLog(boolean).
     */
    @Deprecated
    protected void enableDebugLog(boolean enabled, String tag) {
        Log.w(BASE_GAME_ACTIVITY_TAG,
                "BaseGameActivity.enabledDebugLog(bool,String) is deprecated. Use enableDebugLog(boolean)");
        enableDebugLog(enabled);
    }
    protected GameHelper.SignInFailureReason getSignInError() {
        return mGameHelper.getSignInError();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unknown ids fall through to default, and every branch still returns the superclass
        // result.
        switch (item.getItemId()){
            case R.id.action_new_game:
                restartGame();
                break;
            case R.id.action_show_leaderboard:
                startLeaderboard();
                break;
            case R.id.action_recommend:
                recommend();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Order matters: the board, surface and view map are all cleared before new tiles are added,
     * so no stale view is reused. The detectors are rebuilt because endGame nulled them, and two
     * tiles are added as on first start.
     */
    private void restartGame() {
        mHasReached2048 = false;
        mOverlayGameOver.setVisibility(View.GONE);
        mBoard.reset();
        mScore.setText("0");
        mGameSurface.reset();
        mTileViews.clear();
        mTimeManager.resetTimer();
        createGestureAndSwipeDetector();
        addRandomTile();
        addRandomTile();
    }

    private void setBestScore(int value){
        mBestScoreView.setText(String.valueOf(value));
    }

    @OnClick(R.id.overlay_game_over_new_game)
    public void onNewGameClick(){
        restartGame();
    }

    /**
     * Only hides the win overlay; input keeps working, and since mHasReached2048 stays true the
     * overlay will not reappear this game.
     */
    @OnClick(R.id.overlay_win_continue)
    public void onContinueClick(){
        mOverlayWin.setVisibility(View.GONE);
    }
    @OnClick(R.id.overlay_game_over_leaderboard)
    public void showLeaderBoard(){
        startLeaderboard();
    }

    private void startLeaderboard() {
        startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                        getString(R.string.leaderboard_id)),
                REQUEST_CODE);
    }

    /**
     * After endGame the detector is null, so touches reach only the superclass and the board no
     * longer moves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Called by the surface once it is ready; places the starting two tiles.
     */
    @Override
    public void onInitialized() {
        addRandomTile();
        addRandomTile();
    }

    @Override
    public void onSwipeUp() {
        // Each swipe first asks the board whether that direction can move, so a swipe that changes
        // nothing neither spawns a tile nor starts a round.
        if (mBoard.canMoveUp()) {
            moveTiles(mBoard.moveGridTo(Direction.UP));
            nextRound();
        }
    }

    @Override
    public void onSwipeDown() {
        if (mBoard.canMoveDown()) {
            moveTiles(mBoard.moveGridTo(Direction.DOWN));
            nextRound();
        }

    }

    @Override
    public void onSwipeLeft() {
        if (mBoard.canMoveLeft()) {
            moveTiles(mBoard.moveGridTo(Direction.LEFT));
            nextRound();
        }
    }

    @Override
    public void onSwipeRight() {
        if (mBoard.canMoveRight()) {
            moveTiles(mBoard.moveGridTo(Direction.RIGHT));
            nextRound();
        }

    }

    /**
     * Merged tiles are handled first so their views leave mTileViews before this loop looks views
     * up. getTileView creates a view for any tile not yet in the map, such as a tile produced by a
     * merge. Any tile worth 2048 calls reached2048, which acts only once per game.
     */
    private void moveTiles(Tile[][] tiles) {
        removeMergedTiles(mBoard.getMergeTracker());
        for(Tile line[] :tiles){
            for (Tile tile : line) {
                if (tile != null) {
                    if(tile.value == 2048){
                        reached2048();
                    }
                    TileView tileView = getTileView(tile);
                    tileView.setTile(tile.value);
                    mGameSurface.moveTileView(tile, tileView, false,false,null);        //tile moved that is without any merge
                }
            }
        }
    }

    /**
     * Each merge entry maps the merged cell (key) to the merging cell (value). The view whose tile
     * previously sat at the merged cell is animated toward the entry whose tile previously sat at
     * the merging cell, then dropped from the map. Time bonus per removed tile is value/4 below
     * 128 and value/8 from 128 up: a 64 gives 16, a 256 gives 32, a 2 gives 0 by integer division.
     * The countdown and "+n" label change only when the total is above zero.
     */
    private void removeMergedTiles(MergeTracker mergeTracker) {
        int timeToAdd =0;
        Iterator<Map.Entry<Point, Point>> it = mergeTracker.getMerges().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Point, Point> pairs = it.next();
            Point coordinatesMergedCell = pairs.getKey();
            Point coordinatesMergingCell = pairs.getValue();
            Map.Entry pairToRemove = findTileViewWithCoordinates(coordinatesMergedCell);
            Map.Entry entryToMoveTo = findTileWithPreviousPosition(coordinatesMergingCell);
            if (null != pairToRemove) {
                Tile t = (Tile) pairToRemove.getKey();
                TileView view = (TileView) pairToRemove.getValue();
                mGameSurface.moveTileView(t, view, false,true,entryToMoveTo);
                timeToAdd +=(t.value>=128)?t.value/8:t.value/4;
                mTileViews.remove(t);
            }
        }
        if(timeToAdd>0){
            updateRemainingTime(timeToAdd);
        }
    }

    private void updateRemainingTime(int value) {
        mTimeManager.updateRemainingTime(value);   // increase by the value
        animateUpdateValue(value);
    }

    /**
     * Fades the label from full opacity to none over 500 ms; the text is set just after start and
     * cleared when the fade ends, and each call starts again from full opacity.
     */
    private void animateUpdateValue(int value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mUpdateTime,"alpha",1f,0f).setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mUpdateTime.setText("");
            }
        });
        animator.start();
        mUpdateTime.setText("+"+value);
    }

    /**
     * Linear scan returning the first entry, in HashMap iteration order, whose tile's previous
     * position equals the given cell, or null if none does.
     */
    private Map.Entry findTileWithPreviousPosition(Point coordinatesCell) {
        Map.Entry<Tile, TileView> pair ;
        Iterator<Map.Entry<Tile, TileView>> it = mTileViews.entrySet().iterator();
        while (it.hasNext()) {
            pair = it.next();
            Tile t = pair.getKey();
            if(coordinatesCell.equals(t.previousPosition.x,t.previousPosition.y)){
                return pair;
            }

        }
        return null;
    }

    /**
     * Same scan as findTileWithPreviousPosition: matches on the tile's previous position and
     * returns null when no tile was there.
     */
    private Map.Entry findTileViewWithCoordinates(Point coordinatesMergedCell) {
        Map.Entry<Tile,TileView> pair ;
        Iterator<Map.Entry<Tile,TileView>> it = mTileViews.entrySet().iterator();
        while (it.hasNext()) {
            pair = it.next();
            Tile t = pair.getKey();
            if(coordinatesMergedCell.equals(t.previousPosition.x,t.previousPosition.y)){
                return pair;
            }

        }
        return null;
    }

    /**
     * The board signals "no free cell" with a tile of value -1, and then nothing is added. The
     * view is created and mapped right away, but shown on the surface only after
     * ANIMATION_MOVE_DURATION, so the new tile appears once a move's animation time has passed.
     */
    private void addRandomTile() {
        final Tile t = mBoard.addRandomTile();
        if (t.value != -1) {
            mBoard.addTile(t);
            final TileView tileView = getTileView(t);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGameSurface.addTile(t, tileView);
                }
            }, GameSurface.ANIMATION_MOVE_DURATION);

        }
    }

    /**
     * Reuses the view already mapped to this tile, or obtains a new one and maps it.
     */
    private TileView getTileView(Tile t) {
        TileView view = mTileViews.get(t);
        if (view == null) {
            view = TileView.obtain(this);
            mTileViews.put(t, view);
        }
        return view;
    }
    /**
     * The best score is saved to preferences right when it is exceeded, not only at game end.
     */
    private void nextRound() {
        addRandomTile();
        int score = mBoard.getScore();
        mScore.setText(String.valueOf(score));
        if(score>mBestScore){
            mBestScore = score;
            SharePrefHelper.setBestScore(this,mBestScore);
            setBestScore(mBestScore);
        }

    }

    private void endGame(){

        // The visibility check makes this run once per game even if both the countdown end and a
        // tick call it; it drops the detectors to stop input and submits the final score once.
        if(mOverlayGameOver.getVisibility() == View.GONE){
            mSwipeDetector =null;
            mGestureDetector =null;
            mOverlayGameOver.setVisibility(View.VISIBLE);
            submitScore(mBoard.getScore());
        }

    }

    private void submitScore(int score) {
        // A score is submitted only with a helper that is signed in; otherwise it is silently
        // skipped.
        if(mGameHelper != null && mGameHelper.isSignedIn()){
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_id), score);
        }

    }

    private void reached2048() {
        if(!mHasReached2048) {
            mHasReached2048 = true;
            mOverlayWin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCountdownOver(boolean timeOver) {
        endGame();
    }

    /**
     * Every countdown tick checks whether the board has any move left and ends the game if not.
     */
    @Override
    public void onCountdownTick() {
        if(mBoard.isGameOver()){
            endGame();
        }

    }
    /**
     * Builds a plain-text share intent whose body is the recommend_body format string filled with
     * the store link for the configured build type.
     */
    private void recommend() {
        String subject = getString(R.string.recommend_subject);
        String link = AppUtils.getWebStoreUrl(this, Config.mBuildType);
        String body = String.format(getString(R.string.recommend_body),link);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(emailIntent);

    }

    @Override
    public void onSignInFailed() {
        // A failed Play Games sign-in only shows a long toast; play continues.
        Toast.makeText(this,getString(R.string.fail_sign_in), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSignInSucceeded() {
    }
}
