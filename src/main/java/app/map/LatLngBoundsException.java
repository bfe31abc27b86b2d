/*
 * Unchecked exception whose message includes the count of locations passed to its constructor.
 */
package app.map;

public class LatLngBoundsException extends RuntimeException {
    public LatLngBoundsException(int numLocations) {
        super("Cannot create a LatLngBounds from " + numLocations + " items");
    }
}
