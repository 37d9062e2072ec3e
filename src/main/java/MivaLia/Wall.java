/*
 * A polygon that moves on its own: each update shifts it along x and turns it at fixed rates, both
 * scaled by the elapsed time.
 */
package MivaLia;

import java.util.List;

public class Wall extends PolygonalGameObject {

    private final double rotation;
    private double speedX;

    public Wall(GameObject parent, List<double[]> points, double[] fillColour, double[] lineColour, double speed, double rotation) {
        super(parent, points, fillColour, lineColour);
        speedX = speed;
        this.rotation = rotation;
    }

    @Override
    public boolean collision(double[] point) {
        return super.collision(point);
    }

    @Override
    public void update(double dt) {

        // Movement is proportional to dt, so speed 2 with dt 0.5 moves one unit.
        translate(speedX*dt, 0);
        rotate(rotation*dt);

    }
}
