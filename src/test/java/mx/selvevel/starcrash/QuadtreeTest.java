/*
 * Checks Quadtree.retrieve against twelve planets of radius 10 placed in the upper right of a 1000
 * by 1000 root. Each test gets a fresh tree and grid from setUp, and grid indexes follow insertion
 * order, so grid.get(i) is the planet placed at step i.
 */
package mx.selvevel.starcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class QuadtreeTest {
    private Quadtree tree;
    private final List<Planet> grid = new ArrayList<Planet>();

    /** Enough small objects in the top-right quadrant of 0..1000 to split the root and that quadrant. */
    @Before
    public void setUp() {
        tree = new Quadtree(0, new Rectangle(0, 0, 1000, 1000));
        for (int i = 0; i < 12; i++) {
            // Four columns and three rows spaced 110 apart: i = 5 gives x = 560 + 1 * 110 = 670
            // and y = 560 + 1 * 110 = 670, and i = 11 gives (890, 780).
            Planet planet = vial(560 + (i % 4) * 110, 560 + (i / 4) * 110);
            grid.add(planet);
            tree.insert(planet);
        }
    }

    private static Planet vial(float x, float y) {
        return new Planet(new Circle(x, y, 10));
    }

    private List<Planet> retrieve(float x, float y, float width, float height) {
        return tree.retrieve(new ArrayList<Planet>(), new Rectangle(x, y, width, height));
    }

    @Test
    public void retrieveGivesTheObjectsNearTheAreaOnly() {
        List<Planet> found = retrieve(555, 555, 10, 10);
        assertTrue(found.contains(grid.get(0)));
        assertFalse("a far quadrant is skipped", found.contains(grid.get(11)));
        assertTrue(retrieve(50, 50, 10, 10).isEmpty());
        List<Planet> into = new ArrayList<Planet>();
        // The list passed in is filled and handed back as is, and asking for the whole root area
        // returns all twelve.
        assertSame(into, tree.retrieve(into, new Rectangle(0, 0, 1000, 1000)));
        assertEquals(12, into.size());
    }

    @Test
    public void anObjectOnASplitLineIsFoundFromEitherSide() {
        // x = 500 is the vertical midline of the root, and the radius 10 spans 490 to 510, so the
        // planet lies on both sides of that line.
        Planet onTheLine = vial(500, 200);
        tree.insert(onTheLine);
        assertTrue(retrieve(100, 100, 10, 10).contains(onTheLine));
        assertTrue(retrieve(900, 100, 10, 10).contains(onTheLine));
    }

    @Test
    public void anObjectOutsideTheBoundsIsKeptAndFound() {
        Planet outside = vial(-300, 1500);
        tree.insert(outside);
        assertTrue(retrieve(-305, 1495, 10, 10).contains(outside));
        tree.clear();
        assertTrue(retrieve(-305, 1495, 10, 10).isEmpty());
    }
}
