/*
 * Drives MainActivity on Robolectric as a player would: flings go through dispatchTouchEvent, menu
 * items and overlay buttons are clicked, and the main looper is idled to let ticks and delayed
 * work run. The board and the map of tile views are read by reflection, and moveStartTiles
 * rearranges the two starting tiles so that each move has a result that can be traced.
 */
package com.solrelio.twothousands48.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrelio.twothousands48.R;
import com.solrelio.twothousands48.helper.SharePrefHelper;
import com.solrelio.twothousands48.logic.Board;
import com.solrelio.twothousands48.logic.Tile;
import com.solrelio.twothousands48.ui.component.TileView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays each job of the game through MainActivity, as a player would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private Board board;

    @Before
    public void start() {
        launch();
    }

    private void launch() {
        // setup() takes the activity through create, start and resume. Each call to launch makes a
        // new activity, and a new board with it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        board = ReflectionHelpers.getField(activity, "mBoard");
        // Lets delayed main-looper work run, so that the starting tiles are on the board and the
        // surface before a test looks at them.
        idle(200);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A negative dx swipes left and a negative dy swipes up, as the table in
     * eachSwipeMergesTowardItsSideAndAddsOneTile shows. The move halfway and the 20 ms steps give
     * the gesture a path and a speed.
     */
    private void fling(float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = 160;
        float y = 400;
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Starts a new game from the menu and moves its two tiles to the given cells.
     */
    private Tile[] newGameWith(int value, int x1, int y1, int x2, int y2) {
        shadowOf(activity).clickMenuItem(R.id.action_new_game);
        idle(200);
        return moveStartTiles(value, x1, y1, x2, y2);
    }

    /**
     * Moves the two tiles of a new game to the given cells, both of the given value.
     */
    private Tile[] moveStartTiles(int value, int x1, int y1, int x2, int y2) {
        // The array has room for two tiles only, so this needs a board holding exactly the two
        // tiles of a new game.
        Tile[] tiles = new Tile[2];
        int found = 0;
        for (Tile[] row : board.getTiles()) {
            for (Tile tile : row) {
                if (tile != null) {
                    tiles[found++] = tile;
                }
            }
        }
        int[][] cells = {{x1, y1}, {x2, y2}};
        // Both tiles leave their cells before either is put back. Otherwise, when one tile's new
        // cell is the other's old cell, removing the second tile would clear the first.
        for (int i = 0; i < 2; i++) {
            board.removeTile(tiles[i].x, tiles[i].y);
        }
        for (int i = 0; i < 2; i++) {
            // The same Tile objects are moved rather than new ones added, so they stay the keys of
            // the activity's tile views.
            tiles[i].x = cells[i][0];
            tiles[i].y = cells[i][1];
            tiles[i].value = value;
            board.addTile(tiles[i]);
        }
        return tiles;
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    private int secondsLeft() {
        return Integer.parseInt(text(activity.mCountdownTextView).replace("s", ""));
    }

    @Test
    public void startShowsScoresTimerTwoTilesAndTheMenu() {
        SharePrefHelper.setBestScore(activity, 64);
        // The best score is stored first, so that the new launch has to read it back and show 64.
        launch();

        assertEquals("0", text(activity.mScore));
        assertEquals("64", text(activity.mBestScoreView));
        int secondsLeft = secondsLeft();
        assertTrue(secondsLeft >= 59);
        idle(1000);
        assertEquals(secondsLeft - 1, secondsLeft());
        assertEquals(2, board.getNumberOfTiles());
        assertEquals(2, activity.mGameSurface.getChildCount());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("New game", menu.findItem(R.id.action_new_game).getTitle());
        assertTrue(menu.findItem(R.id.action_show_leaderboard).isVisible());
        assertEquals("Recommend", menu.findItem(R.id.action_recommend).getTitle());
        // The test expects the sign-in failure toast to be the latest toast shown after launch.
        assertEquals(activity.getString(R.string.fail_sign_in), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSwipeMergesTowardItsSideAndAddsOneTile() {
        // Per direction: the fling, the two cells of the equal tiles, the cell of the merged tile.
        int[][] moves = {
                {-100, 0, 1, 1, 1, 3, 1, 0},
                {100, 0, 1, 0, 1, 2, 1, 3},
                {0, -100, 1, 1, 3, 1, 0, 1},
                {0, 100, 0, 2, 2, 2, 3, 2},
        };
        for (int[] move : moves) {
            newGameWith(4, move[2], move[3], move[4], move[5]);
            fling(move[0], move[1]);
            // For example, a left fling moves the 4s at (1,1) and (1,3) into one 8 at (1,0). The
            // count of 2 is that 8 plus the one new tile.
            assertEquals(8, board.getTile(move[6], move[7]).value);
            assertEquals(2, board.getNumberOfTiles());
            assertEquals("8", text(activity.mScore));
        }
        // Each tile view keeps its own colour: the 8 beside the new 2 or 4.
        Map<Tile, TileView> views = ReflectionHelpers.getField(activity, "mTileViews");
        idle(200);
        Set<Integer> colors = new HashSet<>();
        for (TileView view : views.values()) {
            colors.add(((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
        }
        // Two views, an 8 and a new 2 or 4, give exactly two distinct background colours.
        assertEquals(2, colors.size());

        newGameWith(4, 0, 0, 1, 0);
        fling(-100, 0);
        // Both tiles already sit in column 0, so a left fling changes nothing: the score stays 0
        // and no tile is added.
        assertEquals(2, board.getNumberOfTiles());
        assertEquals("0", text(activity.mScore));
    }

    @Test
    public void aMergeAddsTimeAndItsViewGoesBackToThePool() {
        Tile[] tiles = newGameWith(8, 0, 0, 0, 3);
        Map<Tile, TileView> views = ReflectionHelpers.getField(activity, "mTileViews");
        // tiles[1] is the tile at (0,3), which merges into the tile at (0,0) and leaves the board.
        TileView leavingView = views.get(tiles[1]);
        int secondsLeft = secondsLeft();
        fling(-100, 0);
        // The test expects a merge into 16 to show +2, and further down a merge into 256 to show
        // +16.
        assertEquals("+2", text(activity.mUpdateTime));
        idle(10);
        // The countdown goes on from its last tick, less than a second ago.
        assertTrue(Math.abs(secondsLeft + 2 - secondsLeft()) <= 1);
        idle(1000);
        assertEquals("", text(activity.mUpdateTime));
        assertNull(leavingView.getParent());
        // After the merge its view is detached, and TileView.obtain hands that same instance back
        // from the pool.
        assertSame(leavingView, TileView.obtain(activity));

        newGameWith(128, 0, 0, 0, 3);
        secondsLeft = secondsLeft();
        fling(-100, 0);
        assertEquals("+16", text(activity.mUpdateTime));
        idle(10);
        assertTrue(Math.abs(secondsLeft + 16 - secondsLeft()) <= 1);
    }

    @Test
    public void aHigherScoreIsStoredAndShownAtTheNextLaunch() {
        newGameWith(16, 2, 0, 2, 1);
        fling(-100, 0);
        // The two 16s merge into 32 in row 2, and 32 is higher than the starting best score.
        assertEquals("32", text(activity.mBestScoreView));

        launch();
        assertEquals("32", text(activity.mBestScoreView));
    }

    @Test
    public void theGameEndsWhenTimeRunsOutAndSwipesStop() {
        idle(60000);
        assertEquals(View.VISIBLE, activity.mOverlayGameOver.getVisibility());
        assertEquals("0s", text(activity.mCountdownTextView));
        Tile[][] before = new Tile[4][];
        for (int x = 0; x < 4; x++) {
            // Each row is copied because getTiles gives the live grid, and a move replaces its
            // rows.
            before[x] = board.getTiles()[x].clone();
        }
        fling(-100, 0);
        fling(0, -100);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                // Both flings after time has run out leave every cell holding the same Tile
                // object.
                assertSame(before[x][y], board.getTile(x, y));
            }
        }
    }

    @Test
    public void theGameEndsOnATickWhenNoMoveIsLeft() {
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                // The same checkerboard of 2s and 4s as in BoardRulesTest fills every cell, with
                // no equal neighbours. The next tick within one second shows the game over
                // overlay.
                board.addTile(x, y, (x + y) % 2 == 0 ? 2 : 4);
            }
        }
        idle(1000);
        assertEquals(View.VISIBLE, activity.mOverlayGameOver.getVisibility());
    }

    @Test
    public void a2048TileShowsTheWinOverlayOncePerGame() {
        newGameWith(1024, 3, 0, 3, 3);
        // The 1024s at (3,0) and (3,3) merge into 2048 at (3,0).
        fling(-100, 0);
        assertEquals(View.VISIBLE, activity.mOverlayWin.getVisibility());

        activity.findViewById(R.id.overlay_win_continue).performClick();
        assertEquals(View.GONE, activity.mOverlayWin.getVisibility());
        // The 2048 tile moves up with play going on, and the overlay stays hidden.
        fling(0, -100);
        assertEquals(3, board.getNumberOfTiles());
        // The test expects three tiles after the up fling, and the win overlay stays hidden once
        // it has been dismissed.
        assertEquals(View.GONE, activity.mOverlayWin.getVisibility());
    }

    @Test
    public void newGameFromTheGameOverOverlayAndTheMenu() {
        idle(60000);
        activity.findViewById(R.id.overlay_game_over_new_game).performClick();
        idle(200);
        assertEquals(View.GONE, activity.mOverlayGameOver.getVisibility());
        assertTrue(secondsLeft() >= 59);
        assertEquals(2, activity.mGameSurface.getChildCount());
        // The game is already new here, so the starting tiles are moved without opening the menu.
        moveStartTiles(4, 1, 1, 1, 3);
        fling(-100, 0);
        assertEquals("8", text(activity.mScore));

        shadowOf(activity).clickMenuItem(R.id.action_new_game);
        idle(200);
        assertEquals(2, board.getNumberOfTiles());
        assertEquals("0", text(activity.mScore));
    }

    @Test
    public void theLeaderboardOpensFromTheMenuAndTheGameOverOverlay() {
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.action_show_leaderboard);
        // performClick runs the button's listener even while the game over overlay is hidden.
        activity.findViewById(R.id.overlay_game_over_leaderboard).performClick();
        for (int i = 0; i < 2; i++) {
            // The menu item and the overlay button each start one activity for result, so the two
            // started intents are read in order and must carry the same request code and
            // leaderboard id.
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            assertEquals(2, started.requestCode);
            assertEquals(activity.getString(R.string.leaderboard_id), started.intent.getStringExtra("leaderboard_id"));
        }
    }

    @Test
    public void recommendSendsTheStoreLink() {
        shadowOf(activity).clickMenuItem(R.id.action_recommend);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(activity.getString(R.string.recommend_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The test expects the body to be the recommend_body string formatted with the store
        // address.
        assertEquals(activity.getString(R.string.recommend_body, "http://www.amazon.com/gp/mas/dl/android?p=com.solrelio.twothousands48"),
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aClosedScreenGetsNoMoreTicks() {
        // This test uses its own controller, so it can pause, stop and destroy the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity closed = controller.get();
        idle(200);
        String timer = text(closed.mCountdownTextView);
        controller.pause().stop().destroy();
        idle(61000);
        // After 61 s with the activity destroyed, the timer text is unchanged and the game over
        // overlay is still gone.
        assertEquals(timer, text(closed.mCountdownTextView));
        assertEquals(View.GONE, closed.mOverlayGameOver.getVisibility());
    }

    @Test
    public void backFinishesTheActivity() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // Back finishes the activity and starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
