/*
 * Callbacks the presenter uses to pass location lists and save success to the screen.
 */
package app.profile2;

import java.util.ArrayList;

import app.common.DataCallback;
import filter.RegionLevel;

public interface ProfileBasicsView extends DataCallback {

    void showLocations(RegionLevel type, ArrayList countries);

    void onSaveSuccess();

}
