/*
 * Picks which list loadLocations fetches: countries, a country's regions, or a region's cities.
 */
package filter;

public enum RegionLevel {
    COUNTRIES, REGIONS, CITIES;
}
