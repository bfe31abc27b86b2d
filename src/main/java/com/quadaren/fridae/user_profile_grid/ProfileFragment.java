/*
 * Shows one user's profile: a parallax photo pager at the top, cards of profile attributes in a
 * scroll view, and action buttons. A presenter, obtained through getPresenter, holds the profile
 * data and performs actions keyed by userId. It calls back into bindProfile, updatePhoto,
 * onButtonClicked, togglePopup and unsubscribe. Photo data flows from updatePhoto through
 * buildPhotoList, which inserts locked-album placeholders, and applyPhotoUrls into the shared
 * photos list that PhotoPagerAdapter reads. Presenter subscribe and unsubscribe pair with the
 * methods marked onResume and onStop, and the two event-bus subscriptions end in the one marked
 * onDestroy. An interstitial ad is configured at creation and shown as soon as it loads.
 */
package com.quadaren.fridae.user_profile_grid;

import android.animation.ObjectAnimator;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.e;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.util.Log;
import android.view.ContextThemeWrapper;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.bumptech.glide.Glide;
import com.bumptech.glide.b_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.chat.ChatActivity;
import com.quadaren.fridae.full_image_pager.ImagePagerActivity;
import com.quadaren.fridae.model.Photo;
import com.quadaren.fridae.model.PhotoHTTP;
import com.quadaren.fridae.model.UserInfo;
import com.quadaren.fridae.model.UserProfileData;
import com.quadaren.fridae.model.UserProfileHTTP;
import com.quadaren.fridae.report.ReportHelper;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.FragmentUtils;
import com.quadaren.fridae.utils.PageEvents;
import com.quadaren.fridae.utils.RxEvents;
import com.quadaren.fridae.utils.Utils;
import com.github.clans.fab.FloatingActionButton;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ybq.parallaxviewpager.ParallaxViewPager;

import java.util.ArrayList;
import java.util.Locale;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The fragment is its own listener for several sources. It is the page-change listener of
 * vp_Images and the click listener for the name header, the details icon and the action buttons.
 * It is also the scroll callback of osv_Profile and the screen the presenter drives. Through
 * ComponentCallbacks2 it also receives memory trim levels.
 */
