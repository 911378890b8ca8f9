package com.solrelio.twothousands48.logic;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Random;

/**
 * Holds the free cells of the board and picks one of them at random.
 */
public class RandomCellProvider {

    private final ArrayList<Point> cells;
    private final Random random = new Random();

    public RandomCellProvider() {
        this(new ArrayList<Point>());
    }

    /**
     * @param cells the list of free cells this provider works on
     */
    public RandomCellProvider(ArrayList<Point> cells) {
        this.cells = cells;
    }

    public void add(Point cell) {
        if (!cells.contains(cell)) {
            cells.add(cell);
        }
    }

    public void remove(Point cell) {
        cells.remove(cell);
    }

    public int getNumberCells() {
        return cells.size();
    }

    /**
     * @return a free cell picked at random, or null when no cell is free
     */
    public Point getRandomCell() {
        if (cells.isEmpty()) {
            return null;
        }
        return cells.get(random.nextInt(cells.size()));
    }
}
