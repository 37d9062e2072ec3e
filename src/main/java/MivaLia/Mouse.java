package MivaLia;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.glu.GLU;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the pointer and its buttons for the game. A press counts for the whole of the next frame,
 * and the pointer is turned into world coordinates with the matrices of that frame.
 */
public class Mouse extends MouseAdapter {

    /**
     * The single instance, since the constructor is private.
     */
    public static final Mouse theMouse = new Mouse();

    private GLU myGLU = new GLU();
    /**
     * 1, 1 fits surfaces where a window unit is one pixel.
     */
    private float[] mySurfaceScale = {1, 1};

    private int[] myViewport = new int[4];
    private double[] myProjection = new double[16];
    private double[] myModelView = new double[16];

    // pointer in window units, as the events give it
    private Point myPosition = new Point();

    // buttons pressed since the frame began, and those pressed before it
    private Set<Integer> myPressed = new HashSet<Integer>();
    private Set<Integer> myWasPressed = new HashSet<Integer>();

    private Mouse() {
    }

    /**
     * Pixels a window unit, in x and y.
     */
    public void setSurfaceScale(float[] scale) {
        mySurfaceScale = scale;
    }

    /**
     * Reads the viewport and projection, after the camera has set them.
     */
    public void reshape(GL2 gl) {
        // Must run after Camera.reshape, or it reads the previous projection.
        gl.glGetIntegerv(GL2.GL_VIEWPORT, myViewport, 0);
        gl.glGetDoublev(GL2.GL_PROJECTION_MATRIX, myProjection, 0);
    }

    /**
     * Reads the modelview, after the camera has set the view, and starts a new frame.
     */
    public void update(GL2 gl) {
        gl.glGetDoublev(GL2.GL_MODELVIEW_MATRIX, myModelView, 0);
        // Presses made during the frame become readable for the whole next frame. Presses made
        // after this go into the fresh set.
        myWasPressed = myPressed;
        myPressed = new HashSet<Integer>();
    }

    /**
     * True if the button was pressed before this frame began. Reading it does not clear it.
     */
    public boolean wasPressed(int button) {
        return myWasPressed.contains(button);
    }

    /**
     * The pointer in world coordinates.
     */
    public double[] getPosition() {
        // Window units to pixels. GL's y rises from the bottom, AWT's falls from the top, so y is
        // flipped. With a 768-pixel viewport, pointer y 0 becomes 768.
        double x = myPosition.x * mySurfaceScale[0];
        double y = myViewport[3] - myPosition.y * mySurfaceScale[1];
        double[] world = new double[3];
        // Depth 0 is the near plane. With an orthographic projection it does not change x or y.
        myGLU.gluUnProject(x, y, 0, myModelView, 0, myProjection, 0, myViewport, 0, world, 0);
        return new double[] {world[0], world[1]};
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The position is also set on a press, so a click with no move before it is placed right.
        myPosition = e.getPoint();
        // A set, so several presses of one button in a frame count once.
        myPressed.add(e.getButton());
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        myPosition = e.getPoint();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        myPosition = e.getPoint();
    }
}
