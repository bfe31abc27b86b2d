/*
 * Contract for the filter screen's presenter. It saves and restores a UserListState, turns a
 * UserListFilter into request parameters, sets up spinners and loads location lists per
 * RegionLevel. Its start and stop come through Lifecycle2.
 */
package filter;

import android.widget.Spinner;

import app.common.Lifecycle2;
import app.model.UserListState;
import com.quadaren.fridae.model.UserListFilter;

import java.util.Map;

public interface FilterPresenter extends Lifecycle2 {

    void saveFilter();
    void lockSpinners(Spinner...spinners);
    void setSpinnerGravity(Spinner...spinners);
    void loadFilter();
    void setFilter(UserListState filter);
    UserListState createDefaultFilter();
    String[] getFilterParams();
    Map buildFilterParams(String[] filterParams, UserListFilter filter);
    boolean isRestricted();
    void loadLocations(RegionLevel level, String parentCode);

}
