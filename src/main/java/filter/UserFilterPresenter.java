/*
 * Presents the user-list filter: it reads the saved UserListState from the app database, passes it
 * to a FilterView, and on setFilter stores, announces and upserts a new state. Request parameters
 * are built by reflection: getFilterParams lists UserListFilter's field names, findGetter maps
 * each name to its accessor, and formatValue turns the returned value into a string. Rx
 * subscriptions from loadFilter and loadLocations go into one CompositeDisposable, which start()
 * clears. The currentFilter field is shared by loading, setFilter and saveFilter, and saveFilter
 * only posts after setFilter has marked the filter as changed.
 */
package filter;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.RetryWithDelay;
import app.model.UserListState;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.db.AppDatabase;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.LocationFilterHTTP;
import com.quadaren.fridae.model.UserListFilter;
import com.quadaren.fridae.model.UserOwnProfile;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import logging.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFilterPresenter implements FilterPresenter {
    private FilterView view;
    private CompositeDisposable disposables;
    /**
     * Last state loaded from the database or passed to setFilter; a load that yields null leaves
     * it unchanged.
     */
    private UserListState currentFilter;
    private UserOwnProfile userProfile;
    /**
     * Set only through setFilterChanged; saveFilter posts nothing until it is true, and nothing
     * here sets it back to false.
     */
    private boolean filterChanged = false;

    public UserFilterPresenter(FilterView view){
        this.view = view;
        // Hands this presenter to the view through DataCallback.accept before any load starts.
        this.view.accept(this);
        this.filterChanged = false;
        this.userProfile = MainApplication.getUserProfile();
        this.disposables = new CompositeDisposable();
    }

    /**
     * Maps a parameter name to its UserListFilter accessor. showOffline and noupdate take the "is"
     * prefix and every other name takes "get", with the first letter upper-cased, so minAge
     * becomes getMinAge. When no public method of that name exists, the stack trace is printed and
     * null is returned.
     */
    public Method findGetter(String key){
        Method method = null;
        try{

            if("showOffline".equals(key) || "noupdate".equals(key)){
                method =UserListFilter.class.getMethod("is" +
                        String.valueOf(key.charAt(0)).toUpperCase() + key.substring(1));
            }else{
                method =UserListFilter.class.getMethod("get" +
                        String.valueOf(key.charAt(0)).toUpperCase() + key.substring(1));
            }

        }catch(Exception ex){
            ex.printStackTrace();
        }
        return method;
    }

    /**
     * Calls the accessor for each name and keeps the formatted value only when
     * AppUtils.isEmptyValue reports it as non-empty. For example, a filter with minAge 18 and
     * showOffline true yields minAge=18 and no showOffline entry, because a true showOffline
     * formats to "1", which is then blanked. The result is a raw HashMap, so key order is
     * unspecified.
     */
    @Override
    public Map buildFilterParams(String[] filterParams, UserListFilter filter) {
        Method getter;
        Map params = new HashMap();
        String value = "";
        for(String param: filterParams){
            try{
                getter = findGetter(param);
                value = formatValue(getter.invoke(filter));

                if("showOffline".equals(param) && "1".equals(value)){
                    value = "";
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

            if(!AppUtils.isEmptyValue(value)){
                params.put(param, value);
            }
        }
        return params;
    }

    /**
     * Converts an accessor result into a request string. A boolean[] becomes the comma-separated
     * indexes of its true entries ({false,true,true} gives "1,2"), and a Boolean becomes "1" or
     * "0". A zero Integer or Double gives "" and any other number its String.valueOf form; a
     * String is returned as is. Null and any other type give "".
     */
    public String formatValue(Object value){
        String formated = "";
        if(value != null){
            if(value instanceof boolean[]){
                boolean[] myList = (boolean[]) value;
                List active = new ArrayList();
                for(int i  = 0; i < myList.length; i++){
                    if(myList[i] == true){
                        active.add(i);
                    }
                }
                // List.toString gives "[1, 2]"; the regex strips the brackets and whitespace,
                // leaving "1,2".
                formated = active.toString().replaceAll("\\[|\\]|\\s", "");
            }else if(value instanceof Boolean){
                Boolean bVal = (Boolean) value;
                formated = bVal ? "1" : "0";
            }else if(value instanceof Integer){
                Integer inVal = (Integer)value;
                formated = inVal != 0 ? String.valueOf(value) : "";
            }else if(value instanceof Double){
                Double dVal = (Double)value;
                formated = dVal != 0 ? String.valueOf(value) : "";
            }else if(value instanceof String){
                formated = String.valueOf(value);
            }
        }
        return formated;
    }

    @Override
    public void start() {
        // Disposes any pending database or location subscriptions while keeping the
        // CompositeDisposable usable for new ones.
        if(disposables != null) disposables.clear();
    }

    /**
     * A null state still reaches the view as (null, null), but currentFilter keeps its earlier
     * value.
     */
    public void onFilterLoaded(UserListState state){
        UserListFilter filter = null;
        if(state != null){
            currentFilter = state;
            filter = currentFilter.getFilter();
        }
        view.showFilter(state, filter);
    }

    @Override
    public UserListState createDefaultFilter() {
        // Fresh state with an empty user map. showOffline starts true, which buildFilterParams
        // leaves out of the request, and tattoo and piercing start as the string "0".
        UserListState defaultFilter = new UserListState();
        UserListFilter filter = new UserListFilter();
        filter.setMinAge(18);
        filter.setMaxAge(100);
        filter.setMinHeight(150);
        filter.setMaxHeight(219);
        filter.setMinWeight(35);
        filter.setMaxWeight(140);
        filter.setTattoo("0");
        filter.setPiercing("0");
        filter.setShowOffline(true);
        defaultFilter.setUsers(new HashMap());
        defaultFilter.setFilter(filter);
        return defaultFilter;
    }

    public void setFilterChanged(boolean filterChanged) {
        this.filterChanged = filterChanged;
    }

    /**
     * Returns MainApplication.isPremium2() directly. lockSpinners reads it once to set
     * clickability and again on every touch, so a change affects the next touch.
     */
    @Override
    public boolean isRestricted() {
        return MainApplication.isPremium2();
    }

    @Override
    public String[] getFilterParams() {
        List params = new ArrayList();
        Field[] fields = UserListFilter.class.getDeclaredFields();
        for(Field field: fields) {
            if(!"advancedFilter".equals(field.getName())
                    && !"locName".equals(field.getName())) {
                params.add(field.getName());
            }
        }
        Logger2.log("getFilterParams: %s", params.toString());
        return (String[]) params.toArray(new String[params.size()]);
    }

    /**
     * When isRestricted() is true, the spinner is made clickable and the touch listener returns
     * false, so the spinner handles the touch itself. When it is false, the spinner is made
     * non-clickable and the listener consumes every touch, calling onRestrictedTouch once on
     * ACTION_UP.
     */
    @Override
    public void lockSpinners(Spinner... spinners) {
        view.setRestricted(isRestricted());
        // The loop variable view hides the field, so the presenter's view is reached through
        // UserFilterPresenter.this.
        for(View view: spinners){
            if(isRestricted()){
                view.setClickable(true);
            }else{
                view.setClickable(false);
            }
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(!isRestricted()){
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            UserFilterPresenter.this.view.onRestrictedTouch();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread. Every emitted state goes
     * through onFilterLoaded, and an error shows the view (null, null). The subscription joins
     * disposables so that start() can cancel it.
     */
    @Override
    public void loadFilter() {
        MainApplication.getDatabase()
                .userFilterDao()
                .getUserListState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserListState>(){

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(UserListState state) {
                        applyState(state);
                    }

                    public void applyState(UserListState state){
                        onFilterLoaded(state);
                    }

                    @Override
                    public void onError(Throwable e){
                        e.printStackTrace();
                        onFilterLoaded(null);
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Loads the countries, or the regions of a country, or the cities of a region (parentCode is
     * the country or region code), and shows them when the answer's status is "0000". An error
     * shows an empty list.
     */
    @Override
    public void loadLocations(final RegionLevel level, String parentCode) {
        Observable response;
        // Any level other than COUNTRIES or REGIONS fetches cities; parentCode is not sent for
        // countries.
        if (level == RegionLevel.COUNTRIES) {
            response = MainApplication.getApiClient().getCountries(APIClient.language, "Android");
        } else if (level == RegionLevel.REGIONS) {
            response = MainApplication.getApiClient().getRegions(parentCode, APIClient.language, "Android");
        } else {
            response = MainApplication.getApiClient().getCities(parentCode, APIClient.language, "Android");
        }
        // Errors go through RetryWithDelay(16, 500) via retryWhen, and only errors it passes on
        // reach onError. A reply with a null body or a status other than "0000" leaves the view
        // unchanged.
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(16, 500))
                .subscribe(new Observer<LocationFilterHTTP>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(LocationFilterHTTP locations) {
                        if (locations != null && "0000".equals(locations.getStatusCode())) {
                            view.showLocations(level, locations.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showLocations(level, new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Sets one item-selected listener per spinner, replacing any listener already set, that
     * right-aligns and vertically centres the selected view's text. A selected view that is not a
     * TextView throws ClassCastException, which is caught and printed.
     */
    @Override
    public void setSpinnerGravity(Spinner... spinners) {
        for(Spinner spinner: spinners){
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        if(parent != null && parent.getSelectedView() != null){
                            ((TextView)parent.getSelectedView()).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Posts currentFilter to the message store only once setFilter has run; since the flag is
     * never cleared, each later call posts again.
     */
    @Override
    public void saveFilter() {
        if(this.filterChanged){
            MainApplication.getMessageStore().post(currentFilter);
        }
    }

    /**
     * Keeps the state, marks it changed, notifies the notification handler, then upserts it into
     * the database, in that order.
     */
    @Override
    public void setFilter(UserListState filter) {
        currentFilter = filter;
        setFilterChanged(true);
        MainApplication.getNotificationHandler().onFilterSet(filter);
        AppDatabase.upsertUserFilter(filter);
    }

    /**
     * Fetches the profile again only if the constructor received null.
     */
    @Override
    public void stop() {
        if(userProfile == null){
            userProfile = MainApplication.getUserProfile();
        }
    }
}
