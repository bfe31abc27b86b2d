/*
 * Screen callbacks for the hotspots presenter: show a hotspot list, or show a message given as a
 * string resource id.
 */
package app.hotspots;

import java.util.List;

import app.common.DataCallback;

public interface HotspotsView extends DataCallback {
    void showHotspots(List hotspots);
    void showMessage(int message);
}