public class ProfileFragment extends Fragment implements ComponentCallbacks2, ViewPager.OnPageChangeListener,
        View.OnClickListener, ProfileContract.ProfileScreen, ObservableScrollViewCallbacks {
    /**
     * Tag for the Log.e calls below: ad errors, profile bus events and the measured layout height.
     */
    private final String logTag = "ProfileFragment";
    /**
     * Set per fragment by newInstance. getPresenter, the dialogs and all button actions read it.
     */
    private String userId;
    /**
     * Copied from the profile data in bindProfile and passed to the full image pager along with
     * the photo list.
     */
    private String userName;
    /**
     * Refreshed from the presenter on every bindProfile call. It stays false until then, so a
     * photo tap before binding passes false to the image pager.
     */
    private boolean ownProfile = false;
    /**
     * Set when the message button starts the chat. The method marked onResume clears it on its
     * next run and hides the progress indicator.
     */
    private boolean chatOpening = false;
    /**
     * updatePhoto replaces each subscription and unsubscribes the old one first, so at most one
     * listener per bus is live. Both are released in the method marked onDestroy.
     */
    private Subscription profileEventSubscription, pageEventSubscription;
    /**
     * Written by the touch listener on userInfoContainer and read by the photo click handler,
     * which ignores taps while this is true.
     */
    private boolean touching = false;
    /**
     * Created with its config in the method marked onCreate; its loaded callback shows the ad at
     * once.
     */
    private Interstitial interstitialAd;
    /**
     * Read only through getPresenter and set only by setPresenter. Destroy sets it to null, so a
     * later getPresenter call builds a new one.
     */
    private ProfileContract.ProfileView presenter;
    @Bind(R.id.vp_Images) protected ParallaxViewPager vp_Images;
    @Bind(R.id.img_PlaceHolder) protected ImageView img_PlaceHolder;
    @Bind(R.id.toolbarProfile) protected Toolbar mToolbarView;
    @Bind(R.id.lblUserName) protected TextView tv_Username;
    @Bind(R.id.iconOnlineUser) protected ImageView img_StatusOnline;
    @Bind(R.id.tv_ImageNumber) protected TextView tv_ImageCount;
    @Bind(R.id.lblUDistance) protected TextView tv_Distance;
    @Bind(R.id.txtULocation) protected TextView tv_Location;
    @Bind(R.id.txtIntroduction) protected TextView tv_Introduction;
    @Bind(R.id.btnPicturesVault) protected ImageButton ib_Vault;
    @Bind(R.id.btnPicturesHidden) protected ImageButton ib_Hidden;
    @Bind(R.id.anchor) protected View anchor;
    @Bind(R.id.iv_show_user_details) protected ImageView detailsIcon;
    @Bind(R.id.userInfoContainer) protected RelativeLayout userInfoContainer;
    @Bind(R.id.osv_Profile) protected ObservableScrollView osv_Profile;
    @Bind(R.id.txtAboutMe) protected TextView tv_AboutMe;
    @Bind(R.id.txtAge) protected TextView tv_Age;
    @Bind(R.id.txtStatus) protected TextView tv_Status;
    @Bind(R.id.txtSexuality) protected TextView tv_Sexuality;
    @Bind(R.id.txtSeeking) protected TextView tv_Seeking;
    @Bind(R.id.txtLanguages) protected TextView tv_Languages;
    @Bind(R.id.txtGender) protected TextView tv_Gender;
    @Bind(R.id.txtHeight) protected TextView tv_Height;
    @Bind(R.id.txtWeight) protected TextView tv_Weight;
    @Bind(R.id.txtBuild) protected TextView tv_Build;
    @Bind(R.id.txtRace) protected TextView tv_Race;
    @Bind(R.id.txtPiercings) protected TextView tv_Piercings;
    @Bind(R.id.txtTattoos) protected TextView tv_Tattoos;
    @Bind(R.id.txtOccupation) protected TextView tv_Occupation;
    @Bind(R.id.txtBestAttribute) protected TextView tv_BestAttribute;
    @Bind(R.id.txtActivities) protected TextView tv_Activities;
    @Bind(R.id.txtEntertainment) protected  TextView tv_Entertainment;
    @Bind(R.id.txtMusic) protected TextView tv_Music;
    @Bind(R.id.txtHealth) protected TextView tv_Health;
    @Bind(R.id.txtHome) protected TextView tv_Home;
    @Bind(R.id.txtInto) protected TextView tv_Into;
    @Bind(R.id.lyt_user_name) protected RelativeLayout lyt_user_name;
    @Bind(R.id.card_view_introduction) protected CardView card_view_introduction;
    @Bind(R.id.tableAboutMe) protected TableLayout tableAboutMe;
    @Bind(R.id.card_view_about_me) protected CardView card_view_about_me;
    @Bind(R.id.tableWhatYouSee) protected TableLayout tableWhatYouSee;
    @Bind(R.id.card_view_what_you_see) protected CardView card_view_what_you_see;
    @Bind(R.id.tableWhatYouDontSee) protected TableLayout tableWhatYouDontSee;
    @Bind(R.id.card_view_what_you_dont_see) protected CardView card_view_what_you_dont_see;
    @Bind(R.id.tableHobbies) protected TableLayout tableHobbies;
    @Bind(R.id.card_view_hobbies) protected CardView card_view_hobbies;
    @Bind(R.id.rowAge) protected TableRow rowAge;
    @Bind(R.id.rowStatus) protected TableRow rowStatus;
    @Bind(R.id.rowSexuality) protected TableRow rowSexuality;
    @Bind(R.id.rowSeeking) protected TableRow rowSeeking;
    @Bind(R.id.rowLanguages) protected TableRow rowLanguages;
    @Bind(R.id.rowGender) protected TableRow rowGender;
    @Bind(R.id.rowHeight) protected TableRow rowHeight;
    @Bind(R.id.rowWeight) protected TableRow rowWeight;
    @Bind(R.id.rowBuild) protected TableRow rowBuild;
    @Bind(R.id.rowRace) protected TableRow rowRace;
    @Bind(R.id.rowPiercings) protected TableRow rowPiercings;
    @Bind(R.id.rowTattoos) protected TableRow rowTattoos;
    @Bind(R.id.rowOccupation) protected TableRow rowOccupation;
    @Bind(R.id.rowBestAttribute) protected TableRow rowBestAttribute;
    @Bind(R.id.rowActivities) protected TableRow rowActivities;
    @Bind(R.id.rowEntertainment) protected TableRow rowEntertainment;
    @Bind(R.id.rowMusic) protected TableRow rowMusic;
    @Bind(R.id.rowHealth) protected TableRow rowHealth;
    @Bind(R.id.rowHome) protected TableRow rowHome;
    @Bind(R.id.rowInto) protected TableRow rowInto;
    @Bind(R.id.btnMessage) protected FloatingActionButton btnMessage;
    @Bind(R.id.btnHeart) protected FloatingActionButton btnHearth;
    @Bind(R.id.btnFavorite) protected FloatingActionButton btnFavorite;
    @Bind(R.id.btnFire) protected FloatingActionButton btnFire;
    @Bind(R.id.btnBlock) protected FloatingActionButton btnBlock;
    @Bind(R.id.btnReport) protected FloatingActionButton btnReport;
    /**
     * The shared list the pager adapter draws from: real photos plus locked placeholder entries.
     * updatePhoto replaces the list and applyPhotoUrls fills its URLs in place. Destroy sets it to
     * null, which makes the adapter count zero.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    /**
     * Total used in the counter text, starting at 1. updatePhoto sets it to photos.size(), which
     * counts placeholder entries as well.
     */
    private int imageCount = 1;
    /**
     * Display height in pixels, set once after the view exists. It drives the pager height and the
     * toolbar fade below.
     */
    private int screenHeight;
    // Toast
    private Toast toast, errorToast;
    /**
     * Each listener is built once and reused by every pager page, so all pages share the same
     * instance.
     */
    private View.OnClickListener hiddenRequestListener, vaultRequestListener;




    /**
     * Builds the presenter lazily from userId. After onDestroy clears it, the next call
     * creates a new one, and setPresenter can replace it at any time.
     */
    protected ProfileContract.ProfileView getPresenter() {
        // Every presenter call in this class goes through here, so the presenter receives userId
        // as it is at first use. If userId is still null at that moment, the presenter gets null.
        if (presenter == null) {
            presenter = new ProfilePresenter(this, userId);
        }
        return presenter;
    }




    /**
     * System Methods
     */

    // Creates a fragment for the given user
    public static ProfileFragment newInstance(String mUserId) {
        // userId is stored only in the instance field, not in an arguments bundle. A fragment
        // recreated by the system gets it back from the saved state written under the "userId"
        // key.
        ProfileFragment fragment = new ProfileFragment();
        fragment.userId = mUserId;
        return fragment;
    }


    // onCreate
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // userId is restored only when it is still null, so a value set by newInstance on this
        // instance wins over the saved one.
        if (savedInstanceState != null && userId == null) {
            userId = savedInstanceState.getString("userId");
        }
        e(true);

        // Create InterstitialConfig object
        InterstitialConfig config = new InterstitialConfig();

        // General
        config.setButtonColor("#039be5");
        // The skip label is applied only when the string resource is non-empty; otherwise
        // setSkipText is not called.
        String skip = a(R.string.skip);
        if (!Utils.isEmpty2((Object) skip)) {
            config.setSkipText(skip);
        }
        // The store categories are passed as one comma-separated string, trailing comma included.
        config.setCategories("Action,Adventure,Arcade,Arcade & Action,Board,Books & Reference,Brain & Puzzle,Business,Card," +
                "Cards & Casino,Casino,Casual,Comics,Communications,Education,Educational,Entertainment,Family,Finance," +
                "Health & Fitness,Libraries & Demo,Lifestyle,Live Wallpaper,Media & Video,Medical,Music,Music & Audio," +
                "News & Magazines,Personalization,Photography,Productivity,Puzzle,Racing,Role Playing,Shopping," +
                "Simulation,Sports,Sports Games,Strategy,Tools,Travel & Local,Trivia,Weather,Word,");
        // The back button cannot close the ad, the video plays automatically with sound, creatives
        // are managed, and the orientation is portrait only.
        config.setBackButtonCanClose(false);
        config.setAutoPlay(true);
        config.setMute(false);
        config.setCreativeType("managed");
        config.setOrientation("portrait");

        // The ad is built at creation rather than when it is shown, so loading can start right
        // away.
        interstitialAd = new Interstitial(k(), "YOUR_APPNEXT_PLACEMENT_ID", config);
        // Shows the ad as soon as it finishes loading, at whatever point the profile screen is
        // then in.
        interstitialAd.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId) {
                showInterstitialAd();
            }
        });

        // Errors are only logged, first under the fragment's tag and then by kind. No retry is
        // made, and the screen carries on without the ad.
        interstitialAd.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                Log.e(logTag, "adError: " + error);
                switch (error) {
                    case "No Ads":
                        Log.e("mInterstitialAd.adError", "No Ads");
                        break;
                    case "Connection Error":
                        Log.e("mInterstitialAd.adError", "Connection Problem");
                        break;
                    default:
                        Log.e("mInterstitialAd.adError", "Other Error");
                        break;
                }
            }
        });

        // A load starts only when MainApplication reports ads enabled. With ads off,
        // showInterstitialAd finds nothing loaded and shows nothing.
        loadInterstitialAd();
    }


    // onCreateView
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the caller receives the
        // tree as the return value. ButterKnife.bind right after fills every @Bind field and
        // throws if a required view is missing, so it must run before any field below is used.
        View rootView = inflater.inflate(R.layout.fragment_user_grid, container, false);

        // Binds the Views with the Fragment for View Injection
        ButterKnife.bind(this, rootView);

        // Add onClick Handlers
        detailsIcon.setOnClickListener(this);

        // Use the Toolbar as an ActionBar
        ((e) k()).a(mToolbarView);
        // The toolbar starts with the primary colour and 0 as the first argument. That slot is the
        // same one the scroll handler fills with its alpha value from scrollY, so the toolbar
        // starts in its unscrolled state.
        mToolbarView.setBackgroundColor(ScrollUtils.a(0, ContextCompat.c(k(), R.color.primary)));
        if (((e) k()).g() != null) {
            ((e) k()).g().b(false);
            ((e) k()).g().a(true);
        }

        // Setup Image Pager
        vp_Images.setAdapter(new PhotoPagerAdapter());

        // Track whether the info container is being touched
        if (userInfoContainer != null) {
            // The listener returns false, so the touch still reaches the container's own handling.
            // touching is true only after a down event; any other action, including a move, sets
            // it back to false.
            userInfoContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.a(event) == MotionEvent.ACTION_DOWN) {
                        touching = true;
                    } else {
                        touching = false;
                    }
                    return false;
                }
            });
        }

        // Add onClick Handlers
        if (lyt_user_name != null) {
            // The user name header and the details icon both lead to scrollToDetails through
            // onClick.
            lyt_user_name.setOnClickListener(this);
        }

        return rootView;
    }


    // onViewCreated
    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }


    // onActivityCreated
    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // Setup the scroll position
        Point size = new Point();
        // The full display size in pixels; screenHeight is set only at this point.
        k().getWindowManager().getDefaultDisplay().getSize(size);
        screenHeight = size.y;
        // This can run before tv_Location has been measured, so its height may still be 0 here.
        // The first scroll callback calls updateImageHeight again to correct the height.
        updateImageHeight();
        osv_Profile.a(0);
        // fullScroll with FOCUS_BACKWARD moves to the top of the content. The scroll callbacks are
        // attached only afterwards, so the toolbar colour and pager offset start from their
        // initial values.
        osv_Profile.fullScroll(View.FOCUS_BACKWARD);

        // Setup Scroll Callback
        osv_Profile.setScrollViewCallbacks(this);
    }


    // onCreateOptionsMenu
    @Override
    public void a(Menu menu, MenuInflater inflater) {
        // The menu items come from profile_menu; only action_refresh is handled below.
        inflater.inflate(R.menu.profile_menu, menu);
        super.a(menu, inflater);
    }


    // onOptionsItemSelected
    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            // Refresh calls the presenter's showMessage with the current userId. With no userId
            // the item is still consumed, but nothing else happens.
            case R.id.action_refresh:
                if (!Utils.isEmpty2((Object) userId)) {
                    getPresenter().showMessage(userId);
                }
                return true;
            default:
                return super.a(item);
        }
    }


    @Override
    public void e(Bundle savedInstanceState) {
        super.e(savedInstanceState);
        // Saves userId under the same key that the create step reads back.
        savedInstanceState.putString("userId", userId);
    }


    // showInterstitialAd
    public void showInterstitialAd() {
        // Two guards: nothing happens if the ad object is missing or has not finished loading.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.showAd();
        }
    }


    // loadInterstitialAd
    public void loadInterstitialAd() {
        if (MainApplication.isAdsEnabled()) {
            interstitialAd.loadAd();
        }
    }


    // onResume
    @Override
    public void u() {
        super.u();
        MainApplication.setCurrentActivity(k());

        // Subscribes the presenter on every resume; the method marked onStop undoes it, so the two
        // must stay paired.
        getPresenter().subscribe();

        // Progress is hidden here for the user's own profile, and once after returning from the
        // chat. chatOpening is cleared first, so later resumes do not repeat the hide for the chat
        // case.
        if (getPresenter().isOwnProfile() || chatOpening) {
            chatOpening = false;
            getPresenter().setProgressVisible(false);
        }

        // Register the page change listener
        if (vp_Images != null) {
            // Registers the fragment as the pager's page listener; the method marked onStop
            // removes it again.
            vp_Images.a(this);
        }
    }


    // onPause
    @Override
    public void v() {
        super.v();
    }


    // onStop
    @Override
    public void e() {
        super.e();

        // Unregister the page change listener
        if (vp_Images != null) {
            // Removes the page listener that was added on resume; vp_Images is null-checked in
            // both places.
            vp_Images.b(this);
        }

        // Pairs with the presenter subscribe call made on resume.
        getPresenter().unsubscribe();
    }


    // onDestroy
    @Override
    public void w() {
        Glide.a((Context) k()).e();
        // Both bus subscriptions come from updatePhoto. Either one can be null if updatePhoto
        // never reached the branch that creates it.
        if (profileEventSubscription != null) {
            profileEventSubscription.unsubscribe();
        }
        if (pageEventSubscription != null) {
            pageEventSubscription.unsubscribe();
        }
        // With photos null, the pager adapter reports zero pages.
        photos = null;
        // The next getPresenter call builds a new presenter from userId.
        presenter = null;
        System.gc();
        super.w();
    }


    @Override
    public void onTrimMemory(int level) {
        Glide.a((Context) k()).a(level);
    }




    /**
    * View Methods
    */

    // setPresenter
    @Override
    public void setPresenter(ProfileContract.ProfileView presenter) {
        // Replaces the presenter that getPresenter returns. Passing null makes the next
        // getPresenter call build a ProfilePresenter.
        this.presenter = presenter;
    }


    // bindProfile
    @Override
    public void bindProfile(UserProfileHTTP userProfile) {
        // Init Data
        UserProfileData data = userProfile.getUserProfileData();
        // ownProfile takes the presenter's isOwnProfile() result. It is also passed on to the full
        // image pager.
        ownProfile = getPresenter().isOwnProfile();

        // Check state of buttons if not own profile
        if (!ownProfile) {
            // Button tags record state: "on" means the action is in effect (favorite, hot, heart
            // already sent, blocked). onClick reads the tag to choose between the add and the
            // delete action, and setButtonState flips it. These checks only ever turn buttons on.
            // Click listeners are attached only for another user's profile, so on the own profile
            // the buttons get no listener from this method.
            if (userProfile.getFavorite() == 1) {
                btnFavorite.setImageResource(R.drawable.ic_favorite_added_24dp);
                btnFavorite.setTag("on");
            }

            if (userProfile.getHot() == 1) {
                btnFire.setImageResource(R.drawable.ic_hotted_24dp);
                btnFire.setTag("on");
            }

            if (!userProfile.canSendHeart()) {
                btnHearth.setImageResource(R.drawable.ic_heart_sent_24dp);
                btnHearth.setTag("on");
            }

            if (userProfile.isBlocked()) {
                btnBlock.setImageResource(R.drawable.ic_user_blocked_18dp);
                btnBlock.setTag("on");
            }

            // Add onClick Handlers
            btnFire.setOnClickListener(this);
            btnFavorite.setOnClickListener(this);
            btnHearth.setOnClickListener(this);
            btnMessage.setOnClickListener(this);
            btnBlock.setOnClickListener(this);
            btnReport.setOnClickListener(this);
        }

        // User Name
        userName = data.getUsername();
        // bindProfile handles each part on its own and hides any optional part with GONE when its
        // value is missing. Nothing here sets a view back to VISIBLE, so a second call cannot
        // bring back a part that the first call hid.
        tv_Username.setText(data.getUsername());

        // Online Info
        if (userProfile.getWebStatus() > 0 || userProfile.getMobileStatus() > 0) {
            // The user shows as online when either the web status or the mobile status is above 0.
            img_StatusOnline.setImageResource(R.drawable.ic_online);
        } else {
            img_StatusOnline.setImageResource(R.drawable.ic_offline);
        }

        // Distance
        if (data.getDistance() != null && data.getDistance().floatValue() != 0) {
            // Shown only for a non-null, non-zero distance: the text from distanceToString(true)
            // followed by the localized suffix.
            tv_Distance.setText(data.distanceToString(true) + " " +
                    a(R.string.away_from_you));
        } else {
            tv_Distance.setVisibility(View.GONE);
        }

        // Location
        String location = formatLocation(data);
        // formatLocation returns an empty string when city, region and country are all empty, and
        // that hides the label.
        if (!location.isEmpty()) {
            tv_Location.setText(location);
        } else {
            tv_Location.setVisibility(View.GONE);
        }

        // Introduction
        if ((data.getIntroduction() != null) && (!data.getIntroduction().isEmpty())) {
            // The introduction is HTML. It is converted to a Spanned, and trailing newlines are
            // trimmed so the card does not end in blank lines. With no introduction, the whole
            // card is hidden, not only the text.
            Spanned spanned = DrawableUtils.fromHtml(data.getIntroduction());
            tv_Introduction.setText(Utils.trimTrailingNewlines(spanned));
        } else {
            tv_Introduction.setVisibility(View.GONE);
            card_view_introduction.setVisibility(View.GONE);
        }

        // About Me
        if ((data.getAboutme() != null) && (!data.getAboutme().isEmpty())) {
            Spanned spanned = DrawableUtils.fromHtml(data.getAboutme());
            tv_AboutMe.setText(Utils.trimTrailingNewlines(spanned));
        } else {
            // Only the text is hidden here. card_view_about_me is hidden later, and only when its
            // table also has no visible row.
            tv_AboutMe.setVisibility(View.GONE);
        }

        // Age
        String age = Utils.getAgeString(Utils.parseDate(data.getDob()));
        // parseDate and getAgeString turn the date of birth into text; an empty result hides the
        // age row.
        if (!age.isEmpty()) {
            tv_Age.setText(age);
        } else {
            rowAge.setVisibility(View.GONE);
        }

        // Status
        String status = Utils.indexToLabel(data.getRelationship(),
                R.array.status, k());
        // Choice fields go through indexToLabel with their string array. A row is hidden when the
        // label is empty or equals the unfilled string. The same test repeats for every choice
        // field below.
        if ((!status.isEmpty()) && (!status.equals(a(R.string.unfilled)))) {
            tv_Status.setText(status);
        } else {
            rowStatus.setVisibility(View.GONE);
        }

        // Sexuality
        String sexuality = Utils.indexToLabel(data.getSexuality(),
                R.array.sexuality, k());
        if ((!sexuality.isEmpty()) && (!sexuality.equals(a(R.string.unfilled)))) {
            tv_Sexuality.setText(sexuality);
        } else {
            rowSexuality.setVisibility(View.GONE);
        }

        // Seeking
        String seeking = Utils.indexToLabel(data.getSeeking()
                , R.array.seeking, k());
        if ((!seeking.isEmpty()) && (!seeking.equals(a(R.string.unfilled)))) {
            tv_Seeking.setText(seeking);
        } else {
            rowSeeking.setVisibility(View.GONE);
        }

        // Languages
        String languages = Utils.indexToLabel(data.getLanguages(),
                R.array.languages, k());
        if ((!languages.isEmpty()) && (!languages.equals(a(R.string.unfilled)))) {
            tv_Languages.setText(languages);
        } else {
            rowLanguages.setVisibility(View.GONE);
        }

        // Gender Identity
        String gender = Utils.indexToLabel(data.getGender(),
                R.array.gender, k());
        if ((!gender.isEmpty()) && (!gender.equals(a(R.string.unfilled)))) {
            tv_Gender.setText(gender);
        } else {
            rowGender.setVisibility(View.GONE);
        }

        // Height
        if (((data.getHeight() != null) && (!data.getHeight().isEmpty()))
                && ((data.getHeightft() != null) && (!data.getHeightft().isEmpty()))) {
            // A height row needs both the metric value and the feet value. The metric text is used
            // when settings exist and getMeasurement is true. Otherwise, including when settings
            // are null, the feet value is shown.
            if (MainApplication.getSettings() != null
                    && MainApplication.getSettings().getMeasurement()) {
                tv_Height.setText(a(R.string.form_height_measures_unit,
                        data.getHeight()));
            } else {
                tv_Height.setText(data.getHeightft());
            }
        } else {
             rowHeight.setVisibility(View.GONE);
        }

        // Weight
        if (((data.getWeight() != null) && (!data.getWeight().isEmpty()))
                && ((data.getWeightlb() != null) && (!data.getWeightlb().isEmpty()))) {
            // Weight follows the same rule: both values are required, the metric text is used only
            // when settings exist and getMeasurementweight is true, and pounds are shown
            // otherwise.
            if (MainApplication.getSettings() != null
                    && MainApplication.getSettings().getMeasurementweight()) {
                tv_Weight.setText(a(R.string.profile_weight_measures_unit,
                        data.getWeight()));
            } else {
                tv_Weight.setText(data.getWeightlb());
            }
        } else {
            rowWeight.setVisibility(View.GONE);
        }

        // Build
        String build = Utils.indexToLabel(data.getBuild(), R.array.build, k());
        if ((!build.isEmpty()) && (!build.equals(a(R.string.unfilled)))) {
            tv_Build.setText(build);
        } else {
            rowBuild.setVisibility(View.GONE);
        }

        // Race
        String race = Utils.indexToLabel(data.getRace(), R.array.race, k());
        if ((!race.isEmpty()) && (!race.equals(a(R.string.unfilled)))) {
            tv_Race.setText(race);
        } else {
            rowRace.setVisibility(View.GONE);
        }

        // Tattoos
        String tattoos = Utils.indexToLabel(data.getTattoos(),
                R.array.tattoo, k());
        if ((!tattoos.isEmpty()) && (!tattoos.equals(a(R.string.unfilled)))) {
            tv_Tattoos.setText(tattoos);
        } else {
            rowTattoos.setVisibility(View.GONE);
        }

        // Piercings
        String piercings = Utils.indexToLabel(data.getPiercings(),
                R.array.piercing, k());
        if ((!piercings.isEmpty()) && (!piercings.equals(a(R.string.unfilled)))) {
            tv_Piercings.setText(piercings);
        } else {
            rowPiercings.setVisibility(View.GONE);
        }

        // Occupation
        String occupation = Utils.indexToLabel(data.getOccupation(),
                R.array.occupation, k());
        if ((!occupation.isEmpty()) && (!occupation.equals(a(R.string.unfilled)))) {
            tv_Occupation.setText(occupation);
        } else {
            rowOccupation.setVisibility(View.GONE);
        }

        // Best attribute
        String bestAttribute = Utils.indexToLabel(data.getBestattribute(),
                R.array.bestattribute, k());
        if ((!bestAttribute.isEmpty()) && (!bestAttribute.equals(a(R.string.unfilled)))) {
            tv_BestAttribute.setText(bestAttribute);
        } else {
            rowBestAttribute.setVisibility(View.GONE);
        }

        // Activities
        String activities = Utils.indexToLabel(data.getActivity(),
                R.array.activities, k());
        if ((!activities.isEmpty()) && (!activities.equals(a(R.string.unfilled)))) {
            tv_Activities.setText(activities);
        } else {
            rowActivities.setVisibility(View.GONE);
        }

        // Entertainment
        String entertainment = Utils.indexToLabel(data.getEntertainment(),
                R.array.entertainment, k());
        if ((!entertainment.isEmpty()) && (!entertainment.equals(a(R.string.unfilled)))) {
            tv_Entertainment.setText(entertainment);
        } else {
            rowEntertainment.setVisibility(View.GONE);
        }

        // Music
        String music = Utils.indexToLabel(data.getMusic(), R.array.music, k());
        if ((!music.isEmpty()) && (!music.equals(a(R.string.unfilled)))) {
            tv_Music.setText(music);
        } else {
            rowMusic.setVisibility(View.GONE);
        }

        // Health
        String health = Utils.indexToLabel(data.getHealth(), R.array.health, k());
        if ((!health.isEmpty()) && (!health.equals(a(R.string.unfilled)))) {
            tv_Health.setText(health);
        } else {
            rowHealth.setVisibility(View.GONE);
        }

        // Home
        String home = Utils.indexToLabel(data.getHome(), R.array.home, k());
        if ((!home.isEmpty()) && (!home.equals(a(R.string.unfilled)))) {
            tv_Home.setText(home);
        } else {
            rowHome.setVisibility(View.GONE);
        }

        // Into
        String into = Utils.indexToLabel(data.getImInto(), R.array.into, k());
        if ((!into.isEmpty()) && (!into.equals(a(R.string.unfilled)))) {
            tv_Into.setText(into);
        } else {
            rowInto.setVisibility(View.GONE);
        }

        // Hide the TableLayout if no row is visible
        if(!isTableVisible(tableAboutMe)) {
            // This must run after all the rows above. A table and its card are hidden only when
            // isTableVisible finds no visible TableRow in the table.
            tableAboutMe.setVisibility(View.GONE);
            card_view_about_me.setVisibility(View.GONE);
        }
        if(!isTableVisible(tableWhatYouSee)) {
            tableWhatYouSee.setVisibility(View.GONE);
            card_view_what_you_see.setVisibility(View.GONE);
        }
        if(!isTableVisible(tableWhatYouDontSee)) {
            tableWhatYouDontSee.setVisibility(View.GONE);
            card_view_what_you_dont_see.setVisibility(View.GONE);
        }
        if(!isTableVisible(tableHobbies)) {
            tableHobbies.setVisibility(View.GONE);
            card_view_hobbies.setVisibility(View.GONE);
        }
    }


    // updatePhotoList
    @Override
    public void updatePhoto(PhotoHTTP picturesHttp, boolean ownProfile) {
        // A profile with no photos and no hidden or vault album gets the static placeholder image
        // and no event subscriptions. Otherwise the photo list is rebuilt, the counter and lock
        // icons are set, and the pager may get a new adapter. The ownProfile parameter is the
        // caller's value and hides the field of the same name.
        if (picturesHttp.isEmpty() && !picturesHttp.getHidden().isAvailable()
                && !picturesHttp.getVault().isAvailable()) {
            tv_ImageCount.setVisibility(View.GONE);
            ib_Vault.setVisibility(View.GONE);
            vp_Images.setVisibility(View.GONE);
            img_PlaceHolder.setVisibility(View.VISIBLE);
            // Load local profile image placeholder
            Glide.a(k())
                    .a(R.drawable.ic_user_h)
                    .a()
                    .c()
                    .a(img_PlaceHolder);
        } else {
            // Observe profile events
            if (profileEventSubscription != null) {
                // Drops the previous profile-event subscription, so repeated calls do not leave
                // two listeners that each show a toast.
                profileEventSubscription.unsubscribe();
            }
            profileEventSubscription = MainApplication.getProfileEventBus().toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object event) {
                            // Every event, including null, is logged before the type check.
                            Log.e(logTag, "onNext: " + (event != null ?
                                    event.getClass().getName() : "Object NULL!"));
                            // Only ProfileUpdateEvent is acted on: its message goes to showToast,
                            // and the presenter's isFavorited is called.
                            if (event instanceof RxEvents.ProfileUpdateEvent) {
                                String message = ((RxEvents.ProfileUpdateEvent) event).getMessage();
                                showToast(message);
                                getPresenter().isFavorited();
                            }
                        }
                    });

            // photos now holds the real photos, with locked-album placeholders placed among them
            // by buildPhotoList.
            photos = buildPhotoList(picturesHttp, ownProfile);

            // Set image index
            tv_ImageCount.setText(String.format(Locale.getDefault(), "1/%d",
                    photos.size()));
            // The counter starts at 1 over the full list size, placeholders included. For example,
            // two photos plus hidden and vault placeholders show 1/4.
            tv_ImageCount.setVisibility(View.VISIBLE);

            // Show vault icon
            if (picturesHttp.getVault().isAvailable()) {
                // The vault button shows the open icon when access is granted and the send-key
                // icon otherwise. It is hidden when there is no vault.
                ib_Vault.setVisibility(View.VISIBLE);
                if (picturesHttp.getVault().haveAccess()) {
                    ib_Vault.setImageResource(R.drawable.ic_vault_open_18dp);
                } else {
                    ib_Vault.setImageResource(R.drawable.ic_send_vault_key_18dp);
                }
            } else {
                ib_Vault.setVisibility(View.GONE);
            }

            // Show hidden access icon
            if (picturesHttp.getHidden().isAvailable()) {
                // The hidden album follows the same pattern: eye open with access, eye closed
                // without.
                ib_Hidden.setVisibility(View.VISIBLE);
                if (picturesHttp.getHidden().haveAccess()) {
                    ib_Hidden.setImageResource(R.drawable.ic_action_eye_open);
                } else {
                    ib_Hidden.setImageResource(R.drawable.ic_action_eye_closed);
                }
            } else {
                ib_Hidden.setVisibility(View.GONE);
            }

            // Show user pictures
            imageCount = photos.size();
            // With an empty list, the earlier adapter is kept and no page-event subscription is
            // made.
            if (imageCount >= 1) {
                // URLs are filled in place before the new adapter reads the list. A new adapter is
                // set rather than the old one being notified.
                photos = applyPhotoUrls(photos, Utils.Size.BIG, Utils.Size.MEDIUM);
                vp_Images.setAdapter(new PhotoPagerAdapter());

                if (pageEventSubscription != null) {
                    pageEventSubscription.unsubscribe();
                }
                pageEventSubscription = MainApplication.getPageEventBus().toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(Object event) {
                                // PageSelectEvent positions are 0-based. For example, position 2
                                // with imageCount 5 passes 2 to the pager and shows 3/5.
                                if (event instanceof PageEvents.PageSelectEvent) {
                                    int avPos = ((PageEvents.PageSelectEvent) event).getPosition();
                                    vp_Images.a(avPos, false);
                                    tv_ImageCount.setText(avPos + 1 + "/" + imageCount);
                                }
                            }
                        });
            }
        }
    }


    // showToast
    public void showToast(String message) {
        // Any toast still showing is cancelled first, so toasts do not stack. An empty message
        // only cancels.
        if (toast != null) {
            toast.cancel();
        }
        if (!Utils.isEmpty2((Object) message)) {
            toast = Toast.makeText(k(), message, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    // buildPhotoList
    public ArrayList<Photo> buildPhotoList(PhotoHTTP picturesHttp, boolean ownProfile) {
        // Merges the real photos with placeholder entries for locked albums, meaning available but
        // not granted. With 3 or more photos, a placeholder goes after every third photo,
        // alternating hidden then vault when both are locked: 6 photos give p1 p2 p3 H p4 p5 p6 V.
        // With 1 or 2 photos, both placeholders go after the last photo (p1 p2 H V). With no
        // photos the list is just H V.
        ArrayList<Photo> photoList = new ArrayList<>();
        ArrayList<Photo> pictures = picturesHttp.getPhotos();
        boolean vaultAvailable = picturesHttp.getVault().isAvailable();
        boolean vaultGranted = picturesHttp.getVault().haveAccess();
        boolean vaultWaiting = picturesHttp.getVault().isAvWaiting();
        boolean hiddenAvailable = picturesHttp.getHidden().isAvailable();
        boolean hiddenGranted = picturesHttp.getHidden().haveAccess();
        boolean hiddenWaiting = picturesHttp.getHidden().isAvWaiting();
        int listSize = pictures.size();
        int div = 3;
        // avCount records which placeholder was placed last: 1 after hidden, 0 after vault. It
        // makes the two branches below take turns when both albums are locked.
        int avCount = 0;

        if (listSize > 0) {
            for (int i = 1; i <= listSize; i++) {
                photoList.add(pictures.get(i - 1));
                // Add individual avatar thumbnails if more than 2 pictures
                if (listSize >= div) {
                    // Hidden goes first. It is tried while avCount is 0, or every time when the
                    // vault is not locked. addAvThumb returns -1 away from multiples of three,
                    // which leaves avCount unchanged.
                    if (hiddenAvailable && !hiddenGranted && (avCount == 0
                            || !vaultAvailable || vaultGranted)) {
                        int result = addAvThumb(photoList, listSize, i, true,
                                false, ownProfile, hiddenWaiting);
                        if (result != -1) {
                            avCount = result;
                        }
                    } else if (vaultAvailable && !vaultGranted && (avCount == 1
                            || !hiddenAvailable || hiddenGranted)) {
                        // The vault is tried once the last placeholder was hidden, or every time
                        // when hidden is not locked. With only the vault locked, 6 photos give p1
                        // p2 p3 V p4 p5 p6 V.
                        int result = addAvThumb(photoList, listSize, i, false,
                                true, ownProfile, vaultWaiting);
                        if (result != -1) {
                            avCount = result;
                        }
                    }
                    // Add individual avatar thumbnails if less than 3 pictures
                } else if (listSize < div) {
                    // With fewer than three photos, addAvThumb inserts only when i equals
                    // listSize, so both placeholders land after the last photo.
                    if (hiddenAvailable && !hiddenGranted) {
                        addAvThumb(photoList, listSize, i, true,
                                false, ownProfile, hiddenWaiting);
                    }
                    if (vaultAvailable && !vaultGranted) {
                        addAvThumb(photoList, listSize, i, false,
                                true, ownProfile, vaultWaiting);
                    }
                }
            }
            // No pictures: add the avatar thumbnails only
        } else {
            // With no photos, pos 0 equals listSize 0, so each locked album adds its placeholder
            // directly.
            if (hiddenAvailable && !hiddenGranted) {
                addAvThumb(photoList, listSize, 0, true,
                        false, ownProfile, hiddenWaiting);
            }
            if (vaultAvailable && !vaultGranted) {
                addAvThumb(photoList, listSize, 0, false,
                        true, ownProfile, vaultWaiting);
            }
        }
        return photoList;
    }


    // addAvThumb
    public int addAvThumb(ArrayList<Photo> list, int listSize, int pos, boolean hidden,
                          boolean vault, boolean ownProfile, boolean isWaiting) {
        // Adds one placeholder Photo flagged as an avatar thumb. It returns 1 for hidden, 0 for
        // vault, or -1 when the position does not qualify. For lists of 3 or more, positions 3, 6,
        // 9 and so on qualify; for shorter lists only pos equal to listSize does.
        int useThumb = -1;
        int div = 3;
        if (listSize >= div) {
            if (pos % div == 0) {
                list.add(new Photo(hidden, vault, ownProfile, isWaiting)
                        .setAvThumb(true));
                useThumb = (hidden) ? 1 : 0;
            }
        } else if (pos == listSize) {
            list.add(new Photo(hidden, vault, ownProfile, isWaiting)
                    .setAvThumb(true));
            useThumb = (hidden) ? 1 : 0;
        }
        return useThumb;
    }


    // toUserInfo
    public UserInfo toUserInfo(UserProfileHTTP profile) {
        // Returns null unless the profile, its data and a non-empty id all exist. The message
        // button uses a null result to skip opening the chat.
        UserInfo info = null;
        if (profile != null && profile.getUserProfileData() != null &&
                !Utils.isEmpty2((Object) profile.getUserProfileData().getId())) {
            info = new UserInfo();
            UserProfileData data = profile.getUserProfileData();
            info.setId(data.getId());
            info.setUsername(data.getUsername());
            info.setSeed(data.getSeed());
            info.setCanSendHeart(profile.canSendHeart());
            info.setBlocked(profile.isBlocked());
        }
        return info;
    }


    // onButtonClicked
    @Override
    public void onButtonClicked(ProfileContract.ButtonAction buttonId) {
        // Called after the presenter has applied an action. Add and delete both go through
        // setButtonState, which flips the icon and tag based on the current tag, not on which
        // action arrived.
        if (buttonId.equals(ProfileContract.ButtonAction.HOT_ADD)
                || buttonId.equals(ProfileContract.ButtonAction.HOT_DELETE)) {
            setButtonState(btnFire, R.drawable.ic_hotted_24dp,
                    R.drawable.ic_send_hot_24dp);
        } else if (buttonId.equals(ProfileContract.ButtonAction.FAVORITE_ADD)
                || buttonId.equals(ProfileContract.ButtonAction.FAVORITE_DELETE)) {
            setButtonState(btnFavorite, R.drawable.ic_favorite_added_24dp,
                    R.drawable.ic_add_favorite_24dp);
        } else if (buttonId.equals(ProfileContract.ButtonAction.HEART_SEND)) {
            setButtonState(btnHearth, R.drawable.ic_heart_sent_24dp,
                    R.drawable.ic_send_heart_24dp);
        } else if (buttonId.equals(ProfileContract.ButtonAction.BLOCK_ADD)
                || buttonId.equals(ProfileContract.ButtonAction.BLOCK_DELETE)) {
            setButtonState(btnBlock, R.drawable.ic_user_blocked_18dp,
                    R.drawable.ic_block_user_18dp);
        }
    }


    // onScrollChanged
    @Override
    public void a(int scrollY, boolean firstScroll, boolean dragging) {
        // Fades the toolbar and offsets the pager as the page scrolls. alpha is scrollY over
        // screenHeight, capped at 1, so with screenHeight 1920 a scrollY of 960 gives 0.5. The
        // pager moves down by half the scroll in whole pixels, so 301 gives 150. Any exception is
        // dropped.
        try {
            if (firstScroll) {
                // By the first scroll the layout has been measured, so the pager height is
                // recomputed with the real tv_Location height.
                updateImageHeight();
            }
            int baseColor = ContextCompat.c(k(), R.color.primary);
            float alpha = Math.min(1, (float) scrollY / screenHeight);
            mToolbarView.setBackgroundColor(ScrollUtils.a(alpha, baseColor));
            vp_Images.setTranslationY(scrollY / 2);
        } catch (Exception e) {
        }
    }


    // onDownMotionEvent
    @Override
    public void ag() {

    }


    // onUpOrCancelMotionEvent
    @Override
    public void a(ScrollState scrollState) {

    }


    // ReportUser
    public void reportUser() {
        // A report is made only with a non-empty userId, passing entity "p" and an empty title to
        // ReportHelper's dialog.
        if (userId != null && !Utils.isEmpty2((Object) userId)) {
            final String entity = "p";
            final String title = "";
            new ReportHelper().showReportDialog(k(), entity, userId, title);
        }
    }


    // Send Vault Request Dialog
    public void showVaultRequestDialog() {
        // Show modal
        new AlertDialog.Builder(new ContextThemeWrapper(k(), R.style.AppTheme))
                .a(a(R.string.title_vault_request))
                .b(a(R.string.send_vault_request, getPresenter().getUserProfile().getUserProfileData().getUsername()))
                .a(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // OK sends the vault request for userId through the presenter; cancel only
                    // dismisses. The message text reads the username from the presenter's loaded
                    // profile, so the dialog expects the profile to be there already.
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        getPresenter()
                                .performAction(ProfileContract.ButtonAction.VAULT_SEND, userId);
                        dialog.dismiss();
                    }
                })
                .b(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        dialog.dismiss();
                    }
                })
                .c();
    }


    // Send Hidden Request Dialog
    public void showHiddenRequestDialog(final View container, final View button) {
        // Show modal
        new AlertDialog.Builder(new ContextThemeWrapper(k(), R.style.AppTheme))
                .a(a(R.string.title_hidden_request))
                .b(a(R.string.send_hidden_request, getPresenter().getUserProfile().getUserProfileData().getUsername()))
                .a(android.R.string.ok, new DialogInterface.OnClickListener() {
                    // Perks are checked again when OK is pressed. With perks, the presenter's
                    // showPopup receives userId with the placeholder container and the tapped
                    // button. Without perks, loadProfile's perks dialog is shown instead.
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        if (MainApplication.hasPerks()) {
                            getPresenter()
                                    .showPopup(userId, container, button);
                        } else {
                            loadProfile();
                        }
                        dialog.dismiss();
                    }
                })
                .b(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        dialog.dismiss();
                    }
                })
                .c();
    }


    // showPopup
    @Override
    public void togglePopup(boolean success, final View container, final View button) {
        // On success the placeholder layout and the button are disabled, and the button text
        // switches to the waiting label. If the view is not a Button, the cast throws after both
        // are disabled and the text stays as it was. Any previous toast is cancelled first, so
        // only the result toast remains.
        if (toast != null) {
            toast.cancel();
        }
        // Feedback for performed actions
        if (success) {
            try {
                // Disable views
                container.setEnabled(false);
                button.setEnabled(false);
                ((Button) button).setText(a(R.string.av_waiting_access));
            } catch (Exception e) {
            }
            toast = Toast.makeText(k(), a(R.string.av_request_sent), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(k(), a(R.string.av_request_failed), Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    // getHiddenRequestListener
    public View.OnClickListener getHiddenRequestListener(final View layout) {
        // Created on the first call and kept. The layout captured is the one given that first
        // time, and later calls with another page's layout get the same listener. Without perks a
        // tap shows the perks dialog; with perks it shows the request dialog.
        if (hiddenRequestListener == null) {
            hiddenRequestListener = new View.OnClickListener() {
                @Override
                public void onClick(final View button) {
                    if (MainApplication.hasPerks()) {
                        showHiddenRequestDialog(layout, button);
                    } else {
                        loadProfile();
                    }
                }
            };
        }
        return hiddenRequestListener;
    }


    // getVaultRequestListener
    public View.OnClickListener getVaultRequestListener() {
        // Also created only once; every vault placeholder and its button share this listener.
        if (vaultRequestListener == null) {
            vaultRequestListener = new View.OnClickListener() {
                @Override
                public void onClick(final View button) {
                    showVaultRequestDialog();
                }
            };
        }
        return vaultRequestListener;
    }


    // loadProfile
    @Override
    public void loadProfile() {
        // Shows the perks dialog; no profile data is loaded here.
        Utils.showBecomePerksDialog(k());
    }


    // unsubscribe
    @Override
    public void unsubscribe() {
        // Shows the connection error toast, replacing any earlier error toast. It then removes
        // this fragment through FragmentUtils and calls onBackPressed.
        if (errorToast != null) {
            errorToast.cancel();
        }
        errorToast = Toast.makeText(k(),
                m().getString(R.string.error_conn_problem_try),
                Toast.LENGTH_LONG);
        errorToast.show();
        FragmentUtils.removeFragment(k().f(), this);
        k().onBackPressed();
    }




    /**
    * Clicks Listener
    */

    // onClick
    @Override
    public void onClick(View view) {
        // Toggle buttons read their tag: "on" sends the delete action, and anything else sends the
        // add action. The icon does not change here; it changes only when the presenter reports
        // back through onButtonClicked.
        switch (view.getId()) {
            case R.id.btnFire:
                if (btnFire.getTag() != null && btnFire.getTag().equals("on")) {
                    getPresenter().performAction(ProfileContract.ButtonAction.HOT_DELETE, userId);
                } else {
                    getPresenter().performAction(ProfileContract.ButtonAction.HOT_ADD, userId);
                }
                break;
            case R.id.btnFavorite:
                if (btnFavorite.getTag() != null && btnFavorite.getTag().equals("on")) {
                    getPresenter().performAction(ProfileContract.ButtonAction.FAVORITE_DELETE, userId);
                } else {
                    getPresenter().performAction(ProfileContract.ButtonAction.FAVORITE_ADD, userId);
                }
                break;
            case R.id.btnHeart:
                // When a heart was already sent, an information dialog is shown instead of a
                // request.
                if (btnHearth.getTag() != null && btnHearth.getTag().equals("on")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(k());
                    dialogBuilder.a(R.string.cant_send_more_hearts_title)
                                .b(R.string.cant_send_more_hearts_body)
                                .a(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                    // Show modal
                    dialogBuilder.b().show();
                } else {
                    getPresenter().performAction(ProfileContract.ButtonAction.HEART_SEND, userId);
                }
                break;
            case R.id.btnMessage:
                // Check if valid profile
                UserInfo info = toUserInfo(getPresenter().getUserProfile());
                // A null UserInfo, meaning the profile is not loaded or has no id, makes the tap
                // do nothing.
                if (info != null) {
                    // Progress is shown before the chat opens; onResume hides it again on return.
                    getPresenter().setProgressVisible(true);
                    chatOpening = true;
                    Intent intent = new Intent(k(), ChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The extras carry the UserInfo built above and fromProfile set to true.
                    intent.putExtra("fromProfile", true);
                    intent.putExtra("userInfo", info);
                    a(intent);
                    // The slide transition is applied only when a session exists.
                    if (MainApplication.getSession() != null) {
                        k().overridePendingTransition(R.anim.slide_out_left_exit,
                                R.anim.slide_out_right_exit);
                    }
                }
                break;
            case R.id.btnBlock:
                if (btnBlock.getTag() != null && btnBlock.getTag().equals("on")) {
                    getPresenter().performAction(ProfileContract.ButtonAction.BLOCK_DELETE, userId);
                } else {
                    getPresenter().performAction(ProfileContract.ButtonAction.BLOCK_ADD, userId);
                }
                break;
            case R.id.btnReport:
                reportUser();
                break;
            case R.id.iv_show_user_details:
                scrollToDetails();
                break;
            case R.id.lyt_user_name:
                scrollToDetails();
                break;
        }
    }




    /**
    * Slider Methods
    */

    // onPageScrolled
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }


    // onPageSelected
    @Override
    public void h_(int position) {
        // The counter text is 1-based: page 0 of 4 shows 1/4. imageCount counts placeholder pages
        // too.
        tv_ImageCount.setText(position + 1 + "/" + imageCount);
    }


    // onPageScrollStateChanged
    @Override
    public void d_(int state) {
    }




    /**
    * Sub Classes
    */

    // Provides the views for the image pager
    class PhotoPagerAdapter extends PagerAdapter {
        /**
         * One flag covers the whole adapter, not each page. Once any page finishes or fails, later
         * pages skip their delayed progress bar.
         */
        private boolean loading = true;


        // isViewFromObject
        @Override
        public boolean a(View view, Object obj) {
            // The page objects are the item views themselves, so an identity check is the match.
            return view == obj;
        }


        // destroyItem
        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Removes the page view; nothing else is released here.
            container.removeView((View) object);
        }


        // instantiateItem
        @Override
        public Object a(final ViewGroup container, final int position) {
            // Each page is a fresh inflation, added to the container at full size. The view itself
            // is returned as the page key.
            View picView = View.inflate(container.getContext(),
                    R.layout.item_slider_image, null);
            final ImageView sliderPic = (ImageView) picView.findViewById(R.id.img_slider_pic);
            final ImageView picError = (ImageView) picView.findViewById(R.id.img_pic_error);
            final ProgressBar loadingBar = (ProgressBar) picView.findViewById(R.id.pb_loadingPicture);
            RelativeLayout vThumbLayout = (RelativeLayout) picView.findViewById(R.id.lyt_vThumb);
            RelativeLayout aThumbLayout = (RelativeLayout) picView.findViewById(R.id.lyt_aThumb);
            ImageView vThumb = (ImageView) picView.findViewById(R.id.img_vThumb);
            ImageView aThumb = (ImageView) picView.findViewById(R.id.img_aThumb);
            TextView hiddenPerks = (TextView) picView.findViewById(R.id.lblHiddenPerks);
            Button requestHiddenButton = (Button) picView.findViewById(R.id.btnRequestHidden);
            Button vaultRequestButton = (Button) picView.findViewById(R.id.btnVaultRequest);
            container.addView(picView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Check if array not null and not empty
            if ((!Utils.isEmpty2((Object) photos))) {
                // position indexes photos directly, so the adapter count must match photos at all
                // times.
                Photo avThumb = photos.get(position);

                // Locked album placeholder
                if (avThumb.isAvThumb()) {
                    if (avThumb.isHidden()) {
                        // Keep the perks label above the user name layout
                        int height = lyt_user_name.getHeight();
                        // The perks label is moved only once lyt_user_name has a measured height.
                        // Its bottom margin equals that height, so the label sits above the name
                        // header. The other margins take the label's current left, top and right
                        // positions.
                        Log.e(logTag, "instantiateItem.un_lyt: " + height);
                        if (height > 0) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            // ALIGN_PARENT_END exists only from API 17, so older versions keep
                            // just the right-edge rule.
                            if (Build.VERSION.SDK_INT >= 17) params.addRule(RelativeLayout.ALIGN_PARENT_END);
                            params.setMargins(hiddenPerks.getLeft(), hiddenPerks.getTop(),
                                    hiddenPerks.getRight(), height);
                            hiddenPerks.setLayoutParams(params);
                        }


                        // Hidden placeholders show lyt_aThumb and vault placeholders show
                        // lyt_vThumb. Each shows a blurred male or female picture and uses the
                        // shared request listener.
                        vThumbLayout.setVisibility(View.GONE);
                        aThumbLayout.setVisibility(View.VISIBLE);
                        if (avThumb.isMale()) {
                            aThumb.setImageResource(R.drawable.av_blurry_pic_m);
                        } else {
                            aThumb.setImageResource(R.drawable.av_blurry_pic_f);
                        }

                        // Set listener methods
                        aThumbLayout.setOnClickListener(getHiddenRequestListener(aThumbLayout));
                        requestHiddenButton.setOnClickListener(getHiddenRequestListener(aThumbLayout));
                    } else {
                        aThumbLayout.setVisibility(View.GONE);
                        vThumbLayout.setVisibility(View.VISIBLE);
                        if (avThumb.isMale()) {
                            vThumb.setImageResource(R.drawable.av_blurry_pic_m);
                        } else {
                            vThumb.setImageResource(R.drawable.av_blurry_pic_f);
                        }

                        // Set listener methods
                        vThumbLayout.setOnClickListener(getVaultRequestListener());
                        vaultRequestButton.setOnClickListener(getVaultRequestListener());
                    }
                } else {
                    aThumbLayout.setVisibility(View.GONE);
                    vThumbLayout.setVisibility(View.GONE);

                    // The progress bar appears only if the image is still loading after 150 ms, so
                    // quick or cached loads never show it.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // Use the variable to select whether or not to show progress bar
                            if (loading) {
                                loadingBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 150);

                    // A second request, for the smaller thumb URL, is built and handed into the
                    // request for the full URL below.
                    b_2<String> thumbRequest =
                            Glide
                                    .a(k())
                                    .a(avThumb.getThumb());

                    // Requests the full URL with the thumb request chained in, caches on disk with
                    // DiskCacheStrategy.ALL, and reports through the listener before loading into
                    // sliderPic.
                    Glide.a(k())
                        .a(avThumb.getUrl())
                        .a(thumbRequest)
                        .d()
                        .a(DiskCacheStrategy.ALL)
                        .a(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean a(Exception e, String URL, Target<GlideDrawable> drawableImageViewTarget, boolean b) {
                                // Failure clears loading, shows the error icon and hides the bar.
                                // Both callbacks return false, which leaves updating the ImageView
                                // to Glide.
                                loading = false;

                                picError.setVisibility(View.VISIBLE);
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean a(GlideDrawable glideDrawable, String URL, Target<GlideDrawable> drawableImageViewTarget, boolean b, boolean isFromMemoryCache) {
                                loading = false;

                                picError.setVisibility(View.GONE);
                                loadingBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .a(sliderPic);

                    // Set listener methods
                    picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap is ignored while the user info container is pressed. Otherwise
                            // it opens ImagePagerActivity with request code 1, passing the full
                            // list (placeholders included), the user's id and name, ownProfile,
                            // and this page's position.
                            if (!touching) {
                                // Prepare for full picture identifiers
                                if (photos == null || photos.isEmpty()) {
                                    photos = applyPhotoUrls(photos, Utils.Size.BIG, Utils.Size.MEDIUM);
                                }

                                // Show image pager
                                startActivityForResult(new Intent(k(),
                                                ImagePagerActivity.class)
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
                // With no photos, the page shows only a progress bar.
                loadingBar.setVisibility(View.VISIBLE);
            }

            return picView;
        }


        // getCount
        @Override
        public int b() {
            // A null list, as after destroy, counts as zero pages.
            return (photos == null) ? 0 : photos.size();
        }
    }




    /**
     * Utility Methods
     */

    // formatLocation
    public String formatLocation(UserProfileData data) {
        // Joins the non-empty city, region and country names with ", ". City and country alone
        // give "City, Country", a region alone gives just that region, and none gives "".
        String location = "";
        if (data.getCurrentCityName() != null && !data.getCurrentCityName().isEmpty()) {
            location = location + data.getCurrentCityName();
        }
        if (data.getCurrentRegionName() != null && !data.getCurrentRegionName().isEmpty()) {
            if (location.isEmpty()) {
                location = location + data.getCurrentRegionName();
            } else {
                location = location + ", " + data.getCurrentRegionName();
            }
        }
        if (data.getCurrentCountryName() != null && !data.getCurrentCountryName().isEmpty()) {
            if (location.isEmpty()) {
                location = location + data.getCurrentCountryName();
            } else {
                location = location + ", " + data.getCurrentCountryName();
            }
        }
        return location;
    }


    // setButtonState
    public void setButtonState(ImageButton button, int on, int off) {
        // Toggles by tag: "NE", null or any other tag turns the button on, and "on" turns it off
        // with tag "". For example, a tag of "on" set in bindProfile becomes "" with the off icon,
        // and the next call turns it on again. A null button is ignored.
        if (button != null) {
            if (button.getTag() != null && button.getTag().equals("NE")) {
                button.setImageResource(on);
                button.setTag("on");
            } else if (button.getTag() != null && button.getTag().equals("on")) {
                button.setTag("");
                button.setImageResource(off);
            } else {
                button.setImageResource(on);
                button.setTag("on");
            }
        }
    }


    // isTableVisible
    public Boolean isTableVisible(TableLayout table) {
        // Only TableRow children count, and only VISIBLE ones. GONE and INVISIBLE rows and other
        // child views are skipped. The loop stops at the first visible row, and an empty table
        // gives false.
        boolean hasVisibleTableRow = false;

        for (int i = 0, j = table.getChildCount(); i < j; i++) {
            View view = table.getChildAt(i);
            if (view instanceof TableRow) {
                TableRow row = (TableRow) view;

                if (row.getVisibility() == View.VISIBLE) {
                    hasVisibleTableRow = true;
                    break;
                }
            }
        }

        return hasVisibleTableRow;
    }


    // applyPhotoUrls
    public ArrayList<Photo> applyPhotoUrls(ArrayList<Photo> avThumbList,
                                           Utils.Size bigSize, Utils.Size thumbnailSize) {
        // Fills thumb and full URLs in place from the username and each photo's seed, then returns
        // the same list. Placeholder entries are skipped. With no loaded username or an empty
        // list, nothing changes.
        String userName = null;
        if (getPresenter().getUserProfile() != null &&
                getPresenter().getUserProfile().getUserProfileData() != null) {
            userName = getPresenter().getUserProfile().getUserProfileData().getUsername();
        }
        if (!Utils.isEmpty2((Object) userName) && !Utils.isEmpty2((Object) avThumbList)) {
            for (int i = 0; i < avThumbList.size(); i++) {
                if (!avThumbList.get(i).isAvThumb()) {
                    avThumbList.get(i).setThumb(Utils.getPhotoUrl(userName,
                            avThumbList.get(i).getSeed(), thumbnailSize));
                    avThumbList.get(i).setUrl(Utils.getPhotoUrl(userName,
                            avThumbList.get(i).getSeed(), bigSize));
                }
            }
        }
        return avThumbList;
    }


    // updateImageHeight
    public void updateImageHeight() {
        // Set the slider height to the screen height minus the location label height
        ViewGroup.LayoutParams params = vp_Images.getLayoutParams();
        // The pager, the placeholder image and the anchor share one height: screenHeight minus
        // tv_Location's current height, for example 1920 - 60 = 1860. The same params object is
        // set on all three views.
        params.height = screenHeight - tv_Location.getHeight();
        vp_Images.setLayoutParams(params);

        img_PlaceHolder.setLayoutParams(params);
        anchor.setLayoutParams(params);
    }


    // scrollToDetails
    public void scrollToDetails() {
        // Animates scrollY over 700 ms to a fixed 531.67 dp offset converted to pixels. Nothing
        // happens when smooth scrolling is off on osv_Profile.
        if (osv_Profile.isSmoothScrollingEnabled()) {
            ObjectAnimator animator = ObjectAnimator.ofInt(osv_Profile, "scrollY",
                    DrawableUtils.dpToPx(531.67f, j()));
            animator.setDuration(700);
            animator.start();
        }
    }
}
