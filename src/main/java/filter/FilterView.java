/*
 * Callbacks the filter presenter drives: a loaded state with its filter, the restriction flag,
 * restricted touches and location lists per level; accept receives the presenter.
 */
package filter;

import app.common.DataCallback;
import app.model.UserListState;
import com.quadaren.fridae.model.LocationFilter;
import com.quadaren.fridae.model.UserListFilter;

import java.util.List;

public interface FilterView extends DataCallback {
    void showFilter(UserListState filterData, UserListFilter filter);
    void setRestricted(boolean restricted);
    void onRestrictedTouch();
    void showLocations(RegionLevel level, List<LocationFilter> locations);
}
