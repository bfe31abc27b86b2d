/*
 * Shows the user's own profile: a two-row horizontal photo grid and a set of profile text fields,
 * filled in when the presenter calls back showPhotos and showUserProfile. Photo work follows one
 * path: a placeholder cell opens either a policy dialog or the camera/gallery picker, the
 * permission checks run, the camera or gallery activity is launched, and the chosen file goes to
 * the upload options dialog and then to presenter.compressAndUpload. Upload progress reaches the
 * fragment as events on the presenter's progress bus, which drive a single ProgressDialog. Tapping
 * a real photo opens ImagePagerActivity, and its result (set main picture or delete) goes back to
 * the presenter. onCreateView must run before onActivityCreated, which must run before any
 * presenter callback that touches binding or photoAdapter.
 */
package com.quadaren.fridae.own_profile;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.full_image_pager.ImagePagerActivity;
import com.quadaren.fridae.model.Photo;
import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.UserProfileData;
import com.quadaren.fridae.model.UserProfileHTTP;
import com.quadaren.fridae.own_profile.edit_profile.basics.OwnProfileBasics_Activity;
import com.quadaren.fridae.own_profile.edit_profile.hobbies.OwnProfileHobbies_Activity;
import com.quadaren.fridae.own_profile.edit_profile.whatyousee.OwnProfileWhatYouSee_Activity;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.quadaren.fridae.own_profile.adapters.PhotoAdapter;
import com.quadaren.fridae.utils.adapters.RecyclerBaseAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.common.AppUtils;
import app.common.StateEventBus;
import app.common.StatusBarUtils;

import adapters.PictureOptionsAdapter;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import logging.Logger2;

import app.binding.FragmentOwnProfileBinding;

/**
 * Besides the presenter's view contract, it takes memory-trim callbacks, photo grid taps through
 * RecyclerBaseAdapter, and DialogPlus row taps for the camera/gallery picker.
 */
