/*
 * Runs the real game in its window and checks it from outside. A background thread runs Game.main
 * while start answers the Instructions dialog; once main returns, the window's first content
 * component is used as the drawing surface. A Robot moves and clicks the real pointer and reads
 * screen pixels, with screen turning world points into screen points. Game state is read and
 * changed only through Swing's event thread. All static fields are set once in start and shared by
 * every test.
 */
package MivaLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The game as Game.main starts it, in its window, with its dialogs. The round's end comes last:
 * the tests before it take less time than the first wall needs to push the bird off.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /**
     * Pixels are compared exactly, so any change to the bar colour breaks the tests that read it.
     */
    private static final Color BAR_GREEN = new Color(0x8f, 0xc6, 0x41);

    private static String theInstructions;
    private static Component thePanel;
    private static Robot theRobot;

    @BeforeClass
    public static void start() throws Exception {
        // Game.main gets its own thread because start must answer the Instructions dialog before
        // main can return and be joined.
        Thread main = new Thread(() -> {
            try {
                Game.main(new String[0]);
            } catch (Exception e) {
                // Runnable cannot throw checked exceptions, so they are wrapped.
                throw new RuntimeException(e);
            }
        });
        main.start();
        theInstructions = pressOk("Instructions");
        // Joining makes sure Game.main has finished, so the window and its content pane exist
        // before they are read.
        main.join();
        thePanel = Game.theGame.getContentPane().getComponent(0);
        theRobot = new Robot();
        // Gives the window time to draw before any test reads its pixels.
        Thread.sleep(500);
    }

    // waits for the dialog with the title, presses its OK and returns its message
    private static String pressOk(String title) throws Exception {
        // Polls 100 times at 100 ms, about ten seconds, before failing.
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
                    JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    // OK is pressed later on the event thread, so the message can still be read
                    // here while the dialog is open.
                    SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
                    return pane.getMessage().toString();
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    // reads the game's state between two frames
    private static <T> T onEventThread(Callable<T> read) throws Exception {
        FutureTask<T> task = new FutureTask<T>(read);
        // invokeAndWait blocks until the task has run; get then returns its result or rethrows its
        // failure wrapped.
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }

    private static Bird bird() throws Exception {
        // get throws if ALL_OBJECTS holds no Bird.
        return onEventThread(() -> (Bird) GameObject.ALL_OBJECTS.stream()
                .filter(object -> object instanceof Bird).findFirst().get());
    }

    // the screen point of the world point (x, y): the window shows y -100 to 100
    private static Point screen(double[] p) {
        Point origin = thePanel.getLocationOnScreen();
        double unit = thePanel.getHeight() / 2.0 / 100;
        // Screen y grows downward, so the world y is subtracted; with a panel 200 pixels high,
        // unit is 1 and (60, 40) lies 60 right of and 40 above the centre.
        return new Point(origin.x + (int) (thePanel.getWidth() / 2.0 + p[0] * unit),
                origin.y + (int) (thePanel.getHeight() / 2.0 - p[1] * unit));
    }

    private static Color colourAt(double[] p) {
        Point point = screen(p);
        return theRobot.getPixelColor(point.x, point.y);
    }

    private static void click(double x, double y) {
        Point point = screen(new double[] {x, y});
        theRobot.mouseMove(point.x, point.y);
        theRobot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        theRobot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    @Test
    public void clickFlapsTheBirdUp() throws Exception {
        Bird bird = bird();
        // Waits at most 40 × 100 ms, four seconds, for the bird to fall below y -70.
        for (int i = 0; i < 40 && bird.getGlobalPosition()[1] > -70; i++) {
            Thread.sleep(100);
        }
        // resting on the bottom bar
        double before = onEventThread(() -> bird.getGlobalPosition()[1]);
        assertTrue(before < -70);
        click(60, 40);
        // The pause must cover the frame in which the press counts.
        Thread.sleep(200);
        assertTrue(onEventThread(() -> bird.getGlobalPosition()[1]) > before + 5);
    }

    @Test
    public void clickPrintsWhatLiesUnderThePointer() throws Exception {
        PrintStream standardOutput = System.out;
        try {
            // Clicks at y 95 and -95, inside each bar, whose centre is printed as y 100 or -100.
            for (int bar : new int[] {100, -100}) {
                ByteArrayOutputStream printed = new ByteArrayOutputStream();
                // Autoflush sends each printed line straight to the buffer, which is polled for up
                // to 20 × 50 ms.
                System.setOut(new PrintStream(printed, true));
                click(100, bar * 0.95);
                for (int i = 0; i < 20 && printed.size() == 0; i++) {
                    Thread.sleep(50);
                }
                assertEquals("PolygonalGameObject{centre=0.0 " + bar + ".0}" + System.lineSeparator(),
                        printed.toString());
            }
        } finally {
            // Restored even on failure so later output is not swallowed.
            System.setOut(standardOutput);
        }
    }

    @Test
    public void levelShowsAfterTheInstructions() throws Exception {
        assertTrue(theInstructions.startsWith("Click the mouse to fly."));
        assertEquals("Flappy Cockatoo", Game.theGame.getTitle());
        assertEquals(new Dimension(1024, 768), Game.theGame.getSize());
        assertEquals(Color.BLUE, colourAt(new double[] {60, 60}));
        assertEquals(BAR_GREEN, colourAt(new double[] {0, 90}));
        assertEquals(BAR_GREEN, colourAt(new double[] {0, -90}));
        Wall wall = onEventThread(() -> (Wall) GameObject.ALL_OBJECTS.stream()
                .filter(object -> object instanceof Wall).findFirst().get());
        assertEquals(BAR_GREEN, colourAt(onEventThread(wall::getGlobalPosition)));
        // the bird's brown body
        Color bird = colourAt(onEventThread(bird()::getGlobalPosition));
        assertTrue(bird.toString(), bird.getRed() > bird.getGreen() && bird.getGreen() > bird.getBlue());
        // animated
        double x = onEventThread(wall::getGlobalPosition)[0];
        Thread.sleep(100);
        // The wall's x must have grown, since walls move right.
        assertTrue(onEventThread(wall::getGlobalPosition)[0] > x);
    }

    @Test
    public void roundEndsWhenTheBirdIsPushedPastX140() throws Exception {
        Bird bird = bird();
        // Set on the event thread so it does not race a frame; x 150 is past 140.
        SwingUtilities.invokeAndWait(() -> bird.setPosition(new double[] {150, 0}));
        String message = pressOk("Game Over");
        // The pattern accepts a comma or a point, whichever decimal mark the seconds are printed
        // with.
        assertTrue(message, message.matches("You survived for \\d+[.,]\\d seconds"));
        // Polls up to a second for the next round's bird to appear.
        for (int i = 0; i < 20 && bird() == bird; i++) {
            Thread.sleep(50);
        }
        assertNotEquals(bird, bird());
        assertFalse(onEventThread(() -> GameObject.ALL_OBJECTS.contains(bird)));
        // A count of exactly one shows the restart did not leave the old MyCoolGameObject next to
        // the new one.
        assertEquals(1L, (long) onEventThread(() -> GameObject.ALL_OBJECTS.stream()
                .filter(object -> object instanceof MyCoolGameObject).count()));
    }
}
