package v7;

public abstract class MathUtils {

    /*
     * Clamps a value to be between a lower and upper limit.
     *
     * @param value
     *              Input value to be clamped
     * @param lowerLimit
     *              Lower limit for clamp
     * @param upperLimit
     *              Upper limit for clamp
     *
     * @return double
     */
    public static double clamp(double value, double lowerLimit, double upperLimit) {
        // If lowerLimit > upperLimit, the result is always lowerLimit. A NaN value returns NaN.
        return Math.max(lowerLimit, Math.min(upperLimit, value));
    }

    /*
     * Clamps a value to be between a lower and upper limit.
     *
     * @param value
     *              Input value to be clamped
     * @param lowerLimit
     *              Lower limit for clamp
     * @param upperLimit
     *              Upper limit for clamp
     *
     * @return float
     */
    public static float clampFloat(float value, float lowerLimit, float upperLimit) {
        // Same rules as clamp: inverted limits give lowerLimit, and NaN stays NaN.
        return Math.max(lowerLimit, Math.min(upperLimit, value));
    }

    /*
     * Maps a value within a given range to a different range.
     *
     * @param input
     *              Input value to be mapped
     * @param oldMin
     *              Input range minimum
     * @param oldMax
     *              Input range maximum
     * @param newMin
     *              Output range minimum
     * @param newMax
     *              Output range maximum
     *
     * @return double Mapped value
     */
    public static double mapRange(double input, double oldMin, double oldMax, double newMin, double newMax) {
        // Example: 5 in 0..10 mapped to 100..200 gives 150. Input outside the old range is
        // extrapolated, not clamped. oldMin == oldMax divides by zero and yields infinity or NaN.
        return (input - oldMin) / (oldMax - oldMin) * (newMax - newMin) + newMin;
    }
}
