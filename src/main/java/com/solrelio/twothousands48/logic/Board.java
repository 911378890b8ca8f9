package com.solrelio.twothousands48.logic;

import android.graphics.Point;

import com.solrelio.twothousands48.util.Direction;
import com.solrelio.twothousands48.util.GameConstants;

import java.util.Random;

/**
 * The game board: a square grid of tiles, tiles[x][y] with x the row and y the column. Each
 * move runs line by line through moveLineLeft, on lines ordered from the side the tiles move to.
 */
public class Board {

    private final int dimension;
    private final Tile[][] tiles;
    private final RandomCellProvider cellProvider;
    private final ScoreManager scoreManager = new ScoreManager();
    private final MergeTracker mergeTracker = new MergeTracker();
    private final Random random = new Random();

    public Board(int dimension) {
        this(dimension, new RandomCellProvider());
    }

    public Board(int dimension, RandomCellProvider provider) {
        this.dimension = dimension;
        tiles = new Tile[dimension][dimension];
        cellProvider = provider;
        reset();
    }

    /**
     * Empties the board: every cell is free again and the score is 0.
     */
    public void reset() {
        for (int x = 0; x < dimension; x++) {
            for (int y = 0; y < dimension; y++) {
                tiles[x][y] = null;
                cellProvider.add(new Point(x, y));
            }
        }
        scoreManager.resetScore();
        mergeTracker.clear();
    }

    /**
     * Puts the tile in its cell, replacing any tile there.
     */
    public void addTile(Tile tile) {
        tiles[tile.x][tile.y] = tile;
        cellProvider.remove(new Point(tile.x, tile.y));
    }

    public void addTile(int x, int y, int value) {
        addTile(new Tile(x, y, value, GameConstants.DEFAULT_TILE_COLOR));
    }

    public void removeTile(int x, int y) {
        if (tiles[x][y] != null) {
            tiles[x][y] = null;
            cellProvider.add(new Point(x, y));
        }
    }

    /**
     * Places a 2, or a 4 one time in ten, on a free cell picked at random.
     *
     * @return the new tile, or a tile of value -1 when no cell is free
     */
    public Tile addRandomTile() {
        Point cell = cellProvider.getRandomCell();
        if (cell == null) {
            return new Tile(-1, -1, -1, GameConstants.DEFAULT_TILE_COLOR);
        }
        Tile tile = new Tile(cell.x, cell.y, random.nextInt(10) == 0 ? 4 : 2, GameConstants.DEFAULT_TILE_COLOR);
        addTile(tile);
        return tile;
    }

    public Tile getTile(int x, int y) {
        return tiles[x][y];
    }

    public Tile[][] getTiles() {
        return tiles;
    }

    public int getDimension() {
        return dimension;
    }

