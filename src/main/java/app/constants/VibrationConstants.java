/*
 * Holds one shared vibration pattern made of two equal values, 500 and 500.
 */
package app.constants;

public class VibrationConstants {
    public static final long[] PATTERN = new long[] {500, 500};
}
