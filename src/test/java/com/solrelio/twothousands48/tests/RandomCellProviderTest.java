/*
 * Checks RandomCellProvider's add and remove on a list of points handed to its constructor. Each
 * test builds its own list and provider and then inspects that same list, so the tests expect the
 * provider to change the caller's list in place. Adding a point that is already present and
 * removing one that is absent must both leave the size unchanged.
 */
package com.solrelio.twothousands48.tests;

import android.graphics.Point;
import android.test.InstrumentationTestCase;

import com.solrelio.twothousands48.logic.RandomCellProvider;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RandomCellProviderTest extends InstrumentationTestCase {

    RandomCellProvider provider;

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() {

    }

    @Test
    public void testAddNewPoint() {
        ArrayList<Point> points = new ArrayList<Point>();
        provider = new RandomCellProvider(points);
        provider.add(new Point(1, 1));
        assertEquals(points.size(), 1);
    }

    @Test
    public void testAddExistingPoint() {
        ArrayList<Point> points = new ArrayList<Point>();
        points.add(new Point(1, 1));
        provider = new RandomCellProvider(points);
        // A new Point with equal coordinates counts as already present, so matching is by
        // coordinates, not identity.
        provider.add(new Point(1, 1));
        assertEquals(points.size(), 1);
    }

    @Test
    public void testRemovePoint() {
        ArrayList<Point> points = new ArrayList<Point>();
        points.add(new Point(1, 1));
        provider = new RandomCellProvider(points);
        provider.remove(new Point(1, 1));
        assertEquals(points.size(), 0);
    }

    @Test
    public void testRemoveNonExistingPoint() {
        ArrayList<Point> points = new ArrayList<Point>();
        points.add(new Point(1, 1));
        provider = new RandomCellProvider(points);
        provider.remove(new Point(4, 5));
        assertEquals(points.size(), 1);
    }

}
