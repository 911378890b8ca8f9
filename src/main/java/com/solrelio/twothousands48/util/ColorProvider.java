/*
 * Maps tile values to packed colour ints for a tile's background and its text, using two static
 * maps filled once when the class loads. Only the powers of two from 2 to 2048 have entries, and
 * both maps use the same keys.
 */
package com.solrelio.twothousands48.util;

import java.util.HashMap;

public class ColorProvider {
    private static HashMap<Integer,Integer> tileColors = new HashMap<>();
    private static HashMap<Integer,Integer> textColors;
    static {
        tileColors.put(2, 0xFFEDE4DB);
        tileColors.put(4, 0xFFEBDFC9);
        tileColors.put(8, 0xFFE9B280);
        tileColors.put(16, 0xFFE89A6D);
        tileColors.put(32, 0xFFE7886A);
        tileColors.put(64, 0xFFE5744F);
        tileColors.put(128, 0xFFEACC79);
        tileColors.put(256, 0xFFE9C96A);
        tileColors.put(512, 0xFFE9C55B);
        tileColors.put(1024, 0xFFE8C24E);
        tileColors.put(2048, 0xFFE8BF42);
    }

    static {
        textColors = new HashMap<>();
        textColors.put(2, 0xFF776e66);
        textColors.put(4, 0xFF776e66);
        textColors.put(8, 0xFFF9F6F2);
        textColors.put(16, 0xFFF9F6F2);
        textColors.put(32, 0xFFF9F6F2);
        textColors.put(64, 0xFFF9F6F2);
        textColors.put(128, 0xFFF9F6F2);
        textColors.put(256, 0xFFF9F6F2);
        textColors.put(512, 0xFFF9F6F2);
        textColors.put(1024, 0xFFF9F6F2);
        textColors.put(2048, 0xFFF9F6F2);
    }

    /**
     * For a value with no entry, get returns null and unboxing it to int throws
     * NullPointerException; getTextColor behaves the same way.
     */
    public static int getTileColor(int value) {
        return tileColors.get(value);
    }

    public static int getTextColor(int value) {
        return textColors.get(value);
    }
}
