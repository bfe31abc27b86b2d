/*
 * Plain serializable holder of an id plus GPS and passcode setting fields; it declares no methods.
 */
package com.quadaren.fridae.db.model;

import java.io.Serializable;

@SuppressWarnings("unused")
class LocalSetting implements Serializable{

    int id;

    boolean askForGPS;
    boolean gpsInBackground;
    boolean gpsHighAccuracy;
    Integer gpsInterval;
    Integer gpsIntervalIndex;
    String passCode;
    boolean passCodeOn;
}
