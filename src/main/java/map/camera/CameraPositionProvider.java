/*
 * Supplies a Mapbox camera position worked out from a given map.
 */
package map.camera;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraPositionProvider
{
  CameraPosition getCameraPosition(MapboxMap data);
}
