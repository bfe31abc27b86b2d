/*
 * Lets the user edit the basic part of their own profile and saves only the values that changed:
 * introduction, about-me text, birth date, relationship, sexuality, seeking and language choices,
 * plus country, region and city. The profile arrives through the static newInstance, and d fills
 * the widgets from it and records the original values. The presenter loads location lists that
 * return through onLocationsLoaded, and the country, region and city spinners cascade through
 * onItemSelected. On save, buildSaveRequests compares each widget with its recorded value and
 * passes any resulting requests to the presenter; with no differences the activity simply closes.
 */
package com.quadaren.fridae.own_profile.edit_profile.basics;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.filter.FilterContract;
import com.quadaren.fridae.filter.adapter.LocationFilterAdapter;
import com.quadaren.fridae.http.ApiConfig;
import com.quadaren.fridae.model.LocationFilter;
import com.quadaren.fridae.model.UserProfileData;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.Utils;
import com.quadaren.fridae.utils.views.MultiSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Acts as its own click and spinner-selection listener, and as the View2 side of the basics
 * contract that the presenter calls back.
 */
public class OwnProfileBasics_Fragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, BasicsContract.View2 {

    private final String logTag = "OwnProfile_Basics";

    @Bind(R.id.toolbarBtnSave) protected ImageButton ib_SaveEdit;
    @Bind(R.id.profileEditToolbarTitle) protected TextView tv_ToolbarTitle;

    @Bind(R.id.editIntroduction) protected EditText editIntroduction;
    @Bind(R.id.editAboutMe) protected EditText editAboutMe;
    @Bind(R.id.edTxtDOB) protected EditText editAge;
    @Bind(R.id.spnRelashionshipProfile) protected Spinner spnRelashionshipProfile;
    @Bind(R.id.spnSexualityProfile) protected Spinner spnSexualityProfile;
    @Bind(R.id.mspLookingProfile) protected MultiSpinner mspLooking;
    @Bind(R.id.mspLanguagesProfile) protected MultiSpinner mspLanguages;

    @Bind(R.id.spnCountryDialog) protected Spinner sp_Countries;
    @Bind(R.id.spnStateDialog) protected Spinner sp_Regions;
    @Bind(R.id.spnCityDialog) protected Spinner sp_Cities;
    /**
     * Each adapter is created empty in d and refilled in onLocationsLoaded, while the matching
     * list below is the same list passed to the adapter. Spinner positions therefore index
     * directly into countries, regions and cities.
     */
    private LocationFilterAdapter countryAdapter;
    private LocationFilterAdapter regionAdapter;
    private LocationFilterAdapter cityAdapter;
    private List<LocationFilter> countries;
    private List<LocationFilter> regions;
    private List<LocationFilter> cities;

    private SimpleDateFormat dateFormat;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private Calendar calendar;

    private String datePattern = "yyyy-MM-dd";
    /**
     * Guards against opening a second date picker on repeated taps. It is set when the dialog is
     * shown and cleared by its cancel button or by onDateSet.
     */
    private boolean isDatePickerShowing = false;

    /**
     * Stays true while the saved country, then region, then city are still being restored into the
     * spinners, and is cleared once the chain reaches its last saved level.
     */
    private boolean initialSelectionPending = true;
    /**
     * The original* values are a snapshot taken in d. buildSaveRequests compares the widgets
     * against them, and only differences produce requests.
     */
    private String originalIntroduction;
    private String originalAboutMe;
    private String originalCountry;
    private String originalRegion;
    private String originalCity;

    /**
     * Codes of the current spinner choices, kept up to date by onItemSelected; they are the values
     * sent when a location is saved.
     */
    private String selectedCountryCode;
    private String selectedRegionCode;
    private String selectedCityCode;

    private String originalDob;
    private String originalRelationship;
    private String originalSexuality;
    private String originalSeeking;
    private String originalLanguages;

    /**
     * Static, so newInstance can set it before the instance exists; every instance reads whichever
     * profile was passed last.
     */
    private static UserProfileData profileData;

