package MivaLia;

/**
 * The node that carries the camera.
 */
public class CameraHarness extends GameObject {

    /**
     * A plain node between ROOT and the camera, with no behaviour of its own.
     */
    public CameraHarness(GameObject parent) {
        super(parent);
    }
}
