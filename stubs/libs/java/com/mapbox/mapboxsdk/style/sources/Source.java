package com.mapbox.mapboxsdk.style.sources;

/**
 * Stand-in for the Mapbox map SDK's Source (the SDK's renderer cannot run here).
 */
public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
