/*
 * Shows student hotspots as markers on a Mapbox map and lets the user suggest a new hotspot
 * through a dialog form. Hotspot data reaches showHotspots, which turns each located entry into a
 * GeoJSON feature. setFeatureCollection and onMapReady both lead into addSourcesAndLayers, which
 * builds the source and two symbol layers on the first call and afterwards only pushes new data. A
 * CalloutLoader renders one name bubble bitmap per named feature off the main thread and registers
 * them as style images keyed by name, which the callout layer draws for features whose selected
 * property is true; map taps toggle that property. The add button opens a location choice and then
 * the suggest form, whose two date fields share open flags so that only one date picker shows at a
 * time.
 */
package com.quadaren.fridae.hotspots;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import adapters.LocationOptionsAdapter;

import com.mapbox.mapboxsdk.utils.BitmapUtils;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.HotspotLocation;
import com.quadaren.fridae.model.StudentHotspot;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mapbox.api.geocoding.v5.models.CarmenFeature;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.annotations.BubbleLayout;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.layers.TransitionOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonOptions;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.plugins.places.picker.PlacePicker;
import com.mapbox.mapboxsdk.plugins.places.picker.model.PlacePickerOptions;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import app.common.AppUtils;

import app.binding.HotspotsBinding;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import logging.Logger2;

import app.hotspots.HotspotFormClickListener;
import app.hotspots.HotspotsPresenter;
import app.hotspots.HotspotsPresenterImpl;
import app.hotspots.HotspotsView;

/**
 * Displays a map with all available student hotspot and events.
 */

public class HotspotsActivity extends AppCompatActivity implements HotspotsView, OnMapReadyCallback, MapboxMap.OnMapClickListener, OnItemClickListener {

    /**
     * A single toast is kept so that showMessage can cancel the previous message before showing
     * the next one.
     */
    private Toast toast;
    private MapView mapView;

    private HotspotsBinding binding;

    /**
     * Set either by accept or lazily by getHotspotService; onCreate and onDestroy reach it through
     * the getter, so it is not null there.
     */
    private HotspotsPresenter hotspotService;

    private DialogPlus locationPicker;
    /**
     * Kept as a field so that the cancel button, the editor action and a successful submit can
     * reach the dialog built in showSuggestDialog.
     */
    private AlertDialog suggestDialog;

    /*
    Variables needed to initialize a map.
     */
    private MapboxMap mapboxMap;
    /**
     * The collection pushed into marker-source. It stays null until showHotspots or
     * setFeatureCollection sets it, and onMapReady only builds the source and layers once it is
     * non-null.
     */
    private FeatureCollection featureCollection;
    private boolean initialized = false;
    /**
     * Features built by showHotspots are appended here, and the whole list becomes the new
     * featureCollection on each call.
     */
    private List featureList = new ArrayList<>();
    private List hotspots = new ArrayList<>();

