/*
 * Checks Board's move rules on a 4 by 4 board whose free-cell list the test holds itself, so each
 * test can count the free cells after a move. Each test places tiles with addTile, runs one move
 * or check, and compares the grid, score, merge tracker and free cells with values traced by hand.
 */
package com.solrelio.twothousands48.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.solrelio.twothousands48.util.Direction;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class BoardRulesTest {

    private final ArrayList<Point> freeCells = new ArrayList<Point>();
    /**
     * JUnit builds a new instance for each test, so every test starts from a fresh board whose
     * reset put all 16 cells into freeCells.
     */
    private final Board board = new Board(4, new RandomCellProvider(freeCells));

    @Test
    public void aTileMergesOncePerMoveAndEachMergeScores() {
        for (int y = 0; y < 4; y++) {
            board.addTile(0, y, 2);
        }
        board.addTile(1, 1, 2);
        board.addTile(1, 2, 2);
        board.addTile(1, 3, 4);

        // Row 0, 2 2 2 2, becomes 4 4 because the first 4 is marked merged and the third 2 slides
        // in beside it. Row 1, _ 2 2 4, becomes 4 4 because the new 4 may not merge again. Three
        // merges of 4 make the score 12.
        board.moveGridTo(Direction.LEFT);

        assertRow(0, 4, 4, 0, 0);
        assertRow(1, 4, 4, 0, 0);
        assertEquals(4 + 4 + 4, board.getScore());
        assertEquals(12, freeCells.size());
    }

    @Test
    public void theLeavingTileKeepsItsValueAndTheTrackerPairsBothCells() {
        Tile staying = new Tile(1, 3, 8, 0);
        Tile leaving = new Tile(3, 3, 8, 0);
        board.addTile(staying);
        board.addTile(leaving);

        board.moveGridTo(Direction.UP);

        // Moving up, column 3 reads null, staying, null, leaving: staying slides to row 0 and
        // doubles, and leaving is dropped with its value still 8.
        assertSame(staying, board.getTile(0, 3));
        assertEquals(16, staying.value);
        assertEquals(8, leaving.value);
        assertEquals(1, board.getNumberOfTiles());
        assertEquals(Collections.singletonMap(new Point(3, 3), new Point(1, 3)),
                board.getMergeTracker().getMerges());
    }

    @Test
    public void aSlideMovesTilesWithoutMerging() {
        board.addTile(0, 2, 2);
        board.addTile(1, 2, 4);

        // Moving down, the column is read bottom first, so the 4 reaches row 3 and the 2 stops
        // above it at row 2.
        board.moveGridTo(Direction.DOWN);

        assertNull(board.getTile(0, 2));
        assertEquals(2, board.getTile(2, 2).value);
        assertEquals(4, board.getTile(3, 2).value);
        assertEquals(new Point(0, 2), board.getTile(2, 2).previousPosition);
        assertTrue(board.getMergeTracker().getMerges().isEmpty());
        assertEquals(0, board.getScore());
        assertEquals(14, freeCells.size());
    }

    @Test
    public void theMoveChecksSayWhetherThatMoveChangesTheBoard() {
        board.addTile(0, 0, 2);
        board.addTile(0, 1, 4);

        // The checks only try each move, so the values asserted below are unchanged.
        assertFalse(board.canMoveLeft());
        assertFalse(board.canMoveUp());
        assertTrue(board.canMoveRight());
        assertTrue(board.canMoveDown());
        assertEquals(2, board.getTile(0, 0).value);
        assertEquals(4, board.getTile(0, 1).value);
    }

    @Test
    public void aFullBoardWithoutEqualNeighboursIsOverAndTakesNoTile() {
        assertFalse(board.isGameOver());
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                board.addTile(x, y, (x + y) % 2 == 0 ? 2 : 4);
            }
        }
        assertTrue(board.isGameOver());
        assertEquals(-1, board.addRandomTile().value);
        assertEquals(16, board.getNumberOfTiles());

        // Swapping the 4 at (0,1) for a 2 puts two equal 2s side by side in row 0, so a left move
        // is possible again.
        board.addTile(0, 1, 2);
        assertFalse(board.isGameOver());
    }

    private void assertRow(int x, int... values) {
        for (int y = 0; y < values.length; y++) {
            Tile tile = board.getTile(x, y);
            assertEquals(values[y], tile == null ? 0 : tile.value);
        }
    }
}
