/*
 * Lets the user edit the basic profile: text fields, date of birth, relationship and sexuality
 * spinners, two multi-selects and a country, region and city cascade. All of it is filled from the
 * static profileData, and the lists come from the presenter. Picking a country asks the presenter
 * for its regions, and picking a region asks for its cities; each list returns through
 * showLocations. On the first pass, autoSelectPending walks the stored location down one level at
 * a time. Save compares every control with the values captured in onActivityCreated and gives the
 * presenter one API observable per changed field; with no changes it just finishes the activity.
 */
package app.profile2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.LocationFilter;
import com.quadaren.fridae.model.UserProfileData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import adapter.LocationSpinnerAdapter;
import app.common.AppUtils;
import app.common.StatusBarUtils;
import app.binding.OwnProfileBasicsBinding;
import filter.RegionLevel;

public class ProfileBasicsFragment extends Fragment implements ProfileBasicsView, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Static, so every instance shares whatever profile newInstance stored last; when it is null,
     * onActivityCreated skips filling the form and building the location adapters.
     */
    private static UserProfileData profileData;
    private ProfileBasicsPresenter presenter;

    private OwnProfileBasicsBinding binding;

    /**
     * Values as loaded in onActivityCreated; collectChanges compares each control against these to
     * decide which fields to send.
     */
    private String introduction;
    private String aboutMe;
    private String country;
    private String region;
    private String city;
    /**
     * Set by onItemSelected from the chosen item's code and reset to null when the hint row at
     * position 0 is chosen; these are the values sent for location changes.
     */
    private String selectedCountryCode;
    private String selectedRegionCode;
    private String selectedCityCode;
    /**
     * After onActivityCreated this is held in datePattern form, so it can be string-compared with
     * the text of edTxtDOB.
     */
    private String dob;
    private String relationship;
    /**
     * Joined from the sorted stored lists and later compared as strings with the joined true
     * indices of the multi-select controls.
     */
    private String seekingSnapshot;
    private String languagesSnapshot;
    private String sexuality;
    /**
     * Each list is the exact item list last handed to its adapter, hint row included, so a spinner
     * position indexes it directly in onItemSelected.
     */
    private List countries;
    private List regions;
    private LocationSpinnerAdapter regionAdapter;
    private List cities;
    private LocationSpinnerAdapter cityAdapter;
    private LocationSpinnerAdapter countryAdapter;
    /**
     * Set from the stored birth date in populateFields; the date picker starts from it and writes
     * the chosen day back into it.
     */
    private Calendar dobCalendar;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private String datePattern = "yyyy-MM-dd";
    /**
     * Stops a second date dialog from opening; cleared when a date is set or the negative button
     * is pressed.
     */
    private boolean datePickerOpen = false;
    private SimpleDateFormat dateFormat;
    private final String tag = "OwnProfile_Basics";
    /**
     * Stays true while the stored location is still being selected level by level; each level
     * keeps it only if the next level has a stored value.
     */
    private boolean autoSelectPending = true;

    public ProfileBasicsFragment() {
        // required empty constructor
    }

    /**
     * Stores the profile in the shared static field, not in fragment arguments, and returns a
     * fresh fragment.
     */
    public static ProfileBasicsFragment newInstance(UserProfileData userProfileData) {
        profileData = userProfileData;
        ProfileBasicsFragment fragmentBasicEdit = new ProfileBasicsFragment();
        return fragmentBasicEdit;
    }

    /**
     * Needs binding (from onCreateView) and dateFormat to exist first, and onActivityCreated
     * provides both before calling this. HTML text is decoded and trailing newlines are trimmed;
     * blank values leave the field as inflated.
     */
    private void populateFields(){
        if (profileData != null) {

            if (AppUtils.isNotBlank(profileData.getIntroduction())) {
                Spanned spanned = StatusBarUtils.fromHtml(profileData.getIntroduction());
                binding.editIntroduction.setText(AppUtils.trimTrailingNewlines(spanned));
            }
            if (AppUtils.isNotBlank(profileData.getAboutme())) {
                Spanned spanned = StatusBarUtils.fromHtml(profileData.getAboutme());
                binding.editAboutMe.setText(AppUtils.trimTrailingNewlines(spanned));
            }

            // A birth date that fails to parse is only logged, and the field stays empty.
            try {
                dobCalendar = AppUtils.parseBirthCalendar(profileData.getDob());
                binding.edTxtDOB.setText(dateFormat.format(dobCalendar.getTime()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Writes the picked day into dobCalendar, shows it in datePattern form and lets the
            // picker be opened again.
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                    dobCalendar.set(Calendar.YEAR, year);
                    dobCalendar.set(Calendar.MONTH, monthOfYear);
                    dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    binding.edTxtDOB.setText(dateFormat.format(dobCalendar.getTime()));
                    datePickerOpen = false;
                }
            };
            binding.edTxtDOB.setOnClickListener(this);

            // The stored strings become positions through parseIntOrZero. onItemSelected has no
            // branch for these two spinners, so collectChanges reads their positions directly.
            binding.spnRelashionshipProfile.setSelection(AppUtils.parseIntOrZero(profileData.getRelationship()));
            binding.spnRelashionshipProfile.setOnItemSelectedListener(this);
            binding.spnSexualityProfile.setSelection(AppUtils.parseIntOrZero(profileData.getSexuality()));
            binding.spnSexualityProfile.setOnItemSelectedListener(this);
            // Everything is cleared first, so only the stored entries end up selected; the stored
            // integers are used as item indices.
            binding.mspLookingProfile.setTrueOrFalseAll(false);
            binding.mspLookingProfile.setSelected(profileData.getSeeking().toArray(new Integer[profileData.getSeeking().size()]));
            binding.mspLanguagesProfile.setTrueOrFalseAll(false);
            binding.mspLanguagesProfile.setSelected(profileData.getLanguages().toArray(new Integer[profileData.getLanguages().size()]));
        }
    }

    /**
     * Linear search that compares locCode with each item's name (not its code); the first match
     * wins. When nothing matches or the list is empty it returns 0, the hint row. Example: [hint,
     * "France", "Spain"] with "Spain" gives 2.
     */
    private int findPosition(String locCode, List list){
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            LocationFilter locationFilter = (LocationFilter) list.get(i);

            if (locationFilter.getName().equals(locCode)){
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Countries are requested before the adapters exist. The result is delivered on the main
     * thread, so showLocations runs only after this method has returned.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final String deviceId = "Android";
        getPresenter().loadCountries(APIClient.language, deviceId);

        if (ProfileBasicsFragment.profileData != null) {
            // populateFields formats the birth date with this, so it must be built first.
            dateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());
            populateFields();

            countryAdapter = new LocationSpinnerAdapter(getActivity(),
                    R.layout.item_spinner_profile, android.R.id.text1, new ArrayList());
            countryAdapter.setDropDownViewResource(R.layout.view_black_dropdown_spinner);
            binding.spnCountryDialog.setAdapter(countryAdapter);
            // Set the ClickListener for Spinner
            binding.spnCountryDialog.setOnItemSelectedListener(this);

            regionAdapter = new LocationSpinnerAdapter(getActivity(),
                    R.layout.item_spinner_profile, android.R.id.text1, new ArrayList());
            regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spnStateDialog.setAdapter(regionAdapter);
            // Set the ClickListener for Spinner
            binding.spnStateDialog.setOnItemSelectedListener(this);
            // Region and city spinners start with a single placeholder row until a parent level is
            // chosen.
            regionAdapter.add(new LocationFilter(getString(R.string.select_no_state_hint),null));

            cityAdapter = new LocationSpinnerAdapter(getActivity(),
                    R.layout.item_spinner_profile, android.R.id.text1, new ArrayList());
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spnCityDialog.setAdapter(cityAdapter);
            binding.spnCityDialog.setOnItemSelectedListener(this);
            cityAdapter.add(new LocationFilter(getString(R.string.select_no_city_hint),null));

            introduction = profileData.getIntroduction();
            aboutMe = profileData.getAboutme();
            country = profileData.getCountry();
            region = profileData.getRegion();
            city = profileData.getCity();

            if (profileData.getDob() != null)
                dob = profileData.getDob();

            // Reformats the stored timestamp to match the field text, so "1990-05-17 00:00:00"
            // becomes "1990-05-17". If parsing fails, dob keeps the raw string. The local
            // dateFormat shadows the field, which is reached as this.dateFormat.
            if (dob != null) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date formatDob = dateFormat.parse(dob);
                    dob = this.dateFormat.format(formatDob);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }

            relationship = profileData.getRelationship();
            sexuality = profileData.getSexuality();
            // Sorting happens in place, so the lists held by profileData are reordered too.
            Collections.sort(profileData.getSeeking());
            seekingSnapshot = AppUtils.joinList(profileData.getSeeking());
            Collections.sort(profileData.getLanguages());
            languagesSnapshot = AppUtils.joinList(profileData.getLanguages());

        }
        // The save listener is attached even when there is no profile to fill.
        binding.toolbarOwnProfile.saveButton.setOnClickListener(this);
    }

    /**
     * Returns observables from the API client, one for each field whose control differs from its
     * loaded value; an empty list means nothing changed.
     */
    private List collectChanges() {

        List editObservables = new ArrayList();
        // Compared with the introduction as populateFields shows it: decoded HTML, empty when blank.
        String previousIntroduction = AppUtils.isNotBlank(introduction)
                ? AppUtils.trimTrailingNewlines(StatusBarUtils.fromHtml(introduction).toString()).toString() : "";
        if (binding.editIntroduction.getText() != null && !previousIntroduction.equals(binding.editIntroduction.getText().toString())) {
            editObservables.add(MainApplication.getApiClient().saveNewInfoData("15", binding.editIntroduction.getText().toString()));
        }
        
        // When the profile had no about-me text, this field is not compared at all.
        if(aboutMe != null) {
            String previousChange = AppUtils.trimTrailingNewlines(StatusBarUtils.fromHtml(aboutMe).toString()).toString();
            if (binding.editAboutMe.getText() != null && !previousChange.equals(binding.editAboutMe.getText().toString())) {
                editObservables.add(MainApplication.getApiClient().saveNewInfoData("23", binding.editAboutMe.getText().toString()));
            }
        }
        
        // Location levels compare the selected item's display text with the stored name but send
        // the code captured by onItemSelected, which is null while the hint row is selected.
        if (binding.spnCountryDialog.getSelectedItem() != null) {
            String selectedCountry = binding.spnCountryDialog.getSelectedItem().toString();

            if (!selectedCountry.equals(country)) {
                editObservables.add(MainApplication.getApiClient().saveNewInfoValue("16", selectedCountryCode));
            }
        }

        if (binding.spnStateDialog.getSelectedItem() != null) {
            String selectedRegion = binding.spnStateDialog.getSelectedItem().toString();
            if (!selectedRegion.equals(region)) {
                editObservables.add(MainApplication.getApiClient().saveNewInfoValue("17", selectedRegionCode));
            }
        }
        if (binding.spnCityDialog.getSelectedItem() != null) {
            String selectedCity = binding.spnCityDialog.getSelectedItem().toString();
            if (!selectedCity.equals(city)) {
                editObservables.add(MainApplication.getApiClient().saveNewInfoValue("18", selectedCityCode));
            }
        }

        // An empty date field is never sent; otherwise the text must differ from the reformatted
        // dob.
        if (!AppUtils.isEmptyValue(binding.edTxtDOB.getText()) && !binding.edTxtDOB.getText().toString().equals(this.dob)){
            editObservables.add(MainApplication.getApiClient().saveNewInfoData("0", binding.edTxtDOB.getText().toString()));
        }
        // The position becomes a string, so position 3 gives "3" and equals a stored "3"; a null
        // stored value always counts as changed.
        if (!("" + binding.spnRelashionshipProfile.getSelectedItemPosition()).equals(relationship)) {
            editObservables.add(MainApplication.getApiClient().saveNewInfoValue("19", "" + binding.spnRelashionshipProfile.getSelectedItemPosition()));
        }
        if (!("" + binding.spnSexualityProfile.getSelectedItemPosition()).equals(sexuality)) {
            editObservables.add(MainApplication.getApiClient().saveNewInfoValue("24", binding.spnSexualityProfile.getSelectedItemPosition() + ""));
        }
        
        // Changed selections are sent as the joined index string itself.
        String newIndices = AppUtils.joinTrueIndices(binding.mspLookingProfile.getSelectedItem());
        if (!seekingSnapshot.equals(newIndices)) {
            editObservables.add(MainApplication.getApiClient().saveNewInfoData("14", newIndices));
        }
        
        String newLangs = AppUtils.joinTrueIndices(binding.mspLanguagesProfile.getSelectedItem());
        if (!languagesSnapshot.equals(newLangs)) {
            editObservables.add(MainApplication.getApiClient().saveNewInfoData("22", newLangs));
        }
        
        return editObservables;
    }

    /**
     * Results that arrive after the fragment is detached, or while the activity is finishing or
     * destroyed, are dropped. The incoming list is changed in place: an empty list gets a single
     * not_available row, and otherwise a hint row is inserted at 0, so real items start at
     * position 1.
     */
    @Override
    public void showLocations(RegionLevel type, ArrayList items) {
        if (!isAdded() || getActivity().isFinishing()
                    || getActivity().isDestroyed()
            ) {
            return;
        }
        if (type == RegionLevel.COUNTRIES){
            if (items.size() == 0) {
                items.add(new LocationFilter(getString(R.string.not_available), null));
            } else
                items.add(0, new LocationFilter(getString(R.string.select_country_hint), null));

            countries = items;
            countryAdapter.clear();
            countryAdapter.addAll(items);

            // preselect the stored location once, level by level
            if (autoSelectPending && AppUtils.isNotBlank(country)) {
                binding.spnCountryDialog.setSelection(findPosition(country, items));
                autoSelectPending = AppUtils.isNotBlank(region);
            }

        } else if (type == RegionLevel.REGIONS){
            if (items.size() == 0) {
                items.add(new LocationFilter(getString(R.string.not_available), null));
            } else
                items.add(0, new LocationFilter(getString(R.string.select_state_hint), null));

            regions = items;
            regionAdapter.clear();
            regionAdapter.addAll(items);

            if (autoSelectPending) {
                // There is no blank check at this level; a missing region makes findPosition
                // return 0, the hint row.
                binding.spnStateDialog.setSelection(findPosition(region, items));
                autoSelectPending = AppUtils.isNotBlank(city);
            }

        } else if (type == RegionLevel.CITIES){
            if (items.size() == 0){
                items.add(new LocationFilter(getString(R.string.not_available),null));
            }
            else
                items.add(0, new LocationFilter(getString(R.string.select_city_hint),null));

            cities = items;
            cityAdapter.clear();
            cityAdapter.addAll(items);

            if (autoSelectPending) {
                binding.spnCityDialog.setSelection(findPosition(city, items));
                autoSelectPending = false;
            }
        }
    }

    public void setPresenter(ProfileBasicsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called from the presenter's constructor; any argument that is not a ProfileBasicsPresenter
     * throws ClassCastException.
     */
    @Override
    public void accept(Object presenter) {
        setPresenter((ProfileBasicsPresenter) presenter);
    }

    /**
     * Reports RESULT_OK to the calling activity before closing it.
     */
    @Override
    public void onSaveSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.toolbarBtnSave:

                List editObservables = null;
                editObservables = this.collectChanges();
                
                // With no changes the activity closes without RESULT_OK being set here.
                if (editObservables.size() != 0)
                    getPresenter().saveEditData(editObservables);
                else
                    getActivity().finish();

                break;

            case R.id.edTxtDOB:

                if (!this.datePickerOpen) {
                    // The dialog opens on the day held in dobCalendar.
                    DatePickerDialog dialog = new DatePickerDialog(this.getActivity(), this.dateSetListener,
                            this.dobCalendar.get(Calendar.YEAR), this.dobCalendar.get(Calendar.MONTH), this.dobCalendar.get(Calendar.DAY_OF_MONTH));

                    // latest selectable birth date is 18 years ago today
                    Calendar dobDate = Calendar.getInstance();
                    Log.e(tag, "dobDate.YEAR: " + dobDate.get(Calendar.YEAR) + " - 18 =" + (dobDate.get(Calendar.YEAR) - 18));
                    dobDate.set(dobDate.get(Calendar.YEAR) - 18, dobDate.get(Calendar.MONTH), dobDate.get(Calendar.DAY_OF_MONTH));
                    dialog.getDatePicker().setMaxDate(dobDate.getTimeInMillis());

                    // The negative button only clears the flag; the dialog dismisses itself.
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_NEGATIVE) {
                                        datePickerOpen = false;
                                    }
                                }
                            }
                    );

                    // Since back and outside taps cannot dismiss it, the dialog closes only
                    // through its buttons, each of which clears datePickerOpen.
                    dialog.setCancelable(false);
                    dialog.show();
                    this.datePickerOpen = true;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // populateFields, onActivityCreated and the listeners all reach views through this
        // binding.
        binding = OwnProfileBasicsBinding.inflate(inflater, container, false);
        RelativeLayout v = binding.getRoot();
        binding.toolbarOwnProfile.title.setText(getString(R.string.profile_edit) + ": " + getString(R.string.pupdate_basics));

        // Keeps the soft keyboard hidden when the screen opens.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity().getWindow() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        return v;
    }

    @Override
    public void onDestroy() {
        // The presenter's start clears its disposables, which drops any pending location or save
        // subscriptions before the fragment goes away.
        getPresenter().start();
        super.onDestroy();
    }

    /**
     * Drives the location cascade. A real row stores its code and asks for the next level, while
     * position 0 clears the code and resets the child spinner to its placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Spinner selectedSpinner = (Spinner) parent;
        if (selectedSpinner.getId() == R.id.spnCountryDialog) {
            if (position != 0) {
                // The list lookup works because the adapter holds the same list object. A null
                // code stores null and requests nothing.
                String countryIso = ((LocationFilter) countries.get(position)).getCode();
                if (countryIso != null) {
                    getPresenter().loadRegions(countryIso, APIClient.language, "Android");
                }
                selectedCountryCode = countryIso;
            } else {
                selectedCountryCode = null;
                regionAdapter.clear();
                regionAdapter.add(new LocationFilter(getString(R.string.select_no_state_hint),null));
            }
        } else if (selectedSpinner.getId() == R.id.spnStateDialog) {
            if (position != 0) {
                String regioncode = ((LocationFilter) regions.get(position)).getCode();
                if (regioncode != null) {
                    getPresenter().loadCities(regioncode, APIClient.language, "Android");
                }
                selectedRegionCode = regioncode;
            } else {
                selectedRegionCode = null;
                cityAdapter.clear();
                cityAdapter.add(new LocationFilter(getString(R.string.select_no_city_hint),null));
            }
        } else if (selectedSpinner.getId() == R.id.spnCityDialog) {
            if (position != 0) {
                selectedCityCode = ((LocationFilter) cities.get(position)).getCode();
            } else {
                selectedCityCode = null;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(getActivity());
        // The presenter's stop has an empty body.
        getPresenter().stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Created lazily. The constructor calls accept on this view, which also assigns presenter.
     */
    protected ProfileBasicsPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ProfileBasicsPresenterImpl(this);
        }
        return presenter;
    }
}
