/*
 * Appends one query parameter to URLs whose host is a Mapbox domain: offline=true for offline
 * requests, otherwise a sku token taken from Mapbox. URLs on any other host come back unchanged.
 */
package app.mapbox.http;

import com.mapbox.mapboxsdk.Mapbox;

public abstract class MapboxUrlUtils {

    public static String appendQuery(String host, String url, int urlLength, boolean offline) {
        if (isMapboxHost(host)) {
            // A urlLength of zero is taken to mean there is no query yet, so '?' opens one; any
            // other value joins the new parameter with '&'.
            if (urlLength == 0) {
                url = url + '?';
            } else {
                url = url + '&';
            }

            if (offline) {
                url = url + "offline=true";
            } else {
                url = url + "sku=" + Mapbox.getSkuToken();
            }
        }

        return url;
    }

    private static boolean isMapboxHost(String host) {
        // Matches the bare domain or any subdomain of it; the leading dot keeps a host such as
        // xmapbox.com from matching.
        return host.equals("mapbox.com") || host.endsWith(".mapbox.com") || host.equals("mapbox.cn") || host.endsWith(".mapbox.cn");
    }
}
