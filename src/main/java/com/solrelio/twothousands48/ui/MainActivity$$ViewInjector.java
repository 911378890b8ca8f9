/*
 * Binds MainActivity's view fields and click handlers to views found in a source by resource id,
 * and clears those fields again. inject looks up each id through the finder, throws
 * IllegalStateException at the first id that is missing, casts each found view and stores it on
 * the target, and attaches click listeners to the three overlay buttons that call back into the
 * target. reset nulls the eight view fields but leaves the listeners attached to their views.
 */
package com.solrelio.twothousands48.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.solrelio.twothousands48.R;
import com.solrelio.twothousands48.ui.widget.GameSurface;

public class MainActivity$$ViewInjector {
  /**
   * Lookups run in a fixed order and stop at the first missing view, so fields bound before it
   * stay set and later ones stay unset. Each cast throws ClassCastException if the layout holds a
   * view of another type under that id. The target parameter is final so the anonymous listeners
   * below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.solrelio.twothousands48.ui.MainActivity target, Object source) {
    // One local is reused for every lookup; each found view is either stored in a field or given a
    // listener before the next lookup overwrites it.
    View view;
    view = finder.findById(source, R.id.main_ad);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230783' for field 'mAdView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mAdView = (com.google.android.gms.ads.AdView) view;
    view = finder.findById(source, R.id.main_game_surface);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230790' for field 'mGameSurface' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mGameSurface = (GameSurface) view;
    view = finder.findById(source, R.id.main_score);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230787' for field 'mScore' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mScore = (android.widget.TextView) view;
    view = finder.findById(source, R.id.main_best_score);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230789' for field 'mBestScoreView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mBestScoreView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.main_timer);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230785' for field 'mCountdownTextView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mCountdownTextView = (android.widget.TextView) view;
    view = finder.findById(source, R.id.main_timer_add);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230786' for field 'mUpdateTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mUpdateTime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.main_overlay_game_over);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230791' for field 'mOverlayGameOver' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOverlayGameOver = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.main_overlay_win);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230794' for field 'mOverlayWin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mOverlayWin = (android.view.ViewGroup) view;
    view = finder.findById(source, R.id.overlay_game_over_new_game);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230792' for method 'onNewGameClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The button is not kept in a field; only its listener holds on to the captured target, and
    // each click calls onNewGameClick on it.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.onNewGameClick();
      }
    });
    view = finder.findById(source, R.id.overlay_win_continue);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230795' for method 'onContinueClick' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Same pattern for the win overlay: a click calls onContinueClick on the captured target.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.onContinueClick();
      }
    });
    view = finder.findById(source, R.id.overlay_game_over_leaderboard);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131230793' for method 'showLeaderBoard' was not found. If this view is optional add '@Optional' annotation.");
    }
    // A click on the game-over leaderboard button calls showLeaderBoard on the captured target.
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override public void onClick(android.view.View p0) {
        target.showLeaderBoard();
      }
    });
  }

  /**
   * Only the eight view fields are cleared; the three click listeners set by inject stay on their
   * views and still point at the target.
   */
  public static void reset(com.solrelio.twothousands48.ui.MainActivity target) {
    target.mAdView = null;
    target.mGameSurface = null;
    target.mScore = null;
    target.mBestScoreView = null;
    target.mCountdownTextView = null;
    target.mUpdateTime = null;
    target.mOverlayGameOver = null;
    target.mOverlayWin = null;
  }
}
