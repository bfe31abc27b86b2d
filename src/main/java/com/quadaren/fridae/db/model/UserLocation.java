/*
 * Holds a location's fields, left package-private so its entity subclass can write them.
 */
package com.quadaren.fridae.db.model;

import java.io.Serializable;

class UserLocation implements Serializable{

    int locationId;

    double latitude = 0;

    double longitude = 0;

    long locTime = 0;
}