    private BasicsContract.Presenter presenter;

    public OwnProfileBasics_Fragment() {

    }

    /**
     * Stores the profile in the static field and returns a fragment with no arguments bundle.
     */
    public static OwnProfileBasics_Fragment newInstance(UserProfileData data){
        profileData = data;
        return new OwnProfileBasics_Fragment();
    }


    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_own_profile_basics, container, false);

        ButterKnife.bind(this, rootView);

        tv_ToolbarTitle.setText(a(R.string.profile_edit) + ": " + a(R.string.pupdate_basics));

        // Keeps the soft keyboard hidden when the screen opens, but only while the activity and
        // its window are still usable.
        if(getActivity() != null && !getActivity().isFinishing() && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        return rootView;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        getPresenter().loadCountries(ApiConfig.LANGUAGE_ID, "Android");

        if (profileData != null) {
            // Must exist before populateFields, which formats the birth date with it.
            dateFormat = new SimpleDateFormat(datePattern, Locale.getDefault());

            populateFields();

            // Setup countries dropdown
            countryAdapter = new LocationFilterAdapter(getActivity(), R.layout.item_spinner_profile, android.R.id.text1, new ArrayList<LocationFilter>());
            countryAdapter.setDropDownViewResource(R.layout.view_black_dropdown_spinner);
            sp_Countries.setAdapter(countryAdapter);
            sp_Countries.setOnItemSelectedListener(this);

            // Setup regions dropdown
            regionAdapter = new LocationFilterAdapter(getActivity(), R.layout.item_spinner_profile, android.R.id.text1, new ArrayList<LocationFilter>());
            regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_Regions.setAdapter(regionAdapter);
            sp_Regions.setOnItemSelectedListener(this);
            // The region and city spinners start with a single hint entry at position 0, which
            // onItemSelected treats as "nothing chosen".
            regionAdapter.add(new LocationFilter(a(R.string.select_no_state_hint), null));

            // Setup cities dropdown
            cityAdapter = new LocationFilterAdapter(getActivity(), R.layout.item_spinner_profile, android.R.id.text1, new ArrayList<LocationFilter>());
            cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_Cities.setAdapter(cityAdapter);
            sp_Cities.setOnItemSelectedListener(this);
            cityAdapter.add(new LocationFilter(a(R.string.select_no_city_hint), null));

            // Save original values

            originalIntroduction = profileData.getIntroduction();
            originalAboutMe = profileData.getAboutme();

            originalCountry = profileData.getCountry();
            originalRegion = profileData.getRegion();
            originalCity = profileData.getCity();

            // When the profile has no birth date, originalDob stays null and the reformatting
            // below is skipped.
            if (profileData.getDob() != null) {
                originalDob = profileData.getDob();
            }

            // Bring the stored date of birth into the format shown in the field
            if (originalDob != null) {
                try{
                    // The stored value has the form yyyy-MM-dd HH:mm:ss. Reformatting it with
                    // datePattern drops the time, so it compares equal to the text that
                    // populateFields put in the date field. If parsing fails, the raw value is
                    // kept.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(originalDob);
                    originalDob = dateFormat.format(date);
                }
                catch(ParseException e){
                    e.printStackTrace();
                }
            }

            originalRelationship = profileData.getRelationship();
            originalSexuality = profileData.getSexuality();
            // Sorting puts the ids in a fixed order, so the joined string can be compared with the
            // string built from the multi-spinner at save time.
            Collections.sort(profileData.getSeeking());
            originalSeeking = Utils.joinIntegers(profileData.getSeeking());
            Collections.sort(profileData.getLanguages());
            originalLanguages = Utils.joinIntegers(profileData.getLanguages());

        }

        ib_SaveEdit.setOnClickListener(this);
    }

    @Override
    public void e(Bundle savedInstanceState) { super.e(savedInstanceState); }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.edTxtDOB: {

                if (!isDatePickerShowing){

                    // The picker opens on the parsed birth date when populateFields set one,
                    // otherwise on today.
                    if (calendar == null) {
                        calendar = Calendar.getInstance();
                    }

                    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                    Calendar dobDate = Calendar.getInstance();

                    Log.e(logTag, "dobDate.YEAR: " + dobDate.get(Calendar.YEAR) + " - 18 =" + (dobDate.get(Calendar.YEAR) - 18));

                    // Latest selectable date is 18 years ago
                    dobDate.set(dobDate.get(Calendar.YEAR) - 18, dobDate.get(Calendar.MONTH), dobDate.get(Calendar.DAY_OF_MONTH));

                    datePickerDialog.getDatePicker().setMaxDate(dobDate.getTimeInMillis());

                    datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, a(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (which == DatePickerDialog.BUTTON_NEGATIVE) {
                                isDatePickerShowing = false;
                            }
                        }
                    });

                    // Not cancelable, so the dialog can only close through the cancel button or a
                    // date choice, both of which reset isDatePickerShowing; a back-key dismiss
                    // would leave the flag stuck at true.
                    datePickerDialog.setCancelable(false);
                    datePickerDialog.show();

                    isDatePickerShowing = true;
                }
            }
            break;

            case R.id.toolbarBtnSave: {
                // An empty list means nothing differs from the snapshot. The activity then closes
                // without setting a result, while the save path ends in finishWithResult with
                // RESULT_OK.
                List<Observable> saveRequests = buildSaveRequests();
                if (saveRequests.size() != 0)  {
                    getPresenter().saveChanges(saveRequests);
                }
                else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);
                }
            }
            break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 in each location spinner is the hint or "not available" entry, so it clears
        // that level's code.
        Spinner spinner = (Spinner)parent;

        if(spinner.getId() == R.id.spnCountryDialog){

            // A real country loads its regions. Because the code is recorded even when null, a
            // null code saves as a cleared country without any region request.
            if (position != 0) {
                String code = countries.get(position).getCode();
                if (code != null) {
                    getPresenter().loadRegions(code, ApiConfig.LANGUAGE_ID, "Android");
                }

                selectedCountryCode = code;
            }
            else {
                selectedCountryCode = null;
                // Deselecting the country resets the region spinner to its hint, but the city
                // spinner keeps its current entries.
                regionAdapter.clear();
                regionAdapter.add(new LocationFilter(a(R.string.select_no_state_hint), null));
            }

        }
        else if (spinner.getId() == R.id.spnStateDialog) {

            if (position != 0) {
                String code = regions.get(position).getCode();
                if (code != null) {
                    getPresenter().loadCities(code, ApiConfig.LANGUAGE_ID, "Android");
                }

                selectedRegionCode = code;
            }
            else {
                selectedRegionCode = null;
                cityAdapter.clear();
                cityAdapter.add(new LocationFilter(a(R.string.select_no_city_hint), null));
            }
        }
        else if (spinner.getId() == R.id.spnCityDialog) {
            if (position != 0) {
                String code = cities.get(position).getCode();
                selectedCityCode = code;
            }
            else {
                selectedCityCode = null;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

    @Override
    public void onLocationsLoaded(FilterContract.LocationFilterEnum filterType, final ArrayList<LocationFilter> locations) {

        if(!q()){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if(getActivity().isFinishing() || getActivity().isDestroyed()){
                return;
            }
        }
        else {
            if(getActivity().isFinishing()){
                return;
            }
        }

        // The saved location is restored once, country first, then region, then city
        if (filterType == FilterContract.LocationFilterEnum.COUNTRIES) {

            // An empty result becomes a single "not available" entry at position 0. Otherwise a
            // hint is inserted at position 0, so real entries start at 1 and positions still match
            // the list.
            if(locations.size() == 0){
                locations.add(new LocationFilter(a(R.string.not_available), null));
            }
            else {
                locations.add(0, new LocationFilter(a(R.string.select_country_hint), null));
            }

            // Keeps the same list object the adapter shows, so onItemSelected can look up the code
            // at a spinner position.
            countries = locations;

            countryAdapter.clear();
            countryAdapter.addAll(locations);


            if (initialSelectionPending && Utils.isNotBlank(originalCountry)) {
                sp_Countries.setSelection(findPosition(originalCountry, locations));

                if (Utils.isNotBlank(originalRegion)) {
                    initialSelectionPending = true;
                }
                else {
                    initialSelectionPending = false;
                }
            }

        }
        else if (filterType == FilterContract.LocationFilterEnum.REGIONS) {

            if(locations.size() == 0){
                locations.add(new LocationFilter(a(R.string.not_available), null));
            }
            else {
                locations.add(0, new LocationFilter(a(R.string.select_state_hint), null));
            }

            regions = locations;

            regionAdapter.clear();
            regionAdapter.addAll(locations);

            if (initialSelectionPending) {
                sp_Regions.setSelection(findPosition(originalRegion, locations));

                if (Utils.isNotBlank(originalCity)) {
                    initialSelectionPending = true;
                }
                else {
                    initialSelectionPending = false;
                }
            }
        }
        else if (filterType == FilterContract.LocationFilterEnum.CITIES) {
            if(locations.size() == 0){
                locations.add(new LocationFilter(a(R.string.not_available), null));
            }
            else {
                locations.add(0, new LocationFilter(a(R.string.select_city_hint), null));
            }

            cities = locations;

            cityAdapter.clear();
            cityAdapter.addAll(locations);

            if (initialSelectionPending) {
                sp_Cities.setSelection(findPosition(originalCity, locations));
                initialSelectionPending = false;
            }
        }
    }

    @Override
    public void finishWithResult() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);
    }

    /**
     * Creates the default presenter on first use unless setPresenter supplied one earlier. Later
     * calls return the same instance.
     */
    protected BasicsContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new BasicsPresenter(this);
        }

        return presenter;
    }

    @Override
    public void setPresenter(BasicsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Builds one API request per field whose widget value differs from the snapshot taken in d.
     * The requests are only collected here; the presenter runs them.
     */
    private List<Observable> buildSaveRequests() {
        String tmp;
        List<Observable> countRequests = new ArrayList<>();

        // The original introduction goes through the same decode-and-trim as populateFields, so an
        // untouched field compares equal. A blank original compares as "", so any typed text is
        // saved.
        tmp = Utils.isNotBlank(originalIntroduction) ? Utils.trimTrailingNewlines(DrawableUtils.fromHtml(originalIntroduction).toString()).toString() : "";
        if (editIntroduction.getText() != null && !tmp.equals(editIntroduction.getText().toString())) {
            countRequests.add(MainApplication.getApiService().saveNewInfoData("15", editIntroduction.getText().toString()));
        }

        if (originalAboutMe != null) {
            // Compare against the decoded text that was shown in the field
            tmp = Utils.trimTrailingNewlines(DrawableUtils.fromHtml(originalAboutMe).toString()).toString();
            if (editAboutMe.getText() != null && !tmp.equals(editAboutMe.getText().toString())) {
                countRequests.add(MainApplication.getApiService().saveNewInfoData("23", editAboutMe.getText().toString()));
            }
        }

        // Country, region and city compare the shown name of the selected entry with the original
        // name, but send the code recorded by onItemSelected.
        if (sp_Countries.getSelectedItem() != null) {
            String selection = sp_Countries.getSelectedItem().toString();
            if (!originalCountry.equals(selection)) {
                countRequests.add(MainApplication.getApiService().saveNewInfoValue("16", selectedCountryCode));
            }
        }

        if (sp_Regions.getSelectedItem() != null) {
            String selection = sp_Regions.getSelectedItem().toString();
            if (!selection.equals(originalRegion)) {
                countRequests.add(MainApplication.getApiService().saveNewInfoValue("17", selectedRegionCode));
            }
        }

        if (sp_Cities.getSelectedItem() != null) {
            String selection = sp_Cities.getSelectedItem().toString();
            if (!selection.equals(originalCity)) {
                countRequests.add(MainApplication.getApiService().saveNewInfoValue("18", selectedCityCode));
            }
        }

        if (!Utils.isEmpty2(editAge.getText()) && !originalDob.equals(editAge.getText().toString())) {
            countRequests.add(MainApplication.getApiService().saveNewInfoData("0", editAge.getText().toString()));
        }

        // Relationship and sexuality are compared as the selected position in string form. An
        // original of "2" with position 2 still selected sends nothing.
        if (!("" + spnRelashionshipProfile.getSelectedItemPosition()).equals(originalRelationship)) {
            countRequests.add(MainApplication.getApiService().saveNewInfoValue("19", "" + spnRelashionshipProfile.getSelectedItemPosition()));
        }

        if (!("" + spnSexualityProfile.getSelectedItemPosition()).equals(originalSexuality)) {
            countRequests.add(MainApplication.getApiService().saveNewInfoValue("24", "" + spnSexualityProfile.getSelectedItemPosition()));
        }

        // The multi-spinner choices become a string of selected indices, compared with the sorted,
        // joined ids recorded in d.
        String tmp2 = Utils.trueIndicesToString(mspLooking.getSelectedItem());
        if (!originalSeeking.equals(tmp2)) {
            countRequests.add(MainApplication.getApiService().saveNewInfoData("14", tmp2));
        }

        tmp2 = Utils.trueIndicesToString(mspLanguages.getSelectedItem());
        if (!originalLanguages.equals(tmp2)) {
            countRequests.add(MainApplication.getApiService().saveNewInfoData("22", tmp2));
        }

        return countRequests;
    }

    /**
     * Puts the profile into the widgets. HTML text is decoded and trailing newlines trimmed, the
     * birth date is parsed into calendar and formatted into the date field, and a failed parse
     * only logs the error, leaving the field and calendar as they were.
     */
    private void populateFields() {
        if (profileData != null) {

            if (Utils.isNotBlank(profileData.getIntroduction())) {
                Spanned spn = DrawableUtils.fromHtml(profileData.getIntroduction());
                editIntroduction.setText(Utils.trimTrailingNewlines(spn));
            }

            if (Utils.isNotBlank(profileData.getAboutme())) {
                Spanned spn = DrawableUtils.fromHtml(profileData.getAboutme());
                editAboutMe.setText(Utils.trimTrailingNewlines(spn));
            }
            try {
                calendar = Utils.parseBirthDate(profileData.getDob());
                editAge.setText(dateFormat.format(calendar.getTime()));
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Writes the chosen date into calendar, so the next time the picker opens it starts
            // there, and shows it in the date field using datePattern.
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    editAge.setText(dateFormat.format(calendar.getTime()));
                    isDatePickerShowing = false;
                }
            };

            editAge.setOnClickListener(this);

            spnRelashionshipProfile.setSelection(Utils.parseIntOrZero(profileData.getRelationship()));
            spnRelashionshipProfile.setOnItemSelectedListener(this);

            spnSexualityProfile.setSelection(Utils.parseIntOrZero(profileData.getSexuality()));
            spnSexualityProfile.setOnItemSelectedListener(this);

            // Clears every checkbox first, so only the profile's ids end up selected.
            mspLooking.setTrueOrFalseAll(false);
            mspLooking.setSelected(profileData.getSeeking().toArray(new Integer[profileData.getSeeking().size()]));

            mspLanguages.setTrueOrFalseAll(false);
            mspLanguages.setSelected(profileData.getLanguages().toArray(new Integer[profileData.getLanguages().size()]));
        }
    }

    /**
     * Returns the index of the first entry whose value equals the original, or 0 (the hint entry)
     * when none matches. Example: for [hint, France, Spain] and original Spain it returns 2.
     */
    private int findPosition(String original, List<LocationFilter> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue().equals(original)) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public void u() {
        super.u();

        MainApplication.setCurrentActivity(getActivity());
        getPresenter().subscribe();
    }


    @Override
    public void w() {
        getPresenter().unsubscribe();
        super.w();
    }
}
