package MivaLia;

import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;
import com.jogamp.opengl.util.FPSAnimator;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Main window. The single instance is created statically and set up by main.
 */
public class Game extends JFrame {

    private static final long serialVersionUID = 1L;

    //OpenGL Panel to contain animated canvas
    private GLJPanel myPanel;
    
    private Game() {
        super("Flappy Cockatoo");
    }

    /**
     * Alpha is 0.
     */
    private static final float[] WATER_COLOR = {0.f, 0.f, 1.f, 0.f};
    /**
     * Sets up the Java component and OpenGL component, and links them
     * together.
     * 
     * @throws IOException
     */
    private void init() throws IOException {
        GLProfile glprofile = GLProfile.getDefault();
        GLCapabilities glcapabilities = new GLCapabilities(glprofile);
        myPanel = new GLJPanel(glcapabilities);

        Bird myBird = new Bird();

        // This dialog is modal, so setup pauses here. The bird already exists, but the generator's
        // clock has not started yet.
        JOptionPane.showMessageDialog(null, "Click the mouse to fly. You can touch the walls but you will slowly be pushed off the screen, if you get " +
                " pushed off the screen you lose. See how long you can last.","Instructions", JOptionPane.INFORMATION_MESSAGE);

        // Create the Camera with a cameraHarness and scale it down to something 
        // nicer to look at
        Camera camera = new Camera(new CameraHarness(GameObject.ROOT));
        // Camera scale 100 frames the level. The floor and ceiling sit at y ±100 and span x −200
        // to 200.
        camera.scale(100f);
        camera.setBackground(WATER_COLOR);
        //Load the generator
        LevelGenerator gen = new LevelGenerator(myBird);
        
        

        // Create the engine, passing in the camera
        GameEngine engine = new GameEngine(camera, gen);
        // The engine's init, reshape and display calls come through the panel from this listener.
        myPanel.addGLEventListener(engine);
        
        ////////////////////////////////////////////////////////////////
        // set up a frame rate animator with 60 frames per second
        FPSAnimator animator = new FPSAnimator(60);
        animator.add(myPanel);
        // Rendering starts before the mouse listeners are attached, so clicks in the first frames
        // can be missed.
        animator.start();

        // add the mouse listener to the panel
        myPanel.addMouseListener(Mouse.theMouse);
        myPanel.addMouseMotionListener(Mouse.theMouse);
        // query the scaling of the display and pass it to the mouse
        float[] scale = new float[2];
        myPanel.getCurrentSurfaceScale(scale);
        Mouse.theMouse.setSurfaceScale(scale);
        //end mouse listener stuff
        ////////////////////////////////////////////////////////////////

        this.getContentPane().add(myPanel, BorderLayout.CENTER);
        this.setSize(1024, 768);
        this.setVisible(true);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    /**
     * Created once when the class loads. main only initialises it.
     */
    public final static Game theGame = new Game();

    /**
     * Initialize variables
     * @param args  the arguments passed to the program
     */
    public static void main(String[] args) throws IOException {
        theGame.init();
    }

}
