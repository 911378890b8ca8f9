package com.solrelio.twothousands48.logic;

import android.graphics.Point;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the merges of the last move: the previous position of each tile that left the board,
 * mapped to the previous position of the tile it merged into.
 */
public class MergeTracker {

    private final Map<Point, Point> merges = new HashMap<Point, Point>();

    public void addMerge(Point mergedCell, Point mergingCell) {
        merges.put(mergedCell, mergingCell);
    }

    public Map<Point, Point> getMerges() {
        return merges;
    }

    public void clear() {
        merges.clear();
    }
}
