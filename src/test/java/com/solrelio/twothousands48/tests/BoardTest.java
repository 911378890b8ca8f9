/*
 * Checks Board's tile bookkeeping and movement on a 4x4 grid. Many tests use the board built in
 * setUp to add, replace and remove tiles and then check the tile count. Others build their own
 * Board, sometimes sharing a RandomCellProvider whose free-cell count must follow the tiles added
 * and removed. The movement tests drive single lines or the whole grid, then inspect merge flags,
 * line reversal, column extraction and text output. The fillBoard and merge-flag helpers both
 * assume a 4x4 board.
 */
package com.solrelio.twothousands48.tests;

import android.test.InstrumentationTestCase;

import com.solrelio.twothousands48.logic.Board;
import com.solrelio.twothousands48.logic.RandomCellProvider;
import com.solrelio.twothousands48.logic.Tile;
import com.solrelio.twothousands48.util.Direction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BoardTest extends InstrumentationTestCase {

    /**
     * Many tests replace this with a fresh Board, so the 4x4 board from setUp only matters to
     * tests that leave it alone.
     */
    private Board board;
    Tile tile1;

    @Before
    public void setUp() {
        board = new Board(4);
        // tile1 sits at x=1, y=2, so tests can look it up or remove it by those coordinates after
        // adding it.
        tile1 = createTile(1, 2);

    }

    /**
     * Every tile built here carries value 1, so tests compare values rather than object identity.
     */
    private Tile createTile(int x, int y)  {
        return new Tile(x, y, 1, 0xFFFFFF);
    }

    @After
    public void tearDown() {

    }

    @Test
    public void testAddTile() {
        board.addTile(tile1);
        // Comparing values rather than references lets this pass whether addTile stores the tile
        // itself or an equivalent one.
        assertEquals(board.getTile(1, 2).value, tile1.value);
    }

    @Test
    public void testOverrideTile() {
        board.addTile(tile1);
        Tile tile2 = new Tile(1, 2, 8, 0xFFFFF);
        // The second tile targets the same cell (1,2), and the assertion expects its later value 8
        // to replace the first.
        board.addTile(tile2);
        assertEquals(board.getTile(1, 2).value, tile2.value);
    }

    @Test
    public void addOutOfBoundsTile() {
        try {
            board.addTile(100, 100, 1);
            fail("No exception had been raised");
        } catch (ArrayIndexOutOfBoundsException e) {
            // The exact text check ties this test to the runtime's message format for index 100 on
            // an array of length 4.
            assertEquals(e.toString(), "java.lang.ArrayIndexOutOfBoundsException: length=4; index=100");
        }
    }

    @Test
    public void testRemoveExistingTile() {
        board.addTile(tile1);
        board.removeTile(tile1.x, tile1.y);
        assertEquals(board.getNumberOfTiles(), 0);
    }

    @Test
    public void testRemoveNonExistingTile() {
        // Removing from a cell that was never filled must not throw and must leave the count at
        // zero.
        board.removeTile(2, 2);
        assertEquals(board.getNumberOfTiles(), 0);
    }

    @Test
    public void removeOutOfBoundsTile() {
        try {
            board.removeTile(100, 100);
            fail("No exception had been raised");
        } catch (ArrayIndexOutOfBoundsException e) {
            assertEquals(e.toString(), "java.lang.ArrayIndexOutOfBoundsException: length=4; index=100");
        }
    }

    @Test
    public void testCorrectNumberOfTilesForEmptyBoard() {
        assertEquals(0, board.getNumberOfTiles());
    }

    @Test
    public void testCorrectNumberOfTilesForNonEmptyBoard() {
        // Two distinct cells, (1,1) and (1,2), so both are counted.
        board.addTile(1, 1, 1);
        board.addTile(1, 2, 1);
        assertEquals(2, board.getNumberOfTiles());
    }

    @Test
    public void testAddRandomTile() {
        // On an empty board exactly one random tile must appear.
        board.addRandomTile();
        assertEquals(1, board.getNumberOfTiles());
    }

    @Test
    public void testAddTileRemovesAFreeTileInProvider() {
        RandomCellProvider provider = new RandomCellProvider();
        board = new Board(4, provider);
        int nbFreeCells = provider.getNumberCells();
        // A 4x4 board gives 16 free cells before anything is placed, and each random tile should
        // take away exactly one.
        assertEquals(nbFreeCells, 16);
        board.addRandomTile();
        assertEquals(provider.getNumberCells(), nbFreeCells - 1);
    }

    @Test
    public void testRemoveTileAddsAFreeTileInProvider() {
        RandomCellProvider provider = new RandomCellProvider();
        board = new Board(4, provider);
        int nbFreeCells = provider.getNumberCells();
        assertEquals(nbFreeCells, 16);
        // Adding and then removing the same cell must bring the provider back to its starting
        // count of 16.
        board.addTile(1, 3, 4);
        board.removeTile(1, 3);
        assertEquals(provider.getNumberCells(), nbFreeCells);
    }

    @Test
    public void testMoveLeft() {
        board = new Board(4);
        // One line array is reused across six layouts: a split pair, an empty line, three in a
        // row, an adjacent pair, a full line and a lone tile at the end; the test passes as long
        // as no call throws.
        Tile [] line = { new Tile(1, 1, 1, 0xFFFFFF), null, null, new Tile(1, 1, 1, 0xFFFFFF)};
        board.moveLineLeft(line, 0, true, Direction.LEFT);

        line[0] = null; line[1] = null; line[2] = null; line[3] = null;
        board.moveLineLeft(line, 0, true, Direction.LEFT);

        line[0] = null; line[1] = new Tile(1, 1, 1, 0xFFFFFF); line[2] = new Tile(1, 1, 1, 0xFFFFFF); line[3] = new Tile(1, 1, 1, 0xFFFFFF);
        board.moveLineLeft(line, 0, true, Direction.LEFT);

        line[0] = null; line[1] = new Tile(1, 1, 1, 0xFFFFFF); line[2] = new Tile(1, 1, 1, 0xFFFFFF); line[3] = null;
        board.moveLineLeft(line, 0, true, Direction.LEFT);

        line[0] = new Tile(1, 1, 1, 0xFFFFFF); line[1] = new Tile(1, 1, 1, 0xFFFFFF); line[2] = new Tile(1, 1, 1, 0xFFFFFF); line[3] = new Tile(1, 1, 1, 0xFFFFFF);
        board.moveLineLeft(line, 0, true, Direction.LEFT);

        line[0] = null; line[1] = null; line[2] = null; line[3] = new Tile(1, 1, 1, 0xFFFFFF);
        board.moveLineLeft(line, 0, true, Direction.LEFT);
    }


    @Test
    public void testMoveRight() {
        board = new Board(4);
        // These are the same six layouts as in testMoveLeft, passed through moveRight instead.
        Tile [] line = { new Tile(1, 1, 1, 0xFFFFFF), null, null, new Tile(1, 1, 1, 0xFFFFFF)};
        board.moveRight(line, 1);

        line[0] = null; line[1] = null; line[2] = null; line[3] = null;
        board.moveRight(line, 1);

        line[0] = null; line[1] = new Tile(1, 1, 1, 0xFFFFFF); line[2] = new Tile(1, 1, 1, 0xFFFFFF); line[3] = new Tile(1, 1, 1, 0xFFFFFF);
        board.moveRight(line, 1);

        line[0] = null; line[1] = new Tile(1, 1, 1, 0xFFFFFF); line[2] = new Tile(1, 1, 1, 0xFFFFFF); line[3] = null;
        board.moveRight(line, 1);

        line[0] = new Tile(1, 1, 1, 0xFFFFFF); line[1] = new Tile(1, 1, 1, 0xFFFFFF); line[2] = new Tile(1, 1, 1, 0xFFFFFF); line[3] = new Tile(1, 1, 1, 0xFFFFFF);
        board.moveRight(line, 1);

        line[0] = null; line[1] = null; line[2] = null; line[3] = new Tile(1, 1, 1, 0xFFFFFF);
        board.moveRight(line, 1);
    }

    @Test
    public void testNoTileSetAsMergedAfterIterationLeft() {
        board = new Board(4);
        // Every cell holds 2, so each line has equal neighbours and the move has merges to make
        // before the flags are checked.
        fillBoard(board);
        board.moveGridTo(Direction.LEFT);
        assertThatNotTileHasMergedPropertyToTrue(board);
    }

    @Test
    public void testNoTileSetAsMergedAfterIterationUp() {
        board = new Board(4);
        fillBoard(board);
        board.moveGridTo(Direction.UP);
        assertThatNotTileHasMergedPropertyToTrue(board);
    }

    @Test
    public void testNoTileSetAsMergedAfterIterationRight() {
        board = new Board(4);
        fillBoard(board);
        board.moveGridTo(Direction.RIGHT);
        assertThatNotTileHasMergedPropertyToTrue(board);
    }

    @Test
    public void testNoTileSetAsMergedAfterIterationDown() {
        board = new Board(4);
        fillBoard(board);
        board.moveGridTo(Direction.DOWN);
        assertThatNotTileHasMergedPropertyToTrue(board);
    }

    @Test
    public void testReverseLine() {
        Tile line[] = new Tile[4];
        line[0] = new Tile(1, 1, 0 ,0xFFFFFF);
        line[1] = new Tile(1, 1, 1 ,0xFFFFFF);
        line[2] = new Tile(1, 1, 2 ,0xFFFFFF);
        line[3] = new Tile(1, 1, 3 ,0xFFFFFF);

        // Values 0, 1, 2, 3 in order should come back as 3, 2, 1, 0.
        Tile [] result = board.reverseLineHorizontal(line, 1);

        assertEquals(result[0].value, line[3].value);
        assertEquals(result[1].value, line[2].value);
        assertEquals(result[2].value, line[1].value);
        assertEquals(result[3].value, line[0].value);
    }

    @Test
    public void testGetColumn() {
        board = new Board(4);
        fillBoard(board); // column contains 0, 1, 2, 3
        Tile[] column1 = board.getColumn(0, board.getTiles());

        // The k-th entry must have x equal to k, so column 0 is read across x on the full board.
        assertEquals(column1.length, 4);
        assertEquals(column1[0].x, 0);
        assertEquals(column1[1].x, 1);
        assertEquals(column1[2].x, 2);
        assertEquals(column1[3].x, 3);
    }

    @Test
    public void testPrintVerticalLine() {
        Tile[] line = new Tile[4];
        line[0] = new Tile(1, 1, 0, 0xFFFFFF);
        line[1] = new Tile(1, 1, 1, 0xFFFFFF);
        line[2] = null;
        line[3] = new Tile(1, 1, 3, 0xFFFFFF);

        // The expected string fixes the exact layout, including how the null third slot renders
        // and the missing separator after the last entry.
        assertEquals(board.printVerticalLine(line), "| 0 |\n__\n| 1 |\n__\n \n|__\n| 3 |\n");
    }

    private void assertThatNotTileHasMergedPropertyToTrue(Board board) {
        // The loop bounds are fixed at 4 to match the Board(4) each caller builds, and empty cells
        // are skipped because getTile gives null there.
        for (int i  = 0; i < 4; i++)
            for (int j  = 0; j < 4; j++)
            if (board.getTile(i, j) != null)
                assertFalse(board.getTile(i, j).hasMerged);
    }

    private void fillBoard(Board board) {
        // Adds value 2 at every (i, j), giving dimension squared tiles, which is 16 on a 4x4
        // board.
        for (int i = 0; i < board.getDimension(); i++)
            for (int j = 0; j < board.getDimension(); j++) {
                board.addTile(i, j, 2);
            }
    }
}
