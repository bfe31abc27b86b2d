package com.quadaren.fridae.own_profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.quadaren.fridae.MainActivity;
import com.quadaren.fridae.Gallery;
import com.quadaren.fridae.R;
import com.quadaren.fridae.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the own-profile tests share: the way in (log in, the drawer's own-profile item, the screen
 * the main screen asked for, filled from the stand-in), and the device around the add-picture
 * flow (storage, a camera app, the gallery's media provider, the user answering the dialogs).
 */
final class OwnScreens {

    private OwnScreens() {
    }

    static OwnProfileActivity open(String user) {
        MainActivity main = TestApp.loginAs(user, user + "123");
        NavigationView drawer = main.findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(R.id.nav_own_profile, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OwnProfileActivity.class.getName(), next.getComponent().getClassName());
        OwnProfileActivity own = Robolectric.buildActivity(OwnProfileActivity.class, next).setup().get();
        TestApp.waitFor("the own profile", () -> text(own, R.id.txtIntroduction).length() > 0 && cellCount(own) > 0);
        return own;
    }

    static RecyclerView photoCells(Activity own) {
        return own.findViewById(R.id.rv_Photos);
    }

    static int cellCount(Activity own) {
        RecyclerView.Adapter<?> adapter = photoCells(own).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A field of a photo the stand-in keeps (e.g. "main", "kind"). */
    static Object serverPhoto(String seed, String field) {
        try {
            Object photo = ((java.util.Map<?, ?>) TestApp.serverValue(null, "photos")).get(seed);
            java.lang.reflect.Field value = photo.getClass().getDeclaredField(field);
            value.setAccessible(true);
            return value.get(photo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lays the photo strip out and taps the cell at position. */
    static void clickCell(Activity own, int position) {
        RecyclerView cells = photoCells(own);
        for (int pass = 0; pass < 2; pass++) {
            cells.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            cells.layout(0, 0, 1080, 800);
            cells.scrollToPosition(position);
        }
        cells.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps an edit button of the own profile and opens the editor it asked for. */
    static Activity openEditor(OwnProfileActivity own, int button, Class<? extends Activity> type) {
        own.findViewById(button).performClick();
        Intent intent = shadowOf(own).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(type, intent).setup().get();
        TestApp.waitFor("the editor", () -> true);
        return editor;
    }

    /**
     * Taps the editor's save button, waits for it to close and hands its result back. The editor
     * closes once all its saved fields are done.
     */
    static void save(OwnProfileActivity own, Activity editor) {
        editor.findViewById(R.id.toolbarBtnSave).performClick();
        TestApp.waitFor("the editor to close", editor::isFinishing);
        TestApp.waitFor("the other saves", () -> httpClient().dispatcher().runningCallsCount() == 0);
        Intent request = shadowOf(own).getNextStartedActivityForResult().intent;
        shadowOf(own).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static okhttp3.OkHttpClient httpClient() {
        try {
            java.lang.reflect.Field client = com.quadaren.fridae.http.APIClient.class.getDeclaredField("httpClient");
            client.setAccessible(true);
            return (okhttp3.OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens a multi-choice spinner, taps the entry at index and confirms. */
    static void tick(Activity activity, int spinner, int index) {
        activity.findViewById(spinner).performClick();
        android.app.AlertDialog choices = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        TestApp.waitFor("the entries", () -> choices.getListView().getChildCount() > index);
        choices.getListView().performItemClick(null, index, index);
        choices.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor("the choice", () -> !choices.isShowing());
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) TestApp.latestDialog();
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        TestApp.waitFor("the answer to the dialog", () -> true);
    }

    static boolean isPoliciesDialog(Dialog dialog) {
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.pic_policies_checkbox) != null;
    }

    /** The add-picture sheet's rows, once it shows. */
    static ListView pickerRows(Activity activity) {
        TestApp.waitFor("the add-picture sheet", () -> find(activity.getWindow().getDecorView(), ListView.class) != null);
        return find(activity.getWindow().getDecorView(), ListView.class);
    }

    /** Taps the row of the add-picture sheet that shows the given text. */
    static void pickOption(Activity activity, int text) {
        ListView rows = pickerRows(activity);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView label = row.findViewById(R.id.text_view);
            if (label != null && activity.getString(text).contentEquals(label.getText())) {
                rows.performItemClick(row, i, rows.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no row " + activity.getString(text));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user allows what the app asked for last. */
    static String[] allowAsked(Activity activity) {
        ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(ask.requestedPermissions);
        int[] granted = new int[ask.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
        return ask.requestedPermissions;
    }

    /** A device: mounted shared storage (Pictures/ under its root), a camera app and a gallery. */
    static void device(Activity activity) throws IOException {
        Path root = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(root);
        ShadowEnvironment.setExternalStoragePublicDirectory(root);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /**
     * From the add cell to the upload-options dialog: the policies (when they show), the sheet's
     * camera or gallery row, the permissions allowed if asked, then the camera's shot or the gallery's pick.
     */
    static void addPicture(Activity own, boolean camera) throws IOException {
        clickCell(own, 0);
        if (isPoliciesDialog(TestApp.latestDialog())) {
            press(TestApp.latestDialog(), AlertDialog.BUTTON_POSITIVE);
        }
        ShadowActivity.PermissionsRequest asked = shadowOf(own).getLastRequestedPermission();
        pickOption(own, camera ? R.string.btn_take_photo : R.string.btn_choose_gallery);
        if (shadowOf(own).getLastRequestedPermission() != asked) {
            allowAsked(own);
        }
        Intent request = shadowOf(own).getNextStartedActivityForResult().intent;
        Intent answer = null;
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
            // The camera app writes its shot to the file behind the provider URI it was given.
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            write(new File(Environment.getExternalStorageDirectory(), output.getPath().replaceFirst("^/external_files/", "")));
        } else {
            assertEquals(Intent.ACTION_PICK, request.getAction());
            File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "beach.jpg");
            write(picked);
            Gallery.path = picked.getPath();
            answer = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        }
        shadowOf(own).receiveResult(request, Activity.RESULT_OK, answer);
        TestApp.waitFor("the upload options", () -> latestDialog().isShowing()
                && own.getString(R.string.picture_upload_as_public).contentEquals(latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).getText()));
    }

    /** A small real JPEG, as a camera or gallery leaves on the device. */
    private static void write(File file) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", jpeg);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(jpeg.toByteArray());
        }
    }
}
