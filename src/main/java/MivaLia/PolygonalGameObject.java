package MivaLia;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

public class PolygonalGameObject extends DrawableGameObject{

    private List<double[]> myPoints;

    /**
     * The list is kept as given, not copied, so callers must not change it while the object is in
     * use.
     */
    public PolygonalGameObject (GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour) {
        super(parent, fillColour, lineColour);
        myPoints = points;
    }

    //Getters and setters for myPoints
    public List<double[]> getPoints() {
        return myPoints;
    }

    public void setPoints(List<double[]> points) {
        myPoints = points;
    }

    @Override
    protected void drawShape(GL2 gl, int mode, double[] colourVector) {
        gl.glColor4d(colourVector[0], colourVector[1], colourVector[2], colourVector[3]);
        // Vertices are passed in list order, then the first vertex is repeated; an empty list
        // fails at get(0).
        gl.glBegin(mode);

        for (int i = 0; i < myPoints.size(); i++) {
            double x = myPoints.get(i)[0];
            double y = myPoints.get(i)[1];
            gl.glVertex2d(x,y);
        }
        //close the polygon
        gl.glVertex2d(myPoints.get(0)[0],myPoints.get(0)[1]);

        gl.glEnd();
    }

    @Override
    public boolean collision(double[] point) {
        //check if the point is inside the polygon, using the crossing rule

        //get position relative to object's local reference system
        double[] pos = MathUtil.multiply(getInvModelViewMatrix(), new double[]{point[0], point[1], 1});

        try {
            //check crossing rule
            int numcrossingsAbove = 0;
            for (int i = 0; i < myPoints.size()-1; i++) {              //for each line
                double[] q1 = myPoints.get(i);
                double[] q2 = myPoints.get(i+1);

                if (checkCrossingAbove(pos, q1, q2)) numcrossingsAbove++;
            }

            //consider the last line too
            if (checkCrossingAbove(pos, myPoints.get(myPoints.size()-1), myPoints.get(0))) numcrossingsAbove++;  //check the last guy
            // An odd count of edges above the point means inside; a point on an edge exits early
            // as inside through the exception.
            if (numcrossingsAbove % 2 == 1) return true; //odd, so the point is inside the polygon
            return false; //even, so the point is outside the polygon

        } catch (OnPolyLineException e) { return true; }
    }

    //checks the crossing rule for a vertical line going through pos and a segment.
    //returns true if the segment crosses that line above the position, false otherwise
    private static boolean checkCrossingAbove(double[] pos, double[] q1, double[] q2) throws OnPolyLineException {

        if (q1[0] < pos[0] && q2[0] < pos[0]  //if both endpoints are on the left
                || q1[0] > pos[0] && q2[0] > pos[0]) return false;  //or both are on the right, no crossing

        // A near-vertical edge (x spread under 0.001) that spans pos[0] counts as a hit where it
        // also spans the height of pos.
        if (Math.abs(q2[0] - q1[0]) < 0.001 && Math.min(q1[1], q2[1]) <= pos[1]
                && pos[1] <= Math.max(q1[1], q2[1])) throw new OnPolyLineException(); //vertical segment, treated as inside

        double m = (q2[1] - q1[1]) / (q2[0] - q1[0]);  //calculate slope
        double y = m * (pos[0] - q1[0]) + q1[1];       //calculate point on the segment

        // Exact equality only; a point a tiny amount off the edge falls to the normal above or
        // below result.
        if (y == pos[1]) throw new OnPolyLineException(); //the point is on the segment
        // An endpoint exactly at pos[0] counts as lying on the right, so a vertex directly above
        // the point is counted for one of its two edges only, and an upright edge for neither.
        if (q1[0] >= pos[0] && q2[0] >= pos[0]) return false;
        if (y > pos[1]) return true;  //the segment is above the position
        return false; //the segment is below the position
    }

    @Override
    public String toString() {
        return "PolygonalGameObject{" +
                "centre=" + getGlobalPosition()[0] + " " + getGlobalPosition()[1] +
                '}';
    }

    //method to convert an array of doubles in a list of points (arrays of doubles)
    public static List<double[]> ConvertToListOfDoubles(double[] array) {
        // Reads pairs, so an odd-length array throws on the last index.
        List<double[]> ret = new ArrayList<>(array.length/2);
        for (int i = 0; i < array.length; i+=2) ret.add(new double[]{array[i], array[i+1]});
        return ret;
    }

    //convert and scale
    public static List<double[]> ConvertToListOfDoublesAndDivide(double[] array, double divider) {
        List<double[]> ret = new ArrayList<>(array.length/2);
        for (int i = 0; i < array.length; i+=2) ret.add(new double[]{array[i]/divider, array[i+1]/divider});
        return ret;
    }

    //convert, subtract the offset and then scale
    public static List<double[]> ConvertToListOfDoublesAndDivideAndOffset(double[] array, double divider, double xOff, double yOff) {
        List<double[]> ret = new ArrayList<>(array.length/2);
        for (int i = 0; i < array.length; i+=2) ret.add(new double[]{(array[i]-xOff)/divider, (array[i+1]-yOff)/divider});
        return ret;
    }
}
