package com.quadaren.fridae;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import com.quadaren.fridae.basic_info.BasicInfoActivity;
import com.quadaren.fridae.chat_list.ChatListActivity;
import com.quadaren.fridae.filter.FilterActivity;
import com.quadaren.fridae.grid.GridActivity;
import com.quadaren.fridae.grid.GridPresenter;
import com.quadaren.fridae.grid.TrackGridFragment;
import com.quadaren.fridae.hearts.HeartsActivity;
import com.quadaren.fridae.hotspots.HotspotsActivity;
import com.quadaren.fridae.login.LoginActivity;
import com.quadaren.fridae.model.Sponsor;
import com.quadaren.fridae.model.UnreadCount;
import com.quadaren.fridae.model.UserHTTP;
import com.quadaren.fridae.own_profile.OwnProfileActivity;
import com.quadaren.fridae.services.LocationService;
import com.quadaren.fridae.services.main_service.MainService;
import com.quadaren.fridae.settings.SettingsActivity;
import com.quadaren.fridae.sponsor.SponsorActivity;

import app.binding.ActivityMainBinding;
import app.common.FragmentUtils;
import app.common.UserEventBus;
import app.resources.MainPresenter;
import app.resources.MainView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The launcher: the grid around the user, the toolbar with the filter, hearts and messages
 * buttons, and the drawer with the other screens. It sends the user to the login screen while no
 * one is logged in.
 */
public class MainActivity extends AppCompatActivity implements MainView {

    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_LOCATION_PERMISSION = 2;
    private static final int REQUEST_LOCATION_SETTINGS = 18;

    private static MainActivity instance;

    public boolean gpsDialogShowing = false;

    private ActivityMainBinding binding;
    private MainPresenter presenter;
    private Disposable eventSubscription;
    private boolean userShown = false;
    private boolean loginShowing = false;

    public static boolean isStarted() {
        return instance != null;
    }

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarMain.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        instance = this;

