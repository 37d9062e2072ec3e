package MivaLia;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import javax.swing.JOptionPane;

/**
 * Spawns and removes walls, and ends and restarts the round when the bird is pushed too far right.
 */
public class LevelGenerator {
    private Bird bird;
    private double wallSpeed = 50f;
    /**
     * RGB bytes divided by 255. For example, 0x8f / 0xff is about 0.56. Alpha is 1.
     */
    private double[] wallColour = {0x8f/(double)0xff,0xc6/(double)0xff,0x41/(double)0xff,1f};
    private List<Wall> wallList;
    private Random random;
    //Keep track of the time elapsed since the level started
    private long startTime;
    private long timeDifference;
    //Keep track of the time until the next to wall to appear
    private long finalTime = 500;
    private long timeOfLaunch;


    public LevelGenerator(Bird myBird) {
        this.bird = myBird;
        random = new Random();
        startTime = System.currentTimeMillis();
        timeOfLaunch = startTime;
        wallList = new LinkedList<>();
        timeDifference = finalTime + 1000;
        //Add the first wall
        Wall wall = new Wall(GameObject.ROOT,
                PolygonalGameObject.ConvertToListOfDoubles(
                        new double[]{-10f,20f,
                                -10f,-20f,
                                10f,-20f,
                                10f,20f}),
                wallColour, null, wallSpeed, 0f
        );
        // The first wall starts at x −130 with a random y between −80 and 80.
        wall.translate(-130, (random.nextDouble()-.5)*160);
        wallList.add(wall);

        //Add the floor
        new Floor(GameObject.ROOT,
                PolygonalGameObject.ConvertToListOfDoubles(
                        new double[]{-200f,20f,
                                -200f,-20f,
                                200f,-20f,
                                200f,20f}),
                wallColour, null).translate(0,100);
        //Add the ceiling
        new Floor(GameObject.ROOT,
                PolygonalGameObject.ConvertToListOfDoubles(
                        new double[]{-200f,20f,
                                -200f,-20f,
                                200f,-20f,
                                200f,20f}),
                wallColour, null).translate(0,-100);


    }

    public void update() {
        double[] birdPos = bird.getGlobalPosition();
        //Checks if a new wall needs to be made
        long endTime = System.currentTimeMillis();

        //Build a list of walls to remove as it's not a good idea to remove elements out of a
        //Collection while iterating over it
        List<Wall> toRemove = new LinkedList<>();
        for (Wall wall :
                wallList) {
            double[] wallPos = wall.getGlobalPosition();
            // Past x 200 a wall has left the floor's span and is destroyed.
            if (wallPos[0] > 200) {
                wall.destroy();
                //Mark for removal, deleted at end
                toRemove.add(wall);
            }
        }
        wallList.removeAll(toRemove);


        //New walls
        //Check if it is time for a new wall to be made by computing the time different, if it is
        //too small don't do anything

        timeDifference = endTime  - timeOfLaunch;

        // The gap in ms is 500 + 60,000,000 / elapsed ms. After 10 s it is 6500 ms, and after 60 s
        // it is 1500 ms, so walls come faster over time. At zero elapsed the quotient is infinite
        // and no wall spawns.
        if(timeDifference > finalTime + (60_000.0/(endTime-startTime))*1000){
            timeOfLaunch = endTime;
            // Truncation gives a left extent of 20 to 99 and a half-height of 10 to 34. The right
            // edge stays at 10.
            int wallX = (int) (20f+ random.nextDouble()* 80f);
            int wallY = (int) (10f+ random.nextDouble()* 25f);
            Wall newWall = new Wall(GameObject.ROOT,
                PolygonalGameObject.ConvertToListOfDoubles(
                        new double[]{-wallX,wallY,
                                -wallX,-wallY,
                                10f,-wallY,
                                10f,wallY}),
                wallColour, null, wallSpeed, (random.nextDouble()-.5)*90f
            );
            wallList.add(newWall);
            // Speed is fixed per wall when it is built, so only later walls are faster.
            wallSpeed += 5f;
            newWall.translate(-130f, (random.nextDouble()-.5)*160);
        }

        //Reset if the bird goes too far right
        if (birdPos[0] > 140) {
            //Remove bird
            bird.destroy();
            // The round ends when the bird passes x 140. The clock and wall speed reset, but walls
            // already placed stay.
            JOptionPane.showMessageDialog(null, String.format("You survived for %.1f seconds", (endTime - startTime) / 1000.0), "Game Over", JOptionPane.ERROR_MESSAGE);
            startTime = System.currentTimeMillis();
            bird = new Bird();
            wallSpeed = 50f;
        }


    }


}
