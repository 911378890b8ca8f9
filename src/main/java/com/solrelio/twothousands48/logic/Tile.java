package com.solrelio.twothousands48.logic;

import android.graphics.Point;

/**
 * One tile of the board: x is its row, y its column. It has no equals or hashCode, because
 * MainActivity keys a HashMap by Tile while its x and y change.
 */
public class Tile {

    public int x;
    public int y;
    public int value;
    public int color;
    /**
     * Set while a move merges into this tile, so that it merges only once per move.
     */
    public boolean hasMerged;
    /**
     * The cell the tile stood on before the last move.
     */
    public Point previousPosition;

    public Tile(int x, int y, int value, int color) {
        this.x = x;
        this.y = y;
        this.value = value;
        this.color = color;
        previousPosition = new Point(x, y);
    }
}
