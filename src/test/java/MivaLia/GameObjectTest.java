package MivaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Hit-testing through parents' transforms, the cockatoo that MyCoolGameObject builds with
 * setParent, and destroy.
 */
public class GameObjectTest {

    private static final double[] COLOUR = {1, 0, 0, 1};

    /**
     * Only collision is called on this engine.
     */
    private final GameEngine myEngine = new GameEngine(null);

    @Test
    public void collisionFindsShapesThroughARotatedScaledParent() {
        GameObject parent = new GameObject(GameObject.ROOT);
        parent.setPosition(10, 0);
        parent.setRotation(90);
        // Rotating 90 degrees maps (x, y) to (-y, x) before the scale. The circle's (3, 0) becomes
        // (0, 6) and the line's (0, -3) becomes (6, 0), each added to (10, 0).
        parent.scale(2);
        // a square of side 4 at (10, 0), a circle of radius 2 at (10, 6) and a line from (16, 0)
        // to (16, 2)
        GameObject square = new PolygonalGameObject(parent, PolygonalGameObject.ConvertToListOfDoubles(
                new double[] {-1, -1, 1, -1, 1, 1, -1, 1}), COLOUR, null);
        GameObject circle = new CircularGameObject(parent, COLOUR, null);
        circle.setPosition(3, 0);
        GameObject line = new LineGameObject(parent, COLOUR);
        line.setPosition(0, -3);

        // Compared as lists, so an extra hit also fails the test.
        assertEquals(Arrays.asList(square), myEngine.collision(new double[] {11.5, 1.5}));
        assertEquals(Arrays.asList(circle), myEngine.collision(new double[] {10, 7.5}));
        assertEquals(Arrays.asList(line), myEngine.collision(new double[] {16, 1}));
        // Outside the square, the circle and the line.
        assertEquals(Arrays.asList(), myEngine.collision(new double[] {13, -3}));
        // a point on a vertical edge counts as inside
        assertEquals(Arrays.asList(square), myEngine.collision(new double[] {12, 1}));
    }

    @Test
    public void cockatooKeepsItsHeadWhereItWasBuilt() {
        Bird bird = new Bird();
        bird.setPosition(20, 10);
        // the head, radius 0.3, was built at (-0.45, 0.45) on the body and then moved under the
        // beak; the bird draws it 7 times as big
        List<GameObject> hit = myEngine.collision(new double[] {20 - 3.15, 10 + 3.15});
        assertTrue(hit.stream().anyMatch(object -> object instanceof CircularGameObject
                && ((CircularGameObject) object).getRadius() == 0.3 && object.getGlobalScale() == 7));
    }

    @Test
    public void destroyTakesTheChildrenToo() {
        // A copy, so the comparison after destroy sees the list as it was before the bird.
        List<GameObject> before = new ArrayList<GameObject>(GameObject.ALL_OBJECTS);
        Bird bird = new Bird();
        bird.destroy();
        assertEquals(before, GameObject.ALL_OBJECTS);
        assertEquals(Arrays.asList(), myEngine.collision(new double[] {0, 0}));
    }
}
