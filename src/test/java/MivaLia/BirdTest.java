package MivaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The bird's fall and its hit points against the bars and walls, with the level built as the
 * game builds it. No button is pressed here.
 */
public class BirdTest {

    private static final double[] WALL_COLOUR = {0, 1, 0, 1};

    @Test
    public void fallsAndRestsOnTheBottomBar() {
        Bird bird = new Bird();
        new LevelGenerator(bird);
        double top = 0;
        // 200 frames of 0.035 s is 7 seconds, enough to land and settle.
        for (int i = 0; i < 200; i++) {
            bird.update(0.035);
            top = Math.max(top, bird.getPos()[1]);
        }
        // rises from its start speed of 80, then falls onto the bar whose top is at y -80
        assertEquals(18.62, top, 0.01);
        assertEquals(-74, bird.getPos()[1], 1);
        assertEquals(15, bird.getGlobalRotation(), 0);
    }

    @Test
    public void topBarStopsTheBirdFlyingUp() {
        Bird bird = new Bird();
        new LevelGenerator(bird);
        // Near the top bar.
        bird.setPosition(new double[] {0, 76});
        bird.update(0.035);
        assertTrue(bird.getPos()[1] < 76);
        // vertical speed is cancelled, so it tilts down
        assertEquals(15, bird.getGlobalRotation(), 0);
    }

    @Test
    public void wallPushesTheBirdRight() {
        Bird bird = new Bird();
        Wall wall = new Wall(GameObject.ROOT, PolygonalGameObject.ConvertToListOfDoubles(
                new double[] {-10, 20, -10, -20, 10, -20, 10, 20}), WALL_COLOUR, null, 50, 0);
        // A wall 20 wide centred at x -12, so its right edge is at -2.
        wall.setPosition(-12, 0);
        // A zero step, so any change of x comes from the wall, not from movement.
        bird.update(0);
        // the left hit points are out of the wall, whose right edge is at x -2
        assertEquals(5, bird.getPos()[0], 0);
        assertEquals(5, bird.getGlobalPosition()[0], 0);
    }
}
