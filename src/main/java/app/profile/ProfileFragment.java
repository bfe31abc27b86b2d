package app.profile;

import app.common.AppUtils;
import app.common.FragmentUtils;
import app.common.MessageEventBus;
import app.common.Notifier;
import app.common.StatusBarUtils;
import app.binding.UserGridBinding;

import sharing.ShareHelper;

import android.animation.ObjectAnimator;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdLoaded;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.chat.ChatActivity;
import com.quadaren.fridae.full_image_pager.ImagePagerActivity;
import com.quadaren.fridae.grid.GridContract;
import com.quadaren.fridae.model.Photo;
import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.model.UserProfileData;
import com.quadaren.fridae.model.UserProfileHTTP;

import java.util.ArrayList;
import java.util.Locale;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import logging.Logger2;

public class ProfileFragment extends Fragment implements ComponentCallbacks2, UserProfileView, ObservableScrollViewCallbacks, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Built on first use by getPresenter, replaced by setPresenter or accept, and set to null in
     * onDestroy.
     */
    private UserProfilePresenter presenter;
    /**
     * Holds the result of refreshPhotos from onProfileLoaded; when true, the action buttons get no
     * click listeners, and the value is passed on to the full-image pager.
     */
    private boolean ownProfile = false;
    /**
     * Set by handleTouch from touches on the user info container; a photo click opens the
     * full-image pager only while this is false.
     */
    private boolean touching = false;

    /**
     * Starts at 1 and is replaced in onPhotosLoaded by the size of the built list, placeholders
     * included, so it is the denominator of the "n/m" page label.
     */
    private int photoCount = 1;
    /**
     * Raw list of Photo objects, real photos and placeholders together, read by the pager adapter
     * by position; null after onDestroy, which the adapter's getCount turns into 0.
     */
    private ArrayList photos = new ArrayList();
    /**
     * Kept so that showToast and onHiddenAccessResult can cancel the toast still on screen before
     * showing a new one.
     */
    private Toast toast;
    /**
     * Held apart from toast so that the connection error message in onProfileLoadFailed is
     * replaced only by a later error toast.
     */
    private Toast errorToast;
    /**
     * Built once by getVaultClickListener and shared by every vault placeholder page.
     */
    private View.OnClickListener vaultClickListener;

    private Interstitial interstitialAd;
    private String userId;
    private String userName;
    private int screenHeight;
    private UserGridBinding binding;
    /**
     * Each subscription made in onPhotosLoaded stores its Disposable here, disposing any earlier
     * one first; onDestroy disposes both.
     */
    private Disposable profileEventDisposable, pageEventDisposable;

    /**
     * Called from the ad error callback set in onCreate; it logs the raw error string and then one
     * of three categories.
     */
    private static void logAdError(String adError) {
        Logger2.log("adError: %s", adError);
        // The string is matched exactly, so any text other than these two labels, including a
        // different letter case, lands in the default category.
        switch (adError) {
            case "Connection Error":
                Logger2.log("Connection Problem");
                break;
            case "No Ads":
                Logger2.log("No Ads");
                break;
            default:
                Logger2.log("Other Error");
                break;
        }
    }

    /**
     * Log tag for the Log.e call in the pager adapter.
     */
    private final String TAG = ProfileFragment.class.getSimpleName();

    public ProfileFragment() {
    }

    /**
     * Touch listener for the user info container, registered in onCreateView.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        // The flag is true only while the most recent event was ACTION_DOWN; any move, up or
        // cancel event resets it to false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else {
            touching = false;
        }
        // Returning false leaves the event unconsumed, so the container and its children still
        // handle the touch normally.
        return false;
    }

    /**
     * The id goes into this instance's field. The presenter reads it when getPresenter first
     * creates it, so set it before the fragment is used.
     */
    public static ProfileFragment newInstance(String id) {
        // The plain constructor is used and the id is not put into an arguments Bundle;
        // onSaveInstanceState and onCreate carry it across recreation instead.
        ProfileFragment fragment = new ProfileFragment();
        fragment.userId = id;
        return fragment;
    }

    /**
     * Receives the presenter as Object and casts it, so passing any other type throws
     * ClassCastException.
     */
    @Override
    public void accept(Object presenter) {
        this.setPresenter((UserProfilePresenter) presenter);
    }

    @Override
    public void onActionCompleted(ProfileAction action) {
        // Add and delete share one branch because updateActionButton toggles the button from its
        // current tag, whatever direction the action took.
        if (action.equals(ProfileAction.HOT_ADD) || action.equals(ProfileAction.HOT_DELETE)) {
            updateActionButton(binding.btnFire, R.drawable.ic_hot_flame, R.drawable.ic_hot_flame_white);
        } else if (action.equals(ProfileAction.FAVORITE_ADD) || action.equals(ProfileAction.FAVORITE_DELETE)) {
            updateActionButton(binding.btnFavorite, R.drawable.ic_favorite_added, R.drawable.ic_add_favorite);
        } else if (action.equals(ProfileAction.HEART_SEND)) {
            // HEART_SEND has no reverse action, so the heart button only ever moves to its sent
            // icon through this path from an off state.
            updateActionButton(binding.btnHeart, R.drawable.ic_heart_sent, R.drawable.ic_send_heart);
        } else if (action.equals(ProfileAction.BLOCK_ADD) || action.equals(ProfileAction.BLOCK_DELETE)) {
            updateActionButton(binding.btnBlock, R.drawable.ic_user_blocked_18dp, R.drawable.ic_block_user_18dp);
        }
    }

    /**
     * Used by onProfileLoaded after the individual rows are hidden, to decide whether a whole
     * details card should be hidden too.
     */
    public Boolean hasVisibleRows(TableLayout tablelayout) {

        Boolean hasVisibleRows = false;

        // Only direct children that are TableRow instances count; other child views are skipped,
        // and the loop stops at the first visible row.
        for (int i = 0, j = tablelayout.getChildCount(); i < j; i++) {
            View row = tablelayout.getChildAt(i);

            if (row instanceof TableRow) {
                TableRow tablerow = (TableRow) row;

                if (tablerow.getVisibility() == View.VISIBLE) {
                    hasVisibleRows = true;
                    break;
                }
            }
        }

        // A table with no children, or whose rows are all INVISIBLE or GONE, gives false.
        return hasVisibleRows;
    }

    /**
     * A listener is created on each call and keeps the container passed to that call.
     */
    public View.OnClickListener getHiddenClickListener(final View container) {

        // The premium check runs on each tap, so a change in premium state applies without
        // rebuilding the pager page.
        return new View.OnClickListener() {
            @Override
            public void onClick(final View buttonRequestHidden) {

                if (MainApplication.isPremium2()) {
                    // The container and the tapped button both travel through the dialog to
                    // checkHiddenAccess and come back in onHiddenAccessResult, which disables them
                    // on success.
                    showHiddenRequestDialog(container, buttonRequestHidden);
                } else {
                    onAccessRestricted();
                }

            }
        };
    }

    @Override
    public void onScrollChanged(int scrollY, boolean first, boolean dragging) {
        int baseColor = 0;
        float alpha = 1;

        try {
            // On the first callback the pager is resized again, since by then the location text
            // has been laid out and has a real height.
            if (first) {
                resizeLayout();
            }

            baseColor = ContextCompat.getColor(getActivity(), R.color.primary);
            // The toolbar fades in over one screen height of scrolling: with screenHeight 2000 and
            // scrollY 500, alpha is 0.25, and from scrollY 2000 on it stays at 1.
            alpha = Math.min(1, scrollY / (float) screenHeight);

            binding.toolbarProfile.toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
            // Integer division moves the photo pager down by half the scroll distance, for example
            // 250 px for scrollY 501, so the photos scroll at half speed.
            binding.vpImages.setTranslationY(scrollY / 2);
        } catch (Exception e) {
        }
    }

    /**
     * Fills thumbnail and full-size URLs in place on each real photo; the list passed in is the
     * one returned.
     */
    public ArrayList assignPhotoUrls(ArrayList photos, AppUtils.PhotoSize size, AppUtils.PhotoSize thumbSize) {
        String username = null;
        // The username comes from the presenter's loaded profile; while no profile is loaded it
        // stays null and the list comes back unchanged.
        if (getPresenter().getUserProfile() != null && getPresenter().getUserProfile().getUserProfileData() != null) {
            username = getPresenter().getUserProfile().getUserProfileData().getUsername();
        }

        if (!AppUtils.isEmptyValue(username) && !AppUtils.isEmptyValue(photos)) {
            for (int i = 0; i < photos.size(); i++) {

                // Placeholders (isAvThumb) are skipped, since they are drawn from local blurred
                // images and have no URL.
                if (!  ((Photo)photos.get(i)).isAvThumb()) {
                    ((Photo)photos.get(i)).setThumb(AppUtils.getPhotoUrl(username,((Photo)photos.get(i)).getSeed(), thumbSize));
                    ((Photo)photos.get(i)).setUrl(AppUtils.getPhotoUrl(username, ((Photo)photos.get(i)).getSeed(), size));
                }
            }
        }
        return photos;
    }

    protected UserProfilePresenter getPresenter() {
        // Created lazily from userId. Calling this after onDestroy clears presenter
        // builds a new one.
        if (presenter == null) {
            presenter = new UserProfilePresenterImpl(this, userId);
        }

        return presenter;
    }

    /**
     * Builds the UserInfo extra that onClick passes to the chat screen.
     */
    public UserInfo toUserInfo(UserProfileHTTP user) {
        // Returns null when the profile, its data or its id is missing or empty, and onClick then
        // does not open the chat.
        if (user == null || user.getUserProfileData() == null || AppUtils.isEmptyValue(user.getUserProfileData().getId())) {
            return null;
        }

        UserInfo userInfo = new UserInfo();
        UserProfileData userProfileData = user.getUserProfileData();

        userInfo.setId(userProfileData.getId());
        userInfo.setUsername(userProfileData.getUsername());
        userInfo.setSeed(userProfileData.getSeed());
        userInfo.setCanSendHeart(user.canSendHeart());
        userInfo.setBlocked(user.isBlocked());

        return userInfo;
    }

    /**
     * Joins city, region and country with ", ", skipping any part that is null or empty; for city
     * "Lyon", an empty region and country "France" the result is "Lyon, France".
     */
    public String formatLocation(UserProfileData userProfileData) {
        String userLocation = "";

        if (userProfileData.getCurrentCityName() != null && !userProfileData.getCurrentCityName().isEmpty()) {
            userLocation = userLocation + userProfileData.getCurrentCityName();
        }

        if (userProfileData.getCurrentRegionName() != null && !userProfileData.getCurrentRegionName().isEmpty()) {
            if (userLocation.isEmpty()) {
                userLocation = userLocation + userProfileData.getCurrentRegionName();
            } else {
                userLocation = userLocation + ", " + userProfileData.getCurrentRegionName();
            }
        }

        if (userProfileData.getCurrentCountryName() != null && !userProfileData.getCurrentCountryName().isEmpty()) {
            if (userLocation.isEmpty()) {
                userLocation = userLocation + userProfileData.getCurrentCountryName();
            } else {
                userLocation = userLocation + ", " + userProfileData.getCurrentCountryName();
            }
        }

        // An empty string means no part was present, and onProfileLoaded then hides the location
        // text.
        return userLocation;
    }

    /**
     * The listener is created once and reused, so every vault placeholder page shares one
     * instance.
     */
    public View.OnClickListener getVaultClickListener() {
        if (vaultClickListener == null) {
            vaultClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Unlike the hidden listener, this one opens the request dialog without any
                    // premium check.
                    showVaultRequestDialog();
                }
            };
        }

        return vaultClickListener;
    }

    // Returns 1 when a hidden placeholder was added, 0 for a vault placeholder, -1 when nothing was added
    public int addPlaceholder(ArrayList photos, int photoCount, int position, boolean isHidden, boolean isVault, boolean ismale, boolean isWaiting) {
        // With three or more photos a placeholder follows each photo whose 1-based position is a
        // multiple of 3, so positions 3, 6 and 9 qualify and 1, 2, 4 and 5 do not.
        if (photoCount >= 3) {
            if (position % 3 == 0) {
                // The placeholder is flagged with setAvThumb(true), which assignPhotoUrls and the
                // pager adapter use to tell it apart from a real photo.
                photos.add(new Photo(isHidden, isVault, ismale, isWaiting).setAvThumb(true));
                return (isHidden) ? 1 : 0;
            }
        } else if (position == photoCount) {
            photos.add(new Photo(isHidden, isVault, ismale, isWaiting).setAvThumb(true));
            return (isHidden) ? 1 : 0;
        }

        return -1;
    }

    /**
     * Used before showing the error toast and leaving the screen, so those calls only run while
     * the fragment is attached to a live activity.
     */
    public boolean isFragmentActive() {
        return getActivity() != null
                && !(getActivity()).isFinishing()
                && !(getActivity()).isDestroyed()
                && !isDetached()
                && isAdded();
    }

    /**
     * Requires the interstitial from onCreate; the ad is shown from its loaded callback, not here.
     */
    public void loadAd() {
        if (MainApplication.shouldShowAd()) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Returns real photos in server order with hidden and vault placeholders inserted among them,
     * for the pager.
     */
    public ArrayList buildPhotoList(PhotoHTTP photoHTTP, boolean isMale) {
        ArrayList photos = new ArrayList();
        ArrayList<Photo> responsePhotos = photoHTTP.getPhotos();

        // A placeholder is only inserted for a section that is available and whose access is not
        // yet granted.
        boolean isVaultAvailable = photoHTTP.getVault().isAvailable();
        boolean isVaultKeyGranted = photoHTTP.getVault().haveAccess();
        boolean isVaultWaiting = photoHTTP.getVault().isAvWaiting();
        boolean isHiddenAvailable = photoHTTP.getHidden().isAvailable();
        boolean isHiddenKeyGranted = photoHTTP.getHidden().haveAccess();
        boolean isHiddenWaiting = photoHTTP.getHidden().isAvWaiting();

        int photoCount = responsePhotos.size();
        // Holds the return value of the last addPlaceholder call that inserted something: 1 after
        // a hidden placeholder, 0 after a vault one, and 0 before any, so a hidden placeholder
        // comes first.
        int lastHiddenPosition = 0;

        if (photoCount > 0) {
            for (int i = 1; i <= photoCount; i++) {

                photos.add(responsePhotos.get((i - 1)));

                if (photoCount >= 3) {

                    // When both sections are locked they alternate: for six photos the list
                    // becomes p1 p2 p3 H p4 p5 p6 V, because the hidden branch only runs while the
                    // last insert was vault (or none) and the vault branch only after a hidden
                    // one.
                    if (isHiddenAvailable && !isHiddenKeyGranted &&
                            (lastHiddenPosition == 0 || !isVaultAvailable || isVaultKeyGranted)) {

                        int previousPosition = lastHiddenPosition;
                        lastHiddenPosition = addPlaceholder(photos, photoCount, i, true, false, isMale, isHiddenWaiting);
                        // A -1 return means nothing was inserted at this position, so the earlier
                        // value is kept and alternation is not broken by non-matching positions.
                        lastHiddenPosition = (lastHiddenPosition == -1) ? previousPosition : lastHiddenPosition;

                    } else if (isVaultAvailable && !isVaultKeyGranted &&
                            (lastHiddenPosition == 1 || !isHiddenAvailable || isHiddenKeyGranted)) {

                        int previousPosition = lastHiddenPosition;
                        lastHiddenPosition = addPlaceholder(photos, photoCount, i, false, true, isMale, isVaultWaiting);
                        lastHiddenPosition = (lastHiddenPosition == -1) ? previousPosition : lastHiddenPosition;

                    }

                } else if (photoCount < 3) {

                    if (isHiddenAvailable && !isHiddenKeyGranted) {
                        addPlaceholder(photos, photoCount, i, true, false, isMale, isHiddenWaiting);
                    }

                    if (isVaultAvailable && !isVaultKeyGranted) {
                        addPlaceholder(photos, photoCount, i, false, true, isMale, isVaultWaiting);
                    }

                }

            }
        } else {
            if (isHiddenAvailable && !isHiddenKeyGranted) {
                addPlaceholder(photos, photoCount, 0, true, false, isMale, isHiddenWaiting);
            }

            if (isVaultAvailable && !isVaultKeyGranted) {
                addPlaceholder(photos, photoCount, 0, false, true, isMale, isVaultWaiting);
            }
        }

        return photos;
    }

    /**
     * Sends the report through ShareHelper for the current user id; does nothing when the id is
     * null or empty.
     */
    public void reportProfile() {
        if (userId != null && !AppUtils.isEmptyValue(userId)) {
            new ShareHelper().report(getActivity(), "p", userId, "");
        }
    }

    @Override
    public void onAccessRestricted() {
        AppUtils.showPerksDialog(getActivity());
    }

    /**
     * Reads the username from the presenter's loaded profile, so it requires onProfileLoaded data
     * to be present.
     */
    public void showHiddenRequestDialog(final View container, final View view) {
        (new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme)))
                .setTitle(getString(R.string.title_hidden_request))
                .setMessage(getString(R.string.send_hidden_request, getPresenter().getUserProfile().getUserProfileData().getUsername()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Premium is checked again when OK is pressed, in case it changed while
                        // the dialog was open.
                        if (MainApplication.isPremium2()) {
                            getPresenter().checkHiddenAccess(userId, container, view);
                        } else {
                            onAccessRestricted();
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Confirmation dialog for a vault request, opened from any vault placeholder page.
     */
    public void showVaultRequestDialog() {

        (new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AppTheme)))
                .setTitle(getString(R.string.title_vault_request))
                .setMessage(getString(R.string.send_vault_request, getPresenter().getUserProfile().getUserProfileData().getUsername()))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The request goes out as the VAULT_SEND action for the profile's user id.
                        getPresenter().setAction(ProfileAction.VAULT_SEND, userId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onProfileLoadFailed() {

        if (isFragmentActive()) {
            // The previous error toast is cancelled so repeated failures do not queue several
            // messages.
            if (errorToast != null) {
                errorToast.cancel();
            }

            errorToast = Toast.makeText(getActivity(), getResources().getString(R.string.error_conn_problem_try), Toast.LENGTH_LONG);
            errorToast.show();

            // The fragment is removed and then back is pressed, taking the user off the failed
            // screen.
            FragmentUtils.removeFragment(getActivity().getSupportFragmentManager(), this);
            getActivity().onBackPressed();
        }
    }

    /**
     * Animates the scroll view's scrollY to a fixed dp offset, converted to pixels for the device,
     * over 700 ms.
     */
    public void scrollToDetails() {
        ObjectAnimator anim;


        // When smooth scrolling is turned off on the scroll view, nothing happens.
        if (binding.osvProfile.isSmoothScrollingEnabled()) {
            anim = ObjectAnimator.ofInt(binding.osvProfile, "scrollY", StatusBarUtils.dpToPx(531.67f, getContext()));

            anim.setDuration(700).start();
        }
    }

    /**
     * Toggles a button's icon and its tag; the tag is how onClick later tells whether the button
     * is on.
     */
    public void updateActionButton(ImageButton button, int onDraw, int offDraw) {

        if (button != null) {

            // A tag of "NE" is treated like off and moves to on.
            if (button.getTag() != null && button.getTag().equals("NE")) {
                button.setImageResource(onDraw);
                button.setTag("on");

            } else if (button.getTag() != null && button.getTag().equals("on")) {
                button.setTag("");
                button.setImageResource(offDraw);

            } else {
                button.setImageResource(onDraw);
                button.setTag("on");
            }
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    public void setPresenter(UserProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets the photo pager, placeholder image and anchor to the screen height minus the location
     * text height, for example 1920 - 80 = 1840 px.
     */
    public void resizeLayout() {

        // One LayoutParams object is read from the pager and set on all three views, so they share
        // it and a later change to it affects all of them.
        ViewGroup.LayoutParams layoutParams = binding.vpImages.getLayoutParams();

        layoutParams.height = screenHeight - binding.txtULocation.getHeight();

        binding.vpImages.setLayoutParams(layoutParams);
        binding.imgPlaceHolder.setLayoutParams(layoutParams);
        binding.anchor.setLayoutParams(layoutParams);
    }

    @Override
    public void onProfileLoaded(UserProfileHTTP userProfileHTML) {

        UserProfileData userData = userProfileHTML.getUserProfileData();

        // refreshPhotos is called here, and its boolean result decides whether the profile is
        // treated as the user's own.
        ownProfile = getPresenter().refreshPhotos();

        // For another user's profile, each button's icon and "on" tag are set from the server
        // state so that onClick picks the right add or delete action.
        if (!ownProfile) {

            if (userProfileHTML.getFavorite() == 1) {

                binding.btnFavorite.setImageResource(R.drawable.ic_favorite_added);
                binding.btnFavorite.setTag("on");

            }

            if (userProfileHTML.getHot() == 1) {

                binding.btnFire.setImageResource(R.drawable.ic_hot_flame);
                binding.btnFire.setTag("on");

            }

            // The heart shows as sent when no more hearts can be sent, and a tap on it then opens
            // the limit dialog instead of sending.
            if (!userProfileHTML.canSendHeart()) {

                binding.btnHeart.setImageResource(R.drawable.ic_heart_sent);
                binding.btnHeart.setTag("on");

            }

            if (userProfileHTML.isBlocked()) {

                binding.btnBlock.setImageResource(R.drawable.ic_user_blocked_18dp);
                binding.btnBlock.setTag("on");

            }

            // Click listeners are attached only for other users, so on the user's own profile
            // these buttons do nothing.
            binding.btnFire.setOnClickListener(this);
            binding.btnFavorite.setOnClickListener(this);
            binding.btnHeart.setOnClickListener(this);
            binding.btnMessage.setOnClickListener(this);
            binding.btnBlock.setOnClickListener(this);
            binding.btnReport.setOnClickListener(this);

        }

        // Kept for the full-image pager intent built in the adapter.
        this.userName = userData.getUsername();
        binding.lblUserName.setText(userData.getUsername());

        // The online icon shows if either web or mobile status is above zero.
        if (userProfileHTML.getWebStatus() > 0 || userProfileHTML.getMobileStatus() > 0) {
            binding.iconOnlineUser.setImageResource(R.drawable.ic_online);
        } else {
            binding.iconOnlineUser.setImageResource(R.drawable.ic_offline);
        }

        // A null or zero distance hides the distance label.
        if (userData.getDistance() != null && userData.getDistance() != 0) {
            String distanceText = String.format("%s %s", userData.distanceToString(true), getString(R.string.away_from_you));
            binding.lblUDistance.setText(distanceText);
        } else {
            binding.lblUDistance.setVisibility(View.GONE);
        }

        String userLocation = formatLocation(userData);

        if (!userLocation.isEmpty()) {
            binding.txtULocation.setText(userLocation);
        } else {
            binding.txtULocation.setVisibility(View.GONE);
        }

        // Introduction and about-me text are parsed as HTML into a Spanned, and trailing newlines
        // are trimmed so the card has no blank space at its end.
        if (userData.getIntroduction() != null && !userData.getIntroduction().isEmpty()) {
            Spanned text = StatusBarUtils.fromHtml(userData.getIntroduction());
            text = (Spanned) AppUtils.trimTrailingNewlines(text);
            binding.txtIntroduction.setText(text);
        } else {
            binding.txtIntroduction.setVisibility(View.GONE);
            binding.cardViewIntroduction.setVisibility(View.GONE);
        }

        if (userData.getAboutme() != null && !userData.getAboutme().isEmpty()) {
            Spanned text = StatusBarUtils.fromHtml(userData.getAboutme());
            text = (Spanned) AppUtils.trimTrailingNewlines(text);
            binding.txtAboutMe.setText(text);
        } else {
            binding.txtAboutMe.setVisibility(View.GONE);
        }

        // The date of birth is parsed and turned into an age string; an empty result hides the age
        // row.
        String age = AppUtils.getAge(AppUtils.parseDateTime(userData.getDob()));

        if (!age.isEmpty()) {
            binding.txtAge.setText(age);
        } else {
            binding.rowAge.setVisibility(View.GONE);
        }

        // Each single-choice field maps a stored value to an entry of its string array; the row is
        // hidden when the text is empty or equals the "unfilled" string.
        String relationship = AppUtils.getStringArrayItem(userData.getRelationship(), R.array.status, getActivity());

        if (!relationship.isEmpty() && !relationship.equals(getString(R.string.unfilled))) {
            binding.txtStatus.setText(relationship);
        } else {
            binding.rowStatus.setVisibility(View.GONE);
        }

        String sexuality = AppUtils.getStringArrayItem(userData.getSexuality(), R.array.sexuality, getActivity());

        if (!sexuality.isEmpty() && !sexuality.equals(getString(R.string.unfilled))) {
            binding.txtSexuality.setText(sexuality);
        } else {
            binding.rowSexuality.setVisibility(View.GONE);
        }

        // Multi-choice fields are joined from their string array, with the same empty or
        // "unfilled" rule for hiding the row.
        String seeking = AppUtils.joinArrayItems(userData.getSeeking(), R.array.seeking, getActivity());

        if (!seeking.isEmpty() && !seeking.equals(getString(R.string.unfilled))) {
            binding.txtSeeking.setText(seeking);
        } else {
            binding.rowSeeking.setVisibility(View.GONE);
        }


        String languages = AppUtils.joinArrayItems(userData.getLanguages(), R.array.languages, getActivity());

        if (!languages.isEmpty() && !languages.equals(getString(R.string.unfilled))) {
            binding.txtLanguages.setText(languages);
        } else {
            binding.rowLanguages.setVisibility(View.GONE);
        }

        String gender = AppUtils.getStringArrayItem(userData.getGender(), R.array.gender, getActivity());

        if (!gender.isEmpty() && !gender.equals(getString(R.string.unfilled))) {
            binding.txtGender.setText(gender);
        } else {
            binding.rowGender.setVisibility(View.GONE);
        }

        // Height is shown only when both the metric and the imperial value are present, and the
        // measurement setting picks one; with no setting loaded the imperial text is used.
        if (userData.getHeight() != null && !userData.getHeight().isEmpty() &&
                userData.getHeightft() != null && !userData.getHeightft().isEmpty()) {

            if (MainApplication.getSetting() != null && MainApplication.getSetting().getMeasurement()) {
                binding.txtHeight.setText(getString(R.string.form_height_measures_unit, userData.getHeight()));
            } else {
                binding.txtHeight.setText(userData.getHeightft());
            }
        } else {
            binding.rowHeight.setVisibility(View.GONE);
        }

        // Weight follows the same rule as height, using its own measurement setting.
        if (userData.getWeight() != null && !userData.getWeight().isEmpty() &&
                userData.getWeightlb() != null && !userData.getWeightlb().isEmpty()) {

            if (MainApplication.getSetting() != null && MainApplication.getSetting().getMeasurementweight()) {
                binding.txtWeight.setText(getString(R.string.profile_weight_measures_unit, userData.getWeight()));
            } else {
                binding.txtWeight.setText(userData.getWeightlb());
            }
        } else {
            binding.rowWeight.setVisibility(View.GONE);
        }

        String build = AppUtils.getStringArrayItem(userData.getBuild(), R.array.build, getActivity());

        if (!build.isEmpty() && !build.equals(getString(R.string.unfilled))) {
            binding.txtBuild.setText(build);
        } else {
            binding.rowBuild.setVisibility(View.GONE);
        }

        String race = AppUtils.getStringArrayItem(userData.getRace(), R.array.race, getActivity());

        if (!race.isEmpty() && !race.equals(getString(R.string.unfilled))) {
            binding.txtRace.setText(race);
        } else {
            binding.rowRace.setVisibility(View.GONE);
        }


        String tattoos = AppUtils.getStringArrayItem(userData.getTattoos(), R.array.tattoo, getActivity());

        if (!tattoos.isEmpty() && !tattoos.equals(getString(R.string.unfilled))) {
            binding.txtTattoos.setText(tattoos);
        } else {
            binding.rowTattoos.setVisibility(View.GONE);
        }

        String piercings = AppUtils.getStringArrayItem(userData.getPiercings(), R.array.piercing, getActivity());

        if (!piercings.isEmpty() && !piercings.equals(getString(R.string.unfilled))) {
            binding.txtPiercings.setText(piercings);
        } else {
            binding.rowPiercings.setVisibility(View.GONE);
        }

        String occupation = AppUtils.getStringArrayItem(userData.getOccupation(), R.array.occupation, getActivity());

        if (!occupation.isEmpty() && !occupation.equals(getString(R.string.unfilled))) {
            binding.txtOccupation.setText(occupation);
        } else {
            binding.rowOccupation.setVisibility(View.GONE);
        }

        String bestAttribute = AppUtils.getStringArrayItem(userData.getBestattribute(), R.array.bestattribute, getActivity());

        if (!bestAttribute.isEmpty() && !bestAttribute.equals(getString(R.string.unfilled))) {
            binding.txtBestAttribute.setText(bestAttribute);
        } else {
            binding.rowBestAttribute.setVisibility(View.GONE);
        }

        String userActivities = AppUtils.joinArrayItems(userData.getActivity(), R.array.activities, getActivity());

        if (!userActivities.isEmpty() && !userActivities.equals(getString(R.string.unfilled))) {
            binding.txtActivities.setText(userActivities);
        } else {
            binding.rowActivities.setVisibility(View.GONE);
        }

        String entertainment = AppUtils.joinArrayItems(userData.getEntertainment(), R.array.entertainment, getActivity());

        if (!entertainment.isEmpty() && !entertainment.equals(getString(R.string.unfilled))) {
            binding.txtEntertainment.setText(entertainment);
        } else {
            binding.rowEntertainment.setVisibility(View.GONE);
        }

        String userMusic = AppUtils.joinArrayItems(userData.getMusic(), R.array.music, getActivity());

        if (!userMusic.isEmpty() && !userMusic.equals(getString(R.string.unfilled))) {
            binding.txtMusic.setText(userMusic);
        } else {
            binding.rowMusic.setVisibility(View.GONE);
        }

        String health = AppUtils.joinArrayItems(userData.getHealth(), R.array.health, getActivity());

        if (!health.isEmpty() && !health.equals(getString(R.string.unfilled))) {
            binding.txtHealth.setText(health);
        } else {
            binding.rowHealth.setVisibility(View.GONE);
        }

        String home = AppUtils.joinArrayItems(userData.getHome(), R.array.home, getActivity());

        if (!home.isEmpty() && !home.equals(getString(R.string.unfilled))) {
            binding.txtHome.setText(home);
        } else {
            binding.rowHome.setVisibility(View.GONE);
        }

        String into = AppUtils.joinArrayItems(userData.getImInto(), R.array.into, getActivity());

        if (!into.isEmpty() && !into.equals(getString(R.string.unfilled))) {
            binding.txtInto.setText(into);
        } else {
            binding.rowInto.setVisibility(View.GONE);
        }

        // These checks must run after every row above has been set, since they read the row
        // visibilities; a card with no visible row is hidden along with its table.
        if (!hasVisibleRows(binding.tableAboutMe)) {
            // Rows, tables and cards are only ever set to GONE in this method; it has no branch
            // that sets them back to VISIBLE.
            binding.tableAboutMe.setVisibility(View.GONE);
            binding.cardViewAboutMe.setVisibility(View.GONE);
        }

        if (!hasVisibleRows(binding.tableWhatYouSee)) {
            binding.tableWhatYouSee.setVisibility(View.GONE);
            binding.cardViewWhatYouSee.setVisibility(View.GONE);
        }

        if (!hasVisibleRows(binding.tableWhatYouDontSee)) {
            binding.tableWhatYouDontSee.setVisibility(View.GONE);
            binding.cardViewWhatYouDontSee.setVisibility(View.GONE);
        }

        if (!hasVisibleRows(binding.tableHobbies)) {
            binding.tableHobbies.setVisibility(View.GONE);
            binding.cardViewHobbies.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels any previous toast so only one is on screen; empty or null text just cancels it.
     */
    public void showToast(String text) {
        try {
            if (toast != null) {
                toast.cancel();
            }

            if (!AppUtils.isEmptyValue(text)) {
                toast = Toast.makeText(getActivity(), text, Toast.LENGTH_LONG);
                toast.show();
            }
        } catch (Exception e) {
            // Any exception from building or showing the toast is printed and not thrown.
            e.printStackTrace();
        }
    }

    public void showInterstitial() {
        // Shows the interstitial only once it has finished loading; before that, calls do nothing.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.showAd();
        }
    }

    /**
     * screenHeight is measured here. Until then it is 0, and resizeLayout and onScrollChanged
     * depend on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The activity and the binding already exist here, so the display can be measured and the
        // layout adjusted.
        super.onActivityCreated(savedInstanceState);

        final Display mdisp = getActivity().getWindowManager().getDefaultDisplay();
        Point mdispSize = new Point();

        mdisp.getSize(mdispSize);
        // The full display height is used, and onScrollChanged and resizeLayout both depend on it.
        screenHeight = mdispSize.y;

        // resizeLayout runs after screenHeight is set; with a height of 0 the pager would get a
        // negative height.
        resizeLayout();
        // The scroll view is reset to the top before the scroll callbacks are registered, so
        // onScrollChanged starts with the toolbar transparent.
        binding.osvProfile.scrollVerticallyTo(0);
        binding.osvProfile.fullScroll(View.FOCUS_BACKWARD);
        binding.osvProfile.setScrollViewCallbacks(this);
    }

    @Override
    public void onClick(View view) {
        UserInfo userInfo;

        switch (view.getId()) {

            case R.id.btnReport:
                reportProfile();
                break;

            case R.id.btnHeart:
                // An "on" heart means no more hearts can be sent now, so a dialog explains the
                // limit and no action is sent.
                if (binding.btnHeart.getTag() != null && binding.btnHeart.getTag().equals("on")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle(R.string.cant_send_more_hearts_title)
                            .setMessage(R.string.cant_send_more_hearts_body)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                } else {
                    getPresenter().setAction(ProfileAction.HEART_SEND, userId);
                }
                break;

            case R.id.btnMessage:
                // A null UserInfo (no profile loaded, or no id) means the chat screen is not
                // opened.
                userInfo = toUserInfo(getPresenter().getUserProfile());

                if (userInfo != null) {
                    // The refreshing flag set here is cleared in onResume when the user comes back
                    // from the chat.
                    getPresenter().setRefreshing(true);

                    Intent i = new Intent(getActivity(), ChatActivity.class);

                    // With CLEAR_TOP and SINGLE_TOP an existing chat activity in the task is
                    // reused and the activities above it are closed, rather than a second chat
                    // being stacked.
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("fromProfile", true);
                    i.putExtra("userInfo", userInfo);

                    startActivity(i);
                    MainApplication.getUserInfo();
                }
                break;

            case R.id.btnFire:
                // The fire, favorite and block buttons all use their tag: "on" sends the delete
                // action and anything else sends the add action; the icon changes later in
                // onActionCompleted.
                if (binding.btnFire.getTag() != null && binding.btnFire.getTag().equals("on")) {

                    getPresenter().setAction(ProfileAction.HOT_DELETE, userId);

                } else {

                    getPresenter().setAction(ProfileAction.HOT_ADD, userId);

                }

                break;

            case R.id.btnFavorite:
                if (binding.btnFavorite.getTag() != null && binding.btnFavorite.getTag().equals("on")) {

                    getPresenter().setAction(ProfileAction.FAVORITE_DELETE, userId);

                } else {

                    getPresenter().setAction(ProfileAction.FAVORITE_ADD, userId);

                }
                break;

            case R.id.btnBlock:
                if (binding.btnBlock.getTag() != null && binding.btnBlock.getTag().equals("on")) {
                    getPresenter().setAction(ProfileAction.BLOCK_DELETE, userId);
                } else {
                    getPresenter().setAction(ProfileAction.BLOCK_ADD, userId);
                }
                break;

            // The details arrow and the username area both scroll down to the profile details.
            case R.id.iv_show_user_details:
                scrollToDetails();
                break;

            case R.id.lyt_user_name:
                scrollToDetails();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id from newInstance wins; the saved id is only used when the fragment was recreated
        // without it.
        if (savedInstanceState != null && userId == null) {
            userId = savedInstanceState.getString("userId");
        }

        // Needed so onCreateOptionsMenu is called and the refresh item appears.
        setHasOptionsMenu(true);

        // Configures a portrait interstitial that plays with sound, cannot be closed with the back
        // button and uses the skip label from resources.
        InterstitialConfig interstitialConfig = new InterstitialConfig();

        interstitialConfig.setButtonColor("#039be5");

        String skipText = getString(R.string.skip);
        // The skip label is only set when the resource string is not empty.
        if (!AppUtils.isEmptyValue(skipText)) {
            interstitialConfig.setSkipText(skipText);
        }

        interstitialConfig.setCategories("Action," +
                "Adventure," +
                "Arcade," +
                "Arcade & Action," +
                "Board," +
                "Books & Reference," +
                "Brain & Puzzle," +
                "Business," +
                "Card," +
                "Cards & Casino," +
                "Casino," +
                "Casual," +
                "Comics," +
                "Communications," +
                "Education," +
                "Educational," +
                "Entertainment," +
                "Family," +
                "Finance," +
                "Health & Fitness," +
                "Libraries & Demo," +
                "Lifestyle," +
                "Live Wallpaper," +
                "Media & Video," +
                "Medical," +
                "Music," +
                "Music & Audio," +
                "News & Magazines," +
                "Personalization," +
                "Photography," +
                "Productivity," +
                "Puzzle," +
                "Racing," +
                "Role Playing," +
                "Shopping," +
                "Simulation," +
                "Sports," +
                "Sports Games," +
                "Strategy," +
                "Tools," +
                "Travel & Local," +
                "Trivia," +
                "Weather," +
                "Word," +
                "");

        interstitialConfig.setBackButtonCanClose(false);
        interstitialConfig.setAutoPlay(true);
        interstitialConfig.setMute(false);
        interstitialConfig.setCreativeType("managed");
        interstitialConfig.setOrientation("portrait");

        // The ad is created with this fragment's activity and the placement id from GridContract.
        interstitialAd = new Interstitial(getActivity(), GridContract.placementId, interstitialConfig);

        // The ad is shown as soon as it has loaded, with no further user action.
        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerID, AppnextAdCreativeType appnextAdCreativeType) {
                showInterstitial();
            }
        });

        // Load errors are only logged; the profile screen carries on as normal.
        interstitialAd.setOnAdErrorCallback(adError -> logAdError(adError));

        // The ad is requested only when shouldShowAd allows it.
        loadAd();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the profile menu, whose refresh item is handled in onOptionsItemSelected.
        inflater.inflate(R.menu.profile_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is created here and every view update in this fragment goes through it, so
        // the view methods need onCreateView to have run first.
        binding = UserGridBinding.inflate(inflater, container, false);
        View view = binding.getRoot();

        binding.ivShowUserDetails.setOnClickListener(this);

        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbarProfile.toolbar);

        // The toolbar starts fully transparent; onScrollChanged raises its alpha as the page
        // scrolls.
        binding.toolbarProfile.toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, ContextCompat.getColor(getActivity(), R.color.primary)));

        // The action bar shows no title and an up arrow.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // This first adapter reads the empty photos list, so the pager starts with no pages;
        // onPhotosLoaded sets a new adapter once photos arrive.
        binding.vpImages.setAdapter(new PhotoPagerAdapter());

        // Touches on the info container update the touching flag that photo clicks check.
        binding.userInfoContainer.setOnTouchListener((view1, event) -> handleTouch(view1, event));

        binding.lytUserName.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        // Glide's memory cache is cleared and the photos list and presenter are dropped before the
        // fragment is destroyed.
        Glide.get(getActivity()).clearMemory();
        photos = null;
        presenter = null;
        // Both event subscriptions are disposed so their callbacks no longer reach this fragment's
        // views.
        if (profileEventDisposable != null) {
            profileEventDisposable.dispose();
        }
        if (pageEventDisposable != null) {
            pageEventDisposable.dispose();
        }
        // Asks the runtime for a garbage collection after the references above are dropped.
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Refresh asks the presenter to fetch the user data again, which leads to
            // onProfileLoaded being called again.
            case R.id.action_refresh:

                if (!AppUtils.isEmptyValue(userId)) {
                    getPresenter().getUserData(userId);
                }

                // The item is reported as handled even when the user id is empty and nothing is
                // fetched.
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int position) {
        // photoCount includes placeholders, so the label counts placeholder pages too.
        binding.imageNumberLabel.setText(String.valueOf(position + 1) + "/" + String.valueOf(photoCount));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        MainApplication.setCurrentActivity(getActivity());
        // The presenter is stopped on resume and started again in onStop.
        getPresenter().stop();

        // Clears the refreshing flag set when the chat screen was opened from here.
        if (getPresenter().isRefreshing()) {
            getPresenter().setRefreshing(false);
        }

        // The page listener is added here and removed in onStop, so the label only tracks paging
        // while the fragment is visible.
        binding.vpImages.addOnPageChangeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is saved so onCreate can restore it after recreation, since it is not kept in
        // fragment arguments.
        outState.putString("userId", userId);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener here keeps it from being added twice when onResume runs again.
        binding.vpImages.removeOnPageChangeListener(this);
        getPresenter().start();
    }

    @Override
    public void onTrimMemory(int level) {
        // Passes the trim level to Glide so its caches shrink with the system's memory pressure.
        Glide.get(getActivity()).trimMemory(level);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPhotosLoaded(PhotoHTTP photoHTTP, final boolean isMale) {

        // With no photos and neither a hidden nor a vault section, the pager and its labels are
        // hidden and a default user icon is shown instead.
        if (photoHTTP.isEmpty() && !photoHTTP.getHidden().isAvailable() && !photoHTTP.getVault().isAvailable()) {
            binding.imageNumberLabel.setVisibility(View.GONE);
            binding.btnPicturesVault.setVisibility(View.GONE);
            binding.vpImages.setVisibility(View.GONE);
            binding.imgPlaceHolder.setVisibility(View.VISIBLE);

            Glide.with(getActivity())
                    .load(R.drawable.ic_user_h)
                    .centerInside()
                    .into(binding.imgPlaceHolder);
        } else {

            // Each MessageEvent from the profile tracker shows its text as a toast and asks the
            // presenter to refresh photos; events are handled on the main thread.
            MainApplication.getProfileTracker()
                    .observe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // A call of onPhotosLoaded disposes the previous tracker subscription,
                            // so only one stays active.
                            if (profileEventDisposable != null) {
                                profileEventDisposable.dispose();
                            }
                            profileEventDisposable = d;
                        }

                        @Override
                        public void onNext(Object event) {
                            if (event instanceof MessageEventBus.MessageEvent) {
                                String text = ((MessageEventBus.MessageEvent) event).getText();
                                showToast(text);
                                getPresenter().refreshPhotos();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

            // The built list replaces the shared photos field the adapter reads, and the first
            // label counts every entry, placeholders included.
            photos = buildPhotoList(photoHTTP, isMale);
            binding.imageNumberLabel.setText(String.format(Locale.getDefault(), "1/%d", photos.size()));
            binding.imageNumberLabel.setVisibility(View.VISIBLE);

            // The vault button shows an open icon when access is granted and a send-key icon when
            // it is not; without a vault section it is hidden.
            if (photoHTTP.getVault().isAvailable()) {
                binding.btnPicturesVault.setVisibility(View.VISIBLE);
                if (photoHTTP.getVault().haveAccess()) {
                    binding.btnPicturesVault.setImageResource(R.drawable.ic_vault_open_18dp);
                } else {
                    binding.btnPicturesVault.setImageResource(R.drawable.ic_send_vault_key_18dp);
                }
            } else {
                binding.btnPicturesVault.setVisibility(View.GONE);
            }

            // The hidden button follows the same rule with open and closed eye icons.
            if (photoHTTP.getHidden().isAvailable()) {
                binding.btnPicturesHidden.setVisibility(View.VISIBLE);
                if (photoHTTP.getHidden().haveAccess()) {
                    binding.btnPicturesHidden.setImageResource(R.drawable.ic_action_eye_open);
                } else {
                    binding.btnPicturesHidden.setImageResource(R.drawable.ic_action_eye_closed);
                }
            } else {
                binding.btnPicturesHidden.setVisibility(View.GONE);
            }

            // photoCount is updated here so onPageSelected and the counter handler below use the
            // new size.
            photoCount = photos.size();

            if (photoCount >= 1) {
                // URLs are filled only after the list is built, and a new adapter is set so the
                // pager reads the new list.
                photos = assignPhotoUrls(photos, AppUtils.PhotoSize.BIG, AppUtils.PhotoSize.MEDIUM);
                binding.vpImages.setAdapter(new PhotoPagerAdapter());

                // Counter events from the cache store move the pager to that index without
                // animation and set the label, for example count 2 gives "3/8" for eight items.
                MainApplication.getCacheStore()
                        .asObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // The earlier cache store subscription is disposed, so only one
                                // stays active.
                                if (pageEventDisposable != null) {
                                    pageEventDisposable.dispose();
                                }
                                pageEventDisposable = d;
                            }

                            @Override
                            public void onNext(Object event) {
                                if (event instanceof Notifier.Counter) {
                                    int count = ((Notifier.Counter) event).getCount();
                                    binding.vpImages.setCurrentItem(count, false);
                                    binding.imageNumberLabel.setText(String.format("%d/%d", (count + 1), photoCount));
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                error.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        }
    }

    /**
     * Inner adapter reading the fragment's photos list, so it sees whatever list the field holds
     * at the time a page is built.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null list, as after onDestroy, gives no pages.
            return (photos != null) ? photos.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Each page is a fresh item layout added to the pager with full size.
            final View view = View.inflate(container.getContext(), R.layout.item_slider_image, null);
            final ImageView sliderImage = (ImageView) view.findViewById(R.id.img_slider_pic);
            final ImageView errorImage = (ImageView) view.findViewById(R.id.img_pic_error);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_loadingPicture);
            final RelativeLayout vaultThumbLayout = (RelativeLayout) view.findViewById(R.id.lyt_vThumb);
            final RelativeLayout hiddenThumbLayout = (RelativeLayout) view.findViewById(R.id.lyt_aThumb);
            final ImageView vaultThumbImage = (ImageView) view.findViewById(R.id.img_vThumb);
            final ImageView hiddenThumbImage = (ImageView) view.findViewById(R.id.img_aThumb);
            final TextView hiddenPerksLabel = (TextView) view.findViewById(R.id.lblHiddenPerks);
            final Button requestHiddenButton = (Button) view.findViewById(R.id.btnRequestHidden);
            final Button vaultRequestButton = (Button) view.findViewById(R.id.btnVaultRequest);

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // With an empty or missing list the page only shows its progress bar.
            if (!AppUtils.isEmptyValue(photos)) {

                final Photo photo = (Photo) photos.get(position);

                // Placeholder pages show a blurred local image by gender and a request button
                // instead of loading a photo.
                if (photo.isAvThumb()) {
                    if (photo.isHidden()) {
                        // The username area's height is known only after layout; while it is 0 the
                        // perks label keeps its layout from the file.
                        int unLytHeight = binding.lytUserName.getHeight();

                        Log.e(TAG, "instantiateItem.un_lyt: " + unLytHeight);

                        if (unLytHeight > 0) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);

                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                            // Left, top and right margins take the label's current left, top and
                            // right coordinates, and the bottom margin is the username area
                            // height, which lifts the label above that area.
                            layoutParams.setMargins(
                                    hiddenPerksLabel.getLeft(),
                                    hiddenPerksLabel.getTop(),
                                    hiddenPerksLabel.getRight(),
                                    unLytHeight);

                            hiddenPerksLabel.setLayoutParams(layoutParams);
                        }

                        vaultThumbLayout.setVisibility(View.GONE);
                        hiddenThumbLayout.setVisibility(View.VISIBLE);

                        if (photo.isMale()) {
                            hiddenThumbImage.setImageResource(R.drawable.av_blurry_pic_m);
                        } else {
                            hiddenThumbImage.setImageResource(R.drawable.av_blurry_pic_f);
                        }

                        // A tap on the placeholder is passed on to its button.
                        hiddenThumbLayout.setOnClickListener(v -> requestHiddenButton.performClick());
                        // The hidden listener keeps this page's placeholder layout, so a
                        // successful request disables that layout and its button.
                        requestHiddenButton.setOnClickListener(getHiddenClickListener(hiddenThumbLayout));
                    } else {
                        hiddenThumbLayout.setVisibility(View.GONE);
                        vaultThumbLayout.setVisibility(View.VISIBLE);

                        if (photo.isMale()) {
                            vaultThumbImage.setImageResource(R.drawable.av_blurry_pic_m);
                        } else {
                            vaultThumbImage.setImageResource(R.drawable.av_blurry_pic_f);
                        }

                        // Both the vault layout and its button use the one shared vault listener.
                        vaultThumbLayout.setOnClickListener(getVaultClickListener());
                        vaultRequestButton.setOnClickListener(getVaultClickListener());
                    }
                } else {

                    hiddenThumbLayout.setVisibility(View.GONE);
                    vaultThumbLayout.setVisibility(View.GONE);

                    // A one-element array lets the delayed runnable and the Glide listener share a
                    // mutable flag.
                    final boolean[] isLoading = {true};
                    // The spinner appears only if the image is still loading after 150 ms, so fast
                    // or cached loads never show it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoading[0]) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 150);

                    RequestBuilder<Drawable> thumbRequest = Glide.with(getActivity())
                            .load(photo.getThumb());

                    // The full-size image is loaded with the thumbnail request shown meanwhile,
                    // without a fade, and with all disk caching enabled.
                    RequestBuilder fullRequest = Glide.with(getActivity())
                            .load(photo.getUrl())
                            .thumbnail(thumbRequest)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    fullRequest.listener(new RequestListener() {
                        // Called from onResourceReady; it ends the loading state, hides the
                        // spinner and the error image.
                        public boolean onImageReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            isLoading[0] = false;
                            errorImage.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            isLoading[0] = false;
                            errorImage.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            // Returning false in both callbacks lets Glide go on with its normal
                            // handling, so a loaded image is still set on the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return onImageReady((Drawable) resource, model, target, dataSource, isFirstResource);
                        }
                    }).into(sliderImage);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap is ignored while the touching flag from the info container is
                            // set.
                            if (!touching) {

                                if (photos == null || photos.isEmpty()) {
                                    photos = assignPhotoUrls(photos, AppUtils.PhotoSize.BIG, AppUtils.PhotoSize.MEDIUM);
                                }

                                // The full-image pager gets the whole list, placeholders included,
                                // with this page's position, and is started with request code 1.
                                startActivityForResult(new Intent(getActivity(), ImagePagerActivity.class)
                                                .putParcelableArrayListExtra("imagesList", photos)
                                                .putExtra("userId", userId)
                                                .putExtra("userName", userName)
                                                .putExtra("ownProfile", ownProfile)
                                                .putExtra("actualPosition", position),
                                        1);
                            }
                        }
                    });
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);

            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the view itself, so destroying a page just removes that view.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches the object returned by instantiateItem, which is the page view.
            return view == object;
        }
    }

    @Override
    public void onHiddenAccessResult(boolean success, View container, View view) {
        // Any toast still showing is cancelled before the result message.
        if (toast != null) {
            toast.cancel();
        }

        if (success) {
            try {
                // On success the placeholder and its button are disabled and the button label says
                // access is awaited; any exception from this, such as the view not being a Button,
                // is ignored.
                container.setEnabled(false);
                view.setEnabled(false);
                ((Button) view).setText(getString(R.string.av_waiting_access));

            } catch (Exception ignored) {
            }

            toast = Toast.makeText(getActivity(), getString(R.string.av_request_sent), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(getActivity(), getString(R.string.av_request_failed), Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}
