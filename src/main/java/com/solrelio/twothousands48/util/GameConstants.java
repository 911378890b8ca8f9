/*
 * Static game settings; DIMENSION sets the board size and TileView's pool capacity.
 */
package com.solrelio.twothousands48.util;

public class GameConstants {
	public static int INITIAL_TIME = 60;
	public static int DIMENSION = 4;
    public static int DEFAULT_TILE_COLOR = 0xffffff;
}
