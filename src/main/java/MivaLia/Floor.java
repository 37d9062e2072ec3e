/*
 * Marks polygons as floor or ceiling, which the bird's top and bottom hit checks treat like walls,
 * pushing it back vertically and stopping it.
 */
package MivaLia;

import java.util.List;

public class Floor extends PolygonalGameObject{
    public Floor(GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour) {
        super(parent, points, fillColour, lineColour);
    }

    /**
     * The inherited polygon test is used unchanged; the bird's left-side check ignores floors.
     */
    @Override
    public boolean collision(double[] p) {
        return super.collision(p);
    }
}
