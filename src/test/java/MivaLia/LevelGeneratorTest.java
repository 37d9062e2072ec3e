package MivaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * Walls coming in from x -130, moving, spinning and leaving past x 200.
 */
public class LevelGeneratorTest {

    private static List<Wall> walls() {
        return GameObject.ALL_OBJECTS.stream().filter(object -> object instanceof Wall)
                .map(object -> (Wall) object).collect(Collectors.toList());
    }

    // moves one of the generator's clocks the given milliseconds into the past
    private static void age(LevelGenerator gen, String clock, long ms) throws Exception {
        // Reads private fields by name. Renaming startTime or timeOfLaunch breaks this test.
        Field field = LevelGenerator.class.getDeclaredField(clock);
        field.setAccessible(true);
        // Moving a clock back makes that much time seem to have passed.
        field.setLong(gen, field.getLong(gen) - ms);
    }

    @Test
    public void wallsComeEverFasterAndLeavePastTheFloorsEnd() throws Exception {
        LevelGenerator gen = new LevelGenerator(new Bird());
        Wall first = walls().get(0);
        assertEquals(-130, first.getGlobalPosition()[0], 0);
        assertTrue(Math.abs(first.getGlobalPosition()[1]) <= 80);
        // At speed 50, half a second moves it 25, from -130 to -105.
        first.update(0.5);
        assertEquals(-105, first.getGlobalPosition()[0], 1e-9);
        assertEquals(0, first.getGlobalRotation(), 0);

        // no new wall as the level starts
        gen.update();
        assertEquals(1, walls().size());

        // 60 s into the level the gap is 1.5 s; each new wall is 5 faster than the one before
        age(gen, "startTime", 60_000);
        double[] speeds = new double[3];
        for (int i = 0; i < 3; i++) {
            age(gen, "timeOfLaunch", 1_400);
            gen.update();
            // Minus one leaves out the first wall.
            assertEquals(i, walls().size() - 1);
            age(gen, "timeOfLaunch", 200);
            gen.update();
            assertEquals(i + 1, walls().size() - 1);
            Wall wall = walls().get(i + 1);
            assertEquals(-130, wall.getGlobalPosition()[0], 0);
            double rotation = wall.getGlobalRotation();
            wall.update(1);
            // After 1 s the distance from -130 equals the speed.
            speeds[i] = wall.getGlobalPosition()[0] + 130;
            assertTrue(Math.abs(wall.getGlobalRotation() - rotation) <= 45);
        }
        assertEquals(50, speeds[0], 1e-9);
        assertEquals(55, speeds[1], 1e-9);
        assertEquals(60, speeds[2], 1e-9);

        // Just past x 200.
        first.setPosition(201, 0);
        gen.update();
        assertFalse(GameObject.ALL_OBJECTS.contains(first));
        // The first wall is gone, leaving the three launched here.
        assertEquals(3, walls().size());
    }
}
