package MivaLia;

import java.util.Arrays;
import java.util.List;

/**
 * Player sprite. It integrates its own motion and, after each step, pushes itself out of any Wall
 * or Floor that one of its hit points lands in.
 */
public class Bird extends GameObject {


    //This is a static list of the points that need to be translated relative to
    //the bird's centre and tested in order to find a collision with a GameObject
    public static final double  gravity = -160f;
    /**
     * Hit points are offsets in world units from the bird's displacement (dX, dY). Left points are
     * tested against Walls only, while top and bottom points are tested against Walls and Floors.
     */
    private static double[][] hitPointsLeft = {{-6.470588,   4.550173},
                                      {-5.259515,  2.508651},
                                      {-.830450, -5.207613}};
    private static double[][] hitPointsTop = {{-5.778547,5.173011},
                                      {-3.114187,5.242214},
                                      {6.089966,3.996540},
                                      {9.100346,2.785467}};
    private static double[][] hitPointsBottom = {{-0.622837,-5.934257},
                                      {0.865052,-5.899654},
                                      {-2.595156,-2.923875},
                                      {-4.913495,1.539792}};
    //We convert the array to a list here as lists are easier to deal with
    //in regards to map and other functional tools
    private static List<double[]> hitboxLeft = Arrays.asList(hitPointsLeft);
    private static List<double[]> hitboxTop = Arrays.asList(hitPointsTop);
    private static List<double[]> hitboxBottom = Arrays.asList(hitPointsBottom);
    /**
     * Visible sprite, parented to this bird so it follows setPosition and setRotation. It is drawn
     * at 7 times its own size.
     */
    private MyCoolGameObject birdobj;

    //acceleration
    private double aX = 0.f, aY = gravity;

    //velocity
    private double vX = 0.f, vY = 80f;

    //displacement from start
    private double dX = 0.f, dY = 0f;


    /**
     * A new array is built on each call, so callers cannot alter the stored displacement through
     * it.
     */
    public double[] getPos(){
        return new double[]{dX,dY};
    }
    public void addAcceleration(double[] accel){
        aX += accel[0];
        aY += accel[1];
    }
    public void addVelocity(double[] vel){
        vX += vel[0];
        vY += vel[1];
    }
    public void addDistance(double[] dist){
        dX += dist[0];
        dY += dist[1];
    }
    public void setPosition(double[] pos){
        dX = pos[0];
        dY = pos[1];

    }
    public void setVelocity(double[] vel){
        vX = vel[0];
        vY = vel[1];
    }

    public Bird(){
        super(GameObject.ROOT);
        birdobj = new MyCoolGameObject();
        birdobj.setParent(this);
        this.birdobj.scale(7);


    }
    @Override
    public void update(double time) {
        //Pretty normal kinematics, we are basically integrating a second order differential equation
        //This differential equation is the models how gravity is applied to the bird, then it is
        //applied a second time to get the displacement.
        vX += aX*time;
        // Velocity is updated before displacement, so the new velocity moves the bird this step.
        // For example, time 0.035 and vY 80 give vY 74.4, and dY grows by about 2.6.
        vY += aY*time;
        dX += vX*time;
        dY += vY*time;

        //We then calculate the sprite collision with all objects
        for(double[] point : hitboxLeft){
            //We create a test point being pointTset, this point is the hit box point for the left side of the bird
            //shifted by the current displacement of the bird
            double[] pointTest = new double[]{point[0]+dX, point[1]+dY};
            List<GameObject> res = GameEngine.StaticCollision(pointTest);
            //If it collides with a wall then we can calculate how much we need to shift it over by
            if(res.stream().anyMatch(object -> object instanceof Wall)){
                //WE can do this by continually increasing pointTest's x coordinate until it is not colliding with a
                //wall
                int i = 0;
                // Probes at most 20 units. If every probe still hits, i ends at 20 and the bird is
                // moved 20 anyway.
                for(i = 0; i < 20; i++) {
                    res = GameEngine.StaticCollision(new double[]{pointTest[0] + i, pointTest[1]});
                    //If it isn't colliding with a Wall any more then break
                    if(!res.stream().anyMatch(object -> object instanceof Wall)){
                        break;
                    }
                }
                // Only pushes toward +x. dX changes inside the point loop, so later points are
                // tested at the shifted position.
                dX += i;
            }
        }

        for(double[] point : hitboxTop){
            double[] pointTest = new double[]{point[0]+dX, point[1]+dY};
            List<GameObject> res = GameEngine.StaticCollision(pointTest);
            if(res.stream().anyMatch(object -> object instanceof Wall || object instanceof Floor)){
                int i;
                for(i = 0; i < 20; i++) {
                    // Top points escape toward -y and bottom points toward +y. Either escape also
                    // cancels vertical speed.
                    res = GameEngine.StaticCollision(new double[]{pointTest[0], pointTest[1] -i});
                    if(!res.stream().anyMatch(object -> object instanceof Wall || object instanceof Floor))
                        break;
                }
                dY -= i;
                vY = 0;
            }
        }
        for(double[] point : hitboxBottom){
            double[] pointTest = new double[]{point[0]+dX, point[1]+dY};
            List<GameObject> res = GameEngine.StaticCollision(pointTest);
            if(res.stream().anyMatch(object -> object instanceof Wall || object instanceof Floor)){
                int i;
                for(i = 0; i < 20; i++) {
                    res = GameEngine.StaticCollision(new double[]{pointTest[0], pointTest[1]+i});
                    if(!res.stream().anyMatch(object -> object instanceof Wall || object instanceof Floor))
                        break;
                }
                dY += i;
                vY = 0;
            }
        }



        //To flap we add a force greater than gravity
        if( Mouse.theMouse.wasPressed(1)) {
            do {
                // A flap adds 80, or 80/3 once vY is above 160, and is capped at 240. It repeats
                // while vY is negative, so a flap always leaves vY at 0 or more. For example, -100
                // becomes -20, then 60.
                vY += (vY > 160f) ? 80/3.0 : 80f;
                vY = Math.min(240, vY);
            } while(vY<0);
        }
        //for rotation and flippiness
        super.setRotation((vY > 0) ? -15:15);
        // Level pose only when vY is exactly 80, as at spawn.
        if (vY == 80)
            super.setRotation(0);

        //Set the position relative to the centre of the screen...
        super.setPosition(dX, dY);


    }


}
