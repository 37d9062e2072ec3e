package MivaLia;

import static org.junit.Assert.assertEquals;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;

import java.awt.event.MouseEvent;
import java.nio.ByteBuffer;

import javax.swing.JPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Frames drawn by GameEngine off screen, through a camera set up as Game sets it up.
 */
public class EngineTest {

    /**
     * Colours as 0xRRGGBB, the form colourAt returns.
     */
    private static final int BLUE = 0x0000ff, GREEN = 0x00ff00, RED = 0xff0000;

    private static GLOffscreenAutoDrawable theDrawable;
    private static Camera theCamera;

    @BeforeClass
    public static void setUp() {
        theCamera = new Camera(new CameraHarness(GameObject.ROOT));
        // Scale 100 makes the view show y -100 to 100.
        theCamera.scale(100);
        // Alpha 0, but colourAt drops alpha.
        theCamera.setBackground(new float[] {0, 0, 1, 0});
        GLProfile profile = GLProfile.getDefault();
        theDrawable = GLDrawableFactory.getFactory(profile)
                .createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 400, 200);
        theDrawable.addGLEventListener(new GameEngine(theCamera));
        // The first display runs init and reshape before any test reads pixels.
        theDrawable.display();
    }

    @AfterClass
    public static void tearDown() {
        theDrawable.destroy();
    }

    // draws a frame and reads the colour at the world point (x, y), as 0xRRGGBB
    private static int colourAt(double x, double y) {
        ByteBuffer pixel = Buffers.newDirectByteBuffer(4);
        // The runnable runs within a display call on the GL thread, after the frame is drawn, and
        // this call waits for it.
        theDrawable.invoke(true, drawable -> {
            int width = drawable.getSurfaceWidth(), height = drawable.getSurfaceHeight();
            // Pixels per world unit. For a height of 200 this is 200 / 2 / 100 = 1.
            double unit = height / 2.0 / 100;
            // glReadPixels counts y from the bottom, so y is added to the centre.
            drawable.getGL().glReadPixels((int) (width / 2.0 + x * unit), (int) (height / 2.0 + y * unit),
                    1, 1, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, pixel);
            return true;
        });
        // Bytes are signed, so each is masked to 0 to 255.
        return (pixel.get(0) & 0xff) << 16 | (pixel.get(1) & 0xff) << 8 | (pixel.get(2) & 0xff);
    }

    @Test
    public void cameraFramesTheLevelAndKeepsItsProportions() {
        GameObject square = new PolygonalGameObject(GameObject.ROOT, PolygonalGameObject.ConvertToListOfDoubles(
                new double[] {-10, -10, 10, -10, 10, 10, -10, 10}), new double[] {0, 1, 0, 1}, null);
        square.setPosition(150, 50);
        // Camera, size and objects are shared by every test in the class, so the finally block
        // restores them.
        try {
            // 400 x 200 shows x -200 to 200 and y -100 to 100
            assertEquals(BLUE, colourAt(0, 0));
            assertEquals(GREEN, colourAt(150, 50));
            assertEquals(BLUE, colourAt(150, 65));
            assertEquals(BLUE, colourAt(165, 50));
            // a square window shows x -100 to 100, so the square is off to the right
            theDrawable.setSurfaceSize(200, 200);
            square.setPosition(50, 50);
            assertEquals(GREEN, colourAt(50, 50));
            assertEquals(BLUE, colourAt(50, 65));
            assertEquals(BLUE, colourAt(65, 50));
            // scaled by 2, the camera shows twice as much, so the square is half as big
            theCamera.scale(2);
            assertEquals(GREEN, colourAt(25, 25));
            assertEquals(BLUE, colourAt(25, 33));
        } finally {
            // scale multiplies, so 0.5 undoes the 2.
            theCamera.scale(0.5);
            theDrawable.setSurfaceSize(400, 200);
            square.destroy();
        }
    }

    @Test
    public void shapesAreDrawnThroughTheirParentsInTheirColours() {
        GameObject parent = new GameObject(GameObject.ROOT);
        // The .5 offsets put the line and rim on pixel centres.
        parent.setPosition(-49.5, 0.5);
        parent.setRotation(90);
        // Child (0, 2) rotated 90 degrees is (-2, 0), times 20 is (-40, 0), plus the parent's
        // position gives (-89.5, 0.5).
        parent.scale(20);
        // a line from (-49.5, 0.5) up to y 20.5 and a circle of radius 10 at (-89.5, 0.5) with a
        // red rim, each line on a row or column of pixels
        new LineGameObject(parent, new double[] {1, 0, 0, 1});
        GameObject circle = new CircularGameObject(parent, 0.5, new double[] {0, 1, 0, 1}, new double[] {1, 0, 0, 1});
        circle.setPosition(0, 2);
        try {
            assertEquals(RED, colourAt(-49.5, 10));
            assertEquals(BLUE, colourAt(-39.5, 0.5));
            assertEquals(GREEN, colourAt(-89.5, 0.5));
            assertEquals(RED, colourAt(-89.5, -9.5));
            assertEquals(BLUE, colourAt(-89.5, 14));
        } finally {
            parent.destroy();
        }
    }

    @Test
    public void flapRepeatsUntilTheBirdRisesAndIsCapped() {
        // a press counts for the whole of the next frame
        Mouse.theMouse.mousePressed(new MouseEvent(new JPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, 1, false,
                MouseEvent.BUTTON1));
        theDrawable.display();
        Bird bird = new Bird();
        try {
            // -100 flaps to -20, then to 60, before it moves for 0.01 s
            bird.setVelocity(new double[] {0, -100});
            bird.update(0);
            bird.update(0.01);
            assertEquals(0.584, bird.getPos()[1], 1e-9);
            // 230 flaps to 256.7, which is capped at 240
            bird.setPosition(new double[] {0, 0});
            bird.setVelocity(new double[] {0, 230});
            bird.update(0);
            bird.update(0.01);
            assertEquals(2.384, bird.getPos()[1], 1e-9);
        } finally {
            // Destroyed, so later pixel reads do not see the bird.
            bird.destroy();
        }
    }
}