    /**
     * Formats the picked start and end calendars at submission: local date and time, then a dot
     * and an RFC 822 zone offset such as +0100.
     */
    private SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.Z",Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy",Locale.getDefault());

    /*
    Variables needed to add the different style layers to the map.
     */
    private GeoJsonSource markerSource;

    /*
      Datepicker
     */
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;
    /**
     * Both calendars are recreated with the current time by the setup methods each time a suggest
     * dialog is built.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    /**
     * Values from the last submission. Because they are fields, they persist from one submission
     * to the next.
     */
    private String startDate = "";
    private String endDate = "";
    private String hotspotType = "";
    private String details = "";

    /**
     * True while the matching picker dialog is showing. showDatePicker opens neither picker while
     * either flag is set, and the date-set listeners or the cancel button clear them.
     */
    private boolean startPickerOpen = false;
    private boolean endPickerOpen = false;

    /**
     * Adds the source for the markers, one marker with the same appearance for every hotspot feature.
     */
    private void addSourcesAndLayers(@NonNull Style loadedMapStyle) {
        // The source and layers exist already, so only the data is updated
        if (loadedMapStyle.getSource("marker-source") != null) {
            // Both onMapReady and setFeatureCollection can get here, so the second call only swaps
            // the data instead of adding a source and layers whose ids the style already holds.
            refreshMarkerSource();
            return;
        }
        // Add the marker source to the map
        addMarkerSource(loadedMapStyle);
        // Add the marker image to map
        addMarkerImage(loadedMapStyle);
        // Add the layer that draws the markers
        addMarkerLayer(loadedMapStyle);
        // Add the layer that draws the callouts of selected markers
        addCalloutLayer(loadedMapStyle);
    }

    /**
     * Marks a feature as selected or unselected and refreshes the map.
     *
     * @param selectedFeature the feature to update
     * @param selected        the new selection state
     */
    public void setFeatureSelected(Feature selectedFeature, boolean selected) {
        // addProperty changes the feature's JSON properties in place, so the feature inside
        // featureCollection is updated and refreshMarkerSource resends the whole collection. A
        // feature without a properties object is left unchanged.
        if (selectedFeature.properties() != null) {
            selectedFeature.properties().addProperty("selected", selected);
            refreshMarkerSource();
        }
    }

    /**
     * Initialize the icons of the hotspots.
     */
    public void setMarkerImages(HashMap map) {
        // Before the map exists there is no style to receive the images, and the bitmaps are not
        // added. The getStyle callback runs once the style is loaded.
        if (mapboxMap != null) {
            mapboxMap.getStyle(style -> showMarkerImages(map,style));
        }
    }

    private static void showMarkerImages(HashMap map, @NonNull Style loadedMapStyle){
        // Each map key becomes an image id. CalloutLoader keys its bitmaps by feature name, which
        // is what the {name} token in the callout layer's iconImage resolves to.
        loadedMapStyle.addImages(map);
    }

    /**
     * Called from onMarkerTapped. The index refers to featureCollection.features(), so it must lie
     * within that list.
     */
    public void selectFeature(int index) {
        if (featureCollection.features() != null) {
            setFeatureSelected(featureCollection.features().get(index), true);
            refreshMarkerSource();
        }
    }


    /**
     * Stores the collection and, once a map exists, adds or refreshes the source when its style is
     * ready. While mapboxMap is still null, onMapReady picks up the stored collection instead.
     */
    public void setFeatureCollection(FeatureCollection featureCollection) {
        this.featureCollection = featureCollection;
        if (mapboxMap != null) {
            mapboxMap.getStyle(style -> addSourcesAndLayers(style));
        }
    }

    /**
     * Updates the display of data on the map after the FeatureCollection has been modified.
     */
    public void refreshMarkerSource() {
        // markerSource stays null until addMarkerSource runs, so calls made before the style has
        // loaded do nothing; the data is then supplied when the source is created.
        if (markerSource != null && featureCollection != null) {
            markerSource.setGeoJson(featureCollection);
        }
    }

    /**
     * Adds the marker image to the map for use as a SymbolLayer icon.
     */
    public void addMarkerImage(@NonNull Style loadedMapStyle) {
        // The image id must equal the iconImage name used in addMarkerLayer. The drawable is
        // converted to a bitmap because the style stores images as bitmaps.
        loadedMapStyle.addImage(
                "gd-single-marker-image",
                BitmapUtils.getBitmapFromDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.ic_hotspot_map_marker, null))
        );
    }

    /**
     * Adds the callout layer that shows the name of a selected hotspot.
     */
    public void addCalloutLayer(@NonNull Style loadedMapStyle) {
        // Shares marker-source with the marker layer. The filter keeps only features whose
        // selected property is true, and iconImage uses each feature's name to pick the bubble
        // bitmap registered by CalloutLoader, so a feature without a name has no image to show.
        // The bottom anchor and the y offset of -28 place the bubble above the marker, and with
        // overlap disabled, callouts that collide are not drawn.
        loadedMapStyle.addLayer(new SymbolLayer("callout-layer-id", "marker-source")
                .withProperties(
                    PropertyFactory.iconImage("{name}"),
                    PropertyFactory.iconAnchor("bottom"),
                    PropertyFactory.iconAllowOverlap(false),
                    PropertyFactory.iconOffset(new Float[]{ -2f, -28f })
                ).withFilter(
                    Expression.eq(Expression.get("selected"), Expression.literal(true))
                )
        );
    }

    /**
     * Defines the marker icon image for the SymbolLayer.
     */
    public void addMarkerLayer(@NonNull Style loadedMapStyle) {
        // Draws every feature of marker-source with the same image. Overlap is allowed so that
        // close markers stay visible, and the y offset of -8 lifts the icon. onMapReady applies
        // these properties again once the style has loaded.
        loadedMapStyle.addLayer(new SymbolLayer("marker-layer", "marker-source")
                .withProperties(
                        PropertyFactory.iconImage("gd-single-marker-image"),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(false),
                        PropertyFactory.iconOffset(new Float[] {0f, -8f})
                )
        );
    }

    @Override
    public void showHotspots(List hotspots) {
        // Null or empty input skips the parsing, but the collection is still rebuilt from
        // featureList and a callout build still starts.
        if (!AppUtils.isEmptyValue(hotspots)) {
            this.hotspots = hotspots;
            for (Object object : hotspots) {
                if (object != null) {
                    // Every non-null entry is cast to StudentHotspot, so the list must hold only
                    // that type.
                    StudentHotspot hotspot = (StudentHotspot) object;
                    if (!AppUtils.isEmptyValue(hotspot.getLocations())) {
                        for (HotspotLocation location : hotspot.getLocations()) {
                            // Coordinates arrive as strings. Once they pass the emptiness check
                            // they go to Double.parseDouble, which throws NumberFormatException on
                            // non-numeric text. Point.fromLngLat takes longitude first.
                            if (location != null && !AppUtils.isEmptyValue(location.getLongitude()) && !AppUtils.isEmptyValue(location.getLatitude())) {
                                Feature singleFeature = Feature.fromGeometry(
                                        Point.fromLngLat(
                                                Double.parseDouble(location.getLongitude()),
                                                Double.parseDouble(location.getLatitude())
                                        )
                                );
                                // Only the English name is used. A feature without one gets no
                                // name property, so it gets no callout bitmap and onMarkerTapped
                                // can never match it.
                                if (location.getNames() != null && location.getNames().getEn() != null && !AppUtils.isEmptyValue(location.getNames().getEn().getHotspotName())) {
                                    singleFeature.addStringProperty("name", location.getNames().getEn().getHotspotName());
                                }
                                // Every feature starts unselected, which also guarantees that
                                // isFeatureSelected finds a boolean selected property.
                                singleFeature.addBooleanProperty("selected", false);
                                featureList.add(singleFeature);
                            }
                        }
                    }
                }
            }
        }
        /*
         * this collection will be the input of the map
         * because the map has to be initialized on start of the activity
         * the map will have to be reinitialized or refreshed every time to add, hide or set new markers
         * we don't need the data from server to be refreshed everytime, we just need to know where data is already
         * loaded to add new markers.
         *
         */
        featureCollection = FeatureCollection.fromFeatures(featureList);
        // setFeatureCollection hands the data to the map, and the loader then renders the callout
        // bitmaps. A callout can only appear once both the source and its image exist.
        setFeatureCollection(featureCollection);
        // The one-argument constructor leaves showAfterLoad false, so the source is not sent again
        // after the images arrive.
        new CalloutLoader(this).execute(new FeatureCollection[]{featureCollection});
    }

    /**
     * Adds the GeoJSON source to the map.
     *
     * @param loadedMapStyle Mapbox Style object
     */
    public void addMarkerSource(@NonNull Style loadedMapStyle) {
        // Create new instance of GeoJson data source
        markerSource = new GeoJsonSource("marker-source", featureCollection,
                new GeoJsonOptions().withCluster(true).withClusterMaxZoom(14).withMaxZoom(15).withClusterRadius(50)
        );
        // With clustering on, points within a 50 pixel radius are merged into cluster features up
        // to zoom 14 and drawn singly above it. Cluster features do not carry the hotspot name.
        loadedMapStyle.addSource(markerSource);
    }

    /**
     * Provides a rounding method to restrict the decimal digits of a value.
     */
    public double roundTo(double toRound, int digits) {
        // Going through Double.toString starts from the shortest decimal form of the double. So
        // roundTo(0.15, 1) gives 0.2 under HALF_UP, where new BigDecimal(0.15) would start from
        // 0.1499… and give 0.1. roundTo(52.123456789, 7) gives 52.1234568. NaN or infinite input
        // makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal bigDecimal = new BigDecimal(Double.toString(toRound));
        bigDecimal = bigDecimal.setScale(digits, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    @Override
    public boolean onMapClick(@NonNull LatLng point) {
        // The tapped coordinate is converted to screen pixels because queryRenderedFeatures in
        // onMarkerTapped works on screen points. The result tells the map whether the tap was
        // consumed.
        return onMarkerTapped(mapboxMap.getProjection().toScreenLocation(point));
    }


    /**
     * Sets up the datepicker dialog and the according listeners.
     */
    public void showDatePicker(Calendar initialCalendar, final boolean isDStartPicker) {
        Logger2.debug("showDatePicker: isDStartPickerOpened: %s - isDEndPickerOpened: %s", startPickerOpen, endPickerOpen);

        // Dialogs are only shown on a live activity. A picker does not open while either picker is
        // already showing, which keeps repeated touch events from stacking dialogs.
        if (isActive() && !startPickerOpen && !endPickerOpen) {
            DatePickerDialog datePickerDialog;
            datePickerDialog = new DatePickerDialog(this, R.style.AppTheme_DialogTheme, isDStartPicker ? startDateListener : endDateListener,
                    initialCalendar.get(Calendar.YEAR), initialCalendar.get(Calendar.MONTH), initialCalendar.get(Calendar.DAY_OF_MONTH));

            // calendar.set keeps today's year, month and day and leaves the time at now. The
            // minimum date is therefore the current moment, and days before today cannot be
            // picked.
            Calendar calendar = Calendar.getInstance();
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

            // The negative button is replaced so that cancelling also clears the open flag. With
            // setCancelable(false), the back key and outside taps cannot close the dialog without
            // going through this button or a date selection.
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> onDatePickerCancelled(isDStartPicker, dialog, which));
            datePickerDialog.setCancelable(false);
            datePickerDialog.show();
            // Posted to the main thread with a 100 ms delay, so the keyboard is hidden after the
            // current events and the dialog's appearance have been handled.
            new Handler().postDelayed(() -> hideKeyboardAfterEndPicker(), 100);
            // The flag is set right after show() on the main thread, so any later touch event on
            // the date fields finds it set.
            if (isDStartPicker) {
                startPickerOpen = true;
            } else {
                endPickerOpen = true;
            }
        }

    }

    /**
     * Builds a new form on each call. feature is the place returned by the place picker, or null
     * to use the last known device location.
     */
    public void showSuggestDialog(CarmenFeature feature) {
        if (isActive()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View view = this.getLayoutInflater().inflate(R.layout.view_dialog_suggest_hotspot, null);

            builder.setView(view);
            suggestDialog = builder.create();
            suggestDialog.setCancelable(false);
            suggestDialog.setCanceledOnTouchOutside(false);
            suggestDialog.show();

            Button suggest = view.findViewById(R.id.btn_send_hotspot);
            Button cancel = view.findViewById(R.id.btn_cancel);
            TextView coordinates = view.findViewById(R.id.tv_hotspot_cords);
            TextInputLayout address = view.findViewById(R.id.til_hotspot_address);
            TextInputEditText edittextAddress = view.findViewById(R.id.et_hotspot_address);
            edittextAddress.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edittextAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);
            // Both values stay 0.0 when neither a feature centre nor a location is available, and
            // those zeros are then displayed and submitted.
            double latitude = 0.0, longitude = 0.0;
            if (feature != null && feature.center() != null) {
                Point point = feature.center();
                if (point != null) {
                    latitude = point.latitude();
                    longitude = point.longitude();
                }
                // Seven decimal places of a degree is about a centimetre. If rounding throws, for
                // example on NaN, the raw values are shown instead.
                try {
                    coordinates.setText(String.format("%s, %s", roundTo(latitude,7), roundTo(longitude,7)));
                } catch (Exception x) {
                    coordinates.setText(String.format("%s, %s", latitude, longitude));
                    x.printStackTrace();
                }
                // The place name prefills the address. The location branch leaves it empty, so
                // validation requires the user to type one.
                edittextAddress.setText(feature.placeName());
            } else {
                Location location = MainApplication.getLocation();
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
                // Unlike the feature branch, these coordinates are shown without rounding.
                coordinates.setText(String.format("%s, %s", latitude, longitude));
                edittextAddress.setText("");
            }

            SegmentedGroup segmentedGroup = view.findViewById(R.id.rg_hotspot_types);
            SegmentedGroup eventSegmentedGroup =  view.findViewById(R.id.rg_alt_hotspot_types);
            LinearLayout altTypesContainer = view.findViewById(R.id.ll_hotpost_alt_types);
            LinearLayout eventLayout = view.findViewById(R.id.ll_hotspot_start_end_date);
            TextInputLayout til_startDate = view.findViewById(R.id.til_hotspot_start_date);
            TextInputEditText startDate = view.findViewById(R.id.et_hotspot_start_date);
            TextInputLayout til_endDate = view.findViewById(R.id.til_hotspot_end_date);
            TextInputEditText endDate = view.findViewById(R.id.et_hotspot_end_date);
            EditText moreDetails = view.findViewById(R.id.et_hotspot_more_details);
            moreDetails.setImeOptions(EditorInfo.IME_ACTION_DONE);
            moreDetails.setRawInputType(InputType.TYPE_CLASS_TEXT);

            // The listener receives these doubles rather than the displayed text, so the rounding
            // above only changes what the user sees.
            double finalLatitude = latitude;
            double finalLongitude = longitude;
            // The lambda captures the dialog's root view so that the keyboard can be hidden from
            // it.
            moreDetails.setOnEditorActionListener((convertView, actionId, event) -> onSuggestEditorAction(view, convertView, actionId, event));
            // Both pickers are wired again for each dialog, which resets their calendars to now
            // and binds the listeners to this dialog's fields.
            setupStartDatePicker(startDate);
            setupEndDatePicker(endDate);
            // Switching between a permanent hotspot and an event shows one of the two sub-forms
            // and hides the other.
            segmentedGroup.setOnCheckedChangeListener((group, checkedId) -> onHotspotTypeChanged(altTypesContainer, eventLayout, group, checkedId));

            // Clear the address error as soon as the user types
            edittextAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void afterTextChanged(Editable s) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    address.setError(null);
                }
            });

            cancel.setOnClickListener(v -> onSuggestCancelClicked(v));

            // The constructor arguments are the same as dispatchSuggestion's parameters, after the
            // activity and before the clicked view.
            suggest.setOnClickListener(new HotspotFormClickListener(this,coordinates,edittextAddress,address,segmentedGroup,startDate,til_startDate,endDate,til_endDate,eventSegmentedGroup,moreDetails,finalLatitude,finalLongitude));
        }
    }

    public void openLocationPicker() {
        // onItemClick tells the rows apart by their text. The sheet sits at the bottom and cannot
        // be cancelled, so it closes only through an item click.
        locationPicker = DialogPlus.newDialog(this)
                .setAdapter(new LocationOptionsAdapter(this))
                .setOnItemClickListener(this)
                .setContentHolder(new ListHolder())
                .setGravity(Gravity.BOTTOM)
                .setExpanded(true)
                .setCancelable(false)
                .create();

        if(locationPicker != null){
            locationPicker.show();
        }
    }

    /**
     * Returns false when the collection or the feature is missing. Otherwise it reads the selected
     * property set in showHotspots, and the index must be in range.
     */
    public boolean isFeatureSelected(int index) {
        if (featureCollection == null || featureCollection.features() == null || featureCollection.features().get(index) == null) {
            return false;
        }
        return featureCollection.features().get(index).getBooleanProperty("selected");
    }

    public boolean isTextEmpty(TextView textView) {
        // A null view, null text and text that AppUtils.isEmptyValue judges empty all count as
        // empty.
        return textView == null || textView.getText() == null || AppUtils.isEmptyValue(textView.getText().toString());
    }

    /**
     * The result means the field has an error: it is false only when the text is non-empty, in
     * which case the layout error is also cleared. A null editText returns true without touching
     * the layout.
     */
    public boolean validateField(final TextInputEditText editText, final TextInputLayout textInputLayout) {
        boolean hasError = true;
        if (editText != null) {
            if ((editText.getText() == null) || (AppUtils.isEmptyValue(editText.getText().toString()))) {
                textInputLayout.setError(getText(R.string.error_field_required));
            } else {
                textInputLayout.setError(null);
                hasError = false;
            }
        }
        return hasError;
    }

    @Override
    public void onItemClick(DialogPlus imagePicker, Object item, View view, int position) {
        // Rows are matched by their visible label against string resources, so the row labels and
        // these resource strings must stay the same.
        TextView textView = view.findViewById(R.id.text_view);

        if (textView != null && textView.getText() != null) {
            String text = textView.getText().toString();
            // An empty or missing label leaves the sheet open. Every labelled row closes it,
            // unknown labels included.
            if (!AppUtils.isEmptyValue(text)) {
                if (text.equals(getString(R.string.hint_use_current_location))) {
                    // Passing null makes the form use the device location.
                    showSuggestDialog(null);
                    imagePicker.dismiss();
                } else if (text.equals(getString(R.string.hint_select_on_map))) {
                    //open chooser with a map
                    openPlacePicker(MainApplication.getLocation());
                    imagePicker.dismiss();
                } else if (text.equals(getString(R.string.cancel))) {
                    imagePicker.dismiss();
                } else {
                    imagePicker.dismiss();
                }
            }
        }
    }

    @Override
    public void accept(Object presenter) {
        // Lets a presenter register itself. getHotspotService then returns it instead of creating
        // one.
        hotspotService = (HotspotsPresenter) presenter;
    }

    public HotspotsPresenter getHotspotService() {
        // Creates the default presenter on first use when none has been registered through accept.
        if (hotspotService == null) {
            hotspotService = new HotspotsPresenterImpl(this);
        }
        return hotspotService;
    }

    public void openPlacePicker(Location location) {
        // Without a known location nothing opens and the user gets no feedback. Otherwise the
        // picker camera starts at zoom 16 on the device position.
        if (location != null) {
            Intent intent = new PlacePicker.IntentBuilder().accessToken(getString(R.string.mat))
                    .placeOptions(PlacePickerOptions.builder()
                            .statingCameraPosition(new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(16.0).build()).build()).build(HotspotsActivity.this);
            // Request code 3678 must match the check in onActivityResult.
            startActivityForResult(intent, 3678);
        }
    }


    /**
     * Sets the marker status to selected/unselected if it was selected/unselected.
     */
    public boolean onMarkerTapped(PointF point) {
        // Only features drawn by marker-layer count. An empty result means the tap missed every
        // marker, and false lets the map handle the click.
        List<Feature> selectedFeature = mapboxMap.queryRenderedFeatures(point, "marker-layer");
        if (!selectedFeature.isEmpty()) {
            // Matching is by name, so every feature that shares the tapped feature's name toggles
            // together. If the tapped feature has no name, nothing matches, but the tap is still
            // reported as consumed.
            String selectedName = selectedFeature.get(0).getStringProperty("name");
            List<Feature> featureList = this.featureCollection.features();
            if (featureList != null) {
                for (int i = 0; i < featureList.size(); i++) {
                    if (!AppUtils.isEmptyValue(featureList.get(i).getStringProperty("name")) && featureList.get(i).getStringProperty("name").equals(selectedName)) {
                        // A selected feature is deselected and an unselected one is selected. This
                        // shows or hides its callout through the callout layer's filter.
                        if (isFeatureSelected(i)) {
                            setFeatureSelected(featureList.get(i), false);
                        } else {
                            selectFeature(i);
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the place picker opens the form. Cancelling the picker
        // returns without showing a dialog.
        if (requestCode == 3678 && resultCode == Activity.RESULT_OK) {
            CarmenFeature carmenFeature = PlacePicker.getPlace(data);
            if (carmenFeature != null) {
                showSuggestDialog(carmenFeature);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, which finishes the activity, so the exit animation
        // applies to that finish.
        overridePendingTransition(R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HotspotsBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_right);

        setSupportActionBar(binding.toolbarHotspots.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
            binding.toolbarHotspots.simpleToolbarTitle.setText(getString(R.string.menu_hotspots));
        }

        // The MapView is looked up by id rather than through the binding. It needs onCreate with
        // the saved state before getMapAsync, and each lifecycle callback below is forwarded to
        // it, as the map SDK requires.
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        binding.addHotspotButton.setOnClickListener(view -> onAddHotspotClicked(view));
        // Loading starts before the map is ready. Data that reaches showHotspots earlier is kept
        // in featureCollection and added in onMapReady.
        getHotspotService().loadHotspots();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is stopped and the click listener removed before the MapView itself is
        // destroyed.
        getHotspotService().stop();
        if (mapboxMap != null) {
            mapboxMap.removeOnMapClickListener(this);
        }
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * End date of the event
     */

    public void setupEndDatePicker(TextInputEditText editText) {
        // Creates the end calendar at the current time and a listener that writes the picked date
        // into it and into the field. The field shows no soft keyboard and opens the picker when
        // touched.
        endCalendar = Calendar.getInstance();
        endDateListener = (view, year, month, dayOfMonth) -> onEndDateSet(editText, view, year, month, dayOfMonth);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnTouchListener((view, event) -> onEndDateTouch(view, event));
    }

    private void onDatePickerCancelled(boolean isDStartPicker, DialogInterface dialog, int which) {
        // Only the negative button is wired to this method. Clearing the flag lets the same picker
        // open again.
        if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE) {
            if(isDStartPicker) {
                startPickerOpen = false;
            } else {
                endPickerOpen = false;
            }
        }
        AppUtils.hideKeyboard(HotspotsActivity.this);
    }

    private void hideKeyboardAfterEndPicker() {
        AppUtils.hideKeyboard(this);
    }

    private boolean onSuggestEditorAction(View view, TextView convertView, int actionId, KeyEvent event) {
        boolean handled = false;
        // 0 is EditorInfo.IME_NULL, reported for the Enter key of a hardware keyboard, so that key
        // also closes the keyboard.
        if (EditorInfo.IME_ACTION_DONE == actionId || actionId == 0 ) {
            AppUtils.hideKeyboardFromView(suggestDialog.getContext(), view);
            handled = true;
        }
        return handled;
    }

    /**
     * Any other checked id leaves both containers as they are.
     */
    private static void onHotspotTypeChanged(LinearLayout altTypesContainer, LinearLayout eventLayout, RadioGroup group, int checkedId) {
        if (R.id.rb_permanent_hotspot == checkedId) {
            altTypesContainer.setVisibility(View.VISIBLE);
            eventLayout.setVisibility(View.GONE);
        } else if (R.id.rb_event_hotspot == checkedId) {
            altTypesContainer.setVisibility(View.GONE);
            eventLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onSuggestCancelClicked(View v) {
        // The dialog is built again by the next showSuggestDialog, so nothing entered is kept
        // after cancelling.
        AppUtils.dismissSafely(suggestDialog);
    }

    private void submitSuggestion(TextView coordinates, TextInputEditText edittextAddress, TextInputLayout address, SegmentedGroup segmentedGroup, TextInputEditText startDate, TextInputLayout til_startDate, TextInputEditText endDate, TextInputLayout til_endDate, SegmentedGroup eventSegmentedGroup, EditText moreDetails, double finalLatitude, double finalLongitude, View v) {
        // validateField returns true when the field has an error, hence the negation. Submission
        // needs non-empty coordinates text, a filled address and, for an event, both dates.
        if (!isTextEmpty(coordinates) && !validateField(edittextAddress, address)) {
            // coordinateText is only logged. The submitted position comes from finalLatitude and
            // finalLongitude.
            String coordinateText = coordinates.getText().toString();
            String addressText = edittextAddress.getText().toString();

            // The event choice is read from segmentedGroup, while student and other are read from
            // eventSegmentedGroup. If none of the three is checked, hotspotType and both dates
            // keep the values from the previous submission, which start out empty.
            if(segmentedGroup.getCheckedRadioButtonId() == R.id.rb_event_hotspot){
                hotspotType = "event";
                // | rather than || so that each empty date shows its error; the form stays open.
                if(validateField(startDate, til_startDate) | validateField(endDate, til_endDate)) {
                    return;
                }
                // The date fields are filled by onStartDateSet and onEndDateSet, so the calendars
                // hold the picked days with hour, minute and second set to zero.
                this.startDate = isoDateFormat.format(startCalendar.getTime());
                this.endDate = isoDateFormat.format(endCalendar.getTime());
            } else if(eventSegmentedGroup.getCheckedRadioButtonId() == R.id.rb_student_hotspot){
                hotspotType = "student";
                this.startDate = "";
                this.endDate = "";
            } else if(eventSegmentedGroup.getCheckedRadioButtonId() == R.id.rb_other_hotspot){
                hotspotType = "other";
                this.startDate = "";
                this.endDate = "";
            }
            // Blank details are sent as an empty string.
            if(!isTextEmpty(moreDetails))
            {
                details = moreDetails.getText().toString();
            } else {
                details = "";
            }
            Logger2.debug("suggestNewHotspot: %s - %s - %s - %s - %s - %s", coordinateText, addressText, hotspotType, this.startDate, this.endDate, details);
            // The dialog closes only after the hand-off to the presenter. Every validation failure
            // returns earlier and leaves the form open with its errors shown.
            getHotspotService().suggestNewHotspot(finalLatitude, finalLongitude, addressText, hotspotType, this.startDate, this.endDate, details);
            AppUtils.dismissSafely(suggestDialog);
        }
    }

    /**
     * Entry point for the click listener of the suggest button.
     */
    public static void dispatchSuggestion(HotspotsActivity activity, TextView coordinates, TextInputEditText edittextAddress, TextInputLayout address, SegmentedGroup segmentedGroup, TextInputEditText startDate, TextInputLayout til_startDate, TextInputEditText endDate, TextInputLayout til_endDate, SegmentedGroup eventSegmentedGroup, EditText moreDetails, double finalLatitude, double finalLongitude, View v) {
        activity.submitSuggestion(coordinates, edittextAddress, address, segmentedGroup, startDate, til_startDate, endDate, til_endDate, eventSegmentedGroup, moreDetails, finalLatitude, finalLongitude, v);
    }

    private boolean onEndDateTouch(View view, MotionEvent motionEvent) {
        // The listener runs for every touch event on the field. The delayed keyboard hide runs
        // each time, while the flag lets only the first event open a picker.
        new Handler().postDelayed(() -> hideKeyboardAfterEndTouch(), 100);

        if(!endPickerOpen) {
            showDatePicker(endCalendar, false);
        }
        // Returning false lets the field handle the touch as usual as well.
        return false;
    }

    private void onEndDateSet(TextInputEditText editText, DatePicker view, int year, int month, int dayOfMonth) {
        endCalendar.set(Calendar.YEAR, year);
        endCalendar.set(Calendar.MONTH, month);
        endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Hour, minute and second are cleared so that the submitted time is local midnight.
        // Milliseconds keep whatever Calendar.getInstance produced.
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        // The field shows the locale's short date with an abbreviated month and the year. The
        // submitted string is later formatted from the calendar, not from this text.
        String selectedEndDate = DateUtils.formatDateTime(this, endCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        editText.setError(null);
        editText.setText(selectedEndDate);
        Logger2.debug("initDatePicker.mSelectedEndDate: %s", selectedEndDate);
        // Clearing the flag lets a later touch open the picker again, and clearFocus stops the
        // field from keeping focus.
        endPickerOpen = false;
        editText.clearFocus();
    }

    private void hideKeyboardAfterEndTouch() {
        AppUtils.hideKeyboard(HotspotsActivity.this);
    }


    public void setupStartDatePicker(TextInputEditText editText) {
        // Mirrors setupEndDatePicker for the start field, using startCalendar and the start flag.
        startCalendar = Calendar.getInstance();

        startDateListener = (view, year, month, dayOfMonth) -> onStartDateSet(editText, view, year, month, dayOfMonth);

        editText.setShowSoftInputOnFocus(false);
        editText.setOnTouchListener((view, event) -> onStartDateTouch(view, event));
    }

    /**
     * The same steps as onEndDateSet, applied to the start field, startCalendar and
     * startPickerOpen.
     */
    private void onStartDateSet(TextInputEditText editText, DatePicker view, int year, int month, int dayOfMonth) {
        startCalendar.set(Calendar.YEAR, year);
        startCalendar.set(Calendar.MONTH, month);
        startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        String selectedStartDate = DateUtils.formatDateTime(this, startCalendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
        editText.setError(null);
        editText.setText(selectedStartDate);
        Logger2.debug("initDatePicker.mSelectedStartDate: %s", selectedStartDate);
        startPickerOpen = false;
        editText.clearFocus();
    }

    private void hideKeyboardAfterStartTouch() {
        AppUtils.hideKeyboard(HotspotsActivity.this);
    }

    private boolean onStartDateTouch(View view, MotionEvent motionEvent) {
        new Handler().postDelayed(() -> hideKeyboardAfterStartTouch(), 100);

        if (!startPickerOpen) {
            showDatePicker(startCalendar, true);
        }
        return false;
    }

    public boolean isActive() {
        // Dialogs and toasts are only shown while this is true, that is, while the activity is
        // neither finishing nor destroyed.
        return (!this.isFinishing() && !this.isDestroyed());
    }

    @Override
    public void showMessage(int messageResId) {
        if (isActive()) {
            // Cancelling the previous toast makes the new message replace it instead of queuing
            // behind it.
            if (toast != null) {
                toast.cancel();
            }

            toast = Toast.makeText(this, messageResId, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private void onAddHotspotClicked(View view) {
        // The flow continues in onItemClick. It reaches showSuggestDialog either directly or
        // through the place picker and onActivityResult.
        openLocationPicker();
    }

    /**
     * Loads the map style, adjusts the marker layer, moves the camera to the current location
     * and registers the map click listener.
     */
    @Override
    public void onMapReady(@NonNull final MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // setStyle loads the style asynchronously, and everything in the callback runs only after
        // loading has finished.
        mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11", new Style.OnStyleLoaded() {
                @Override
                public void onStyleLoaded(@NonNull Style style) {
                    // set style transition instantly
                    style.setTransition(new TransitionOptions(0, 0, false));
                    // Hotspot data that arrived before the map was ready is added now
                    if (featureCollection != null) {
                        addSourcesAndLayers(style);
                    }
                    // The layer exists here only if addSourcesAndLayers has just built it. When
                    // the data arrives later, the properties set in addMarkerLayer apply instead.
                    Layer singleMarkerlayer = style.getLayer("marker-layer");
                    if(singleMarkerlayer != null) {
                        singleMarkerlayer.setProperties(
                                PropertyFactory.textIgnorePlacement(true),
                                PropertyFactory.textAllowOverlap(false),
                                PropertyFactory.iconIgnorePlacement(false),
                                PropertyFactory.iconAllowOverlap(true)
                        );
                    }

                    // Map is set up and the style has loaded. Now you can add data or make other map adjustments
                    final Location location = MainApplication.getLocation();
                    // Zoom 3 with a tilt of 20 frames a wide region around the device. Without a
                    // location, the camera stays at the map's default position.
                    if (location != null) {
                        final CameraPosition position = new CameraPosition.Builder()
                                .target(new LatLng(location.getLatitude(), location.getLongitude()))
                                .zoom(3.0)
                                .tilt(20.0)
                                .build();
                        HotspotsActivity.this.mapboxMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                    }
                    // Registered last, so onMapClick, which reads mapboxMap, only runs once the
                    // style and layers are in place.
                    mapboxMap.addOnMapClickListener(HotspotsActivity.this);
                }
        });
    }

    /**
     * Draws a view that is not attached to any window into a bitmap of its natural size.
     */
    private abstract static class ViewSnapshot {
        static Bitmap toBitmap(final View view) {
            // UNSPECIFIED lets the view choose its own size. A measured width or height of zero
            // would make createBitmap throw IllegalArgumentException.
            final int mSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(mSpec, mSpec);
            final int measuredWidth = view.getMeasuredWidth();
            final int measuredHeight = view.getMeasuredHeight();
            view.layout(0, 0, measuredWidth, measuredHeight);
            final Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            // Cleared to transparent, so any area the view does not paint stays see-through on the
            // map.
            bitmap.eraseColor(0);
            view.draw(new Canvas(bitmap));
            return bitmap;
        }
    }

    /**
     * Builds the callout bitmaps in doInBackground and hands them to the activity in onPostExecute
     * on the main thread. The activity is held weakly so that a running task does not keep a
     * closed activity alive, and both steps check it.
     */
    public static class CalloutLoader extends AsyncTask {
        private final WeakReference activityRef;
        private final HashMap markerCache = new HashMap<>();
        /**
         * When true, the source is sent again after the images have been registered.
         */
        private final boolean showAfterLoad;

        CalloutLoader(HotspotsActivity activity) {
            this(activity, false);
        }

        CalloutLoader(HotspotsActivity activity, boolean refreshSourceAfter) {
            this.activityRef = new WeakReference<>(activity);
            this.showAfterLoad = refreshSourceAfter;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Only the first element of the array is used as the collection.
            return buildCallouts((FeatureCollection[]) params);
        }

        @Override
        protected void onPostExecute(Object markerBitmap) {
            deliverCallouts((HashMap) markerBitmap);
        }

        protected HashMap buildCallouts(FeatureCollection... markerPositionFeatures) {
            final HotspotsActivity activity = (HotspotsActivity) activityRef.get();
            // Returning null here makes deliverCallouts skip delivery.
            if (activity == null) return null;

            final HashMap calloutMap = new HashMap<>();
            final LayoutInflater inflater = LayoutInflater.from(activity);
            final FeatureCollection features = markerPositionFeatures[0];
            if (features != null) {
                for (Feature feature : features.features()) {
                    final BubbleLayout bubbleLayout = (BubbleLayout) inflater.inflate(R.layout.symbol_layer_info_window_layout_callout, null);
                    // Calculate spec that will be used to measure the bubble layout
                    final int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    // Features without a name get no bubble, which matches the callout layer
                    // looking images up by name.
                    final String name = feature.getStringProperty("name");
                    if (!AppUtils.isEmptyValue(name)) {
                        final TextView titleView = bubbleLayout.findViewById(R.id.info_window_title);
                        titleView.setText(name);
                        // measure view and adjust style
                        bubbleLayout.measure(widthSpec, widthSpec);
                        final float bubbleWidth = bubbleLayout.getMeasuredWidth();
                        // The arrow sits at the horizontal centre less 5 pixels, for example at 95
                        // for a bubble 200 pixels wide.
                        bubbleLayout.setArrowPosition(bubbleWidth / 2f - 5f);
                        final Bitmap bitmap = ViewSnapshot.toBitmap(bubbleLayout);
                        // Keys are names, so features sharing a name share one image: the last one
                        // built.
                        calloutMap.put(name, bitmap);
                        markerCache.put(name, bubbleLayout);
                    }
                }
            }
            return calloutMap;
        }

        protected void deliverCallouts(HashMap result) {
            super.onPostExecute(result);
            final HotspotsActivity activity = (HotspotsActivity) activityRef.get();
            // Delivery is skipped when the activity is gone or the build returned null.
            if (activity != null && result != null) {
                activity.setMarkerImages(result);
                if (showAfterLoad) activity.refreshMarkerSource();
            }
        }
    }
}
