/*
 * Runs a one-screen form that fills in the user's missing basic profile fields and optional
 * profile picture. startLoading, called from onCreateView once the binding exists, reads the
 * stored profile. It hides each section whose value is already present and clears that field's
 * pending flag, so later steps handle only what is missing. saveBasicInfo checks that country and
 * date of birth are set, then builds one API call per pending field and hands the list to the
 * presenter. A picture flows from the picker through the permission checks to camera or gallery,
 * then through onActivityResult and handleImageUri to the presenter. Upload progress comes back
 * over the presenter's event bus.
 */
package com.quadaren.fridae.basic_info;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.basic_info.BasicInfoContract.BasicInfoPresenter;
import com.quadaren.fridae.basic_info.BasicInfoContract.BasicInfoView;
import com.quadaren.fridae.model.LocationFilter;
import com.quadaren.fridae.model.UserOwnProfile;

import adapters.PictureOptionsAdapter;
import app.common.AppUtils;
import app.common.StateEventBus;
import app.binding.BasicInfoFragmentBinding;
import location.AnalyticsEvents;
import logging.Logger2;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the presenter's view, as the item listener for every spinner on the form, and as the
 * click listener for the DialogPlus picture picker.
 */
public class BasicInfoFragment extends Fragment implements BasicInfoView, AdapterView.OnItemSelectedListener, OnItemClickListener {

    /**
     * Distinct request codes that onActivityResult uses to tell a camera result from a gallery
     * result.
     */
    private static final int IMAGE_CAPTURE_REQUEST_CODE = 2842;
    private static final int GALLERY_PICKER_REQUEST_CODE = 15433;
    /**
     * Distinct request codes that onRequestPermissionsResult uses to route camera and gallery
     * permission answers.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 162;
    private static final int REQUEST_GALLERY_PERMISSION = 163;

    /**
     * Property keys passed with each save call in saveBasicInfo, telling the API client which
     * profile field the value belongs to.
     */
    private static final String PROP_DOB = "0";
    private static final String PROP_BI_GENDER = "4";
    private static final String PROP_LOC_COUNTRY = "16";
    private static final String PROP_SEXUALITY = "24";
    private static final String PROP_INTERESTED_IN = "30";

    /**
     * Created lazily by buildPicturePicker, and stays null if the activity was finishing or
     * destroyed at that time.
     */
    private DialogPlus picturePicker;
    private Uri galleryUri;
    /**
     * Set in launchCamera and read back in onActivityResult, because the photo is written to this
     * URI rather than returned in the result intent.
     */
    private Uri cameraOutputUri;
    /**
     * File behind cameraOutputUri; handleImageUri reads the captured image from its path, since a
     * content URI's path is not a filesystem path.
     */
    private File cameraOutputFile;

    /**
     * Formats the date shown in the DOB field, and that text is sent unchanged by saveBasicInfo.
     * DatePicker and Calendar both count months from zero, so picking month index 2, day 7 of year
     * Y prints "Y-03-07".
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private boolean policiesExpanded = false;
    /**
     * Counts the missing mandatory fields (country, gender, DOB). startLoading resets it to 3 and
     * subtracts one for each field the profile already has, so a profile with country and DOB set
     * yields 1 for setNeededFields.
     */
    private int missingFieldCount = 3;
    private BasicInfoPresenter presenter;
    private boolean uploading = false;
    /**
     * Becomes true on a DOB touch, any spinner selection or a picture-area click, and isStarted
     * reports it.
     */
    private boolean userInteracted = false;
    private ProgressDialog uploadDialog;
    private Toast lastToast;
    private Disposable uploadEventsDisposable;
    private BasicInfoFragmentBinding binding;
    /**
     * The same list the country adapter holds, with a placeholder at index 0, so a spinner
     * position indexes straight into it.
     */
    private ArrayList locations;
    private ArrayAdapter countryAdapter;
    private ArrayAdapter optionAdapter;
    private UserOwnProfile profile;
    private Calendar dobCalendar;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Package-private so DatePickerCancelListener can clear it. It stops repeated touch events
     * from stacking several date dialogs.
     */
    boolean datePickerShowing = false;


