/*
 * Selects which side's pages overlap in OverlayPageTransformer; each constant carries an int code.
 */
package v4;

public enum OverlayMode {
    LEFT_OVERLAY(0),
    RIGHT_OVERLAY(1),
    NONE(2);

    int value;
    OverlayMode(int value) {
        this.value = value;
    }
}
