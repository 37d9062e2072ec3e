package MivaLia;

import com.jogamp.opengl.GL2;

/**
 * Segment between two local points. Collision is tested after mapping the point into local space.
 */
public class LineGameObject extends DrawableGameObject {
    private double x1;
    private double y1;
    private double x2;
    private double y2;

    /**
     * Create a new line from (0,0) to (1,0)
     * @param parent    The object that is passed to the DrawableGameObject constructor
     * @param lineColour Set the lineColour to this argument
     */
    public LineGameObject(GameObject parent, double[] lineColour) {
        super(parent, null, lineColour);
        // Default segment runs from (0,0) to (1,0).
        y2 = y1 = x1 = 0;
        this.x2 = 1;
    }
    public LineGameObject(GameObject parent, double x1, double y1, double x2, double y2, double[] lineColour) {
        super(parent, null, lineColour);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    protected void drawShape(GL2 gl, int mode, double[] colourVector) {
        gl.glColor4d(colourVector[0], colourVector[1], 
                     colourVector[2], colourVector[3]);
        
        // begin the object with the given mode
        gl.glBegin(mode);
        
        gl.glVertex2d(x1, y1);
        gl.glVertex2d(x2, y2);
        
        // end the open gl object
        gl.glEnd();
    }


    /**
     * Return a String representation of this object
     *
     * @return a String representation of this object
     */
    @Override
    public String toString() {
        return "LineGameObject{" +
                "x1=" + x1 +
                ", y1=" + y1 +
                ", x2=" + x2 +
                ", y2=" + y2 +
                '}';
    }

    @Override
    public boolean collision(double[] p) {
        //Convert point to object local space
        double[] pos = MathUtil.multiply(getInvModelViewMatrix(), new double[]{p[0], p[1], 1});
        //If the X point is in front or behind the line object then we know there can be no collision...
        double eps = 0.001;
        // The x range is widened by eps and checked in both orders, so either endpoint may be on
        // the left.
        if((x1 - eps <= pos[0] && x2 + eps >= pos[0]) || (x2 - eps <= pos[0] && x1 + eps >= pos[0])) {
            //If the line is completely vertical, then the m will be infinity so we have to do this terrible special
            //case since the rest of the math works
            if(Math.abs(x2-x1) < 0.1){
                if(!(y1 <= pos[1] && y2 >= pos[1]) && !(y2 <= pos[1] && y1 >= pos[1])){
                    return false;
                } else
                    return true;
            } else {
                double m = (y2 - y1) / (x2 - x1); //Assume rise/run
                double y = m * (pos[0] - x1) + y1; //y - y1 = m * (x - x1) => y = m * (x - x1) + y1
                // Hits within 0.1 vertically. For example, (0,0)-(10,5) at x 4 gives y 2, so (4,
                // 2.05) hits.
                if (Math.abs(y - pos[1]) < 0.1)
                    return true;
            }
        }
        return false;
    }
}
