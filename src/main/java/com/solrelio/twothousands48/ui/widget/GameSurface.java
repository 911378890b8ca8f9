/*
 * Draws a square board of rounded empty cells and lays tile views over it as children of a
 * FrameLayout. Cell size and offsets are computed once, on the first global layout after a
 * SurfaceListener is set, and onInitialized is then called, so tiles can only be placed after that
 * callback. addTile places a view instantly, while moveTileView slides it, bounces it after a
 * merge, or fades it out and returns it to TileView's pool. Below Honeycomb, properties are set
 * directly through ViewHelper with no animation. A tile's x field selects the row (screen y) and
 * its y field the column (screen x).
 */
package com.solrelio.twothousands48.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.solrelio.twothousands48.R;
import com.solrelio.twothousands48.logic.Tile;
import com.solrelio.twothousands48.ui.component.TileView;
import com.solrelio.twothousands48.util.GameConstants;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;

import java.util.Map;

public class GameSurface extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Parsed once in the constructor into mTilePaint, which fills every empty background cell.
     */
    private static String TILE_COLOR = "#cdc0b4"; //Default tile
    /**
     * mTilePositions[i] is the pixel offset of row or column i from the board edge; one array
     * serves both axes because the board is square.
     */
    private float mTilesize, mTilePositions[];
    private final float mTileSpace, mTileRadius;
    private Paint mTilePaint;
    private SurfaceListener mSurfaceListener;
    private int mGameDimension;
    /**
     * Durations are in milliseconds; the fade-out takes 4 × 100 = 400 ms, so a removed view stays
     * on screen after the 100 ms slide ends.
     */
    public static final int ANIMATION_MOVE_DURATION = 100;
    public static final int ANIMATION_HIDE_DURATION = 4 * ANIMATION_MOVE_DURATION;
    public static final float ANIMATION_SCALE_MAX = 1.35F;

    public GameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGameDimension = GameConstants.DIMENSION;
        mTilePositions = new float [mGameDimension];

        mTileSpace = getResources().getDimension(R.dimen.game_surface_child_space);
        mTileRadius = getResources().getDimension(R.dimen.game_position_radius);

        mTilePaint = new Paint();
        mTilePaint.setColor(Color.parseColor(TILE_COLOR));

        //Register listener for when the view is initialized. Will use this to set block size
        // Tile sizes depend on the measured width, which is not yet known in the constructor.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }



    /**
     * Until a listener is set, layouts are ignored and this observer stays registered, so the
     * sizes are computed on the first layout after setSurfaceListener. It then unregisters, so
     * later size changes do not recompute the grid.
     */
    @Override
    public void onGlobalLayout() {
        if (mSurfaceListener != null) {
            computeSizes();
            mSurfaceListener.onInitialized();
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    /**
     * Only child tile views are removed; the empty cells come from onDraw and stay.
     */
    public void reset(){
        this.removeAllViews();
    }

    public void setSurfaceListener(SurfaceListener surfaceListener) {
        mSurfaceListener = surfaceListener;
    }

    public static interface SurfaceListener {
        void onInitialized();
    }

    /** Add a tile view in the position specified, with the value specified
     *
     * @param tile
     * @param tileView
     */
    public void addTile(Tile tile, TileView tileView) {
        // Needs computeSizes to have run; before that mTilesize and every position are 0, and the
        // view is added with zero size at the corner.
        tileView.setTile( tile.value);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) mTilesize, (int) mTilesize);
        addView(tileView, params);

        // A view from the pool may still have alpha 0 from its fade-out, so alpha and scale are
        // reset along with the position.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ViewHelper.setAlpha(tileView, 1f);
            ViewHelper.setScaleX(tileView, 1);
            ViewHelper.setScaleY(tileView, 1);
            ViewHelper.setX(tileView, getLocation(tile.y));
            ViewHelper.setY(tileView, getLocation(tile.x));
        } else {
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f);
            // With a duration of 0 every property jumps to its final value: alpha 1, scale 1 (the
            // end of the 1 → 1.35 → 1 keyframes) and the cell's x and y.
            ObjectAnimator.ofPropertyValuesHolder(tileView, alpha, getScaleXProperty(), getScaleYProperty(),
                    getXProperty(tile), getYProperty(tile)).setDuration(0).start();
        }
    }

    /**
     * When remove is true, optionalEntry must be non-null, its key is the Tile this view merges
     * into and its value is the view that survives there. If animateScale and remove are both
     * true, only the bounce listener is attached, so this call does not remove the view.
     */
    public void moveTileView(final Tile tile, final TileView tileView, final boolean animateScale, final boolean remove, final Map.Entry optionalEntry) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (remove) {
                // Below Honeycomb a merged view is not moved: the survivor is raised and the
                // merged view is removed at once.
                final TileView viewToPushFront = (TileView) optionalEntry.getValue();
                viewToPushFront.bringToFront();
                tileView.invalidate();
                removeTileView(tileView);
            } else {
                ViewHelper.setX(tileView, getLocation(tile.y));
                ViewHelper.setY(tileView, getLocation(tile.x));
            }
        } else {
            ObjectAnimator animator;
            if (remove) {
                // The merged view slides to the surviving tile's cell, not to its own tile's cell.
                Tile optionalTile = (Tile) optionalEntry.getKey(); //Will always be the key in an optional entry
                animator = ObjectAnimator.ofPropertyValuesHolder(tileView, getXProperty(optionalTile),
                        getYProperty(optionalTile)).setDuration(ANIMATION_MOVE_DURATION);
            } else {
                animator = ObjectAnimator.ofPropertyValuesHolder(tileView, getXProperty(tile), getYProperty(tile))
                        .setDuration(ANIMATION_MOVE_DURATION);
            }

            // The bounce starts only after the slide ends, so the two animations never overlap.
            if (animateScale) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        biggerTileView(tileView);
                    }
                });
            } else if (remove) {
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Raising the survivor makes the merged view fade out underneath it
                        // instead of over it.
                        final TileView viewToPushFront = (TileView) optionalEntry.getValue();
                        viewToPushFront.bringToFront();
                        tileView.invalidate();
                        removeTileView(tileView);
                    }
                });
            }
            animator.start();
        }
    }

    // Column index maps to x, row index maps to y
    private PropertyValuesHolder getXProperty(Tile tile) {
        // tile.y is the column, so it gives the horizontal pixel offset.
        return PropertyValuesHolder.ofFloat("x", getLocation(tile.y));
    }

    private PropertyValuesHolder getYProperty(Tile tile) {
        return PropertyValuesHolder.ofFloat("y", getLocation(tile.x));
    }

    private PropertyValuesHolder getScaleXProperty() {
        // Keyframes grow the view to 1.35 and shrink it back, so it always ends at normal size.
        return PropertyValuesHolder.ofFloat("scaleX", 1f, ANIMATION_SCALE_MAX, 1f);
    }

    private PropertyValuesHolder getScaleYProperty() {
        return PropertyValuesHolder.ofFloat("scaleY", 1f, ANIMATION_SCALE_MAX, 1f);
    }

    /**
     * Use animation to show a bounce-like effect
     *
     * @param tileView viewTile to animate
     */
    private void biggerTileView(TileView tileView) {
        // One 100 ms pass through the 1 → 1.35 → 1 scale keyframes on both axes.
        ObjectAnimator.ofPropertyValuesHolder(tileView, getScaleXProperty(), getScaleYProperty()).setDuration(ANIMATION_MOVE_DURATION).start();
    }

    /**
     * Hide viewTile and remove from container after view fades out
     *
     */
    private void removeTileView(final TileView tileView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            removeView(tileView);
            tileView.recycle();
        } else {
            // Alpha animates from 1 to 0 over 400 ms before the view is detached.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tileView, "alpha", 1f, 0f).setDuration(ANIMATION_HIDE_DURATION);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Removal waits for the fade to end so the view stays visible while it fades.
                    // Off the surface, the view goes back to TileView's pool.
                    removeView(tileView);
                    tileView.recycle();
                }
            });
            animator.start();
        }
    }

    /**
     * position must be from 0 to DIMENSION − 1, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public float getLocation(int position) {
        return mTilePositions[position];
    }

    private void computeSizes() {
        // DIMENSION cells and DIMENSION + 1 gaps fill the width; for a width of 400, spacing 10
        // and DIMENSION 4, the size is (400 − 50) / 4 = 87.5 and the offsets are 10, 107.5, 205
        // and 302.5, so the last cell ends at 390 and leaves a final 10 px gap.
        mTilesize = (getMeasuredWidth() - (mGameDimension + 1) * mTileSpace) / mGameDimension;

        float childTop = mTileSpace;
        for(int i=0; i<mGameDimension; i++){
            mTilePositions[i] = childTop;
            childTop += mTilesize + mTileSpace;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The smaller of the two offered sizes is used for both sides, so the board is always a
        // square that fits.
        int size = Math.min(width, height);
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //draw a box for each position as background
        for(int i=0; i<mGameDimension; i++){
            for(int j=0; j<mGameDimension; j++){

                // j walks columns for the left edge and i walks rows for the top edge, matching
                // how tiles are placed.
                float childLeft = mTilePositions[j];
                float childTop = mTilePositions[i];
                float childRight = childLeft + mTilesize;
                float childBottom = childTop + mTilesize;
                RectF rect = new RectF(childLeft, childTop, childRight, childBottom);

                // Every cell gets the same corner radius as set by the game_position_radius
                // dimension.
                canvas.drawRoundRect(rect, mTileRadius, mTileRadius, mTilePaint);
            }
        }
    }

}
