package MivaLia;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the scene graph. Each object has a position, a rotation in degrees and a uniform scale,
 * all relative to its parent, and draws its children inside its own transform.
 */
public class GameObject {

    /**
     * Every live object, in the order it was made. ROOT is not in it.
     */
    public static final List<GameObject> ALL_OBJECTS = new ArrayList<GameObject>();

    /**
     * Top of the tree. It draws nothing itself, only its children.
     */
    public static final GameObject ROOT = new GameObject();

    private GameObject myParent;
    private List<GameObject> myChildren;

    private double[] myTranslation;
    private double myRotation;
    private double myScale;

    // makes ROOT, which has no parent; every other object starts here too
    private GameObject() {
        myParent = null;
        myChildren = new ArrayList<GameObject>();
        myTranslation = new double[] {0, 0};
        myRotation = 0;
        myScale = 1;
    }

    /**
     * A new object at the parent's origin, added after the parent's other children.
     */
    public GameObject(GameObject parent) {
        // Starts from the identity transform. A null parent throws at the add below.
        this();
        myParent = parent;
        // Appended last, so it is drawn after its siblings and lies over them.
        parent.myChildren.add(this);
        ALL_OBJECTS.add(this);
    }

    /**
     * Takes this object and everything below it out of the tree and out of ALL_OBJECTS.
     */
    public void destroy() {
        // Iterates over a copy because each child's destroy removes it from myChildren. Changing
        // the list while iterating it would throw ConcurrentModificationException.
        for (GameObject child : new ArrayList<GameObject>(myChildren)) {
            child.destroy();
        }
        // Throws on ROOT, whose parent is null.
        myParent.myChildren.remove(this);
        ALL_OBJECTS.remove(this);
    }

    /**
     * Called once a frame with the seconds since the last frame. Does nothing unless overridden.
     */
    public void update(double dt) {
    }

    /**
     * True if the world point p lies in this object. No plain GameObject has an area.
     */
    public boolean collision(double[] p) {
        return false;
    }

    public void setPosition(double x, double y) {
        myTranslation = new double[] {x, y};
    }

    public void translate(double dx, double dy) {
        myTranslation = new double[] {myTranslation[0] + dx, myTranslation[1] + dy};
    }

    public void setRotation(double degrees) {
        myRotation = degrees;
    }

    public void rotate(double degrees) {
        myRotation += degrees;
    }

    public void setScale(double scale) {
        myScale = scale;
    }

    /**
     * Multiplies the scale by the factor, so scale(2) twice makes it four times as big.
     */
    public void scale(double factor) {
        myScale *= factor;
    }

    /**
     * Moves this object under another parent. Its global position, rotation and scale stay the
     * same, so it does not move on the screen.
     */
    public void setParent(GameObject parent) {
        // The global values must be read before the parent changes, since they depend on it.
        double[] position = getGlobalPosition();
        double rotation = getGlobalRotation();
        double scale = getGlobalScale();

        myParent.myChildren.remove(this);
        myParent = parent;
        myParent.myChildren.add(this);

        // The new parent's inverse takes the world position into its frame. For a parent at (10,
        // 0), scale 2 and no rotation, world (14, 0) becomes (2, 0).
        double[] local = MathUtil.multiply(parent.getInvModelViewMatrix(),
                new double[] {position[0], position[1], 1});
        myTranslation = new double[] {local[0], local[1]};
        // Rotation and scale are uniform, so they simply subtract and divide. A parent of global
        // scale 0 gives an infinite or NaN scale.
        myRotation = rotation - parent.getGlobalRotation();
        myScale = scale / parent.getGlobalScale();
    }

    /**
     * Maps a point in this object's frame into the world.
     */
    private double[][] getModelMatrix() {
        // T·R·S scales first, then rotates, then translates, the same order draw uses, so
        // hit-tests match what is drawn.
        double[][] local = MathUtil.multiply(MathUtil.translationMatrix(myTranslation),
                MathUtil.multiply(MathUtil.rotationMatrix(myRotation), MathUtil.scaleMatrix(myScale)));
        if (myParent == null) {
            return local;
        }
        return MathUtil.multiply(myParent.getModelMatrix(), local);
    }

    public double[] getGlobalPosition() {
        double[][] m = getModelMatrix();
        // The third column is where the local origin lands.
        return new double[] {m[0][2], m[1][2]};
    }

    public double getGlobalRotation() {
        if (myParent == null) {
            return myRotation;
        }
        // With uniform scales, rotations down the chain just add.
        return myParent.getGlobalRotation() + myRotation;
    }

    public double getGlobalScale() {
        if (myParent == null) {
            return myScale;
        }
        return myParent.getGlobalScale() * myScale;
    }

    /**
     * Maps a world point {x, y, 1} into this object's frame: the inverse of its global transform.
     */
    public double[][] getInvModelViewMatrix() {
        double[] position = getGlobalPosition();
        // Inverse of T·R·S as S⁻¹·R⁻¹·T⁻¹: translate back, unrotate, then unscale.
        return MathUtil.multiply(MathUtil.scaleMatrix(1 / getGlobalScale()),
                MathUtil.multiply(MathUtil.rotationMatrix(-getGlobalRotation()),
                        MathUtil.translationMatrix(new double[] {-position[0], -position[1]})));
    }

    /**
     * Draws this object and then its children, in its own transform.
     */
    public void draw(GL2 gl) {
        // Push and pop keep this object's transform from leaking into its siblings.
        gl.glPushMatrix();
        // Same order as getModelMatrix.
        gl.glTranslated(myTranslation[0], myTranslation[1], 0);
        gl.glRotated(myRotation, 0, 0, 1);
        gl.glScaled(myScale, myScale, 1);

        drawSelf(gl);
        for (GameObject child : myChildren) {
            child.draw(gl);
        }

        gl.glPopMatrix();
    }

    /**
     * Draws this object alone, in its own frame. Plain GameObjects draw nothing.
     */
    protected void drawSelf(GL2 gl) {
    }
}
