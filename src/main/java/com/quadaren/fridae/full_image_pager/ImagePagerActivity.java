/*
 * Shows a swipeable full-screen pager of a user's photos passed in the launching Intent, and
 * returns a chosen photo action to the caller. onCreate reads the extras, installs
 * PhotoPagerAdapter and jumps to the starting index. While resumed, onPageSelected keeps position
 * and the toolbar counter current. Each page shows either the photo loaded by Glide into a
 * zoomable PhotoView, or a blurred placeholder whose button asks an AccessPresenter for hidden or
 * vault access; the outcome returns through setAccessGranted. The main-picture and delete buttons
 * put the action and position into a RESULT_OK Intent and finish, while other viewers get a report
 * menu instead.
 */
package com.quadaren.fridae.full_image_pager;

import sharing.ShareHelper;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Photo;
import com.quadaren.fridae.own_profile.OwnProfileContract;
import com.github.chrisbanes.photoview.PhotoView;

import app.access.AccessPresenter;
import app.access.AccessPresenterImpl;
import app.access.AccessView;

import app.binding.ImageViewPagerBinding;

import app.common.AppUtils;
import app.common.Notifier;
import app.common.StatusBarUtils;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import com.github.chrisbanes.photoview.PhotoViewAttacher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;

/**
 * Implements AccessView so an AccessPresenter can report request outcomes through
 * setAccessGranted, and ComponentCallbacks2 so memory-trim levels reach Glide.
 */