    /**
     * TRUE means the field is missing from the profile and its section is visible. startLoading
     * sets a flag to FALSE when the value exists, and saveBasicInfo sends only fields still TRUE.
     */
    private Boolean genderPending = Boolean.TRUE;
    private Boolean dobPending = Boolean.TRUE;
    private Boolean countryPending = Boolean.TRUE;
    private Boolean sexualityPending = Boolean.TRUE;
    private Boolean interestedInPending = Boolean.TRUE;
    private Boolean seedPending = Boolean.TRUE;

    /**
     * Stays null until a real country (not the placeholder) is chosen in onItemSelected. While
     * country is pending, a null value blocks saving.
     */
    private String countryCode;

    /**
     * A public no-argument constructor is required so the framework can recreate the fragment.
     */
    public BasicInfoFragment() { }

    //setup the date picker behaviour
    private boolean onDobTouch(View v, MotionEvent event) {
        // Opens a picker only when none is showing and the activity is alive, since showing a
        // dialog on a finishing or destroyed activity fails.
        if (!datePickerShowing && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            setUserInteracted(true);
            // The dialog opens on dobCalendar, which startLoading seeded from the profile's DOB
            // and onDateSet keeps updating.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateSetListener, dobCalendar.get(Calendar.YEAR),
                    dobCalendar.get(Calendar.MONTH),
                    dobCalendar.get(Calendar.DAY_OF_MONTH));

            // The latest selectable day is today moved back eighteen years: day 10 of month M in
            // year Y allows nothing after day 10 of month M in year Y−18.
            Calendar maxDate = Calendar.getInstance();
            maxDate.set(maxDate.get(Calendar.YEAR) - 18, maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
            // The dialog cannot be cancelled by back or an outside tap, so the only ways out are
            // OK (onDateSet) and this Cancel listener, and both clear datePickerShowing.
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DatePickerCancelListener(this));
            dialog.setCancelable(false);
            dialog.show();
            datePickerShowing = true;
        }

        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            AppUtils.hideKeyboard(getActivity());
        }

        // Returning false leaves the touch unconsumed, so the field's own touch handling still
        // runs.
        return false;
    }

    public static BasicInfoFragment newInstance() {
        return new BasicInfoFragment();
    }

    /**
     * The picker lists options from PictureOptionsAdapter, and a tapped row is delivered to this
     * fragment's onItemClick.
     */
    public void buildPicturePicker() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            picturePicker = DialogPlus.newDialog(getActivity())
                    .setAdapter(new PictureOptionsAdapter(getActivity(), 0))
                    .setHeader(R.layout.add_picture_header)
                    .setOnItemClickListener(this)
                    .setContentHolder(new ListHolder())
                    .setGravity(80)
                    .setExpanded(true)
                    .setCancelable(true)
                    .create();
        }
    }

    @Override
    public boolean isLoading() {
        return uploading;
    }

    @Override
    public void showNetworkError() {
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // Toast.getView can return null for a standard toast, in which case the message is
            // shown without centring.
            Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.error_conn_problem_try), Toast.LENGTH_LONG);
            TextView textView = toast.getView() != null ? toast.getView().findViewById(android.R.id.message) : null;
            if (null != textView) {
                textView.setGravity(Gravity.CENTER);
            }
            toast.show();
        }
    }

    /**
     * Builds a timestamped path under the public Pictures directory, for example
     * IMG_<day>_140509.jpg for an image taken at 14:05:09. Only the directory is created here, not
     * the file. The method returns null when storage isn't mounted (after a toast), the directory
     * can't be made, or the type is neither image nor video.
     */
    public File createMediaFile(int type) {
        String state = Environment.getExternalStorageState();
        File mediaStorageDir = null, mediaFile = null;

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyAppPics");
            //create the directory if it doesn't exist
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Logger2.log("failed to create directory");
                    return null;
                }
            }

            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            switch (type) {
                case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE:
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator
                            + "IMG_" + timeStamp + ".jpg");
                    break;
                case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO:
                    mediaFile = new File(mediaStorageDir.getPath() + File.separator
                            + "VID_" + timeStamp + ".mp4");
                    break;
                default:
                    return null;
            }

        } else if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Toast.makeText(getActivity(), getString(R.string.media_storage_access_error), Toast.LENGTH_LONG).show();
        }

        return mediaFile;
    }

    @Override
    public void accept(Object presenter) {
        setPresenter((BasicInfoPresenter) presenter);
    }

    public Uri getMediaUri(int type) {
        Uri cameraImageUri = null;
        try {
            cameraOutputFile = createMediaFile(type);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    cameraImageUri = FileProvider.getUriForFile(
                            getActivity(),
                            "com.quadaren.fridae.provider",
                            cameraOutputFile);
                }
            } else {
                cameraImageUri = Uri.fromFile(cameraOutputFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cameraImageUri;
    }

    /**
     * Records the uploading state for isLoading. When turning on, an existing dialog that is not
     * showing is shown again; otherwise a new non-cancelable indeterminate dialog is built.
     */
    @Override
    public void setProgressVisible(boolean active) {
        setUploading(active);
        if (active) {
            if (uploadDialog != null && !uploadDialog.isShowing()) {
                uploadDialog.show();
            } else if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                uploadDialog = new ProgressDialog(getActivity());
                uploadDialog.setMessage(getActivity().getResources().getString(R.string.updating_dialog));
                uploadDialog.setIndeterminate(true);
                uploadDialog.setCancelable(false);
                uploadDialog.show();
            }
        } else {
            AppUtils.dismissSafely(uploadDialog);
        }
    }

    /**
     * Runtime permissions exist only from Android M; older versions grant them at install, so the
     * picker launches directly.
     */
    public void pickImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                checkGalleryPermission(getActivity());
            }
        } else {
            launchGalleryPicker();
        }

    }

    /**
     * Created on first use against BasicInfoActivity's current instance, unless accept or
     * setPresenter supplied one first.
     */
    protected BasicInfoPresenter getPresenter() {
        if (presenter == null) {
            presenter = new BasicInfoPresenterImpl(this, BasicInfoActivity.getCurrentInstance());
        }

        return presenter;
    }

    public boolean isPoliciesExpanded() {
        return policiesExpanded;
    }

    /**
     * Rebuilds the picker if it wasn't built yet, for example when startLoading skipped the
     * picture section's setup.
     */
    public void showPicturePicker() {

        if (picturePicker == null) {
            buildPicturePicker();
        }
        picturePicker.show();
    }

    public void setPoliciesExpanded(boolean policiesExpanded) {
        this.policiesExpanded = policiesExpanded;
    }

    public void setPresenter(BasicInfoPresenter presenter) {
        this.presenter = presenter;
    }

    public void setUserInteracted(boolean userInteracted) {
        this.userInteracted = userInteracted;
    }

    /**
     * Changes the caller's list. An empty list gets one "not available" entry; otherwise a hint is
     * inserted at index 0. For [A, B] the spinner shows [hint, A, B], and position 2 selects B's
     * code. Requires countryAdapter, which startLoading creates only when country is pending.
     */
    @Override
    public void showCountries(ArrayList list) {
        if (list.size() == 0) {
            list.add(new LocationFilter(getString(R.string.not_available), null));
        } else {
            list.add(0, new LocationFilter(getString(R.string.select_country_hint), null));
        }

        locations = list;
        countryAdapter.clear();
        countryAdapter.addAll(list);
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    /**
     * Values under 100 update the bar and label (42 shows "42%"). Exactly 100 updates them and
     * then hides both. Values above 100 are ignored.
     */
    public void setUploadProgress(int progress) {
        if (progress < 100) {
            binding.progressBar.setProgress(progress);
            binding.percentText.setText(String.format(Locale.getDefault(), "%d%%", progress));
        } else if (progress == 100) {
            binding.progressBar.setProgress(progress);
            binding.percentText.setText(String.format(Locale.getDefault(), "%d%%", progress));
            binding.progressBar.setVisibility(View.GONE);
            binding.percentText.setVisibility(View.GONE);
        }
    }

    /**
     * A null URI does nothing. Camera results use the file made for the camera; gallery URIs are
     * resolved to a filesystem path. An empty result shows an error. isAdded guards against results arriving
     * after detach.
     */
    public void handleImageUri(Uri imageUri, boolean isCameraUri) {
        String imagePath = null;

        if (imageUri != null) {
            if (isCameraUri) {
                // A FileProvider uri's path is not the file's path: the camera wrote the file
                // created for it.
                imagePath = cameraOutputFile != null ? cameraOutputFile.getPath() : "";
            } else {
                imagePath = AppUtils.getRealPathFromUri(imageUri, getActivity());
            }

            if (!AppUtils.isEmptyValue(imagePath)) {
                if (isAdded()) {
                    File file = new File(imagePath);
                    ((RequestBuilder) ((RequestBuilder) Glide.with(getActivity())
                            .load(file).diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .centerInside()).into(binding.profilePicture);
                    // The same file goes to the presenter for compression once the preview is
                    // requested.
                    getPresenter().compressPicture(getActivity(), file, false);
                }
            } else if (isAdded()) {
                showMessage(R.string.error_unexpected);
            }
        }
    }

    /**
     * Shown before the picker when the presenter reports saved data. Ticking the box passes the
     * inverted state to setSavedData.
     */
    public void showPicPoliciesDialog() {

        View dialoglayout = View.inflate(getActivity(), R.layout.pic_policies_dialog, null);
        CheckBox checkBox = (CheckBox) dialoglayout.findViewById(R.id.pic_policies_checkbox);
        ImageView arrowIcon = (ImageView) dialoglayout.findViewById(R.id.item_arrow_icon);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPresenter().setSavedData(!isChecked);
            }
        });

        final TextView moreText = (TextView) dialoglayout.findViewById(R.id.tv_pic_policies_more);
        // Tapping the header toggles the extra text and rotates the arrow 180° and back.
        // policiesExpanded mirrors that state and is reset by both buttons, so the next dialog
        // opens collapsed.
        dialoglayout.findViewById(R.id.rl_pic_policies).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPoliciesExpanded()) {
                    ViewCompat.animate(arrowIcon).rotation(0.0F).start();
                    moreText.setVisibility(View.GONE);
                } else {
                    ViewCompat.animate(arrowIcon).rotation(180.0F).start();
                    moreText.setVisibility(View.VISIBLE);
                }
                setPoliciesExpanded(!isPoliciesExpanded());
            }
        });

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(dialoglayout);
        dialog.setCancelable(false);
        // OK continues straight into the picture picker.
        dialog.setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                setPoliciesExpanded(false);
                showPicturePicker();
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                setPoliciesExpanded(false);
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    /**
     * The grant flags let the camera app write to the content URI. If getMediaUri returned null,
     * the camera still launches without EXTRA_OUTPUT, and onActivityResult then ignores the result
     * because cameraOutputUri is null.
     */
    public void launchCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        cameraOutputUri = getMediaUri(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        if (cameraOutputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
        }

        startActivityForResult(intent, IMAGE_CAPTURE_REQUEST_CODE);
    }

    public void launchGalleryPicker() {
        //launch the photo/image picker
        final Intent intent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent2, GALLERY_PICKER_REQUEST_CODE);
    }

    /**
     * Refuses to save while country or DOB is pending and still empty, showing a dialog instead.
     * Gender and sexuality are sent as their spinner positions (position 2 becomes "2"). Interests
     * are sent as the string joinTrueIndices builds from the selected item.
     */
    public void saveBasicInfo() {

        if ((countryPending && AppUtils.isEmptyValue(countryCode)) ||
                (dobPending && (binding.dobEditText.getText() == null || binding.dobEditText.getText().toString().isEmpty()))) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.mandatory_field_title);
                builder.setMessage(R.string.mandatory_field_country_dob)
                        .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {

                            // The listener is empty because an AlertDialog button dismisses the
                            // dialog on its own.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder.create().show();
            }

       } else {
            List changes = new ArrayList<>();
            String data;

            if (genderPending) {
                Logger2.log("gender onItemSelected. %s", binding.genderSpinner.getSelectedItemPosition());

                data = binding.genderSpinner.getSelectedItemPosition() + "";
                changes.add(MainApplication.getApiClient().saveNewInfoValue(PROP_BI_GENDER, data));
            }

            if (dobPending) {
                Logger2.log("txtDOB onItemSelected. %s", binding.dobEditText.getText().toString());

                data = binding.dobEditText.getText().toString();
                changes.add(MainApplication.getApiClient().saveNewInfoData(PROP_DOB, data));
            }

            if (countryPending) {
                // Validation above already required a code whenever country is pending, so this
                // check only repeats that guarantee.
                if (countryCode != null && !countryCode.isEmpty()) {
                    Logger2.log("spnCountry onItemSelected. %s", countryCode);

                    data = countryCode;
                    changes.add(MainApplication.getApiClient().saveNewInfoValue(PROP_LOC_COUNTRY, data));
                }
            }

            if (sexualityPending) {
                Logger2.log("sexuality onItemSelected. %s", binding.sexualitySpinner.getSelectedItemPosition());

                data = binding.sexualitySpinner.getSelectedItemPosition() + "";
                changes.add(MainApplication.getApiClient().saveNewInfoValue(PROP_SEXUALITY, data));
            }

            if (interestedInPending) {
                data = AppUtils.joinTrueIndices(binding.interestedSpinner.getSelectedItem());
                Logger2.log("interestedIn onItemSelected. %s", data);

                changes.add(MainApplication.getApiClient().saveNewInfoData(PROP_INTERESTED_IN, data));
            }

            // The presenter receives every collected save in a single list.
            getPresenter().processFields(changes);
        }
    }

    @Override
    public void showMessage(int message) {
        if (isAdded()) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                lastToast = Toast.makeText(getActivity(), message, Toast.LENGTH_LONG);
                lastToast.show();
            }
        }
    }

    /**
     * Camera capture needs camera and storage permissions from Android M on; older versions go
     * straight to the camera.
     */
    public void captureImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkCameraPermissions(getActivity());
        } else {
            launchCamera();
        }
    }

    /**
     * Needs the binding, so it runs only from onCreateView after inflation. Each field found in
     * the profile hides its section and clears its pending flag. Each missing field gets its input
     * wired up, and the final missing count goes to the presenter.
     */
    @Override
    public void startLoading() {
        profile = MainApplication.getUserProfile();
        missingFieldCount = 3;

        if (profile != null && !AppUtils.isEmptyValue(profile.getCurrentCountryName())) {
            countryPending = Boolean.FALSE;
            missingFieldCount--;
            binding.countryLayout.setVisibility(View.GONE);
        }

        if (profile != null && profile.getGender() != -1) {
            genderPending = Boolean.FALSE;
            missingFieldCount--;
            binding.genderLayout.setVisibility(View.GONE);
        }

        if (profile != null && AppUtils.parseDateTime(profile.getDob()) != null) {
            dobPending = Boolean.FALSE;
            missingFieldCount--;
            binding.dobLayout.setVisibility(View.GONE);
        } else {
            // With no profile, an empty string is parsed to seed the calendar.
            dobCalendar = AppUtils.parseBirthCalendar((profile != null) ? profile.getDob() : "");
            dateSetListener = new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int month, int day) {
                    dobCalendar.set(Calendar.YEAR, year);
                    dobCalendar.set(Calendar.MONTH, month);
                    dobCalendar.set(Calendar.DAY_OF_MONTH, day);
                    // Clearing the flag after writing the formatted date lets the next touch open
                    // a new picker.
                    binding.dobEditText.setText(dateFormat.format(dobCalendar.getTime()));
                    datePickerShowing = false;
                }
            };

            BasicInfoFragment self = this;
            binding.dobEditText.setOnTouchListener((v, e) -> self.onDobTouch(v, e));
        }


        if (profile != null && profile.getSexuality() != -1) {
            sexualityPending = Boolean.FALSE;
            binding.sexualityLayout.setVisibility(View.GONE);
        }

        if (profile != null && profile.getInterestedin() != null && profile.getInterestedin().size() > 0) {
            interestedInPending = Boolean.FALSE;
            binding.interestedLayout.setVisibility(View.GONE);
        } else {
            binding.interestedSpinner.setTrueOrFalseAll(false);
        }

        //If user has pic dont show else show layout
        if (profile != null && profile.getSeed() != null && !profile.getSeed().isEmpty()) {
            seedPending = Boolean.FALSE;
            binding.pictureLayout.setVisibility(View.GONE);
        } else {

            // Events are observed on the main thread because every handler touches views.
            // onSubscribe disposes any earlier subscription, so calling startLoading again leaves
            // only one active. EnabledEvent shows or hides the progress UI, IntEvent updates the
            // percentage, and an error hides the bar.
            getPresenter().getEventBus()
                    .observe().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            if (uploadEventsDisposable != null) {
                                uploadEventsDisposable.dispose();
                            }
                            uploadEventsDisposable = d;
                        }

                        @Override
                        public void onNext(Object event) {
                            if (event instanceof StateEventBus.EnabledEvent) {
                                boolean enabled = ((StateEventBus.EnabledEvent) event).getEnabled();
                                setUploadingIndicator(enabled);
                            } else if (event instanceof StateEventBus.IntEvent) {
                                int progress = ((StateEventBus.IntEvent) event).getValue();
                                setUploadProgress(progress);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            if (binding.progressBar.getVisibility() == View.VISIBLE) {
                                binding.progressBar.setVisibility(View.GONE);
                                binding.percentText.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

            buildPicturePicker();

            binding.pictureLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    setUserInteracted(true);
                    // When the presenter reports saved data, the policies dialog comes first;
                    // otherwise the picker opens directly.
                    if (getPresenter().hasSavedData()) {
                        showPicPoliciesDialog();
                    } else {
                        showPicturePicker();
                    }
                }
            });
        }

        // The group labels hide only when every field in their group is already filled.
        if (!sexualityPending && !interestedInPending && !seedPending) {
            binding.optionalFieldsLabel.setVisibility(View.GONE);
        }

        if (!countryPending && !genderPending && !dobPending) {
            binding.mandatoryFieldsLabel.setVisibility(View.GONE);
        }

        // The adapter starts empty and is filled later by showCountries, after loadCountries
        // answers.
        if (countryPending) {
            countryAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, new ArrayList<LocationFilter>());
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.countrySpinner.setAdapter(countryAdapter);
            binding.countrySpinner.setOnItemSelectedListener(this);

            getPresenter().loadCountries();
        }

        if (genderPending) {
            String genders[] = getResources().getStringArray(R.array.gender);
            optionAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, genders);
            optionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.genderSpinner.setAdapter(optionAdapter);
            binding.genderSpinner.setOnItemSelectedListener(this);
        }

        // The sexuality adapter is always installed, even when its section is hidden, so the
        // spinner always has a selection.
        String sexualities[] = getResources().getStringArray(R.array.sexuality);
        optionAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, sexualities);
        optionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.sexualitySpinner.setAdapter(optionAdapter);
        binding.sexualitySpinner.setOnItemSelectedListener(this);

        binding.interestedSpinner.setOnItemSelectedListener(this);
        getPresenter().setNeededFields(missingFieldCount);
    }

    @Override
    public boolean isStarted() {
        return userInteracted;
    }

    @Override
    public void setUploadingIndicator(boolean uploading) {

        if (uploading) {
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.percentText.setVisibility(View.VISIBLE);
        } else {
            binding.progressBar.setVisibility(View.GONE);
            binding.percentText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUploadResult(boolean success) {
        // Chooses the success or failure text before checking that the activity is still alive.
        String text = success ? getString(R.string.picture_uploaded) : getString(R.string.picture_upload_failed);
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(DialogPlus picker, Object item, View view, int position) {
        final TextView textView = view.findViewById(R.id.text_view);
        if (textView.getText().toString().equals(getString(R.string.btn_take_photo))) {
            captureImage();
        } else {
            pickImage();
        }
        picker.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case IMAGE_CAPTURE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {

                    if (cameraOutputUri != null && cameraOutputUri.getPath() != null &&
                            !cameraOutputUri.getPath().isEmpty()) {
                        handleImageUri(cameraOutputUri, true);
                    }
                }
                break;
            case GALLERY_PICKER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    galleryUri = intent.getData();
                    if (galleryUri != null) {
                        handleImageUri(galleryUri, false);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding must exist before startLoading, which reads and changes its views.
        binding = BasicInfoFragmentBinding.inflate(inflater, container, false);
        final View v = binding.getRoot();
        startLoading();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops upload events from reaching views after the binding is set to null
        // below.
        if (uploadEventsDisposable != null) {
            uploadEventsDisposable.dispose();
            uploadEventsDisposable = null;
        }
        binding = null;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {

        Spinner spinner = (Spinner) parent;
        setUserInteracted(true);

        if (spinner != null) {
            int spinnerId = spinner.getId();
            try {
                if (spinner.getSelectedView() != null) {
                    ((TextView) spinner.getSelectedView()).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (spinnerId == R.id.spnCountryBasicInfo && !AppUtils.isEmptyValue(locations) && position != 0) {
                countryCode = ((LocationFilter) locations.get(position)).getCode();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0) {
                    // Camera requires every result to be granted. captureImage then
                    // re-checks all three permissions before launching.
                    if (allGranted(grantResults)) {
                        captureImage();
                    } else {
                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            Toast.makeText(getActivity(), R.string.needed_permission_denied, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        Toast.makeText(getActivity(), R.string.needed_permission_denied, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_GALLERY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImage();
                } else {
                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                        Toast.makeText(getActivity(), R.string.needed_permission_denied, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * An empty array returns true, so callers must check the length first, as the camera branch
     * does.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment's activity as the application's current activity each time it
        // resumes.
        MainApplication.setCurrentActivity(getActivity());
        getPresenter().stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        getPresenter().start();
    }

    /**
     * Launches only when camera, read-storage and write-storage permissions are all granted. If no
     * rationale is due for any of them, the CAMERA_PERMISSIONS set is requested directly.
     * Otherwise an explanation dialog asks first, and a failure to show it is only logged.
     */
    public void checkCameraPermissions(Context context) {
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int readExternalStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeExternalStorage = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (cameraPermission == PackageManager.PERMISSION_GRANTED && readExternalStorage == PackageManager.PERMISSION_GRANTED && writeExternalStorage == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
            Logger2.log("CameraStorage: Started");
        } else {
            Logger2.log("checkSelfPermission: PERMISSION_DENIED REQUESTING...");
            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Asks for permission.
                Logger2.log("CameraStorage: requestPermissions");
                requestPermissions(BasicInfoContract.CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
            } else {
                Logger2.log("CameraStorage: shouldShowRequestPermissionRationale");
                // Explain why the permissions are needed before asking again
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.pictures_permission_explanation)
                            .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    requestPermissions(BasicInfoContract.CAMERA_PERMISSIONS, REQUEST_CAMERA_PERMISSION);
                                }
                            });
                    builder.create().show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the completion analytics event first, so it is sent even if the activity is already
     * gone and is not finished.
     */
    @Override
    public void showAllFieldsOk() {
        MainApplication.getNotificationHandler().post(new AnalyticsEvents.BasicInfoCompletedEvent());
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            getActivity().finish();
        }
    }

    /**
     * Gallery counterpart of checkCameraPermissions, checking only read-storage. It requests the
     * STORAGE_PERMISSIONS set directly or after an explanation, and launches the picker when
     * permission is already held.
     */
    public void checkGalleryPermission(Context context) {
        int galleryPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (galleryPermission != PackageManager.PERMISSION_GRANTED) {

            Logger2.log("checkSelfPermission: GALLERY_PERMS PERMISSION_DENIED REQUESTING...");
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Logger2.log("CameraStorage: GALLERY_PERMS shouldShowRequestPermissionRationale");
                // Explain why the permission is needed before asking again
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.gallery_permission_explanation)
                            .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Logger2.log("CameraStorage: GALLERY_PERMS shouldShowRequestPermissionRationale REQUESTING...");
                                    requestPermissions(BasicInfoContract.STORAGE_PERMISSIONS, REQUEST_GALLERY_PERMISSION);
                                }
                            });
                    builder.create().show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Logger2.log("Storage: GALLERY_PERMS requestPermissions");
                // Asks for permission.
                requestPermissions(BasicInfoContract.STORAGE_PERMISSIONS, REQUEST_GALLERY_PERMISSION);
            }
        } else {
            launchGalleryPicker();
            Logger2.log("Storage: Started");
        }
    }
}
