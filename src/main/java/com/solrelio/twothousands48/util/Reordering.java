package com.solrelio.twothousands48.util;

/**
 * Enum used to determine how to re-order positions
 */
public enum Reordering {
    /**
     * The trailing comma after the last constant is legal Java.
     */
    VERTICAL, HORIZONTAL,
}