public class OwnProfileFragment extends Fragment implements
        ComponentCallbacks2,
        OwnProfileContract.OwnProfileView,
        View.OnClickListener,
        RecyclerBaseAdapter.OnItemClickListener,
        OnItemClickListener {

    private final String  logTag = "OwnProfileFragment";
    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning activities
     * apart by these values, and three editor screens share one reload branch.
     */
    private final int    requestBasics = 1, requestHobbies = 2, requestWhatYouSee = 3,
                         requestPhotoPager = 4, requestCamera = 5, requestGallery = 6;

    /**
     * cameraImageUri is the capture target passed to the camera; galleryImageUri is the last URI
     * returned by the gallery picker.
     */
    private Uri cameraImageUri, galleryImageUri;
    /**
     * Kept so showError can cancel the previous toast before it shows a new one.
     */
    private Toast toast;
    /**
     * Created in onCreateView; every view access below goes through it.
     */
    private FragmentOwnProfileBinding binding;
    /**
     * These are static, so every instance shares the values from the last newInstance call. They
     * are also stored in fragment arguments, and onCreate restores them from there.
     */
    private static String userId, userSeed;
    /**
     * Null until showUserProfile receives a valid response; onClick ignores every button while it
     * is null.
     */
    private UserProfileData profileData;
    private PhotoAdapter photoAdapter;
    /**
     * The photo list exactly as the server returned it, without the grid's placeholder cells, so
     * pager positions index straight into it.
     */
    private ArrayList photos;
    /**
     * Replaced with a new spinner-style dialog once an upload reaches 100 percent (see
     * setUploadPercent).
     */
    private ProgressDialog uploadProgressDialog;
    /**
     * selectedFile is read when an upload option is clicked; mediaFile is the file behind the
     * camera URI, written by createMediaUri and read when the camera returns.
     */
    private File selectedFile, mediaFile;
    /**
     * Built lazily on first use and reused afterwards.
     */
    private DialogPlus imageDialog;
    /**
     * hasMainPhoto is recomputed by showPhotos; policiesExpanded tracks the collapsible text in
     * the policies dialog.
     */
    private boolean hasMainPhoto = false, policiesExpanded = false;
    private OwnProfileContract.OwnProfilePresenter presenter;

    /**
     * The values are stored both in the static fields and in the arguments, so they survive the
     * fragment being re-created by the system.
     */
    public static OwnProfileFragment newInstance(String seed, String userIdFromSession) {
        userSeed = seed;
        userId = userIdFromSession;
        OwnProfileFragment fragment = new OwnProfileFragment();
        Bundle args = new Bundle();
        args.putString("seed", seed);
        args.putString("userId", userIdFromSession);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created lazily; onDestroy clears the field, so a later call builds a new
     * OwnProfilePresenterImpl bound to this fragment.
     */
    protected OwnProfileContract.OwnProfilePresenter getPresenter() {
        if (presenter == null) {
            presenter = new OwnProfilePresenterImpl(this);
        }
        return presenter;
    }

    /**
     * The argument is cast unchecked; any object that is not an OwnProfilePresenter throws
     * ClassCastException.
     */
    @Override
    public void accept(Object presenter) {
        setPresenter((OwnProfileContract.OwnProfilePresenter) presenter);
    }

    /**
     * Returns whether the last photo list began with a photo marked as main, not a loading flag.
     */
    @Override
    public boolean isLoading() {
        return hasMainPhoto;
    }

    public boolean isPoliciesExpanded() {
        return policiesExpanded;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Grid contents never change the RecyclerView's own size, so layout passes can skip
        // re-measuring it.
        binding.rvPhotos.setHasFixedSize(true);

        // With HORIZONTAL orientation, the span count of 2 gives two rows that scroll sideways,
        // filled column by column.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvPhotos.setLayoutManager(layoutManager);

        // Needs userId; onCreate has already restored it from the arguments by the time this runs.
        photoAdapter = new PhotoAdapter(getActivity(), userId);
        photoAdapter.setOnItemClickListener(this);
        binding.rvPhotos.setAdapter(photoAdapter);

        // Starts as a horizontal percentage bar; setUploadPercent replaces it with a spinner after
        // the first upload completes.
        uploadProgressDialog = new ProgressDialog(getActivity());
        uploadProgressDialog.setMessage(getString(R.string.uploading));
        uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        uploadProgressDialog.setIndeterminate(false);
        uploadProgressDialog.setCancelable(false);
        uploadProgressDialog.setProgress(0);

        // Bus events arrive on whatever thread the presenter uses, so they are moved to the main
        // thread before they touch dialogs. Event types other than the two handled below are
        // ignored.
        getPresenter().getProgressBus().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object data) {
                        // EnabledEvent shows or hides the progress dialog.
                        if (data instanceof StateEventBus.EnabledEvent) {
                            boolean enabled = ((StateEventBus.EnabledEvent) data).getEnabled();
                            setUploadProgressVisible(enabled);
                        } else if (data instanceof StateEventBus.IntEvent) {
                            // IntEvent carries the upload percentage.
                            int percent = ((StateEventBus.IntEvent) data).getValue();
                            setUploadPercent(percent);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

        // All four buttons are routed to onClick, which acts only after a profile has loaded.
        binding.btnEmptyRetry.setOnClickListener(this);
        binding.ibBasics.setOnClickListener(this);
        binding.ibWhatYouSee.setOnClickListener(this);
        binding.ibHobbies.setOnClickListener(this);

    }

    /**
     * Each branch matches one of the request codes used by the launch methods below; a result that
     * is not RESULT_OK changes nothing.
     */
    @Override
    public void onActivityResult(final int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            // A profile editor that reports RESULT_OK makes the fragment reload the profile using
            // the seed.
            case requestBasics:
            case requestWhatYouSee:
            case requestHobbies:
                if (resultCode == Activity.RESULT_OK) {
                    getPresenter().getUserData(userSeed);
                }
                break;

            case requestPhotoPager:
                if (resultCode == Activity.RESULT_OK) {
                    // The pager returns the PhotoAction name as a string plus the index of the
                    // photo it was showing; a missing extra makes position -1 and the branch is
                    // skipped.
                    String actionButton = data.getStringExtra("actionButton");
                    int position = data.getIntExtra("position", -1);
                    if (actionButton != null && position != -1) {
                        // The index is checked against the current list, which can shrink between
                        // opening the pager and getting its result back.
                        if (!AppUtils.isEmptyValue(photos) && photos.size() > position) {

                            String photoId = ((Photo) photos.get(position)).getId();
                            String photoSeed = ((Photo) photos.get(position)).getSeed();
                            boolean isVault = ((Photo) photos.get(position)).isVault();

                            // Only SET_MAIN_PIC and DELETE_PIC are acted on; any other action
                            // string is ignored.
                            if (OwnProfileContract.PhotoAction.SET_MAIN_PIC.name().equals(actionButton)) {
                                // A vault photo cannot become the main picture, so only a toast is
                                // shown.
                                if (isVault) {
                                    if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                        Toast.makeText(getActivity(),
                                                R.string.no_vault_main_pic,
                                                Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    // Setting the main picture goes ahead only when the profile is
                                    // loaded and its seed differs from this photo's seed;
                                    // otherwise the unexpected-error toast is shown.
                                    if (profileData != null && profileData.getSeed() != null
                                            && !profileData.getSeed().equals(photoSeed)) {
                                        // set main pic
                                        getPresenter().setMainPic2(photoId, photoSeed);
                                    } else {
                                        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                            Toast.makeText(getActivity(),
                                                    R.string.error_unexpected,
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            } else if (OwnProfileContract.PhotoAction.DELETE_PIC.name().equals(actionButton)) {
                                // delete Pic
                                getPresenter().deletePic(photoId);
                            }
                        }
                    }

                }
                break;

            case requestCamera:
                if (resultCode == Activity.RESULT_OK) {
                    // cameraImageUri was set by launchCamera just before the capture started;
                    // mediaFile is the file behind it (a provider URI's path is not a file path).
                    if (cameraImageUri != null) {
                        showUploadOptions(mediaFile.getPath()); // shows dialog with upload options
                    }
                }
                break;

            // The braces give this case its own scope; the break after them still ends the switch.
            case requestGallery: {
                if (resultCode == Activity.RESULT_OK) {
                    galleryImageUri = data.getData(); // image picked from gallery (Uri)
                    if (galleryImageUri != null) {
                        // The picker returns a content URI, and AppUtils turns it into a file path
                        // for showUploadOptions; a null or empty path leaves selectedFile null, so
                        // the upload buttons then do nothing.
                        String imagePath = AppUtils.getRealPathFromUri(galleryImageUri,
                                getActivity());
                        showUploadOptions(imagePath); // shows dialog with upload options
                    }
                }
            }
            break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments win over the statics; each static is used as the fallback when its key is
        // missing.
        Bundle args = getArguments();
        if (args != null) {
            userSeed = args.getString("seed", userSeed);
            userId = args.getString("userId", userId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned root.
        binding = FragmentOwnProfileBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    public void showImageDialog() {
        // The first call builds the dialog; later calls show the same instance again.
        if (imageDialog == null) {
            buildImageDialog();
        }
        imageDialog.show();
    }

    // builds the bottom dialog for choosing camera or gallery
    public void buildImageDialog() {
        // The fragment is the item listener, so taps reach onItemClick(DialogPlus, ...) below.
        imageDialog = DialogPlus.newDialog(getActivity()).setAdapter(new PictureOptionsAdapter(getActivity(), 0))
                .setHeader(R.layout.add_picture_header)
                .setOnItemClickListener(this)
                .setContentHolder(new ListHolder())
                .setGravity(Gravity.BOTTOM)
                .setExpanded(true)
                .setCancelable(true)
                .create();
    }

    public void setPoliciesExpanded(boolean policiesExpanded) {
        this.policiesExpanded = policiesExpanded;
    }

    @Override
    public void onClick(View view) {
        // Until showUserProfile has stored a profile, every button here, the retry button
        // included, does nothing.
        if (profileData != null) {
            int id = view.getId();
            // Each editor receives the loaded profile as the "profile" extra, and its OK result
            // reloads the profile in onActivityResult.
            if (id == R.id.ib_Basics) {
                startActivityForResult(
                        new Intent(getActivity(), OwnProfileBasics_Activity.class)
                                .putExtra("profile", profileData), requestBasics);
            } else if (id == R.id.ib_WhatYouSee) {
                startActivityForResult(
                        new Intent(getActivity(), OwnProfileWhatYouSee_Activity.class)
                                .putExtra("profile", profileData), requestWhatYouSee);
            } else if (id == R.id.ib_Hobbies) {
                startActivityForResult(
                        new Intent(getActivity(), OwnProfileHobbies_Activity.class)
                                .putExtra("profile", profileData), requestHobbies);
            } else if (id == R.id.btn_empty_retry) {
                // Calls start and then stop on the presenter, the same pair that onStop and
                // onResume call one at a time.
                getPresenter().start();
                getPresenter().stop();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Frees Glide's memory cache for this activity before the fragment goes away.
        Glide.get(getActivity()).clearMemory();
        photos = null;
        // Clearing the field means a later getPresenter call builds a new presenter rather than
        // reusing this one.
        presenter = null;
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 160 comes from requestCameraPermissions and 161 from requestGalleryPermission.
            case 160:
                // grantResults follows the order of OwnProfileContract.CAMERA_PERMISSIONS, and the
                // first two entries are checked here. On success, startCameraFlow checks all three
                // permissions again before launching.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // A successful grant re-enters the flow from the start, so the permission
                    // checks run again before anything is launched.
                    try {
                        startCameraFlow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(),
                            R.string.needed_permission_denied,
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case 161:
                // The gallery request asks for STORAGE_PERMISSIONS; only the first result is
                // checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //get photo from gallery
                    try {
                        startGalleryFlow();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(),
                            R.string.needed_permission_denied,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the hosting activity as the application's current activity each time the
        // fragment comes back to the foreground.
        MainApplication.setCurrentActivity(getActivity());
        // Hides a progress dialog that may have been left showing when the fragment went into the
        // background.
        setUploadProgressVisible(false);
        getPresenter().stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the stop call in onResume: start runs while the fragment is stopped and stop
        // runs on resume.
        getPresenter().start();
    }

    @Override
    public void onTrimMemory(int i) {
        // Passes the system's memory-trim level straight to Glide so it can release cached
        // bitmaps.
        Glide.get(getActivity()).trimMemory(i);
    }

    @Override
    public void onItemClick(View view, Object o, int position) {
        // Placeholder cells hold null, so o can be null here; onPhotoClicked treats null as the
        // add-photo cell.
        onPhotoClicked(view, (Photo) o, position);
    }

    /**
     * Adapter positions are shifted by one because showPhotos puts a null placeholder first;
     * tapping adapter position 3 opens photos index 2 in the pager.
     */
    public void onPhotoClicked(View v, Photo photo, int position) {
        // A null photo means a placeholder cell, which starts the add-photo flow instead of the
        // pager.
        if (photo != null) {
            if (!AppUtils.isEmptyValue(photos)) {
                // showPhotos puts the main photo first when there is one, so index 0 tells the
                // pager whether a main picture exists.
                boolean hasMainPic = ((Photo) photos.get(0)).getMain();
                // The pager returns an action and a position; onActivityResult handles them under
                // requestPhotoPager.
                startActivityForResult(new Intent(getActivity(), ImagePagerActivity.class)
                        .putExtra("imagesList", photos)
                        .putExtra("actualPosition", position - 1)
                        .putExtra("showButtons", true)
                        .putExtra("ownProfile", true)
                        .putExtra("hasMainPic", hasMainPic), requestPhotoPager);
            }
        } else {
            // When the presenter reports isPrivate, the picture policies dialog comes first and
            // its OK button opens the picker.
            if (getPresenter().isPrivate()) {
                showPicPoliciesDialog();
            } else {
                showImageDialog();
            }
        }
    }

    // shows the picture policies before adding a picture
    public void showPicPoliciesDialog() {
        // The dialog view is inflated fresh on every call, so the checkbox and the expanded
        // section start from the layout's defaults.
        View view = View.inflate(getActivity(), R.layout.pic_policies_dialog, null);
        CompoundButton policiesCheckBox = (CheckBox) view.findViewById(R.id.pic_policies_checkbox);
        final ImageView arrowIcon = (ImageView) view.findViewById(R.id.item_arrow_icon);
        // Ticking the box tells the presenter to stop showing the policies, so the stored value is
        // the opposite of the checkbox.
        policiesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                getPresenter().setShowPicPolicies(!isChecked);
            }
        });
        final TextView policiesMore = (TextView) view.findViewById(R.id.tv_pic_policies_more);
        ((RelativeLayout) view.findViewById(R.id.rl_pic_policies)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (isPoliciesExpanded()) {
                    ViewCompat.animate(arrowIcon).rotation(0.0F).start();
                    policiesMore.setVisibility(View.GONE);
                } else {
                    ViewCompat.animate(arrowIcon).rotation(180.0F).start();
                    policiesMore.setVisibility(View.VISIBLE);
                }
                setPoliciesExpanded(!isPoliciesExpanded());
            }
        });

        // Not cancelable, so the user must press OK or Cancel; both reset policiesExpanded so the
        // next dialog opens collapsed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false).setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPoliciesExpanded(false);
                showImageDialog();
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPoliciesExpanded(false);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onItemClick(DialogPlus imagePicker, Object o, View view, int position) {
        // The choice is made by comparing the row's visible label with the btn_take_photo string,
        // so any other row opens the gallery.
        String buttonText = ((TextView) view.findViewById(R.id.text_view)).getText().toString();
        if (buttonText.equals(getString(R.string.btn_take_photo))) {
            startCameraFlow();
        } else {
            startGalleryFlow();
        }
        // The picker is dismissed after the chosen flow has started; the permission dialogs and
        // the launched activity appear independently of it.
        imagePicker.dismiss();
    }

    @Override
    public void onPicActionSuccess(OwnProfileContract.PhotoAction actionName, String main_pic) {
        // After either action the photo list is fetched again and the presenter's seed is updated
        // to the main picture value the server returned.
        getPresenter().getOwnPhotos();
        getPresenter().updateSeed(main_pic);
        // A duration of 0 is Toast.LENGTH_SHORT.
        if (OwnProfileContract.PhotoAction.SET_MAIN_PIC == actionName) {
            Toast.makeText(getActivity(),
                    getString(R.string.main_picture_changed),
                    0).show();
        } else if (OwnProfileContract.PhotoAction.DELETE_PIC == actionName) {
            Toast.makeText(getActivity(),
                    getString(R.string.picture_deleted),
                    0).show();
        }
    }

    public void setPresenter(OwnProfileContract.OwnProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Values above 100 are ignored, and any call while the dialog is hidden or missing is dropped.
     */
    public void setUploadPercent(int i) {
        if (uploadProgressDialog == null || !uploadProgressDialog.isShowing()) {
            return;
        }
        Logger2.debug("setUploadingPercent %s", i);
        // At 100 percent the bar is filled and dismissed, then replaced by a fresh dialog in
        // spinner style, so later uploads show a spinner instead of a percentage bar.
        if (i == 100) {
            uploadProgressDialog.setProgress(i);
            AppUtils.dismissSafely(uploadProgressDialog);
            uploadProgressDialog = new ProgressDialog(getActivity());
            uploadProgressDialog.setMessage(getString(R.string.uploading));
            uploadProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            uploadProgressDialog.setIndeterminate(false);
            uploadProgressDialog.setCancelable(false);
            uploadProgressDialog.setProgress(0);
            return;
        }
        // Values from 0 to 99 simply move the bar.
        if (i < 100) {
            uploadProgressDialog.setProgress(i);
        }
    }

    /**
     * Acts only when the requested state differs from the current one, so repeated events do not
     * re-show or re-dismiss the dialog; progress is reset to 0 either way.
     */
    @Override
    public void setUploadProgressVisible(boolean z) {
        if (uploadProgressDialog != null) {
            if (z && !uploadProgressDialog.isShowing()) {
                uploadProgressDialog.setProgress(0);
                Logger2.debug("enableUploadingProgress: show()");
                uploadProgressDialog.show();
            } else if (!z && uploadProgressDialog.isShowing()) {
                Logger2.debug("enableUploadingProgress: dismiss()");
                AppUtils.dismissSafely(uploadProgressDialog);
                uploadProgressDialog.setProgress(0);
            }
        }
    }

    @Override
    public void setUploadSucceeded(boolean z) {
        String str;
        // On success the photo list is reloaded so the new picture appears in the grid.
        if (z) {
            getPresenter().getOwnPhotos();
            str = getString(R.string.picture_uploaded);
        } else {
            str = getString(R.string.picture_upload_failed);
        }
        Toast.makeText(getActivity(), str, 0).show();
    }

    @Override
    public void showError(int id) {
        // Runs only while the fragment is attached, since getActivity is used as the toast
        // context.
        if (this.isAdded()) {
            // Cancelling the previous toast keeps quick repeated errors from queuing up one after
            // another.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getActivity(), id, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    // make dialog for upload options -> Upload image as public or VAULT ( Vault option is blocked if not Premium)
    public void showUploadOptions(String file) {
        // Reset first so that a null or empty path leaves no file from an earlier pick, and both
        // upload buttons then do nothing.
        selectedFile = null;
        if (file != null && !file.isEmpty()) {
            selectedFile = new File(file);
            Logger2.debug("Selected image: " + file + " - file.getName(): " + selectedFile.getName());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.picture_upload);
        // Public upload goes straight to the presenter; the boolean passed to compressAndUpload is
        // the vault flag.
        builder.setMessage(R.string.picture_upload_question).setPositiveButton(R.string.picture_upload_as_public, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (selectedFile != null) {
                    getPresenter().compressAndUpload(selectedFile, false);
                }
            }
        }).setNegativeButton(R.string.picture_upload_to_vault, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {

                    // Vault upload needs premium; other users see the perks dialog instead and
                    // nothing is uploaded.
                    if (MainApplication.isPremium2()) {
                        if (selectedFile != null) {
                            getPresenter().compressAndUpload(selectedFile, true);
                        }
                    } else {
                        AppUtils.showPerksDialog(getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Not cancelable, so the dialog closes only through one of its three buttons.
        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showLoading(boolean show) {
        // true hides the grid and shows the empty view with a no-internet or unexpected-error
        // message, chosen by the current network state; false restores the grid.
        if (show) {
            if (!AppUtils.isNetworkConnected(getActivity())) {
                binding.rvPhotos.setVisibility(View.INVISIBLE);
                binding.tvEmptyView.setText(getString(R.string.empty_no_internet));
                binding.rlytEmptyView.setVisibility(View.VISIBLE);
            } else {
                binding.rvPhotos.setVisibility(View.INVISIBLE);
                binding.tvEmptyView.setText(getString(R.string.error_unexpected));
                binding.rlytEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            binding.rlytEmptyView.setVisibility(View.INVISIBLE);
            binding.rvPhotos.setVisibility(View.VISIBLE);
        }
    }

    // the main photo, if any, is the first one in the response
    @Override
    public void showPhotos(PhotoHTTP response) {
        // Replaces the list that pager positions refer to.
        photos = response.getPhotos();
        // Checked on index 0 only; an empty list or a null first entry counts as having no main
        // photo.
        hasMainPhoto = !AppUtils.isEmptyValue(photos) && photos.get(0) != null && ((Photo) photos.get(0)).getMain();
        photoAdapter.clear();
        // The leading null is the add-photo cell that onPhotoClicked treats as a placeholder.
        photoAdapter.addItem(null);
        photoAdapter.addItems(photos);

        // keep an even number of cells for the two-row grid
        if (photos.size() % 2 == 0) {
            // With the leading null the cell count is photos.size() + 1; for 4 photos that is 5,
            // so one more null makes 6 cells, which fill three full columns of two.
            photoAdapter.addItem(null);
        }
        photoAdapter.notifyDataSetChanged();

        // assignPhotoUrls changes each Photo in place and returns the same list, so the
        // reassignment keeps the same list object.
        photos = assignPhotoUrls(photos, AppUtils.PhotoSize.MEDIUM, AppUtils.PhotoSize.THUMBNAIL);
    }

    /**
     * For each photo, the thumbnail URL is built from userId, the photo's seed and psize2, and the
     * full URL with psize; nothing changes when userId or the list is empty.
     */
    private ArrayList assignPhotoUrls(ArrayList photos, AppUtils.PhotoSize psize, AppUtils.PhotoSize psize2) {
        if (!AppUtils.isEmptyValue(userId) && !AppUtils.isEmptyValue(photos)) {
            for (int i2 = 0; i2 < photos.size(); i2++) {

                ((Photo) photos.get(i2)).setThumb(
                        AppUtils.getPhotoUrl(userId, ((Photo) photos.get(i2)).getSeed(), psize2));
                ((Photo) photos.get(i2)).setUrl(
                        AppUtils.getPhotoUrl(userId, ((Photo) photos.get(i2)).getSeed(), psize));
            }
        }
        return photos;
    }

    // callback for userData request call -> shows user profile
    @Override
    public void showUserProfile(UserProfileHTTP uResponse) {
        // Requires the fragment to be attached, because getString and getActivity are used for
        // every field below.
        if (this.isAdded() && uResponse != null && uResponse.getUserProfileData() != null) {
            // emptyField is the label a lookup can return for an unset value; upUnfilled is what
            // the screen shows for any missing field.
            String emptyField = getString(R.string.unfilled);
            String upUnfilled = getString(R.string.up_unfilled);

            // Stored so the editor buttons and the set-main-picture check can use it.
            profileData = uResponse.getUserProfileData();

            // Introduction and About me are stored as HTML; they are rendered to styled text and
            // trailing newlines are trimmed so no blank lines show below them.
            if (profileData.getIntroduction() != null && !profileData.getIntroduction().isEmpty()) {
                Spanned textHTML = StatusBarUtils.fromHtml(profileData.getIntroduction());
                binding.txtIntroduction.setText(AppUtils.trimTrailingNewlines(textHTML));
            } else {
                binding.txtIntroduction.setText(upUnfilled);
            }

            if (profileData.getAboutme() != null && !profileData.getAboutme().isEmpty()) {
                Spanned textHTML = StatusBarUtils.fromHtml(profileData.getAboutme());
                binding.txtAboutMe.setText(AppUtils.trimTrailingNewlines(textHTML));
            } else {
                binding.txtAboutMe.setText(upUnfilled);
            }
            // Location
            String uLoc = formatLocation(profileData);
            // formatLocation returns "" when city, region and country are all missing.
            if (!uLoc.isEmpty()) {
                binding.txtULocation.setText(uLoc);
            } else {
                binding.txtULocation.setText(upUnfilled);
            }
            // Age
            String age = AppUtils.getAge(AppUtils.parseDateTime(profileData.getDob()));
            if (!age.isEmpty()) {
                binding.txtAge.setText(age);
            } else {
                binding.txtAge.setText(upUnfilled);
            }
            // Status
            String status = AppUtils.getStringArrayItem(profileData.getRelationship(), R.array.status, getActivity());
            // Each single-choice field is looked up as an index into its string array; an empty
            // result or the unfilled label both mean the value is unset.
            if (!status.isEmpty() && !status.equals(emptyField)) {
                binding.txtStatus.setText(status);
            } else {
                binding.txtStatus.setText(upUnfilled);
            }
            // Sexuality
            String sexuality = AppUtils.getStringArrayItem(profileData.getSexuality(), R.array.sexuality, getActivity());
            if (!sexuality.isEmpty() && !sexuality.equals(emptyField)) {
                binding.txtSexuality.setText(sexuality);
            } else {
                binding.txtSexuality.setText(upUnfilled);
            }
            // Seeking
            String seeking = AppUtils.joinArrayItems(profileData.getSeeking(), R.array.seeking, getActivity());
            // Multi-choice fields are joined from several array entries and follow the same empty
            // or unfilled rule.
            if (!seeking.isEmpty() && !seeking.equals(emptyField)) {
                binding.txtSeeking.setText(seeking);
            } else {
                binding.txtSeeking.setText(upUnfilled);
            }
            // Languages
            String languages = AppUtils.joinArrayItems(profileData.getLanguages(), R.array.languages, getActivity());
            if (!languages.isEmpty() && !languages.equals(emptyField)) {
                binding.txtLanguages.setText(languages);
            } else {
                binding.txtLanguages.setText(upUnfilled);
            }
            // Gender
            String gender = AppUtils.getStringArrayItem(profileData.getGender(), R.array.gender, getActivity());
            if (!gender.isEmpty() && !gender.equals(emptyField)) {
                binding.txtGender.setText(gender);
            } else {
                binding.txtGender.setText(upUnfilled);
            }

            // Height
            if (profileData.getHeight() != null && !profileData.getHeight().isEmpty()
                    && profileData.getHeightft() != null && !profileData.getHeightft().isEmpty()) {
                // Both the metric and imperial heights must be present; the measurement setting
                // then picks the metric value with its unit format, and when the setting is false
                // or missing the imperial text is shown as stored.
                if (MainApplication.getSetting() != null && MainApplication.getSetting().getMeasurement())
                    binding.txtHeight.setText(getString(R.string.form_height_measures_unit, profileData.getHeight()));
                else
                    binding.txtHeight.setText(profileData.getHeightft());
            } else {
                binding.txtHeight.setText(upUnfilled);
            }

            // Weight
            if (profileData.getWeight() != null && !profileData.getWeight().isEmpty()
                    && profileData.getWeightlb() != null && !profileData.getWeightlb().isEmpty()) {
                // Weight uses the same rule as height, with its own separate setting for the
                // weight unit.
                if (MainApplication.getSetting() != null && MainApplication.getSetting().getMeasurementweight())
                    binding.txtWeight.setText(getString(R.string.profile_weight_measures_unit, profileData.getWeight()));
                else
                    binding.txtWeight.setText(profileData.getWeightlb());
            } else {
                binding.txtWeight.setText(upUnfilled);
            }

            // Build
            String build = AppUtils.getStringArrayItem(profileData.getBuild(), R.array.build, getActivity());
            // The remaining fields repeat the same lookup: a single choice for build through best
            // attribute, and joined multi-choice lists for activities through into.
            if (!build.isEmpty() && !build.equals(emptyField)) {
                binding.txtBuild.setText(build);
            } else {
                binding.txtBuild.setText(upUnfilled);
            }
            // Race
            String race = AppUtils.getStringArrayItem(profileData.getRace(), R.array.race, getActivity());
            if (!race.isEmpty() && !race.equals(emptyField)) {
                binding.txtRace.setText(race);
            } else {
                binding.txtRace.setText(upUnfilled);
            }
            // Tattoos
            String tattoos = AppUtils.getStringArrayItem(profileData.getTattoos(), R.array.tattoo, getActivity());
            if (!tattoos.isEmpty() && !tattoos.equals(emptyField)) {
                binding.txtTattoos.setText(tattoos);
            } else {
                binding.txtTattoos.setText(upUnfilled);
            }
            // Piercings
            String piercings = AppUtils.getStringArrayItem(profileData.getPiercings(), R.array.piercing, getActivity());
            if (!piercings.isEmpty() && !piercings.equals(emptyField)) {
                binding.txtPiercings.setText(piercings);
            } else {
                binding.txtPiercings.setText(upUnfilled);
            }
            // Occupation
            String occupation = AppUtils.getStringArrayItem(profileData.getOccupation(), R.array.occupation, getActivity());
            if (!occupation.isEmpty() && !occupation.equals(emptyField)) {
                binding.txtOccupation.setText(occupation);
            } else {
                binding.txtOccupation.setText(upUnfilled);
            }
            // Best Attribute
            String bestAttribute = AppUtils.getStringArrayItem(profileData.getBestattribute(), R.array.bestattribute, getActivity());
            if (!bestAttribute.isEmpty() && !bestAttribute.equals(emptyField)) {
                binding.txtBestAttribute.setText(bestAttribute);
            } else {
                binding.txtBestAttribute.setText(upUnfilled);
            }

            // Activities
            String activities = AppUtils.joinArrayItems(profileData.getActivity(), R.array.activities, getActivity());
            if (!activities.isEmpty() && !activities.equals(emptyField)) {
                binding.txtActivities.setText(activities);
            } else {
                binding.txtActivities.setText(upUnfilled);
            }
            // Entertainment
            String entertainment = AppUtils.joinArrayItems(profileData.getEntertainment(), R.array.entertainment, getActivity());
            if (!entertainment.isEmpty() && !entertainment.equals(emptyField)) {
                binding.txtEntertainment.setText(entertainment);
            } else {
                binding.txtEntertainment.setText(upUnfilled);
            }
            // Music
            String music = AppUtils.joinArrayItems(profileData.getMusic(), R.array.music, getActivity());
            if (!music.isEmpty() && !music.equals(emptyField)) {
                binding.txtMusic.setText(music);
            } else {
                binding.txtMusic.setText(upUnfilled);
            }
            // Health
            String health = AppUtils.joinArrayItems(profileData.getHealth(), R.array.health, getActivity());
            if (!health.isEmpty() && !health.equals(emptyField)) {
                binding.txtHealth.setText(health);
            } else {
                binding.txtHealth.setText(upUnfilled);
            }
            // Home
            String home = AppUtils.joinArrayItems(profileData.getHome(), R.array.home, getActivity());
            if (!home.isEmpty() && !home.equals(emptyField)) {
                binding.txtHome.setText(home);
            } else {
                binding.txtHome.setText(upUnfilled);
            }
            // Into
            String into = AppUtils.joinArrayItems(profileData.getImInto(), R.array.into, getActivity());
            if (!into.isEmpty() && !into.equals(emptyField)) {
                binding.txtInto.setText(into);
            } else {
                binding.txtInto.setText(upUnfilled);
            }

        } else {
            // A null response or missing profile data shows a long toast (duration 1 is
            // Toast.LENGTH_LONG), but only while the activity is still alive.
            if (this.isAdded() && getActivity() != null && !getActivity().isFinishing()) {
                Toast.makeText(getActivity(), R.string.error_unexpected, 1).show();
            }
        }
    }

    /**
     * Joins city, region and country with ", " and skips null or empty parts; a city of "Lyon", an
     * empty region and a country of "France" give "Lyon, France".
     */
    private String formatLocation(UserProfileData userProfileData) {
        String cityName = userProfileData.getCurrentCityName();
        String location = "";

        if (cityName != null && !userProfileData.getCurrentCityName().isEmpty()) {
            location = location + userProfileData.getCurrentCityName();
        }

        if (userProfileData.getCurrentRegionName() != null && !userProfileData.getCurrentRegionName().isEmpty()) {
            if (location.isEmpty())
                location = location + userProfileData.getCurrentRegionName();
            else
                location = location + ", " + userProfileData.getCurrentRegionName();
        }

        if (userProfileData.getCurrentCountryName() != null && !userProfileData.getCurrentCountryName().isEmpty()) {
            if (location.isEmpty())
                location = location + userProfileData.getCurrentCountryName();
            else
                location = location + ", " + userProfileData.getCurrentCountryName();
        }
        return location;
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public String getUserId() {
        // The presenter gets userSeed here; userId is used only for the photo adapter and the
        // photo URLs.
        return userSeed;
    }

    /**
     * Launches the camera right away only when camera, read-storage and write-storage are all
     * granted; otherwise it asks for CAMERA_PERMISSIONS under code 160, first showing an
     * explanation when the system says one is due for any of the three.
     */
    public void requestCameraPermissions(Context context) {
        int cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        int readStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (cameraPermission == PackageManager.PERMISSION_GRANTED &&
                readStoragePermission == PackageManager.PERMISSION_GRANTED &&
                writeStoragePermission == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
            Logger2.debug("CameraStorage: Started");
        } else {
            Logger2.debug("checkSelfPermission: PERMISSION_DENIED REQUESTING...");
            // The context is cast to Activity; callers pass getActivity().
            if ((ActivityCompat
                    .shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA))
                    || ActivityCompat
                    .shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || ActivityCompat
                    .shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                Logger2.debug("CameraStorage: shouldShowRequestPermissionRationale");
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.profile_pictures_permission_explanation).setPositiveButton(R.string.action_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The fragment's own requestPermissions is used, so the result
                                    // comes back to this fragment's onRequestPermissionsResult.
                                    requestPermissions(OwnProfileContract.CAMERA_PERMISSIONS, 160);
                                }
                            });
                    builder.create().show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Logger2.debug("CameraStorage: requestPermissions");
                requestPermissions(OwnProfileContract.CAMERA_PERMISSIONS, 160);
            }
        }
    }

    // permissions are checked again before each pick
    public void startCameraFlow() {
        // Runtime permissions exist only from Android 6.0 (API 23); on older versions they are
        // granted at install time, so the camera starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermissions(getActivity());
        } else {
            launchCamera();
        }
    }

    public void launchCamera() {
        // EXTRA_OUTPUT makes the camera write the full-size image to the given URI, and the two
        // grant flags let the camera app read and write that URI.
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Nothing happens when no activity can handle image capture, or when no output URI could
        // be made.
        if (i.resolveActivity(getActivity().getPackageManager()) != null) {
            if ((cameraImageUri = createMediaUri(1)) != null) {
                i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(i, requestCamera);
            }
        }
    }

    public void startGalleryFlow() {
        // Same version split as startCameraFlow, but only the read-storage permission is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestGalleryPermission(getActivity());
        } else {
            launchGalleryPicker();
        }
    }

    // check permissions for storage READ
    public void requestGalleryPermission(Context context) {
        // Uses the same explain-then-request pattern as the camera path, with STORAGE_PERMISSIONS
        // and code 161.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Logger2.debug("checkSelfPermission: GALLERY_PERMS PERMISSION_DENIED REQUESTING...");
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // explain first, then request the permission
                Logger2.debug("CameraStorage: GALLERY_PERMS shouldShowRequestPermissionRationale");
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(R.string.profile_gallery_permission_explanation).setPositiveButton(R.string.action_ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Logger2.debug("CameraStorage: GALLERY_PERMS shouldShowRequestPermissionRationale REQUESTING...");
                                    requestPermissions(OwnProfileContract.STORAGE_PERMISSIONS, 161);
                                }
                            });
                    builder.create().show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // No explanation needed, we can request the permission.
                Logger2.debug("Storage: GALLERY_PERMS requestPermissions");
                requestPermissions(OwnProfileContract.STORAGE_PERMISSIONS, 161);
            }
        } else {
            launchGalleryPicker();
            Logger2.debug("Storage: Started");
        }
    }

    // method called after all permissions are checked
    public void launchGalleryPicker() {
        // Picks from the shared image collection; the chosen content URI comes back through
        // onActivityResult under requestGallery.
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhotoIntent, requestGallery);
    }

    // fileType 1 creates an image file, 3 a video file
    public File createMediaFile(int fileType) {
        // Returns null with a toast when external storage is not mounted; createMediaUri then
        // returns null and launchCamera starts nothing.
        if (!AppUtils.isExternalStorageMounted()) {
            Toast.makeText(getActivity(),
                    getString(R.string.media_storage_access_error),
                    Toast.LENGTH_LONG).show();
            return null;
        }
        File f = null;
        File pictureDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // The result is ignored; mkdirs returns false when the directory already exists.
        pictureDir.mkdirs();

        File directory = new File(pictureDir, "MyFridaePics");
        // mkdirs also returns false for a directory that already exists, hence the isDirectory
        // check; if the subfolder truly cannot be made, the file goes into the public Pictures
        // directory.
        if (!directory.mkdirs() && !directory.isDirectory()) {
            Logger2.debug("failed to create directory");
            directory = new File(String.valueOf(pictureDir));
        }
        // The timestamp has one-second resolution, so two captures within the same second get the
        // same file name.
        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timestamp = dateFormat.format(new Date());

        // Only the path is built here; the file itself is created by the app that writes to it.
        // Any other type returns null.
        if (fileType == 1) {
            f = new File(directory.getPath() + File.separator +
                    "IMG_" + timestamp + ".jpg");
        } else if (fileType == 3) {
            f = new File(directory.getPath() + File.separator +
                    "VID_" + timestamp + ".mp4");
        } else {
            return null;
        }
        return f;
    }

    /**
     * Also stores the file in mediaFile, which onActivityResult reads once the camera returns.
     */
    public Uri createMediaUri(int fileType) {
        Uri fileUri = null;
        try {
            mediaFile = createMediaFile(fileType);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider
                        .getUriForFile(getActivity(), "com.quadaren.fridae.provider",  mediaFile);
            } else {
                fileUri = Uri.fromFile(mediaFile);
            }
        } catch (Exception ex) {
            // A null file from createMediaFile makes either conversion throw; the exception is
            // caught here and null is returned.
            ex.printStackTrace();
        }
        return fileUri;
    }

}
