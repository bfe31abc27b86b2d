package com.mapbox.mapboxsdk.style.layers;

/**
 * Stand-in for the Mapbox map SDK's TransitionOptions (the SDK's renderer cannot run here).
 */
public class TransitionOptions {

    private final long duration;
    private final long delay;
    private final boolean enablePlacementTransitions;

    public TransitionOptions(long duration, long delay, boolean enablePlacementTransitions) {
        this.duration = duration;
        this.delay = delay;
        this.enablePlacementTransitions = enablePlacementTransitions;
    }
}