public class ImagePagerActivity extends AppCompatActivity implements ComponentCallbacks2,
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        AccessView {
    /**
     * Holds the Photo parcelables from the "imagesList" extra; it becomes null when that extra is
     * absent, which getCount turns into an empty pager.
     */
    private ArrayList photos = new ArrayList<>();
    /**
     * Index the pager opens at, from the "actualPosition" extra; position starts equal to it and
     * then follows page selection.
     */
    private int actualPosition = 0;
    private int position = 0;
    private String userId;
    private String userName;
    private boolean hasMainPic = false;
    private boolean showButtons = false;
    private boolean ownProfile = false;
    private ImageViewPagerBinding binding;
    private AccessPresenter accessRequester;
    private View.OnClickListener vaultRequestListener;
    /**
     * Last toast shown by setAccessGranted, kept so the next result can cancel it instead of
     * queuing behind it.
     */
    private Toast toast;

    @Override
    public void accept(Object presenter) {
        setAccessRequester((AccessPresenter) presenter);
    }

    /**
     * A listener is built on each call and keeps the avContainer passed to that call.
     */
    public View.OnClickListener getHiddenRequestListener(View avContainer) {
        // The captured avContainer is what lets the confirm step disable the right page's
        // placeholder, so each hidden page gets its own listener rather than a shared one.
        return v -> ImagePagerActivity.this.onHiddenRequestClick(avContainer, v);
    }

    public AccessPresenter getAccessRequester() {
        // Created lazily; if accept or setAccessRequester supplied a presenter first, that one is
        // used instead.
        if (accessRequester == null) {
            accessRequester = new AccessPresenterImpl(this);
        }
        return accessRequester;
    }

    public View.OnClickListener getVaultRequestListener() {
        // A single cached listener is shared by every vault page, since the vault flow needs
        // nothing page-specific.
        if (vaultRequestListener == null) {
            vaultRequestListener = v -> ImagePagerActivity.this.onVaultRequestClick(v);
        }
        return vaultRequestListener;
    }

    private void onHiddenRequestClick(View avContainer, View v) {
        // Only when isPremium2 is true does the user get the confirmation dialog; otherwise the
        // perks dialog opens.
        if (MainApplication.isPremium2()) {
            showHiddenRequestDialog(avContainer, v);
        } else {
            showLocked();
        }
    }

    @Override
    public void showLocked() {
        AppUtils.showPerksDialog(this);
    }

    public void reportPicture() {
        // Returns early when isEmptyValue reports no photos or no user id; position indexes the
        // page currently shown.
        if (AppUtils.isEmptyValue(photos) || AppUtils.isEmptyValue(userId)) {
            return;
        }
        Photo picture;
        picture = (Photo) photos.get(position);
        // A picture with no seed cannot be reported, so nothing is sent.
        if (picture == null || AppUtils.isEmptyValue(picture.getSeed())) {
            return;
        }
        String pictureSeed = picture.getSeed();
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.report(ImagePagerActivity.this, "f", userId, pictureSeed);
    }

    public void showHiddenRequestDialog(View avContainer, View v) {
        String message;
        // Uses the message that names the user when userName is set, otherwise the variant without
        // a name. Both buttons dismiss the dialog, and only OK sends the request.
        if (!AppUtils.isEmptyValue(userName)) {
            message = getString(R.string.send_hidden_request, userName);
        } else {
            message = getString(R.string.send_hidden_request_nn);
        }
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
                .setTitle(getString(R.string.title_hidden_request))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onHiddenRequestConfirmed(avContainer, v, dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismissHiddenDialog(dialog, which))
                .show();
    }

    public void showVaultRequestDialog() {
        String message;
        if (!AppUtils.isEmptyValue(userName)) {
            message = getString(R.string.send_vault_request, userName);
        } else {
            message = getString(R.string.send_vault_request_nn);
        }
        // Built like the hidden dialog, but confirming sends a vault request and changes no page
        // views.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppTheme))
                .setTitle(getString(R.string.title_vault_request))
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onVaultRequestConfirmed(dialog, which))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dismissVaultDialog(dialog, which))
                .show();
    }

    /**
     * Premium is checked again at confirm time, so a dialog opened while premium sends nothing if
     * premium has ended since.
     */
    private void onHiddenRequestConfirmed(View avContainer, View btn, DialogInterface dialog, int which) {
        if (MainApplication.isPremium2()) {
            getAccessRequester().requestHiddenAccess(userId);
            // Clicks on avLayout are forwarded to the page's button, so btn is that Button.
            try {
                avContainer.setEnabled(false);
                btn.setEnabled(false);
                ((Button) btn).setText(getString(R.string.av_waiting_access));
            } catch (Exception ignore) {
            }
        } else {
            showLocked();
        }
        dialog.dismiss();
    }

    private static void dismissHiddenDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onVaultRequestClick(View v) {
        showVaultRequestDialog();
    }

    private void onVaultRequestConfirmed(DialogInterface dialog, int which) {
        // Unlike the hidden flow, no premium check is made before sending.
        getAccessRequester().requestVaultAccess(userId);
        dialog.dismiss();
    }

    private static void dismissVaultDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void setAccessRequester(AccessPresenter accessRequester) {
        this.accessRequester = accessRequester;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Stays false except when the main-pic button is pressed on a vault picture, which is the
        // one case that keeps the activity open.
        boolean vaultChoice = false;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnMainPic:
                // Example: with hasMainPic true and the first page shown (position 0), sameMainPic
                // is added so the caller can tell the current main picture was chosen again.
                if (hasMainPic && position == 0) {
                    intent.putExtra("sameMainPic", true);
                }
                // The size check keeps get from reading past the end of the list.
                if (!AppUtils.isEmptyValue(photos) && photos.size() > position) {
                    Photo picture = (Photo) photos.get(position);
                    if (picture.isVault()) {
                        vaultChoice = true;
                    }
                }
                intent.putExtra("actionButton", OwnProfileContract.PhotoAction.SET_MAIN_PIC.name());
                break;
            case R.id.btnDelete:
                intent.putExtra("actionButton", OwnProfileContract.PhotoAction.DELETE_PIC.name());
                break;
            // Any other view finishes with only the position extra set.
            default:
                break;
        }

        // A vault picture cannot become the main picture
        if (vaultChoice) {
            if (!isFinishing() && !isDestroyed()) {
                Toast.makeText(this, R.string.no_vault_main_pic, Toast.LENGTH_LONG).show();
            }
        } else {
            // The caller receives the page shown at click time, e.g. position 3 for the fourth
            // photo, together with actionButton when one was set.
            intent.putExtra("position", position);
            ImagePagerActivity.this.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ImageViewPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent i = getIntent();
        if (i != null) {
            this.showButtons = i.getBooleanExtra("showButtons", false);
            this.ownProfile = i.getBooleanExtra("ownProfile", false);
            this.hasMainPic = i.getBooleanExtra("hasMainPic", false);
            this.photos = i.getParcelableArrayListExtra("imagesList");
            this.actualPosition = i.getIntExtra("actualPosition", 0);
            this.userId = i.getStringExtra("userId");
            this.userName = i.getStringExtra("userName");
            // setCurrentItem in onCreate runs before onResume adds the page listener, so
            // onPageSelected does not fire for the start page; position is seeded here instead.
            this.position = actualPosition;
        }
        binding.toolbarImageViewPager.toolbar.setBackgroundColor(Color.TRANSPARENT);
        setSupportActionBar(binding.toolbarImageViewPager.toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Example: actualPosition 2 with five photos fills the title with 3 and 5, as the
            // counter shown is 1-based.
            if (photos != null && !photos.isEmpty()) {
                binding.toolbarImageViewPager.simpleToolbarTitle.setText(getResources().getString(R.string.image_of_images, this.actualPosition + 1, photos.size()));
            }
        }
        // The action buttons are shown and wired to onClick only when the caller asks for them.
        if (showButtons) {
            binding.actionButtonsLayout.setVisibility(View.VISIBLE);
            binding.mainPicButton.setOnClickListener(this);
            binding.deleteButton.setOnClickListener(this);
        }
        binding.viewPager.setAdapter(new PhotoPagerAdapter());
        binding.viewPager.setCurrentItem(this.actualPosition);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The report entry is offered only when viewing someone else's photos without action
        // buttons.
        if (!showButtons && !ownProfile) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.report_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Frees Glide's in-memory cache before teardown; binding is cleared after super so the
        // activity stops holding the view tree.
        Glide.get(this).clearMemory();
        System.gc();
        super.onDestroy();
        this.binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.report_picture) {
            reportPicture();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // Also emits the new index through the cache store so code listening there can follow
        // which photo is on screen.
        binding.toolbarImageViewPager.simpleToolbarTitle.setText(getResources().getString(R.string.image_of_images, position + 1, photos.size()));
        MainApplication.getCacheStore().emit(new Notifier.Counter(this.position));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the add in onResume, so position and the title only follow swipes while the
        // activity is in the foreground.
        binding.viewPager.removeOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(ImagePagerActivity.this);
        // Bars turn black while viewing; onStop sets them back to primary_dark.
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        StatusBarUtils.setNavigationBarColor(this, Color.BLACK);
        binding.viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onStop() {
        // Any failure while restoring the bar colors is printed and ignored so super.onStop still
        // runs.
        try {
            final int green = StatusBarUtils.getColor(this, R.color.primary_dark);
            StatusBarUtils.setNavigationBarColor(this, green);
            StatusBarUtils.setStatusBarColor(this, green);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onTrimMemory(int level) {
        // Forwards the system trim level so Glide can shrink its caches to match.
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void setAccessGranted(boolean accessGranted) {
        // Cancelling the previous toast lets a new result replace it at once; true reports the
        // request as sent, false as failed.
        if (toast != null) {
            toast.cancel();
        }
        if (accessGranted) {
            toast = Toast.makeText(this, getString(R.string.av_request_sent), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast = Toast.makeText(this, getString(R.string.av_request_failed), Toast.LENGTH_SHORT);
            toast.show();

        }
    }

    /**
     * Builds each page on demand from photos; the key object for a page is its own root view,
     * which isViewFromObject and destroyItem rely on.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup containerView, final int position) {
            View itemView = View.inflate(containerView.getContext(), R.layout.item_imageview_viewpager, null);
            PhotoView imageView = (PhotoView) itemView.findViewById(R.id.iv_photo);
            ImageView errorImage = (ImageView) itemView.findViewById(R.id.img_pic_error);
            ImageView hiddenImage = (ImageView) itemView.findViewById(R.id.btnHiddenPicture);
            ImageView vaultFlag = itemView.findViewById(R.id.ivVaultFlag);
            ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.pb_loadingPicture);
            RelativeLayout vaultLayout = itemView.findViewById(R.id.lyt_vThumb);
            RelativeLayout avLayout = itemView.findViewById(R.id.lyt_aThumb);
            ImageView vaultThumb = itemView.findViewById(R.id.img_vThumb);
            ImageView avThumb = itemView.findViewById(R.id.img_aThumb);
            Button hiddenButton = itemView.findViewById(R.id.btnRequestHidden);
            Button vaultButton = itemView.findViewById(R.id.btnVaultRequest);


            containerView.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // instantiateItem is only called for positions below getCount, so photos is non-null
            // here; an empty list only shows the spinner.
            if (!photos.isEmpty()) {
                Photo picture = (Photo) photos.get(position);
                if (picture.isVault()) {
                    vaultFlag.setVisibility(View.VISIBLE);
                } else {
                    vaultFlag.setVisibility(View.INVISIBLE);
                }
                // Placeholder pages: a hidden picture shows the blurred av layout with a request
                // button, a vault picture shows the vault layout, and if neither flag is set the
                // views keep their layout defaults.
                if (picture.isAvThumb()) {
                    if (picture.isHidden()) {
                        imageView.setVisibility(View.GONE);
                        vaultLayout.setVisibility(View.GONE);
                        avLayout.setVisibility(View.VISIBLE);
                        if (picture.isMale()) {
                            avThumb.setImageResource(R.drawable.av_blurry_pic_m);
                        } else {
                            avThumb.setImageResource(R.drawable.av_blurry_pic_f);
                        }
                        // A request already pending shows the waiting label and gets no click
                        // listeners, so it cannot be sent again from this page.
                        if (picture.isAvWaiting()) {
                            hiddenButton.setText(getString(R.string.av_waiting_access));
                        } else {
                            // Taps anywhere on the placeholder are routed to the button, so the
                            // button is the view that reaches onHiddenRequestConfirmed and gets
                            // its text changed.
                            avLayout.setOnClickListener(x -> hiddenButton.performClick());
                            hiddenButton.setOnClickListener(ImagePagerActivity.this.getHiddenRequestListener(avLayout));
                        }
                    } else if (picture.isVault()) {
                        imageView.setVisibility(View.GONE);
                        avLayout.setVisibility(View.GONE);
                        vaultLayout.setVisibility(View.VISIBLE);
                        if (picture.isMale()) {
                            vaultThumb.setImageResource(R.drawable.av_blurry_pic_m);
                        } else {
                            vaultThumb.setImageResource(R.drawable.av_blurry_pic_f);
                        }
                        vaultLayout.setOnClickListener(ImagePagerActivity.this.getVaultRequestListener());
                        vaultButton.setOnClickListener(ImagePagerActivity.this.getVaultRequestListener());
                    }
                } else {
                    avLayout.setVisibility(View.GONE);
                    vaultLayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    if (picture.isHidden()) {
                        hiddenImage.setVisibility(View.VISIBLE);
                    } else {
                        hiddenImage.setVisibility(View.INVISIBLE);
                    }

                    // The attacher gives the PhotoView zoom and pan, and is updated once the
                    // drawable arrives.
                    final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                    // A one-element array is used because the Runnable and listener below may only
                    // capture effectively final locals yet both must change this flag.
                    final boolean[] pageLoading = {true};
                    // Only show the spinner when loading takes longer than 150 ms
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If either Glide callback ran within the delay, the flag is already
                            // false and the spinner is never shown.
                            if (pageLoading[0]) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 150);

                    RequestBuilder rb = Glide.with(ImagePagerActivity.this)
                            .load(picture.getUrl())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                    // The raw RequestListener's onResourceReady casts to Drawable and delegates to
                    // handleResourceReady. Every callback returns false, so Glide still sets the
                    // result or error on the target itself.
                    rb.listener(new RequestListener() {
                        public boolean handleResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            pageLoading[0] = false;
                            errorImage.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            // Refreshes the attacher after the new drawable so its zoom matrix
                            // fits the loaded image.
                            attacher.update();
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Clearing the flag stops the delayed runnable from showing the
                            // spinner after a failure; the error image replaces it.
                            pageLoading[0] = false;
                            errorImage.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            return handleResourceReady((Drawable) resource, model, target, dataSource, isFirstResource);
                        }
                    }).into(imageView);
                }
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the root view that instantiateItem added and returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Null-safe because photos is null when the intent carried no "imagesList".
            return photos != null ? photos.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