    public int getNumberOfTiles() {
        int count = 0;
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                if (tile != null) {
                    count++;
                }
            }
        }
        return count;
    }

    public int getScore() {
        return scoreManager.getScore();
    }

    public MergeTracker getMergeTracker() {
        return mergeTracker;
    }

    /**
     * One player move: every tile slides toward the side of the direction, and the merges are
     * kept in the MergeTracker.
     *
     * @return the new grid
     */
    public Tile[][] moveGridTo(Direction direction) {
        mergeTracker.clear();
        for (Tile[] row : tiles) {
            for (Tile tile : row) {
                if (tile != null) {
                    tile.previousPosition = new Point(tile.x, tile.y);
                }
            }
        }
        Tile[][] moved = new Tile[dimension][dimension];
        for (int index = 0; index < dimension; index++) {
            Tile[] line;
            if (direction == Direction.RIGHT) {
                line = moveRight(tiles[index], index);
            } else {
                line = getLine(index, direction);
                moveLineLeft(line, index, true, direction);
            }
            for (Tile tile : line) {
                if (tile != null) {
                    tile.hasMerged = false;
                    moved[tile.x][tile.y] = tile;
                }
            }
        }
        for (int x = 0; x < dimension; x++) {
            tiles[x] = moved[x];
            for (int y = 0; y < dimension; y++) {
                if (moved[x][y] == null) {
                    cellProvider.add(new Point(x, y));
                } else {
                    cellProvider.remove(new Point(x, y));
                }
            }
        }
        scoreManager.updateScore();
        return tiles;
    }

    public boolean canMoveLeft() {
        return canMove(Direction.LEFT);
    }

    public boolean canMoveRight() {
        return canMove(Direction.RIGHT);
    }

    public boolean canMoveUp() {
        return canMove(Direction.UP);
    }

    public boolean canMoveDown() {
        return canMove(Direction.DOWN);
    }

    /**
     * True when the board is full and no move is left. An empty board, as before the first tiles
     * are placed, is not over.
     */
    public boolean isGameOver() {
        return cellProvider.getNumberCells() == 0 && !canMoveLeft() && !canMoveRight() && !canMoveUp() && !canMoveDown();
    }

    private boolean canMove(Direction direction) {
        for (int index = 0; index < dimension; index++) {
            if (moveLineLeft(getLine(index, direction), index, false, direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return line number index of the grid, ordered from the side the tiles move to
     */
    private Tile[] getLine(int index, Direction direction) {
        switch (direction) {
            case LEFT:
                return tiles[index].clone();
            case RIGHT:
                return reverseLineHorizontal(tiles[index], index);
            case UP:
                return getColumn(index, tiles);
            default:
                return reverseLineHorizontal(getColumn(index, tiles), index);
        }
    }

    /**
     * Moves a line toward its first cell: tiles slide as far as they go, and two equal tiles that
     * meet merge into the one nearer the first cell, which doubles; a merged tile does not merge
     * again in the same move.
     *
     * @param line      the line, ordered from the side the tiles move to
     * @param index     the number of the row (LEFT, RIGHT) or column (UP, DOWN) the line is
     * @param apply     true to apply the move to the line and its tiles, false only to try it
     * @param direction the direction of the move, which gives the tiles their new cells
     * @return true when the move changes the line
     */
    public boolean moveLineLeft(Tile[] line, int index, boolean apply, Direction direction) {
        boolean changed = false;
        Tile[] result = new Tile[line.length];
        int target = 0;
        for (int i = 0; i < line.length; i++) {
            Tile tile = line[i];
            if (tile == null) {
                continue;
            }
            Tile last = target > 0 ? result[target - 1] : null;
            if (last != null && !last.hasMerged && last.value == tile.value) {
                if (!apply) {
                    return true;
                }
                last.value *= 2;
                last.hasMerged = true;
                mergeTracker.addMerge(tile.previousPosition, last.previousPosition);
                scoreManager.queueScoreForRound(last.value);
                changed = true;
            } else {
                if (target != i) {
                    if (!apply) {
                        return true;
                    }
                    changed = true;
                }
                result[target++] = tile;
            }
        }
        if (apply) {
            for (int position = 0; position < line.length; position++) {
                line[position] = result[position];
                if (result[position] != null) {
                    place(result[position], index, position, direction);
                }
            }
        }
        return changed;
    }

    /**
     * Gives the tile the cell at position (counted from the side the tiles move to) of line index.
     */
    private void place(Tile tile, int index, int position, Direction direction) {
        int fromFarSide = dimension - 1 - position;
        switch (direction) {
            case LEFT:
                tile.x = index;
                tile.y = position;
                break;
            case RIGHT:
                tile.x = index;
                tile.y = fromFarSide;
                break;
            case UP:
                tile.x = position;
                tile.y = index;
                break;
            default:
                tile.x = fromFarSide;
                tile.y = index;
                break;
        }
    }

    /**
     * Moves row index to the right.
     *
     * @return the moved row, in the grid's order
     */
    public Tile[] moveRight(Tile[] line, int index) {
        Tile[] reversed = reverseLineHorizontal(line, index);
        moveLineLeft(reversed, index, true, Direction.RIGHT);
        return reverseLineHorizontal(reversed, index);
    }

    /**
     * @return a new array holding the tiles of line number index in reverse order
     */
    public Tile[] reverseLineHorizontal(Tile[] line, int index) {
        Tile[] reversed = new Tile[line.length];
        for (int i = 0; i < line.length; i++) {
            reversed[i] = line[line.length - 1 - i];
        }
        return reversed;
    }

    /**
     * @return column y of the grid, ordered by row
     */
    public Tile[] getColumn(int y, Tile[][] grid) {
        Tile[] column = new Tile[grid.length];
        for (int x = 0; x < grid.length; x++) {
            column[x] = grid[x][y];
        }
        return column;
    }

    /**
     * @return the line drawn from top to bottom, a blank for an empty cell
     */
    public String printVerticalLine(Tile[] line) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < line.length; i++) {
            builder.append(line[i] != null ? "| " + line[i].value + " |\n" : " \n|");
            if (i < line.length - 1) {
                builder.append("__\n");
            }
        }
        return builder.toString();
    }
}