        binding.toolbarMain.navDrawerMenu.setOnClickListener(v -> binding.drawerLayout.openDrawer(GravityCompat.START));
        binding.toolbarMain.imgBtnFilter.setOnClickListener(v -> startActivity(new Intent(this, FilterActivity.class)));
        binding.toolbarMain.imgBtnHeart.setOnClickListener(v -> startActivity(new Intent(this, HeartsActivity.class)));
        binding.toolbarMain.imgBtnMessages.setOnClickListener(v -> startActivity(new Intent(this, ChatListActivity.class)));
        binding.navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);

        TrackGridFragment fragment = (TrackGridFragment) getSupportFragmentManager().findFragmentById(R.id.fl_MainFrame);
        if (fragment == null) {
            fragment = TrackGridFragment.newInstance(0);
            FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fl_MainFrame);
        }
        new GridPresenter(fragment);

        presenter = new MainPresenter(this);
        eventSubscription = MainApplication.getEventBus().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onEvent, throwable -> ((Throwable) throwable).printStackTrace());
    }

    /**
     * The events on the app bus that the main screen answers.
     */
    private void onEvent(Object event) {
        if (event instanceof UserHTTP) {
            showUser((UserHTTP) event, false);
        } else if (event instanceof UserEventBus.UserLoadedEvent) {
            showUser(((UserEventBus.UserLoadedEvent) event).getUser(), true);
        } else if (event instanceof UserEventBus.LogoutEvent) {
            userShown = false;
            presenter.clearUserSession(MainApplication.getUserProfile());
            presenter.logout();
        } else if (event instanceof UserEventBus.LoginEvent) {
            presenter.loadUnreadCount();
        } else if (event instanceof UnreadCount) {
            showUnreadCount((UnreadCount) event);
        } else if (event instanceof UserEventBus.ProfileEvent) {
            presenter.showMessage(((UserEventBus.ProfileEvent) event).getMessage());
        } else if (event instanceof UserEventBus.LoadingEvent) {
            binding.toolbarMain.imgBtnFilter.setSelected(((UserEventBus.LoadingEvent) event).getLoading());
        } else if (event instanceof UserEventBus.SignupEvent) {
            // Back on the lock screen leaves the app instead of passing the lock.
            moveTaskToBack(true);
        }
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_own_profile) {
            startActivity(new Intent(this, OwnProfileActivity.class));
        } else if (id == R.id.nav_hot_list) {
            openGridSection(1);
        } else if (id == R.id.nav_finds_me_hot) {
            openGridSection(2);
        } else if (id == R.id.nav_favorites) {
            openGridSection(3);
        } else if (id == R.id.nav_tracks) {
            openGridSection(4);
        } else if (id == R.id.nav_blocked) {
            openGridSection(5);
        } else if (id == R.id.nav_messages) {
            startActivity(new Intent(this, ChatListActivity.class));
        } else if (id == R.id.nav_hearts) {
            startActivity(new Intent(this, HeartsActivity.class));
        } else if (id == R.id.nav_hotspots) {
            startActivity(new Intent(this, HotspotsActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        return true;
    }

    private void openGridSection(int section) {
        startActivity(new Intent(this, GridActivity.class).putExtra("section", section));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(this);
        // While the main screen is in front, isPaused() reads true.
        MainApplication.pauseEvents();
        presenter.stop();
    }

    @Override
    protected void onPause() {
        MainApplication.resumeEvents();
        presenter.start();
        presenter.cancelServicesTimer();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (eventSubscription != null) {
            eventSubscription.dispose();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN) {
            loginShowing = false;
            if (resultCode != RESULT_OK) {
                finish();
            } else if (data != null && data.getBooleanExtra("fromRegister", false)) {
                startActivity(new Intent(this, BasicInfoActivity.class));
            }
        } else if (requestCode == REQUEST_LOCATION_SETTINGS) {
            MainApplication.stopLocationService();
            if (resultCode == RESULT_OK) {
                startLocationService();
            }
        }
    }

    public void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationService();
        }
    }

    private void startLocationService() {
        startService(new Intent(this, LocationService.class)
                .setAction("com.quadaren.fridae.GPS_STATUS_CHANGED"));
    }

    public void showGpsDisabledDialog() {
        gpsDialogShowing = true;
        new AlertDialog.Builder(this)
                .setTitle(R.string.gps_disabled_title)
                .setMessage(R.string.gps_disabled_message)
                .setPositiveButton(R.string.open_settings, (dialog, which) ->
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialog -> gpsDialogShowing = false)
                .show();
    }

    @Override
    public void showServicesStopped() {
        startService(new Intent(this, MainService.class));
    }

    @Override
    public void showGpsPrompt() {
        if (!gpsDialogShowing) {
            showGpsDisabledDialog();
        }
    }

    @Override
    public void showSponsor(Sponsor sponsor) {
        if (sponsor != null && sponsor.getEnabled() == 1) {
            startActivity(new Intent(this, SponsorActivity.class).putExtra("sponsor", sponsor));
        }
    }

    /**
     * "0000" with a profile shows the logged-in main screen; "0005" opens the login screen.
     */
    @Override
    public void showUser(UserHTTP user, boolean reloadSettings) {
        if (user == null) return;
        if ("0000".equals(user.getStatusCode()) && user.getOwnProfile() != null) {
            binding.toolbarMain.toolbarTitle.setText(user.getOwnProfile().getUsername());
            if (!userShown) {
                userShown = true;
                presenter.saveCredentials(user.getOwnProfile());
                MainApplication.initSocket();
                presenter.loadPushToken();
                presenter.getSponsor();
                presenter.loadUnreadCount();
                if (!LocationService.isRunning()) {
                    startLocationService();
                }
            }
        } else if ("0005".equals(user.getStatusCode()) && !loginShowing) {
            userShown = false;
            loginShowing = true;
            Intent login = new Intent(this, LoginActivity.class);
            if (user.getOwnProfile() != null) {
                login.putExtra("USERNAME", user.getOwnProfile().getUsername());
            }
            startActivityForResult(login, REQUEST_LOGIN);
        }
    }

    @Override
    public boolean isViewVisible() {
        return userShown;
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnreadCount(UnreadCount unreadCount) {
        showBadge(binding.toolbarMain.tvMessagesCount, binding.toolbarMain.imgNotBackMsg, unreadCount.getMessage());
        showBadge(binding.toolbarMain.tvHeartsCount, binding.toolbarMain.imgNotBackHearts, unreadCount.getHeart());
    }

    private void showBadge(TextView count, View background, Integer value) {
        boolean show = value != null && value > 0;
        count.setText(show ? String.valueOf(value) : "");
        count.setVisibility(show ? View.VISIBLE : View.GONE);
        background.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
