package com.solrelio.twothousands48.ui.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.solrelio.twothousands48.R;
import com.solrelio.twothousands48.util.ColorProvider;
import com.solrelio.twothousands48.util.GameConstants;
import com.solrelio.twothousands48.util.Pools;

public class TileView extends TextView {
    /**
     * Capacity is one view per board cell, 4 x 4 = 16 with the current DIMENSION.
     */
    private static final Pools.SynchronizedPool<TileView> sPool =
            new Pools.SynchronizedPool<>(GameConstants.DIMENSION*GameConstants.DIMENSION);

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Updates the text and background of this tile view using value provided
     *
     * @param value        The values of the tile
     */
    public void setTile( int value) {
        setText(String.valueOf(value));
        // The value must have an entry in ColorProvider, so only powers of two from 2 to 2048 are
        // accepted.
        int tileColor=ColorProvider.getTileColor(value);
        // The background defined in view_tile must be a GradientDrawable, or this cast throws
        // ClassCastException. It is mutated first, so tiles inflated from the same resource keep
        // their own colours.
        GradientDrawable drawable = (GradientDrawable) getBackground().mutate();
        drawable.setColor(tileColor);
        int textColor=ColorProvider.getTextColor(value);
        setTextColor(textColor);
    }

    /**
     * Return an instance of a TileView to be used.
     * this may be a new instance (if there are no previously recycled views) or re-used.
     */
    public static TileView obtain(Context context){
        TileView instance = sPool.acquire();
        if (instance == null) {
            // Inflated with no parent, so the XML layout params are dropped; addTile supplies its
            // own size.
            instance = (TileView) LayoutInflater.from(context).inflate(R.layout.view_tile, null);
        }
        return instance;
    }

    /** Add this view to the pool, allowing it to be re-used **/
    public void recycle() {
        sPool.release(this);
    }
}
