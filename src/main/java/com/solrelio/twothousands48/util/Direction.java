/*
 * Lists the four directions in which a move can go.
 */
package com.solrelio.twothousands48.util;

public enum Direction {
    LEFT, UP, RIGHT, DOWN
}
