package MivaLia;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

/**
 * Circle drawn as a 32-sided polygon. Collision, though, uses the true radius.
 */
public class CircularGameObject extends DrawableGameObject {
    private static final int NUMSIDES = 32;
    
    // radius of the circle to draw
    private double radius;

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "CircularGameObject{radius=" + radius +
                "center" + this.getGlobalPosition()[0] + " " + this.getGlobalPosition()[1] +
                '}';
    }

    /**
     * Vertices in local units around the origin, built from the radius when the object is
     * constructed and again when the radius is set.
     */
    private List<double[]> myPoints;
    
    /**
     * Constructor of the object.  Draws a unit radius.
     */
    public CircularGameObject(GameObject parent, double[] fillColour, 
                              double[] lineColour) {
        super(parent, fillColour, lineColour);
        this.radius = 1.0;
        generatePoints();
    }

    /**
     * Overloaded constructor that also takes the size in the form of the 
     * radius.
     */
    public CircularGameObject(GameObject parent, double radius,  
                              double[] fillColour, double[] lineColour) {
        super(parent, fillColour, lineColour);
        this.radius = radius;
        generatePoints();
    }
    
    //helper method to compute the points.  Could change how this object works
    //by e.g. removing list and just drawing points as they are computed.
    private void generatePoints() {
        // Vertex i lies at angle i·2π/32. For example, i = 8 gives π/2, which is (0, radius).
        myPoints = new ArrayList<double[]>(NUMSIDES);
        for (int i = 0; i < NUMSIDES; i++) {
            myPoints.add(new double[] {
                Math.cos(i * 2*Math.PI / NUMSIDES) * radius,
                Math.sin(i * 2*Math.PI / NUMSIDES) * radius
            });
        }
    }
    
    /**
     * Return the radius of this object.
     * @return          radius of this object
     */
    public double getRadius() {
        return radius;
    }

    /**
     * Set the radius of this object.
     * @param radius    new radius of the object
     */
    public void setRadius(double radius) {
        this.radius = radius;
        generatePoints();
    }
   
    /*
     * (non-Javadoc)
     * @see DrawableGameObject.drawShape
     */
    @Override
    protected void drawShape(GL2 gl, int mode, double[] colourVector) {
        // set the colour for the line
        gl.glColor4d(colourVector[0], colourVector[1], 
                     colourVector[2], colourVector[3]);
        
        // begin the object
        gl.glBegin(mode);
        
        // Plot the points on the boundary of the polygon, each shifted by 
        // centre
        for (int i = 0; i < myPoints.size(); i++) {
            double x = myPoints.get(i)[0];
            double y = myPoints.get(i)[1];
            
            gl.glVertex2d(x, y);
        }

        //link the last vertex back to the first
        gl.glVertex2d(myPoints.get(0)[0], myPoints.get(0)[1]);

        // end the open gl object
        gl.glEnd();
        
    }
    
    /**
     * @param p         the point tested
     * @return          true if the point is inside the circle
     */
    @Override
    public boolean collision(double[] p) {
        double[] cen = getGlobalPosition();
        double scale = getGlobalScale();
        // Squared distance is compared with squared scaled radius, so no square root is needed. A
        // point exactly on the rim counts as a hit. Only a single global scale factor is applied.
        if((p[0]-cen[0])*(p[0]-cen[0])+(p[1]-cen[1])*(p[1]-cen[1])<=radius*scale*(radius*scale)){
            return true;
        }
        return false;
    }
    
}
