package com.solrelio.twothousands48.util;

/**
 * Enum used to map out "special" positions
 */
public enum SpecialPosition {
    /**
     * NONE is ordinal 0; four corner constants precede four side constants.
     */
    NONE, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, LEFT, BOTTOM, RIGHT
}
