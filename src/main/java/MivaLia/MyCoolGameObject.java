/*
 * Builds a composite drawable figure as a tree of circular and polygonal parts hung under ROOT,
 * using fixed RGBA colours and outline point lists prepared once as statics. The constructor
 * creates each part with its parent, then places, rotates and scales it in that parent's frame, so
 * a child follows every transform above it. The beak is moved under the body and the head under
 * the beak, so from then on head and eyes also take the beak's transform.
 */
package MivaLia;

import java.util.List;

public class MyCoolGameObject extends GameObject {

    private CircularGameObject body, head, eye, innerEye;
    private PolygonalGameObject wing, beak, foot1, foot2;

    /**
     * Colours are RGBA components in the 0 to 1 range, each with alpha 1 for fully opaque fills.
     */
    private static final double[] darkbrown = new double[]{0.329411764705882352941176470588235d, 0.192156862745098039215686274509804d, 0.0196078431372549019607843137254902d, 1d};
    private static final double[] brown = new double[]{0.4d, 0.282352941176470588235294117647059d, 0.121568627450980392156862745098039d, 1d};
    private static final double[] lightbrown = new double[]{0.784313725490196078431372549019608d, 0.513725490196078431372549019607843d, 0.0666666666666666666666666666666667d, 1d};
    private static final double[] yellow = new double[]{1d, 0.780392156862745098039215686274510d, 0.133333333333333333333333333333333d, 1d};
    private static final double[] redish = new double[]{0.607843137254901960784313725490196d, 0.235294117647058823529411764705882d, 0.133333333333333333333333333333333d, 1d};
    private static final double[] grey = new double[]{0.392156862745098039215686274509804d, 0.392156862745098039215686274509804d, 0.392156862745098039215686274509804d, 1d};
    private static final double[] black = new double[]{0.0d, 0.0d, 0.0d, 1d};
    private static final double[] white = new double[]{1d, 1d, 1d, 1d};

    /**
     * Flat x,y pairs divided by 90 into local units, so the first pair (75, 28) becomes about
     * (0.833, 0.311).
     */
    private static final double[] wingdouble = {75, 28, 78, 30, 80, 32, 81, 37, 81, 42, 79, 48, 77, 50, 74, 51, 68, 53,
            60, 54, 53, 53, 46, 52, 42, 50, 33, 46, 27, 42, 24, 36, 21, 30, 21, 25,
            26, 24, 33, 24, 40, 24, 48, 24, 56, 24, 64, 24, 69, 25, 73, 26};
    private static final List<double[]> WINGPOLYGON = PolygonalGameObject.ConvertToListOfDoublesAndDivide(wingdouble, 90d);

    private static final double[] beakdouble = {414, 210, 463, 153, 422, 173, 434, 132, 385, 182};
    /**
     * Each pair has the offset subtracted before dividing, so (414, 210) becomes ((414-400)/350,
     * (210-160)/350), about (0.04, 0.143).
     */
    private static final List<double[]> BEAKPOLYGON = PolygonalGameObject.ConvertToListOfDoublesAndDivideAndOffset(beakdouble, 350d, 400 ,160);

    private static final double[] taildouble = {283,233,283,270,514,190,553,41};
    /**
     * Same scheme as the beak: (283, 233) becomes (3/300, -17/300), about (0.01, -0.057).
     */
    private static final List<double[]> TAILPOLYGON = PolygonalGameObject.ConvertToListOfDoublesAndDivideAndOffset(taildouble, 300d, 280, 250);

    /**
     * A rectangle 0.1 wide and 1 tall; with the 0.4 scale set below, each foot draws as 0.04 by
     * 0.4.
     */
    private static final double[] footdouble = {0,0, 0.1,0  , 0.1,1, 0,1};
    private static final List<double[]> FOOTPOLYGON = PolygonalGameObject.ConvertToListOfDoubles(footdouble);

    /**
     * The field initializer runs after super(ROOT) and before the constructor body, so this
     * already exists as a parent.
     */
    private PolygonalGameObject tail = new PolygonalGameObject(this, MyCoolGameObject.TAILPOLYGON, redish, null);

    public MyCoolGameObject() {
        super(ROOT);

        tail.setPosition(0.2, 0.1);
        tail.setRotation(50d);
        foot1 = new PolygonalGameObject(this, FOOTPOLYGON, grey, null);
        foot2 = new PolygonalGameObject(this, FOOTPOLYGON, grey, null);

        //create body
        body = new CircularGameObject(this, 0.5d, darkbrown, null);
        //create wing (child of body)
        wing = new PolygonalGameObject(body, WINGPOLYGON, lightbrown, null);
        wing.setRotation(160d);
        wing.setPosition(0.7,0.15);
        //create head (child of body)
        head = new CircularGameObject(body, 0.3d, brown, null);
        head.setPosition(-0.45, 0.45);
        //create beak, move it under body and then make head a child of beak
        beak = new PolygonalGameObject(head, BEAKPOLYGON, yellow, null);
        beak.setPosition(-0.28, 0.23);
        beak.setRotation(205);
        beak.setParent(body);
        head.setParent(beak);
        //now set eyes
        eye = new CircularGameObject(head, 0.06, white, null);
        // The inner eye shares the eye's 0.06 radius but is scaled by 0.4 below, giving an
        // effective radius of 0.024.
        innerEye = new CircularGameObject(eye, 0.06, black, null);
        eye.setPosition(-0.1, 0.2);
        innerEye.setScale(0.4);
        innerEye.setPosition(-0.018d, 0.013d);
        //add feet
        foot1.setPosition(0.1, -0.8);
        foot2.setPosition(-0.1, -0.8);
        foot1.setScale(0.4);
        foot1.setRotation(15d);
        foot2.setScale(0.4);
    }

}
