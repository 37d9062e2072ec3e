package MivaLia;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

/**
 * The view into the world. Unscaled, it shows y -1 to 1 and as much of x as the window's
 * proportions allow; scaling the camera shows more of the world.
 */
public class Camera extends GameObject {

    private float[] myBackground;

    public Camera(GameObject parent) {
        super(parent);
        myBackground = new float[] {0, 0, 0, 1};
    }

    /**
     * Sets the colour the view is cleared to, as RGBA.
     */
    public void setBackground(float[] background) {
        // The array is stored as passed, so later changes to it change the clear colour.
        myBackground = background;
    }

    /**
     * Clears the view to the background colour and loads the inverse of the camera's global
     * transform as the modelview, so the world is drawn as the camera sees it.
     */
    public void setView(GL2 gl) {
        gl.glClearColor(myBackground[0], myBackground[1], myBackground[2], myBackground[3]);
        gl.glClear(GL.GL_COLOR_BUFFER_BIT);

        double[] position = getGlobalPosition();
        double scale = getGlobalScale();
        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();
        // Inverse of the camera's translate-rotate-scale, so the steps come in reverse order with
        // negated values. OpenGL applies the last call to a vertex first, so the translation acts
        // first.
        gl.glScaled(1 / scale, 1 / scale, 1);
        gl.glRotated(-getGlobalRotation(), 0, 0, 1);
        gl.glTranslated(-position[0], -position[1], 0);
    }

    /**
     * Sets the projection for a new window size, keeping the picture's proportions.
     */
    public void reshape(GL2 gl, int x, int y, int width, int height) {
        // A height of 0 gives an infinite or NaN aspect here, not an exception. 400 x 200 gives 2,
        // so x shows -2 to 2.
        double aspect = (double) width / height;
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrtho(-aspect, aspect, -1, 1, -1, 1);
        // Leaves the modelview current, so later matrix calls act on it and not on the projection.
        gl.glMatrixMode(GL2.GL_MODELVIEW);
    }
}
