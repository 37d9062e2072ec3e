package MivaLia;

import com.jogamp.opengl.GL2;

/**
 * A GameObject with a shape, filled in one colour and outlined in another. Either colour may be
 * null, and that part is not drawn.
 */
public abstract class DrawableGameObject extends GameObject {

    private double[] myFillColour;
    private double[] myLineColour;

    public DrawableGameObject(GameObject parent, double[] fillColour, double[] lineColour) {
        super(parent);
        myFillColour = fillColour;
        myLineColour = lineColour;
    }

    @Override
    protected void drawSelf(GL2 gl) {
        // The fill is drawn before the outline so the outline lies over it. A null colour skips
        // that pass.
        if (myFillColour != null) {
            drawShape(gl, GL2.GL_POLYGON, myFillColour);
        }
        if (myLineColour != null) {
            drawShape(gl, GL2.GL_LINE_STRIP, myLineColour);
        }
    }

    /**
     * Draws the shape's vertices in the given mode and RGBA colour.
     */
    protected abstract void drawShape(GL2 gl, int mode, double[] colourVector);
}
