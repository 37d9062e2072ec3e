package MivaLia;

/**
 * Signals that a point lies on a line of the polygon,
 * so it is treated as inside the polygon
 */
public class OnPolyLineException extends Throwable {

}
