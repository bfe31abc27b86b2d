/*
 * Presenter contract for loading hotspots and for suggesting a new one at given coordinates.
 */
package app.hotspots;

import app.common.Lifecycle2;

public interface HotspotsPresenter extends Lifecycle2 {
    void loadHotspots();
    void suggestNewHotspot(double latitude, double longitude, String title, String category, String type, String address, String description);
}
