/*
 * Stateless static helpers used across the app: text and date parsing with fallbacks, photo URL
 * building from a user name, typed value extraction from Gson and org.json objects, media-store
 * lookups, and dialog, keyboard, network and logout helpers. Apart from the two level constants,
 * no state is shared between calls. Many helpers catch every exception, print it and return a
 * default ("", null, 0 or a fallback date) rather than throwing, so callers must check for those
 * defaults.
 */
package com.quadaren.fridae.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.perks.PerksActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Utils {
    public static final Integer MAX_LEVEL = 5;

    public static final Integer MIN_LEVEL = 1;

    /**
     * Whitespace-only text counts as blank, so "  " returns false.
     */
    public static boolean isNotBlank(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * Hiding needs the window token of the currently focused view; with no focused view nothing
     * happens.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            if (activity != null) {
                InputMethodManager inputManager = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = activity.getCurrentFocus();
                if (v != null) {
                    inputManager.hideSoftInputFromWindow(v
                            .getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Date parseDate(String dateStr) {
        Date d = null;

        // Uses the default locale and time zone; a date-only string such as "yyyy-MM-dd" lacks the
        // time part, fails to parse and yields null.
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // All-zero placeholder dates are treated as no date and return null without attempting
            // a parse.
            if (dateStr != null && !dateStr.isEmpty() && !dateStr.equals("0000-00-00") && !dateStr.equals("0000-00-00 00:00:00"))
                d = dformat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }

    public enum Size {THUMBNAIL, BIG, MEDIUM, SMALL}

    /**
     * Builds base + first-letter folder + lowercased name + "/photos/" + id + "." + size suffix +
     * ".jpg"; for example name "User1", id "42", MEDIUM ends in "u/user1/photos/42.F.jpg". A null
     * or blank name returns "".
     */
    public static String getPhotoUrl(String uname, String photoId, Size size) {
        String url = "";
        if (uname != null && !isEmpty2(uname) && uname.length() != 0) {
            url = "http://photos.cdn.example/userphotos/";
            String firstLettUrl = uname.toLowerCase().charAt(0) + "/";
            String noLettUrl;
            // A first character that fails the letter test goes to the shared "others/" folder
            // instead, so "_x" ends in "others/_x/photos/42.F.jpg".
            if (isNonLetter(String.valueOf(uname.toLowerCase().charAt(0)))) {
                noLettUrl = "others/";
                url += noLettUrl + uname.toLowerCase() + "/photos/" + photoId + "." + getSizeSuffix(size) + ".jpg";

            } else {
                url += firstLettUrl + uname.toLowerCase() + "/photos/" + photoId + "." + getSizeSuffix(size) + ".jpg";
            }
        }
        return url;
    }

    /**
     * matches() must cover the whole input, so this is true only for a single character outside
     * A-Z, a-z, 1-9 and space; '0' and '_' are true, 'a' and '7' false, and any longer string is
     * false.
     */
    public static boolean isNonLetter(String uname) {
        return uname != null && uname.matches("[^A-Za-z1-9 ]");
    }

    public static enum TypeOfPhotoList {PRIVATE, VAULT, PUBLIC}

    /**
     * Same layout as getPhotoUrl, except that isForMsgs swaps the "/photos/" segment for
     * "/messages/"; with isForMsgs false the result equals getPhotoUrl's.
     */
    public static String getPhotoOrMessageUrl(String uname, String photoId, Size size, boolean isForMsgs) {
        String url = "";
        if (uname != null && !isEmpty2(uname) && uname.length() != 0) {
            url = "http://photos.cdn.example/userphotos/";
            String firstLettUrl = uname.toLowerCase().charAt(0) + "/";
            String noLettUrl;
            if (isForMsgs) {

                if (isNonLetter(String.valueOf(uname.toLowerCase().charAt(0)))) {
                    noLettUrl = "others/";
                    url += noLettUrl + uname.toLowerCase() + "/messages/" + photoId + "." + getSizeSuffix(size) + ".jpg";

                } else {
                    url += firstLettUrl + uname.toLowerCase() + "/messages/" + photoId + "." + getSizeSuffix(size) + ".jpg";
                }
            } else {
                if (isNonLetter(String.valueOf(uname.toLowerCase().charAt(0)))) {
                    noLettUrl = "others/";
                    url += noLettUrl + uname.toLowerCase() + "/photos/" + photoId + "." + getSizeSuffix(size) + ".jpg";

                } else {
                    url += firstLettUrl + uname.toLowerCase() + "/photos/" + photoId + "." + getSizeSuffix(size) + ".jpg";
                }

            }
        }
        return url;
    }

    /**
     * Maps each size to the one-letter suffix placed before ".jpg": T, O, F or H.
     */
    private static String getSizeSuffix(Size size) {
        String suffix = "";
        switch (size) {
            case THUMBNAIL:
                suffix = "T";
                break;
            case BIG:
                suffix = "O";
                break;
            case MEDIUM:
                suffix = "F";
                break;
            case SMALL:
                suffix = "H";
                break;
        }
        return suffix;
    }

    public static CharSequence trimTrailingNewlines(CharSequence text) {
        try {
            // Strips newlines from the end but always leaves at least one character, so "ab\n\n"
            // becomes "ab" while "\n\n" becomes "\n"; a null input is caught and returned as null.
            while (text.length() > 1 && text.charAt(text.length() - 1) == '\n') {
                text = text.subSequence(0, text.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Subtracts the birth year from the current year, then lowers it by one if this year's
     * birthday is still ahead; a year difference of 24 with the same month and today on day 10
     * before birth day 15 gives "23 yo".
     */
    public static String getAgeString(Date birthday) {
        String age = "";
        if (birthday != null) {
            int years;
            int months;
            Calendar cal = Calendar.getInstance();
            int cyear = cal.get(Calendar.YEAR);
            int cmonth = cal.get(Calendar.MONTH);
            int cday = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(birthday);
            years = cyear - cal.get(Calendar.YEAR);
            months = cmonth - cal.get(Calendar.MONTH);
            // birthday not reached yet this year
            if ((months < 0) || (months == 0 && cday < cal.get(Calendar.DAY_OF_MONTH))) {
                years--;
            }
            // A future birthday yields a negative number with no " yo" suffix; a null birthday
            // returns "".
            age = String.valueOf(years) + ((years < 0) ? "" : " yo");
        }
        return age;
    }

    /**
     * Stops at the first false element; an empty array keeps the initial true.
     */
    public static boolean allTrue(boolean[] arr) {
        boolean res = true;
        for (boolean b : arr) {
            if (b) {
                res = true;
                continue;
            }
            res = false;
            break;
        }
        return res;
    }

    /**
     * Turns resource-array indices into a comma-separated label list, e.g. indices [2, 0] over
     * labels ["a", "b", "c"] gives "c, a". Null or empty indices give "".
     */
    public static String indicesToLabels(List<Integer> indices, int arrayId, Context context) {
        String res = "";

        try {
            String[] labels = context.getResources().getStringArray(arrayId);
            if (null != indices && !indices.isEmpty()) {
                for (int i = 0; i < indices.size(); i++) {
                    res += labels[indices.get(i)];
                    // The separator is added only between items, never after the last.
                    if (indices.size() > 1 && i < indices.size() - 1) {
                        res += ", ";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an index outside the label array, discards the partial result
            // and returns the localized "unfilled" string, or "" if context is null.
            if (context != null) {
                res = context.getString(R.string.unfilled);
            }
        }
        return res;
    }

    /**
     * Parses userInput as an array index; non-numeric or out-of-range input falls to the catch and
     * returns the "unfilled" string, while null or empty input returns "".
     */
    public static String indexToLabel(String userInput, int arrayId, Context context) {
        String res = "";

        try {
            String[] labels = context.getResources().getStringArray(arrayId);
            if (userInput != null && !userInput.isEmpty()) {
                res += labels[Integer.parseInt(userInput)];
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (context != null) {
                res = context.getString(R.string.unfilled);
            }
        }
        return res;
    }

    /**
     * Lists the positions holding true as a comma-separated string, e.g. [true, false, true] gives
     * "0,2"; null or all-false input gives "".
     */
    public static String trueIndicesToString(boolean[] toShows) {
        String value = "";

        if (null != toShows) {
            for (int j = 0; j < toShows.length; j++) {
                if (toShows[j]) {
                    if (value.isEmpty()) {
                        value = j + "";
                    } else {
                        value += "," + j;
                    }
                }
            }

        }

        return value;
    }

    /**
     * Dismisses only a dialog that is showing, and skips it when its owning Activity is already
     * finishing.
     */
    public static void dismissSafely(Dialog mDlgProgress) {
        if (mDlgProgress != null && mDlgProgress.isShowing()) {
            try {
                // The dialog context is assumed to be a ContextWrapper; any other type throws
                // ClassCastException, which is caught and leaves the dialog shown.
                Context context = ((android.content.ContextWrapper) mDlgProgress.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing())
                        mDlgProgress.dismiss();
                } else {
                    mDlgProgress.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses "yyyy-MM-dd" in the default locale; on null, blank, all-zero or unparseable input it
     * returns today's date minus 18 years.
     */
    public static Calendar parseBirthDate(String birthDateStr) {
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        Calendar birthDate = Calendar.getInstance();

        try {
            if (birthDateStr != null && !birthDateStr.trim().isEmpty()
                    && !birthDateStr.equals("0000-00-00") && !birthDateStr.equals("0000-00-00 00:00:00"))
                birthDate.setTime(dformat.parse(birthDateStr));
            else
                birthDate.set(birthDate.get(Calendar.YEAR) - 18,
                        birthDate.get(Calendar.MONTH),
                        birthDate.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            // set(year, month, day) leaves the hour, minute and second of the current moment in
            // place, so the fallback keeps the current time of day.
            birthDate.set(birthDate.get(Calendar.YEAR) - 18,
                    birthDate.get(Calendar.MONTH),
                    birthDate.get(Calendar.DAY_OF_MONTH));
            e.printStackTrace();
        }
        return birthDate;
    }

    /**
     * Fires the logout request asynchronously and returns at once; nothing is cleared locally
     * until the server replies.
     */
    public static void logOut() {
        Observable<StatusCode> obLogout = MainApplication.q().execLogOut();
        if (null != obLogout) {
            // The request runs on the IO scheduler and its result is delivered on the Android main
            // thread; retries are governed by RetryWithDelay.
            obLogout.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500))
                    .subscribe(new Subscriber<StatusCode>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // HTTP failures log their status code and message; any other error
                            // only prints its stack trace, and local data is kept in both cases.
                            if (e instanceof HttpException) {
                                HttpException networkException = (HttpException) e;
                                Log.e("Utils", "Exception code: "
                                        + networkException.code() + " msg: "
                                        + networkException.message());
                            } else {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNext(StatusCode statusCode) {
                            handleStatusCode(statusCode);
                        }

                        public void handleStatusCode(StatusCode statusCode) {
                            if (null != statusCode) {
                                String status = statusCode.getCode();
                                Log.e("Utils", "Status code: " + status);
                                // clear the stored user data once the server confirms the logout
                                if ("0000".equals(status)) {
                                    // Any status other than "0000", or a null status, leaves the
                                    // stored user data untouched.
                                    UserDataStore mUserDataStore = new UserDataStore(
                                            MainApplication.a());
                                    mUserDataStore.removeAll();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Null counts as empty; strings are empty when blank, Integers when zero, lists when they have
     * no elements, and every other type, including a Long of 0, counts as non-empty.
     */
    public static boolean isEmpty2(Object obj) {
        boolean res = true;
        if (null != obj) {
            if (obj instanceof String) {
                String value = (String) obj;
                res = value.trim().isEmpty();
            } else if (obj instanceof Integer) {
                Integer value = (Integer) obj;
                res = value == 0;
            } else if (obj instanceof ArrayList<?>) {
                res = ((ArrayList<?>) obj).isEmpty();
            } else if (obj instanceof List<?>) {
                res = ((List<?>) obj).isEmpty();
            } else {
                res = false;
            }
        }
        return res;
    }

    /**
     * Joins with commas and no spaces, e.g. [3, 5] gives "3,5"; an empty list gives "" and a null
     * list throws NullPointerException.
     */
    public static String joinIntegers(List<Integer> theList) {
        String res = "";
        for (int i = 0; i < theList.size(); i++) {
            if (res.isEmpty()) {
                res = theList.get(i) + "";
            } else {
                res += "," + theList.get(i) + "";
            }
        }
        return res;
    }

    /**
     * Null or blank text gives 0; other text goes straight to Integer.parseInt untrimmed, so " 12"
     * or "abc" throws NumberFormatException to the caller.
     */
    public static int parseIntOrZero(String str) {
        int value = 0;
        if (isNotBlank(str)) {
            value = Integer.parseInt(str);
        }
        return value;
    }

    /**
     * Queries the media DATA column for the URI and returns the first row's value, or "" when the
     * column is absent or anything fails.
     */
    public static String getRealPathFromUri(Uri contentUri, Context c) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            android.support.v4.content.CursorLoader mCursorLoader = new android.support.v4.content.CursorLoader(c, contentUri, proj, null, null, null);
            // loadInBackground runs the query synchronously on the calling thread.
            cursor = mCursorLoader.loadInBackground();
            int column_index = -1;
            if (cursor.getColumnIndex(MediaStore.Images.Media.DATA) != -1) {
                column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty cursor makes getString throw, which the catch turns into the "" result.
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";

    }

    /**
     * Finds the image whose DATA column equals the path, then fetches its micro thumbnail by that
     * id; returns null when no row matches or the lookup fails.
     */
    public static Bitmap getThumbnailByPath(ContentResolver cr, String path) {
        Bitmap bitmap = null;
        Cursor cursor = null;
        try {
            cursor = cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.Images.ImageColumns.DATA + "=?",
                    new String[]{path}, null);

            if (null != cursor && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                // The cursor is closed as soon as the id is read; only that id is needed for the
                // thumbnail call.
                cursor.close();
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(
                        cr, id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
        return bitmap;
    }

    /**
     * Checks if external storage is available for read and write
     */
    public static boolean isExternalStorageMounted() {
        // Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY and all other states return
        // false.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Removes empty-string elements from the array in place and returns that same array.
     */
    public static JsonArray removeEmptyStrings(JsonArray array) {
        try {
            for (int i = 0; i < array.size(); i++) {
                String s = array.get(i).getAsString();
                if (s.isEmpty()) {
                    array.remove(i);
                    // Stepping back re-checks the index after removal shifts later elements left,
                    // so ["a", "", "", "b"] becomes ["a", "b"].
                    i--;
                }
            }
        } catch (Exception e) {
            // An element that cannot be read as a string makes the method return null, and earlier
            // removals stay applied to the caller's array.
            array = null;
            e.printStackTrace();
        }
        return array;
    }

    public enum TypeOfResult {STRING, INT, DOUBLE, LONG, FLOAT, BOOLEAN}

    /**
     * Reads a key from a Gson object as the requested type, falling back to a per-type default: ""
     * for STRING, 0f for FLOAT, 0d for DOUBLE, 0 for INT, false for BOOLEAN, and null for LONG,
     * which has no branch.
     */
    public static Object getJsonElementValue(JsonElement jsonObj, String value, TypeOfResult type) {
        Object object = null;
        try {
            object = (type == TypeOfResult.STRING ? "" : type == TypeOfResult.FLOAT ? 0f
                    : type == TypeOfResult.DOUBLE ? 0d : type == TypeOfResult.INT ? 0
                    : type == TypeOfResult.BOOLEAN ? false : null);
            if (jsonObj != null) {
                if (jsonObj.getAsJsonObject().has(value)) {
                    // A present key whose value is JSON null, a nested object or array, or an
                    // empty string leaves the default, except INT, which becomes -1 to tell
                    // "present but empty" apart from "missing" (0).
                    if (jsonObj.getAsJsonObject().get(value).isJsonNull()
                            || !jsonObj.getAsJsonObject().get(value).isJsonPrimitive()
                            || jsonObj.getAsJsonObject().get(value).getAsString().isEmpty()) {
                        if (type == TypeOfResult.INT)
                            object = -1;
                    } else {
                        if (type == TypeOfResult.STRING)
                            object = jsonObj.getAsJsonObject()
                                    .getAsJsonPrimitive(value).getAsString();
                        else if (type == TypeOfResult.FLOAT)
                            object = jsonObj.getAsJsonObject()
                                    .getAsJsonPrimitive(value).getAsFloat();
                        else if (type == TypeOfResult.DOUBLE)
                            object = jsonObj.getAsJsonObject()
                                    .getAsJsonPrimitive(value).getAsDouble();
                        else if (type == TypeOfResult.INT)
                            object = jsonObj.getAsJsonObject()
                                    .getAsJsonPrimitive(value).getAsInt();
                        else if (type == TypeOfResult.BOOLEAN)
                            object = jsonObj.getAsJsonObject()
                                    .getAsJsonPrimitive(value).getAsBoolean();
                    }
                }
            }
        } catch (Exception e) {
            // A non-object jsonObj or an unconvertible value, such as "abc" read as INT, ends here
            // with the default already set, so the caller still gets "", 0, 0f, 0d or false.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Same contract as getJsonElementValue for org.json objects, but with a LONG branch and no
     * FLOAT branch, so FLOAT always returns null.
     */
    public static Object getJsonObjectValue(JSONObject jsonObj, String value, TypeOfResult type) {
        Object object = null;
        try {
            object = (type == TypeOfResult.STRING ? ""
                    : type == TypeOfResult.DOUBLE ? 0d
                    : type == TypeOfResult.LONG ? 0L
                    : type == TypeOfResult.INT ? 0
                    : type == TypeOfResult.BOOLEAN ? false : null);
            if (jsonObj != null) {
                if (jsonObj.has(value)) {
                    // A JSON null value gives -1 for INT and the default for every other type; a
                    // missing key keeps the default.
                    if (jsonObj.isNull(value) || jsonObj.opt(value) == null) {
                        if (type == TypeOfResult.INT)
                            object = -1;
                    } else {
                        // A type mismatch makes the getter throw JSONException, which is caught
                        // and leaves the default in place.
                        if (type == TypeOfResult.STRING)
                            object = jsonObj.getString(value);
                        else if (type == TypeOfResult.DOUBLE)
                            object = jsonObj.getDouble(value);
                        else if (type == TypeOfResult.LONG)
                            object = jsonObj.getLong(value);
                        else if (type == TypeOfResult.INT)
                            object = jsonObj.getInt(value);
                        else if (type == TypeOfResult.BOOLEAN)
                            object = jsonObj.getBoolean(value);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns the index of the first array entry that contains item as a substring.
     */
    public static int indexOfStringArrayItem(Context c, int resID, String item) {
        String[] arr = c.getResources().getStringArray(resID);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].contains(item)) {
                return i;
            }
        }
        // No match returns 0, which is indistinguishable from a match at the first entry.
        return 0;
    }

    /**
     * Builds and shows a two-button dialog; any failure while building or showing it is printed
     * and nothing is shown.
     */
    public static void showBecomePerksDialog(final Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.a(R.string.become_perks_member_title);
            builder.b(R.string.become_perks_member)
                    .a(R.string.get_perks,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // These flags reuse an already running PerksActivity and bring
                                    // it to the front instead of stacking a new copy.
                                    Intent intent = new Intent(activity, PerksActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    activity.startActivity(intent);
                                }
                            })
                    .b(R.string.no_thanks,
                            new DialogInterface.OnClickListener() {
                                // The second button has no action of its own; tapping it only
                                // closes the dialog.
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                }
                            });

            builder.b().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT; returns true when at
     * least one matches.
     */
    public static boolean canHandleIntent(Intent intent, Context context) {
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return infos.size() > 0;
    }

    public static boolean isNetworkAvailable(final Context context) {
        // A null context reports the network as available, so callers proceed rather than block.
        if (null == context)
            return true;
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting already counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}
