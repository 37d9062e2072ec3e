package MivaLia;

/**
 * 3x3 homogeneous matrices for 2D transforms. A point {x, y} is written {x, y, 1}.
 */
public class MathUtil {

    /**
     * Multiplies the matrix m by the column vector v.
     */
    public static double[] multiply(double[][] m, double[] v) {
        // Java zeroes the new array, so the sums start from 0. Only v's first three entries are
        // read.
        double[] u = new double[3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                u[i] += m[i][j] * v[j];
            }
        }
        return u;
    }

    /**
     * Multiplies the matrices p and q, so the result applies q first, then p.
     */
    public static double[][] multiply(double[][] p, double[][] q) {
        double[][] m = new double[3][3];
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    // Row of p times column of q. Swapping p and q reverses which transform
                    // applies first.
                    m[i][j] += p[i][k] * q[k][j];
                }
            }
        }
        return m;
    }

    public static double[][] translationMatrix(double[] v) {
        // Only v[0] and v[1] are read.
        return new double[][] {{1, 0, v[0]}, {0, 1, v[1]}, {0, 0, 1}};
    }

    /**
     * Rotation about the origin, anticlockwise by the angle in degrees.
     */
    public static double[][] rotationMatrix(double angle) {
        double c = Math.cos(Math.toRadians(angle));
        double s = Math.sin(Math.toRadians(angle));
        // At 90 degrees this sends (1, 0) to (0, 1).
        return new double[][] {{c, -s, 0}, {s, c, 0}, {0, 0, 1}};
    }

    public static double[][] scaleMatrix(double scale) {
        return new double[][] {{scale, 0, 0}, {0, scale, 0}, {0, 0, 1}};
    }
}
