/*
 * Shows a filter screen of range sliders, multi-select spinners, switches and cascading country,
 * region and city spinners, fills it from a saved UserListState, and on apply saves a new filter
 * through the presenter. The presenter is created lazily by getPresenter or injected through
 * setPresenter or accept, and it answers through the FilterView callbacks showFilter and
 * showLocations. Choosing a country loads its regions and choosing a region loads its cities; when
 * a saved filter exists, showLocations selects the saved code and requests the next level itself.
 * Each location list keeps a hint or placeholder row at index 0 with no code, so spinner positions
 * equal list indices. onCreateView must bind the views before onActivityCreated wires adapters and
 * listeners to them.
 */
package com.quadaren.fridae.filter;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.LocationFilter;
import com.quadaren.fridae.model.UserListFilter;
import com.quadaren.fridae.utils.views.MultiSpinner;

import adapter.LocationSpinnerAdapter;
import app.binding.FilterBinding;
import app.binding.FilterToolbarBinding;
import app.common.AppUtils;
import app.model.UserListState;
import filter.FilterPresenter;
import filter.FilterView;
import filter.RegionLevel;
import filter.UserFilterPresenter;
import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends Fragment implements
        AdapterView.OnItemSelectedListener, FilterView {

    /**
     * Log tag used by applyFilter.
     */
    private final String tag = "FilterFragment";

    // Location adapters
    private LocationSpinnerAdapter countryAdapter;
    /**
     * Created in onActivityCreated; after each showLocations call the adapters hold the same rows
     * as the matching countries, regions or cities list.
     */
    private LocationSpinnerAdapter regionAdapter;
    private LocationSpinnerAdapter cityAdapter;

    /**
     * Views of FilterBinding, taken in onCreateView. The location spinners sit in the premium
     * location layout and are found by id.
     */
    private FilterBinding binding;
    protected MultiSpinner sexuality;
    protected MultiSpinner gender;
    protected MultiSlider ageSlider;
    protected MultiSlider heightSlider;
    protected MultiSlider weightSlider;
    protected ScrollView sv_Filter;
    protected LinearLayout l_AdvancedFilters;

    protected TextView minAge;
    protected TextView maxAge;
    protected TextView minHeight;
    protected TextView maxHeight;
    protected TextView minWeight;
    protected TextView maxWeight;
    protected TextView lblPremiumFiltersPerks;

    protected Switch swtShowAdvancedFilter;
    protected Switch offLine;
    protected Spinner cut;
    protected Switch tattoo;
    protected Switch piercings;
    protected MultiSpinner build;
    protected MultiSpinner role;
    protected MultiSpinner into;
    protected Spinner spnCountries;
    protected Spinner spnRegions;
    protected Spinner spnCities;
    protected RelativeLayout premium_location_layout;

    // Models
    private UserListFilter filter;
    /**
     * Request parameters of the filter currently shown or saved; applyFilter compares the new
     * parameter map against it. It starts empty, so before any filter loads, every non-empty new
     * map counts as a change.
     */
    private Map<String, String> filterMap = new HashMap<>();
    /**
     * Set from showLocations with the hint row already inserted, so index i matches spinner
     * position i. Each list stays null until its first load, which selectedCode tolerates.
     */
    private List<LocationFilter> countries;
    private List<LocationFilter> regions;
    private List<LocationFilter> cities;

    /**
     * The saved filter state shown by showFilter; null until one has been loaded.
     */
    private UserListState filterState;

    // Presenter
    private FilterPresenter presenter;

    // Set when the user touches the advanced filter switch, to scroll to the revealed filters
    private boolean scrollOnExpand = false;

    /**
     * Created on first use, so calls made before setPresenter() get a UserFilterPresenter bound to
     * this fragment.
     */
    protected FilterPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserFilterPresenter(this);
        }
        return presenter;
    }

    /**
     * Creates a new instance
     */
    public static FilterFragment newInstance() {
        return new FilterFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment host attaches the returned
        // root.
        binding = FilterBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();
        // The views must be bound first, because initLabels writes into the label fields and sets
        // the slider listeners.
        bindViews(view);
        initLabels();

        // The toolbar and its reset and apply buttons belong to the hosting activity's layout.
        // That layout must contain toolbarFilter with both buttons, or binding it throws.
        FilterToolbarBinding toolbar = FilterToolbarBinding.bind(getActivity().findViewById(R.id.toolbarFilter));
        toolbar.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFilter();
            }
        });

        toolbar.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter();
            }
        });
        return view;
    }

    private void bindViews(View view) {
        sexuality = binding.sexualitySpinner;
        gender = binding.genderSpinner;
        ageSlider = binding.ageSlider;
        heightSlider = binding.heightSlider;
        weightSlider = binding.weightSlider;
        sv_Filter = binding.scrollView;
        l_AdvancedFilters = binding.advancedFilters;

        minAge = binding.minAgeLabel;
        maxAge = binding.maxAgeLabel;
        minHeight = binding.minHeightLabel;
        maxHeight = binding.maxHeightLabel;
        minWeight = binding.minWeightLabel;
        maxWeight = binding.maxWeightLabel;
        lblPremiumFiltersPerks = binding.premiumPerksLabel;

        swtShowAdvancedFilter = binding.showSwitch;
        offLine = binding.offlineSwitch;
        cut = binding.cutSpinner;
        tattoo = binding.tattoosSwitch;
        piercings = binding.piercingsSwitch;
        build = binding.buildSpinner;
        role = binding.roleSpinner;
        into = binding.intoSpinner;
        // These ids must exist inside the inflated tree; a null here makes setAdapter in
        // onActivityCreated throw.
        spnCountries = view.findViewById(R.id.spnCountryDialog);
        spnRegions = view.findViewById(R.id.spnStateDialog);
        spnCities = view.findViewById(R.id.spnCityDialog);
        premium_location_layout = binding.premiumLocationLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Create adapters
        countryAdapter = new LocationSpinnerAdapter(getActivity(), R.layout.item_spinner_filter, android.R.id.text1,
                new ArrayList<LocationFilter>());
        // The country adapter starts empty and is filled only when showLocations delivers
        // countries.
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCountries.setAdapter(countryAdapter);
        spnCountries.setOnItemSelectedListener(this);

        regionAdapter = new LocationSpinnerAdapter(getActivity(), R.layout.item_spinner_filter, android.R.id.text1,
                new ArrayList<LocationFilter>());
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnRegions.setAdapter(regionAdapter);
        spnRegions.setOnItemSelectedListener(this);
        // The region spinner starts with a single placeholder row whose code is null, so selecting
        // it requests nothing; the city spinner gets the same treatment below.
        regionAdapter.add(new LocationFilter(getString(R.string.select_no_state_hint), null));

        cityAdapter = new LocationSpinnerAdapter(getActivity(), R.layout.item_spinner_filter, android.R.id.text1,
                new ArrayList<LocationFilter>());
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCities.setAdapter(cityAdapter);
        spnCities.setOnItemSelectedListener(this);
        cityAdapter.add(new LocationFilter(getString(R.string.select_no_city_hint), null));

        // Every multi-select starts with nothing selected, before loadFilter restores any saved
        // choice.
        sexuality.setTrueOrFalseAll(false);
        gender.setTrueOrFalseAll(false);
        build.setTrueOrFalseAll(false);
        role.setTrueOrFalseAll(false);
        into.setTrueOrFalseAll(false);

        getPresenter().lockSpinners(spnCountries, spnRegions, spnCities, into);
        getPresenter().setSpinnerGravity(cut, sexuality, gender, build, role, into);
        // Returning false lets the switch still handle the touch and toggle. The flag is set only
        // on ACTION_UP, so toggles caused by setChecked in populateForm don't scroll.
        swtShowAdvancedFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollOnExpand = true;
                }
                return false;
            }
        });
        swtShowAdvancedFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Countries are requested only while none have been loaded yet, so repeatedly
                    // toggling the switch doesn't reload them.
                    if (countries == null || countries.isEmpty()) {
                        getPresenter().loadLocations(RegionLevel.COUNTRIES, null);
                    }
                    l_AdvancedFilters.setVisibility(View.VISIBLE);
                    if (scrollOnExpand) {
                        scrollOnExpand = false;
                        // The 100 ms delay lets the newly visible section lay out before its child
                        // positions are measured.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The delta is the last child's bottom plus the bottom padding,
                                // minus the visible bottom (scrollY plus height). The section must
                                // have at least one child. A delta of -40 becomes
                                // smoothScrollBy(0, 240), scrolling down by six times its size.
                                int scrollDelta = l_AdvancedFilters.getChildAt(l_AdvancedFilters.getChildCount() - 1).getBottom()
                                        + l_AdvancedFilters.getPaddingBottom()
                                        - (l_AdvancedFilters.getScrollY() + l_AdvancedFilters.getHeight());
                                sv_Filter.smoothScrollBy(0, -scrollDelta * 6);
                            }
                        }, 100);
                    }
                } else {
                    // Hiding keeps the advanced values on screen; applyFilter ignores them while
                    // the switch is off.
                    l_AdvancedFilters.setVisibility(View.GONE);
                }
            }
        });

        // Called last so that a filter or locations delivered back through showFilter or
        // showLocations find the adapters and listeners in place.
        getPresenter().loadFilter();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(getActivity());
        // Paired with start() in onStop(): the presenter loads in stop() and disposes in start().
        getPresenter().stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().start();
    }

    @Override
    public void accept(Object presenter) {
        // Any argument that is not a FilterPresenter fails with a ClassCastException here.
        setPresenter((FilterPresenter) presenter);
    }

    public void setPresenter(FilterPresenter presenter) {
        // Replaces any lazily created presenter; later getPresenter calls return this one.
        this.presenter = presenter;
    }

    /**
     * Fill the form from the given filter
     */
    public void populateForm(UserListFilter filter) {
        // Countries are reloaded on every call, even when the filter is null.
        getPresenter().loadLocations(RegionLevel.COUNTRIES, null);

        if (filter != null) {
            // Age slider
            if (filter.getMinAge() != 0) {
                ageSlider.getThumb(0).setValue(filter.getMinAge());
            }
            if (filter.getMaxAge() != 0) {
                ageSlider.getThumb(1).setValue(filter.getMaxAge());
            }

            // Height slider
            if (filter.getMinHeight() != 0) {
                heightSlider.getThumb(0).setValue(filter.getMinHeight());
            }
            if (filter.getMaxHeight() != 0) {
                heightSlider.getThumb(1).setValue(filter.getMaxHeight());
            }

            // Weight slider
            if (filter.getMinWeight() != 0) {
                weightSlider.getThumb(0).setValue(filter.getMinWeight());
            }
            if (filter.getMaxWeight() != 0) {
                weightSlider.getThumb(1).setValue(filter.getMaxWeight());
            }

            // When the state changes this fires the checked listener, which shows or hides the
            // advanced section and may load the countries.
            swtShowAdvancedFilter.setChecked(filter.isAdvancedFilter());
            if (filter.getSexuality() != null) {
                sexuality.setSelected(filter.getSexuality());
            } else {
                sexuality.setTrueOrFalseAll(false);
            }

            if (filter.getGender() != null) {
                gender.setSelected(filter.getGender());
            } else {
                gender.setTrueOrFalseAll(false);
            }
            // The tattoo and piercing flags are stored as the text "1"; any other value, including
            // null, unchecks the switch without an exception.
            if ("1".equals(filter.getTattoo())) {
                tattoo.setChecked(true);
            } else {
                tattoo.setChecked(false);
            }

            if ("1".equals(filter.getPiercing())) {
                piercings.setChecked(true);
            } else {
                piercings.setChecked(false);
            }
            offLine.setChecked(filter.isShowOffline());
            // The stored cut is looked up as text among the entries of the cut array, and the
            // spinner moves to that index.
            cut.setSelection(AppUtils.indexOfArrayItem(getActivity(), R.array.cut, String.valueOf(filter.getCut())));

            if (filter.getBuild() != null) {
                build.setSelected(filter.getBuild());
            } else {
                build.setTrueOrFalseAll(false);
            }

            if (filter.getRole() != null) {
                role.setSelected(filter.getRole());
            } else {
                role.setTrueOrFalseAll(false);
            }
            // Into is restored only when the shown saved state carries a non-empty parameter map;
            // otherwise it is cleared.
            if (isFilterSet()) {
                if (filter.getInto() != null) {
                    into.setSelected(filter.getInto());
                } else {
                    into.setTrueOrFalseAll(false);
                }
            } else {
                into.setTrueOrFalseAll(false);
            }
        }
    }

    /**
     * Reset all data from saved filter
     */
    public void resetFilter() {
        // The default filter's values and its empty map replace the current state.
        UserListState savedFilter = getPresenter().createDefaultFilter();
        filter = savedFilter.getFilter();
        filterMap = savedFilter.getUsers();
        populateForm(filter);
        // Position 0 is the hint row; when this changes the selection, onItemSelected resets the
        // region spinner to its placeholder.
        spnCountries.setSelection(0);
        // The default state must be set on the presenter before saveFilter, which saves what was
        // set.
        getPresenter().setFilter(savedFilter);
        getPresenter().saveFilter();
        Toast.makeText(getActivity(), R.string.action_filter_disabled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFilter(UserListState filterData, UserListFilter filter) {
        // A null state is ignored and the form keeps its current values.
        if (filterData != null) {
            // Assigned before populateForm, because isFilterSet reads it there and in the
            // showLocations calls that follow.
            filterState = filterData;
            filterMap = filterData.getUsers();
            this.filter = filter;
            populateForm(this.filter);
        }
    }

    /**
     * True when the shown saved filter carries request parameters.
     */
    private boolean isFilterSet() {
        return filterState != null && filterState.getUsers() != null && !filterState.getUsers().isEmpty();
    }

    @Override
    public void showLocations(RegionLevel filter, List<LocationFilter> locationFilters) {
        // Mutates the given list. It adds a placeholder to an empty list, or inserts a hint at
        // index 0, so spinner positions match list indices and position 0 never carries a code.
        // When the fragment is not added the row's label is empty.
        synchronized (this) {
            if (filter == RegionLevel.COUNTRIES) {
                // The same list object is mutated just below, so countries also holds the hint
                // row.
                countries = locationFilters;
                if (locationFilters.size() == 0) {
                    locationFilters.add(new LocationFilter(isAdded() ? getString(R.string.not_available) : "",
                            null));
                } else {
                    locationFilters.add(0, new LocationFilter(isAdded() ? getString(R.string.select_country_hint) :
                            "", null));
                }
                countryAdapter.clear();
                countryAdapter.addAll(locationFilters);
                // Restores the saved country, then chains the region load; the region branch
                // chains the city load the same way. A code that is not in the list resolves to
                // index 0, the hint.
                if (isFilterSet() && this.filter != null &&
                        !AppUtils.isEmptyValue((Object) this.filter.getCountry())) {
                    spnCountries.setSelection(indexOfCode(countries, this.filter.getCountry()));
                    getPresenter().loadLocations(RegionLevel.REGIONS, this.filter.getCountry());
                } else {
                    spnCountries.setSelection(0);
                }

            } else if (filter == RegionLevel.REGIONS) {
                if (locationFilters.size() == 0) {
                    locationFilters.add(new LocationFilter(isAdded() ? getString(R.string.not_available) : "",
                            null));
                } else {
                    locationFilters.add(0, new LocationFilter(isAdded() ? getString(R.string.select_state_hint) :
                            "", null));
                }
                regions = locationFilters;
                regionAdapter.clear();
                regionAdapter.addAll(locationFilters);
                if (isFilterSet() && this.filter != null &&
                        !AppUtils.isEmptyValue(this.filter.getRegion())) {
                    // Region and city are numbers, compared as text with the codes: region 12 is
                    // looked up as "12".
                    spnRegions.setSelection(indexOfCode(regions, String.valueOf(this.filter.getRegion()
                    )));
                    getPresenter().loadLocations(RegionLevel.CITIES, String.valueOf(this.filter.getRegion()));
                } else {
                    spnRegions.setSelection(0);
                }
            } else if (filter == RegionLevel.CITIES) {
                if (locationFilters.size() == 0) {
                    locationFilters.add(new LocationFilter(isAdded() ? getString(R.string.not_available) : "",
                            null));
                } else {
                    locationFilters.add(0, new LocationFilter(isAdded() ? getString(R.string.select_city_hint) : "",
                            null));
                }
                cities = locationFilters;
                cityAdapter.clear();
                cityAdapter.addAll(locationFilters);

                if (isFilterSet() && this.filter != null &&
                        !AppUtils.isEmptyValue(this.filter.getCity())) {
                    spnCities.setSelection(indexOfCode(cities, String.valueOf(this.filter.getCity())));
                } else {
                    spnCities.setSelection(0);
                }
            }
        }
    }

    @Override
    public void setRestricted(boolean isBusy) {
        // True makes the location layout unclickable and hides the perks label; false reverses
        // both.
        if(isBusy) {
            premium_location_layout.setClickable(false);
            lblPremiumFiltersPerks.setVisibility(View.GONE);
        } else {
            premium_location_layout.setClickable(true);
            lblPremiumFiltersPerks.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRestrictedTouch() {
        AppUtils.showPerksDialog(getActivity());
    }

    /**
     * Close the filter screen
     */
    public void closeFilter() {
        // Closes the screen by delegating to the activity's back handling.
        getActivity().onBackPressed();
    }

    /**
     * Initialize the slider labels
     */
    public void initLabels() {
        // Initial label texts come from the integer resources, until a thumb moves.
        minAge.setText(getResources().getInteger(R.integer.min_age) + " " + getString(R.string.years_old));
        maxAge.setText(getResources().getInteger(R.integer.max_age) + " " + getString(R.string.years_old));
        ageSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider,
                          MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // Both labels are rewritten on any thumb change, whichever thumb moved.
                minAge.setText(multiSlider.getThumb(0).getValue() + " "
                        + FilterFragment.this.getString(R.string.years_old));
                maxAge.setText(multiSlider.getThumb(1).getValue() + " "
                        + FilterFragment.this.getString(R.string.years_old));
            }
        });

        String minHMTxt = getString(R.string.form_height_measures_unit, getResources().getInteger(R.integer.min_height)
                + "");
        minHeight.setText(minHMTxt + " / " + getString(R.string.min_inches));
        String maxHMTxt = getString(R.string.form_height_measures_unit, getResources().getInteger(R.integer.max_height)
                + "");
        maxHeight.setText(maxHMTxt + " / " + getString(R.string.max_inches));
        heightSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider,
                          MultiSlider.Thumb thumb, int thumbIndex, int value) {
                // The thumb value times 0.033 gives feet; the fraction times 12, truncated, gives
                // the inches. 180 gives 5.94, printed as 5'11", since 0.94 × 12 = 11.28.
                double fitness = multiSlider.getThumb(0).getValue() * 0.033;

                int wholeFitness = (int) fitness;

                String htMeasuresString = getString(R.string
                                .form_height_measures_unit,
                        multiSlider.getThumb(0).getValue() + "");

                minHeight.setText(String.format("%s / %d'%d\" ", htMeasuresString, wholeFitness,
                        (int) (12 * (fitness - wholeFitness))));

                double slim = multiSlider.getThumb(1).getValue() * 0.033;

                int wholeSlim = (int) slim;

                String htMeasuresStringSlim = getString(R.string.form_height_measures_unit,
                        multiSlider.getThumb(1).getValue() + "");

                maxHeight.setText(String.format("%s / %d'%d\" ", htMeasuresStringSlim, wholeSlim,
                        (int) (12 * (slim - wholeSlim))));
            }
        });

        String wMTxt = getString(R.string.form_weight_measures_unit, getResources().getInteger(R.integer.min_weight)
                + "");
        String wLbTxt = getString(R.string.form_weight_measures_unit_2, getResources().getInteger(R.integer.min_lbs)
                + "");
        minWeight.setText(wMTxt + " / " + wLbTxt);
        String wMTxtMax = getString(R.string.form_weight_measures_unit, getResources().getInteger(R.integer.max_weight) + "");
        String wLbTxtMax = getString(R.string.form_weight_measures_unit_2, getResources().getInteger(R.integer.max_lbs) + "");
        maxWeight.setText(wMTxtMax + " / " + wLbTxtMax);

        weightSlider.setOnThumbValueChangeListener(new MultiSlider.OnThumbValueChangeListener() {
            @Override
            public void onValueChanged(MultiSlider multiSlider,
                          MultiSlider.Thumb thumb, int thumbIndex, int value) {
                String weightKg = getString(R.string.form_weight_measures_unit,
                        multiSlider.getThumb(0).getValue() + "");
                // Pounds are the value times 2.20462, truncated: 70 gives 154.
                int weightLbs = (int) (multiSlider.getThumb(0).getValue() * 2.20462);
                String weightLb = getString(R.string.form_weight_measures_unit_2, weightLbs + "");
                minWeight.setText(weightKg + " / " + weightLb);

                String weightMaxKg = getString(R.string.form_weight_measures_unit, multiSlider.getThumb(1).getValue() + "");
                int weightMaxLbs = (int) (multiSlider.getThumb(1).getValue() * 2.20462);
                String weightLbi = getString(R.string.form_weight_measures_unit_2, weightMaxLbs + "");
                maxWeight.setText(weightMaxKg + " / " + weightLbi);
            }
        });
    }

    /**
     * On item selected handler for locations spinners
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Spinner s = (Spinner) parent;
        // Spinners are told apart by id because all three share this listener.
        if (s.getId() == R.id.spnCountryDialog) {
            // Position 0 is the hint row. Other positions read the code at the same index of the
            // loaded list, and a null code requests nothing.
            if (pos != 0) {
                String code = countries.get(pos).getCode();
                if (code != null) {
                    getPresenter().loadLocations(RegionLevel.REGIONS, code);
                }
            } else {
                // Choosing the country hint empties the region spinner to its placeholder, without
                // loading.
                regionAdapter.clear();
                regionAdapter.add(new LocationFilter(getString(R.string.select_no_state_hint), null));
            }
        } else if (s.getId() == R.id.spnStateDialog) {
            if (pos != 0) {
                String code = regions.get(pos).getCode();
                if (code != null) {
                    getPresenter().loadLocations(RegionLevel.CITIES, code);
                }
            } else {
                cityAdapter.clear();
                cityAdapter.add(new LocationFilter(getString(R.string.select_no_city_hint), null));
            }
        } else if (s.getId() == R.id.spnCityDialog) {
            // do nothing
        }

        if (parent != null) {
            // Assumes the selected row view is a TextView; the cast fails otherwise.
            if (parent.getSelectedView() != null) {
                // show text on right side, vertically centered
                ((TextView) parent.getSelectedView())
                        .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do Nothing
    }

    private String selectedCode(List<LocationFilter> list, Spinner spinner) {
        // Returns "" when nothing is selected, the list is null or empty, or the position is past
        // its end. The hint row at position 0 returns its null code.
        String code = "";
        int position = spinner.getSelectedItemPosition();
        if (position != -1 && list != null && !list.isEmpty() && position < list.size()) {
            code = list.get(position).getCode();
        }
        return code;
    }

    public void applyFilter() {
        // A fresh filter every time, so fields that are not set below keep UserListFilter's
        // defaults.
        filter = new UserListFilter();
        filter.setMinAge(ageSlider.getThumb(0).getValue());
        filter.setMaxAge(ageSlider.getThumb(1).getValue());
        filter.setMinHeight(heightSlider.getThumb(0).getValue());
        filter.setMaxHeight(heightSlider.getThumb(1).getValue());
        filter.setMinWeight(weightSlider.getThumb(0).getValue());
        filter.setMaxWeight(weightSlider.getThumb(1).getValue());

        if(!AppUtils.isEmptyValue(sexuality.getSelectedItem())) {
            filter.setSexuality(sexuality.getSelectedItem());
        }

        if(!AppUtils.isEmptyValue(gender.getSelectedItem())) {
            filter.setGender(gender.getSelectedItem());
        }

        filter.setAdvancedFilter(swtShowAdvancedFilter.isChecked());

        // Advanced values are read only while the switch is on.
        if (swtShowAdvancedFilter.isChecked()) {
            if(!AppUtils.isEmptyValue(build.getSelectedItem())) {
                filter.setBuild(build.getSelectedItem());
            }

            if(!AppUtils.isEmptyValue(role.getSelectedItem())) {
                filter.setRole(role.getSelectedItem());
            }

            filter.setShowOffline(offLine.isChecked());

            if(!AppUtils.isEmptyValue(into.getSelectedItem())) {
                filter.setInto(into.getSelectedItem());
            }

            if (tattoo.isChecked()) {
                filter.setTattoo("1");
            }
            if (piercings.isChecked()) {
                filter.setPiercing("1");
            }
            // The cut spinner must hold String items and have a selection. Only the localized cut
            // and uncut labels map to "cut" and "uncut"; any other label leaves cut unset.
            if (!((String) cut.getSelectedItem()).isEmpty()) {
                if (getString(R.string.form_cut_check).equals(cut.getSelectedItem())) {
                    filter.setCut("cut");
                } else if (getString(R.string.form_uncut_check).equals(cut.getSelectedItem())) {
                    filter.setCut("uncut");
                }
            }

            // A failure here, such as parseInt on a non-numeric code, skips the remaining location
            // fields; a country set before it stays set.
            try {
                String code = selectedCode(countries, spnCountries);
                if(!AppUtils.isEmptyValue((Object) code)) {
                    filter.setCountry(code);
                }

                code = selectedCode(regions, spnRegions);
                if(!AppUtils.isEmptyValue((Object) code)) {
                    filter.setRegion(Integer.parseInt(code));
                }

                code = selectedCode(cities, spnCities);
                if(!AppUtils.isEmptyValue((Object) code)) {
                    filter.setCity(Integer.parseInt(code));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The new parameter map is built from the presenter's current parameters combined with the
        // new filter.
        Map<String, String> newFilterMap = getPresenter().buildFilterParams(getPresenter()
                .getFilterParams(), filter);
        UserListState newFilterState = new UserListState();
        newFilterState.setUsers(newFilterMap);
        newFilterState.setFilter(filter);

        // Save only if the filter map has changed
        if (hasFilterChanged(filterMap, newFilterMap)) {
            Log.e(tag, "processUserFilter: filterMap Has changed!");
            getPresenter().setFilter(newFilterState);
            getPresenter().saveFilter();
        } else {
            Log.e(tag, "processUserFilter: same filterMap!");
        }

        // The screen closes whether or not anything was saved.
        closeFilter();
    }

    /**
     * Returns the first index whose code equals the given one, or 0, the hint row, when none does.
     * code must not be null.
     */
    public int indexOfCode(List<LocationFilter> filters, String code) {
        int i, size = filters.size();
        for (i = 0; i < size; i++)
            if (code.equals(filters.get(i).getCode())) {
                return i;
            }
        return 0;
    }

    private boolean hasFilterChanged(Map<String, String> filterMap, Map<String, String> newFilterMap) {
        // A null old map always counts as changed, and a null new map against a non-null old one
        // counts as unchanged. {age=18} against {age=20} has equal key sets but different entries,
        // so it is a change.
        return filterMap == null ||
                (newFilterMap != null && !filterMap.keySet().equals(newFilterMap.keySet())) ||
                (newFilterMap != null && !filterMap.entrySet().equals(newFilterMap.entrySet()));
    }
}
