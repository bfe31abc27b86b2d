package com.mapbox.mapboxsdk.style.layers;

/**
 * Stand-in for the Mapbox map SDK's PropertyValue (the SDK's renderer cannot run here): a layer
 * property's name and value.
 */
public class PropertyValue<T> {

    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
