package MivaLia;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Per-frame driver. It sets the view, updates the mouse, advances level and objects, then draws
 * from ROOT.
 */
public class GameEngine implements GLEventListener {

    // Stores the current time and the time before in named variables...
    /*****************************************************************/
    private long myTime;
    private long startTime;
    private LevelGenerator gen;
    /*****************************************************************/

    private Camera myCamera;

    public GameEngine(Camera camera) {
        super();
        myCamera = camera;
    }

    public GameEngine(Camera camera, LevelGenerator gen) {
        super();
        myCamera = camera;
        this.gen = gen;
    }

    @Override
    public void init(GLAutoDrawable drawable) {
        // store the current time for the previous one
        startTime = myTime = System.currentTimeMillis();
    }

    @Override
    public void dispose(GLAutoDrawable drawable) {}

    @Override
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, 
                        int height) {
        GL2 gl = drawable.getGL().getGL2();

        // update the values in Camera and Mouse
        myCamera.reshape(gl, x, y, width, height);
        Mouse.theMouse.reshape(gl);
    }

    @Override
    public void display(GLAutoDrawable drawable) {
        GL2 gl = drawable.getGL().getGL2();

        // pass the GL to the camera
        myCamera.setView(gl);

        // pass the GL to the Mouse
        Mouse.theMouse.update(gl);
        
        // update every object in GameObject.ALL_OBJECTS
        this.update();

        // ROOT does not draw itself, but tells all its children to draw 
        // themselves
        GameObject.ROOT.draw(gl);
    }

    private void update() {
        // Compute the time since the last time, and divide it by 1000
        // as it is in milliseconds
        long time = System.currentTimeMillis();
        // Milliseconds to seconds. For example, 16 ms gives 0.016.
        double dt = (time-myTime) / 1000.0;
        myTime = time;

        // Caps the step at 35 ms, so a stall such as a modal dialog cannot move objects far in one
        // step and skip past walls.
        if (dt > 0.035)
            dt = 0.035;

        // make a copy of GameObject.ALL_OBJECTS
        List<GameObject> objects = new ArrayList<GameObject>(GameObject.ALL_OBJECTS);

        // Prints what lies under a click to standard output. Bird reads the same click later this
        // frame to flap.
        if (Mouse.theMouse.wasPressed(1)) {
            double[] pos = Mouse.theMouse.getPosition();
            this.printlist(this.collision(pos));
        }
        //Update level data...
        if(gen != null){
            // Runs before the object updates, so walls spawned now also move this frame.
            gen.update();
        }
        // Foreach object in the copy of the list ALL_OBJECTS
        for (GameObject g : objects)
            g.update(dt);

    }
    private void printlist(List<GameObject> list){
        for (GameObject obj : list) {
            System.out.println(obj);
        }
    }

    /**
     * Returns all objects in {@link GameObject#ALL_OBJECTS} whose 
     * collision returns true when passed p.
     * @param p Point passed to the collision function of each object
     * @return Collection of GameObjects that collide with the point
     */
    public List<GameObject> collision(double[] p) {
        // Each object gets its own copy of the point, so a collision test that edits it cannot
        // affect the caller or the next object.
        return(GameObject.ALL_OBJECTS.stream()
                .filter(gameObject -> gameObject.collision(p.clone()))
                .collect(Collectors.toList())
                );
    }
    /**
     * Same query without an engine instance, for use from Bird.
     */
    public static List<GameObject> StaticCollision(double[] p) {
        return(GameObject.ALL_OBJECTS.stream()
                .filter(gameObject -> gameObject.collision(p.clone()))
                .collect(Collectors.toList())
        );
    }
}
