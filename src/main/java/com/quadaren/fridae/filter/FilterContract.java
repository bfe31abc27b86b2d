/*
 * Declares the two sides of a filter screen as nested interfaces. FilterView applies a saved
 * UserFilterEntity, binds and resets Spinner widgets, and builds a label-to-value map from a
 * UserListFilter. FilterPresenter attaches to a FilterView through BasePresenter and loads
 * filters, applies them and receives location lists. Nothing here holds behavior, since
 * implementations supply it.
 */
package com.quadaren.fridae.filter;

import android.widget.Spinner;

import com.quadaren.fridae.db.model.UserFilterEntity;
import com.quadaren.fridae.model.LocationFilter;
import com.quadaren.fridae.model.UserListFilter;
import com.quadaren.fridae.utils.BasePresenter;
import com.quadaren.fridae.utils.BaseView;

import io.requery.c.d;

import java.util.List;
import java.util.Map;

public interface FilterContract {

    /**
     * Tells setLocations which of the three location lists it is receiving.
     */
    enum LocationFilterEnum {
        COUNTRIES,
        REGIONS,
        CITIES
    }


    interface FilterView extends BaseView {

        void applySavedFilter(UserFilterEntity savedFilter);

        void setQuery(String s);

        Map<String,String> buildFilterMap(String[] labels, UserListFilter userListFilter);

        void bindSpinners(Spinner... spinners);

        void resetSpinners(Spinner... spinners);

        void refresh();

        void reset();

        void setResult(d<Object> query);

        String[] getSpinnerLabels();

        UserFilterEntity getSavedFilter();

        void removeFilter(String filterName);

        boolean isFilterSet();

    }

    interface FilterPresenter extends BasePresenter<FilterView> {

        void loadFilters();

        void applyFilter(UserFilterEntity userFilterEntity,UserListFilter userListFilter);

        void setLocations(LocationFilterEnum locationFilter, List<LocationFilter> locations);

        void setEnabled(boolean enabled);
    }


}
