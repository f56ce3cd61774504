package mx.selvevel.starcrash;

import com.badlogic.gdx.math.Rectangle;

import java.util.ArrayList;
import java.util.List;

/**
 * Spatial index of the planets and vials, each kept by its bounding box. A node splits into four
 * quadrants once it holds more than MAX_OBJECTS, down to MAX_LEVELS. An object that does not lie
 * wholly inside one quadrant (it straddles a split line, or lies outside the bounds) stays in the
 * parent, so it is found by every retrieve that passes through that node.
 */
public class Quadtree {
    private static final int MAX_OBJECTS = 10;
    private static final int MAX_LEVELS = 5;

    private final int level;
    private final Rectangle bounds;
    private final List<Planet> objects = new ArrayList<Planet>();
    private Quadtree[] nodes;

    public Quadtree(int level, Rectangle bounds) {
        this.level = level;
        this.bounds = bounds;
    }

    public void clear() {
        objects.clear();
        nodes = null;
    }

    public void insert(Planet planet) {
        if (nodes != null) {
            Quadtree node = nodeFor(boundsOf(planet));
            if (node != null) {
                node.insert(planet);
                return;
            }
        }
        objects.add(planet);
        if (nodes == null && objects.size() > MAX_OBJECTS && level < MAX_LEVELS) {
            split();
            for (int i = objects.size() - 1; i >= 0; i--) {
                Quadtree node = nodeFor(boundsOf(objects.get(i)));
                if (node != null) node.insert(objects.remove(i));
            }
        }
    }

    /**
     * Adds to returnObjects every object that may touch area: those of this node and of each
     * quadrant that the area overlaps. Returns returnObjects.
     */
    public List<Planet> retrieve(List<Planet> returnObjects, Rectangle area) {
        returnObjects.addAll(objects);
        if (nodes != null) {
            for (Quadtree node : nodes) {
                if (node.bounds.overlaps(area)) node.retrieve(returnObjects, area);
            }
        }
        return returnObjects;
    }

    private void split() {
        float halfWidth = bounds.width / 2;
        float halfHeight = bounds.height / 2;
        nodes = new Quadtree[4];
        nodes[0] = new Quadtree(level + 1, new Rectangle(bounds.x + halfWidth, bounds.y + halfHeight, halfWidth, halfHeight));
        nodes[1] = new Quadtree(level + 1, new Rectangle(bounds.x, bounds.y + halfHeight, halfWidth, halfHeight));
        nodes[2] = new Quadtree(level + 1, new Rectangle(bounds.x, bounds.y, halfWidth, halfHeight));
        nodes[3] = new Quadtree(level + 1, new Rectangle(bounds.x + halfWidth, bounds.y, halfWidth, halfHeight));
    }

    /** The quadrant that wholly holds rect, or null when none does. */
    private Quadtree nodeFor(Rectangle rect) {
        for (Quadtree node : nodes) {
            if (node.bounds.contains(rect)) return node;
        }
        return null;
    }

    private static Rectangle boundsOf(Planet planet) {
        return new Rectangle(planet.x - planet.radius, planet.y - planet.radius, 2 * planet.radius, 2 * planet.radius);
    }
}
