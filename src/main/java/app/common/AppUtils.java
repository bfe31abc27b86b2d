/*
 * Static helpers shared across the app: null and blank checks, joining resource-array labels and
 * lists, JSON field readers that fall back to per-type defaults, date parsing and age text, photo
 * URL building, media-store lookups, keyboard and dialog handling, network checks, and a logout
 * request. Many helpers catch their own exceptions, print the stack trace and return a default
 * such as "", 0, null or a fallback label instead of throwing, so callers must treat those
 * defaults as possible results. The two JSON readers share JsonValueType, the two photo URL
 * builders share getSizeSuffix and isSpecialChar, and logOut retries its request through
 * RetryWithDelay.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.content.CursorLoader;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.http.APIClient;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.perks.PerksActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class AppUtils {

    public static final Integer MAX_RETRIES = 5;
    public static final Integer MIN_SIZE = 1;

    /**
     * Counts null, blank strings (after trim), Integer zero and empty lists as empty; any other
     * type, including a Long of 0 or an empty array, is reported non-empty. Example: "  " and 0
     * give true, while "0" gives false.
     */
    public static boolean isEmptyValue(Object val) {
        if (val == null) {
            return true;
        }

        if (val instanceof String) {
            String value = (String) val;
            return value.trim().isEmpty();
        } else if (val instanceof Integer) {
            return (Integer) val == 0;
        } else if (val instanceof ArrayList) {
            return ((ArrayList) val).isEmpty();
        } else if (val instanceof List) {
            return ((List) val).isEmpty();
        }

        return false;
    }

    /**
     * Treats selectedItem as a decimal index into the string-array resource, so "2" returns the
     * third entry. Null or empty input returns "". A non-numeric or out-of-range index throws
     * inside the try and yields the unfilled label instead; with a null context the exception is
     * caught and "" is returned.
     */
    public static String getStringArrayItem(String selectedItem, int arrayReference, Context context) {
        String selectedString = "";
        try {
            String[] arrayValues = context.getResources().getStringArray(arrayReference);
            if (selectedItem != null && !selectedItem.isEmpty()) {
                selectedString = selectedString + arrayValues[Integer.parseInt(selectedItem)];
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (context != null) {
                selectedString = context.getString(R.string.unfilled);
            }
        }
        return selectedString;
    }

    /**
     * Expects a list of Integer indices into the string-array resource and joins the matching
     * labels with ", ": [0, 2] on {"a","b","c"} gives "a, c". Any bad element, out of range or not
     * an Integer, discards the partial result and returns the unfilled label.
     */
    public static String joinArrayItems(List selectedItems, int arrayReference, Context context) {
        String selectedString = "";
        try {
            String[] arrayValues = context.getResources().getStringArray(arrayReference);
            if (selectedItems != null && !selectedItems.isEmpty()) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    selectedString = selectedString + arrayValues[(int) selectedItems.get(i)];
                    // The separator follows every item except the last, so a one-item list gets
                    // none.
                    if (selectedItems.size() > 1 && i < selectedItems.size() - 1) {
                        selectedString = selectedString + ", ";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (context != null) {
                selectedString = context.getString(R.string.unfilled);
            }
        }
        return selectedString;
    }

    /**
     * Strips '\n' characters from the end but never shortens below one character: "ab\n\n" gives
     * "ab", while "\n\n" gives "\n". A null value raises inside the try and null is returned.
     */
    public static CharSequence trimTrailingNewlines(CharSequence value) {
        try {
            while (value.length() > 1 && value.charAt(value.length() - 1) == '\n') {
                value = value.subSequence(0, value.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Prompt user to be premium member and get the premium benefits.
     */
    public static void showPerksDialog(final Activity activity) {
        // The positive button opens PerksActivity and the negative button only closes the dialog;
        // any failure while building or showing it is printed and swallowed.
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle(R.string.become_perks_member_title);
            dialogBuilder.setMessage(R.string.become_perks_member)
                    .setPositiveButton(R.string.get_perks, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(activity, PerksActivity.class);
                            // REORDER_TO_FRONT brings an existing PerksActivity instance forward
                            // instead of stacking a new one, and SINGLE_TOP reuses it when it is
                            // already on top.
                            activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    })
                    .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {}
                    });
            // Create the AlertDialog object and show it
            AlertDialog dialog = dialogBuilder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes at error level in 1000-character chunks because logcat cuts long entries. Example: a
     * 2500-character message loops i = 0..2 and logs [0,1000), [1000,2000) and [2000,2500). A null
     * message throws.
     */
    public static void logLong(String TAG, String message) {
        if(message.length() >= 1000) {
            for(int i = 0; i <= message.length() / 1000; i++) {
                int start = i * 1000;
                int end = (i + 1) * 1000;
                // Clamps the last chunk to the string end so substring does not run past it.
                end = end > message.length() ? message.length() : end;
                Log.e(TAG, message.substring(start, end));
            }
        } else {
            Log.e(TAG, message);
        }
    }

    /**
     * An empty array gives true; a null array throws from the loop.
     */
    public static boolean allTrue(final boolean[] array) {
        for(final boolean b : array) {
            if(!b) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a comma list of the positions holding true: {true, false, true} gives "0,2". Null or
     * all-false input gives "".
     */
    public static String joinTrueIndices(final boolean[] array) {
        String joined = "";

        if(array != null){
            for (int i = 0; i < array.length; i++) {
                if(array[i]){
                    if(joined.isEmpty()) {
                        joined += i;
                    } else {
                        joined += "," + i;
                    }
                }
            }
        }

        return joined;
    }


    /**
     * Retrieve the gson value with default.
     * @return Object
     */
    public static Object getGsonValue(JsonElement object, String key, JsonValueType variableType) {
        // Starts from a per-type default ("", 0.0f, 0.0, 0 or false) and returns it when the key
        // is absent or reading fails; LONG has no branch here, so its default is null.
        Object value = null;
        try {
            if (variableType == JsonValueType.STRING) {
                value = "";
            } else if (variableType == JsonValueType.FLOAT) {
                value = 0.0f;
            } else if (variableType == JsonValueType.DOUBLE) {
                value = 0.0;
            } else if (variableType == JsonValueType.INT) {
                value = 0;
            } else if (variableType == JsonValueType.BOOLEAN) {
                value = false;
            }

            // If object is not a JSON object, getAsJsonObject throws and the catch returns the
            // default.
            if (object != null) {
                // if response json does not contain given key return default value
                if (!object.getAsJsonObject().has(key)) {
                    return value;
                }

                // if response json data is empty return default value
                if (object.getAsJsonObject().get(key).isJsonNull() || !object.getAsJsonObject().get(key).isJsonPrimitive() || object.getAsJsonObject().get(key).getAsString().isEmpty()) {
                    // negative integer response handler
                    if (variableType == JsonValueType.INT) {
                        // Only the JSON-null, non-primitive or empty-string case turns the INT
                        // default into -1, which separates an empty value (-1) from an absent key
                        // (0).
                        value = -1;
                    }
                    return value;
                }

                // A primitive that cannot convert, such as "abc" read as INT, throws
                // NumberFormatException, which is caught below and leaves the default 0.
                if (variableType == JsonValueType.STRING) {
                    value = object.getAsJsonObject().getAsJsonPrimitive(key).getAsString();
                } else if (variableType == JsonValueType.FLOAT) {
                    value = object.getAsJsonObject().getAsJsonPrimitive(key).getAsFloat();
                } else if (variableType == JsonValueType.DOUBLE) {
                    value = object.getAsJsonObject().getAsJsonPrimitive(key).getAsDouble();
                } else if (variableType == JsonValueType.INT) {
                    value = object.getAsJsonObject().getAsJsonPrimitive(key).getAsInt();
                } else if (variableType == JsonValueType.BOOLEAN) {
                    value = object.getAsJsonObject().getAsJsonPrimitive(key).getAsBoolean();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns true if the string is not null and not blank.
     *
     * @return boolean
     */
    public static boolean isNotBlank(String strVal) {
        return strVal != null ? !strVal.trim().isEmpty() : false;
    }

    /**
     * Remove the empty strings from jsonarray.
     */
    public static JsonArray removeEmptyStrings(JsonArray jsonArray) {
        // values is the same array as jsonArray, so removals change the caller's array too. After
        // a removal, i and noOfItems step back so the element that slid into slot i is checked
        // next: ["", "", "a"] becomes ["a"]. An element that getAsString rejects, such as a nested
        // object, makes the method return null.
        JsonArray values = jsonArray;
        try {
            int noOfItems = values.size();
            for (int i = 0; i < noOfItems; i++) {
                if (values.get(i).getAsString().isEmpty()) {
                    values.remove(i);
                    i--;
                    noOfItems--;
                }
            }
        } catch (Exception e) {
            values = null;
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Check if the string is a single special character.
     */
    public static boolean isSpecialChar(String value) {
        // matches() must cover the whole input, so only a one-character string can be true: "#"
        // gives true, while "a", "##" and "" give false.
        if (value != null) {
            // regex - one character other than a-z, A-Z, 1-9 and space
            String regex = "[^A-Za-z1-9 ]";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(value);
            return matcher.matches();
        }
        return false;
    }

    /**
     * Expected format: yyyy-mm-dd
     */
    public static Calendar parseBirthCalendar(String birthDate) {
        // Parses with the default locale; blank input and the all-zero date texts skip parsing.
        // Those cases and any parse failure fall back to today's month and day 18 years back.
        DateFormat dobDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            if (birthDate != null && !birthDate.trim().isEmpty() && !birthDate.equals("0000-00-00") && !birthDate.equals("0000-00-00 00:00:00")) {
                Date dobDate = dobDateFormat.parse(birthDate);
                calendar.setTime(dobDate);
            } else {
                // Only year, month and day are set, so the calendar keeps the current time of day.
                calendar.set(calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            }
        } catch (Exception e) {
            calendar.set(calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
            e.printStackTrace();
        }
        return calendar;
    }
    /**
     * Expected format: yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDateTime(String dateStr) {
        // Returns null for null, empty or all-zero text, and for text not in the full date-time
        // pattern, so a date-only string also gives null. The format uses the default locale and
        // time zone.
        Date date = null;
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (dateStr != null && !dateStr.isEmpty() && !dateStr.equals("0000-00-00") && !dateStr.equals("0000-00-00 00:00:00")) {
                date = dateFormat.parse(dateStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Dismisses only a showing dialog, and leaves it alone when its base context is a finishing
     * Activity. A dialog context that is not a ContextWrapper makes the cast throw; that is caught
     * and the dialog stays shown.
     */
    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends the logout call on the io scheduler, delivers results on the main thread and retries
     * through RetryWithDelay; a null Observable from the client means nothing is sent.
     */
    public static void logOut() {
        Observable<StatusCode> statusCodeObservable = MainApplication.getApiClient().execLogOut();
        if (statusCodeObservable != null) {
            statusCodeObservable.subscribeOn( Schedulers.io() )
                    .observeOn( AndroidSchedulers.mainThread())
                    .retryWhen(new RetryWithDelay(16, 500)) // at most 15 retries, each waiting 500ms longer than the one before
                    .subscribe(new Observer<StatusCode>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(StatusCode response) {
                            handleStatus( response );
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors reaching here end the request: 4xx responses, non-retryable
                            // types, or the last failure after retries run out.
                            if ( e instanceof HttpException ) {
                                final HttpException responseException = (HttpException) e;
                                Timber.d( "Exception code: " + responseException.code() + " msg: " + responseException.message() );
                            } else {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete() {}

                        private void handleStatus(StatusCode statusCode) {
                            if(statusCode == null){
                                return;
                            }

                            String status = statusCode.getCode();
                            Timber.d( "Status code: " + status );

                            // Only status "0000" clears every stored cookie through
                            // PersistentCookieStore; any other code is just logged.
                            if("0000".equals(status)){
                                new PersistentCookieStore(MainApplication.getInstance()).removeAll();
                            }
                        }
                    });

        }
    }

    /**
     * Convert the date to our age format. (e.g. 30 yo / 2 yo)
     * @return age text, e.g. 30 yo
     */
    public static String getAge(Date birthDate) {
        // The age is the year difference, minus one if this year's birthday has not come yet.
        // Example: today in March, born in May 30 years earlier, gives 30 - 1 = 29 and "29 yo". A
        // future birth date gives a negative age and returns ""; null also returns "".
        String age = "";
        if (birthDate != null) {
            Calendar now = Calendar.getInstance();
            final int year = now.get(Calendar.YEAR);
            final int month = now.get(Calendar.MONTH);
            final int day = now.get(Calendar.DAY_OF_MONTH);

            // The same Calendar is reused: today's fields are read first, then it is set to the
            // birth date for the comparison.
            now.setTime(birthDate);
            age += " yo";
            final int ageInt = (year - now.get(Calendar.YEAR)) - ((month < now.get(Calendar.MONTH) || (month == now.get(Calendar.MONTH) && day < now.get(Calendar.DAY_OF_MONTH))) ? 1 : 0);
            if (ageInt < 0) {
                return "";
            }
            age = ageInt + age;
        }
        return age;
    }

    /**
     * Retrieve the json value with default.
     * @return Object
     */
    public static Object getJsonObjectValue(JSONObject object, String key, JsonValueType variableType) {
        // Follows getGsonValue for org.json: a per-type default, returned on a missing key or
        // failure. FLOAT has no branch here, so its default is null, and JSONObject.NULL counts as
        // empty, turning INT into -1.
        Object value = null;
        try {
            if (variableType == JsonValueType.STRING) {
                value = "";
            } else if (variableType == JsonValueType.DOUBLE) {
                value = 0.0;
            } else if (variableType == JsonValueType.LONG) {
                value = 0L;
            } else if (variableType == JsonValueType.INT) {
                value = 0;
            } else if (variableType == JsonValueType.BOOLEAN) {
                value = false;
            }

            if (object != null) {
                // if response json does not contain given key return default value
                if (!object.has(key)) {
                    return value;
                }

                // if response json data is empty return default value
                if (object.isNull(key) || object.opt(key) == null) {
                    // negative integer response handler
                    if (variableType == JsonValueType.INT) {
                        value = -1;
                    }
                    return value;
                }

                // getInt, getLong and getDouble coerce numeric strings; a value that cannot be
                // coerced throws JSONException, caught below, so the default stays.
                if (variableType == JsonValueType.STRING) {
                    value = object.getString(key);
                } else if (variableType == JsonValueType.DOUBLE) {
                    value = object.getDouble(key);
                } else if (variableType == JsonValueType.LONG) {
                    value = object.getLong(key);
                } else if (variableType == JsonValueType.INT) {
                    value = object.getInt(key);
                } else if (variableType == JsonValueType.BOOLEAN) {
                    value = object.getBoolean(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Selects which default and which typed read getGsonValue and getJsonObjectValue use.
     */
    public enum JsonValueType {
        STRING,
        INT,
        DOUBLE,
        LONG,
        FLOAT,
        BOOLEAN,
    }

    /**
     * Photo file suffix before .jpg
     */
    public enum PhotoSize {
        /**
         * getSizeSuffix maps these to the letters T, O, F and H placed before ".jpg".
         */
        THUMBNAIL,
        BIG,
        MEDIUM,
        SMALL
    }

    /**
     * Get photo url
     *
     * <p>profile photo path: userphotos/{first letter}/{username}/photos/{photo name}.T.jpg</p>
     * <p>others profile photo path: userphotos/others/{username}/photos/{photo name}.T.jpg</p>
     * @param userName - username or nickname
     * @param size - PhotoSize.XX
     */
    public static String getPhotoUrl(String userName, String photoName, PhotoSize size) {
        // Builds base + first letter + "/" + lowercased name + "/photos/" + photo + "." + suffix +
        // ".jpg"; for "Ann", "p1", THUMBNAIL this is base + "a/ann/photos/p1.T.jpg". A first
        // character that isSpecialChar accepts uses the "others/" folder instead of the letter.
        // Null or blank names return "".
        String path = "";
        if(isEmptyValue(userName) || userName.length() == 0){
            return path;
        }

        String prefix = userName.toLowerCase().charAt(0) + "/";
        if (isSpecialChar(userName.toLowerCase().charAt(0) + "")) {
            path = APIClient.getPhotoUrl() + "others/" + userName.toLowerCase() + "/photos/" + photoName + "." + getSizeSuffix(size) + ".jpg";
        } else {
            path = APIClient.getPhotoUrl() + prefix + userName.toLowerCase() + "/photos/" + photoName + "." + getSizeSuffix(size) + ".jpg";
        }
        return path;
    }

    /**
     * Retrieve photo or message photo url
     */
    public static String getPhotoOrMessageUrl(String userName, String photoName, PhotoSize size, boolean is_message) {
        // Same layout as getPhotoUrl, with is_message switching the "/photos/" folder to
        // "/messages/": "Ann", "p1", SMALL, true gives base + "a/ann/messages/p1.H.jpg".
        String path = "";
        if(isEmptyValue(userName) || userName.length() == 0){
            return path;
        }

        String prefix = userName.toLowerCase().charAt(0) + "/";

        if (is_message) {
            if (isSpecialChar(userName.toLowerCase().charAt(0) + "")) {
                path = APIClient.getPhotoUrl() + "others/" + userName.toLowerCase() + "/messages/" + photoName + "." + getSizeSuffix(size) + ".jpg";
            } else {
                path = APIClient.getPhotoUrl() + prefix + userName.toLowerCase() + "/messages/" + photoName + "." + getSizeSuffix(size) + ".jpg";
            }
        } else {
            if (isSpecialChar(userName.toLowerCase().charAt(0) + "")) {
                path = APIClient.getPhotoUrl() + "others/" + userName.toLowerCase() + "/photos/" + photoName + "." + getSizeSuffix(size) + ".jpg";
            } else {
                path = APIClient.getPhotoUrl() + prefix + userName.toLowerCase() + "/photos/" + photoName + "." + getSizeSuffix(size) + ".jpg";
            }
        }
        return path;
    }

    /**
     * Returns the index of the first entry containing value as a substring, so "a" also matches
     * "Cat". It returns 0 both when entry 0 matches and when nothing matches; a null value throws.
     */
    public static int indexOfArrayItem(Context context, int arrayReference, String value) {
        int index = 0;
        String[] arrayValues = context.getResources().getStringArray(arrayReference);
        for (int i = 0; i < arrayValues.length; i++) {
            if (arrayValues[i].contains(value)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Get real path ("_data" column) for selected file. (Not the uri)
     *
     * @return String - the path of the selected image
     */
    public static String getRealPathFromUri(Uri contentUri, Context context) {
        // Queries only the MediaStore DATA column; loadInBackground runs the query on the calling
        // thread. A missing column, a null or empty cursor, or any error gives "", and the cursor
        // is closed in finally.
        String result = "";
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(context, contentUri, projection, null, null, null);
            cursor = loader.loadInBackground();
            if (cursor.getColumnIndex(MediaStore.Images.Media.DATA) != -1) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Blank or null gives 0; anything else goes to Integer.parseInt, which throws
     * NumberFormatException for non-numeric text or surrounding spaces, since " 5" passes
     * isNotBlank but does not parse.
     */
    public static int parseIntOrZero( final String val ) {
        final int number;

        if ( isNotBlank(val) ) {
            number = Integer.parseInt( val );
        } else {
            number = 0;
        }

        return number;
    }

    /**
     * Retrieve the url suffix.
     * @return String
     */
    private static String getSizeSuffix(PhotoSize photoSize){
        // Switching on a null PhotoSize throws NullPointerException.
        String suffix = "";
        switch (photoSize){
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


    /**
     * Looks up the MediaStore row whose DATA equals path, then loads that ID's MICRO_KIND
     * thumbnail; no matching row or any error gives null.
     */
    public static Bitmap getThumbnailByPath(ContentResolver cr, String path) {
        Bitmap thumbnail = null;
        Cursor cursor = null;
        try {
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] { MediaStore.Images.Media._ID },
                    MediaStore.Images.Media.DATA + "=?",
                    new String[] { path }, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor
                            .getColumnIndex(MediaStore.MediaColumns._ID));
                    cursor.close();
                    thumbnail = MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return thumbnail;
    }

    /**
     * A null context or view throws inside the try and is printed, leaving the keyboard as it is.
     */
    public static void hideKeyboardFromView(Context context, View forView) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(forView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide keyboard
     */
    public static void hideKeyboard(Activity activity) {
        // Needs the focused view's window token; with no focused view the keyboard is left alone.
        if ( activity == null ) {
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View view = activity.getCurrentFocus();
            if ( view == null ) {
                return;
            }

            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: join a list of nums (1, 2, 7, 4) -> 1,2,7,4
     *
     * @param stringList : list of values to be joined
     * @return String
     */
    public static String joinList(final List stringList) {
        // Concatenates each element's string form with commas; an empty list gives "", a null
        // element appears as "null", and a null list throws.
        String joinedString = "";
        for (int i = 0; i < stringList.size(); i++) {
            if(joinedString.isEmpty()) {
                joinedString += stringList.get(i);
            }else{
                joinedString += "," + stringList.get(i);
            }
        }
        return joinedString;
    }

    /**
     * Indicates whether any activity can handle the given intent.
     * @param intent : intent to call
     */
    public static boolean isIntentResolvable(Intent intent, Context context) {
        // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach, so checking first avoids ActivityNotFoundException.
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }



    /**
     * Get local storage state
     */
    public static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED, the read-write state; read-only mounts and every other
        // state give false.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//external storage is present
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check if there's a network connection on the device
     *
     * @return true if active connectivity is detected
     */
    public static boolean isNetworkConnected(final Context context) {
        // On Android 10 (Q) and later, returns true when the active network has a cellular, Wi-Fi,
        // Ethernet, VPN or Bluetooth transport; other transports or missing capabilities give
        // false. Older versions use NetworkInfo.isConnected, and any exception there is logged and
        // treated as no connection.
        if (context == null) {
            return false;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                Network network = cm.getActiveNetwork();
                NetworkCapabilities capabilities = cm.getNetworkCapabilities( network );
                if ( capabilities != null ) {
                    if ( capabilities.hasTransport( NetworkCapabilities.TRANSPORT_CELLULAR ) ) {
                        return true;
                    } else if ( capabilities.hasTransport( NetworkCapabilities.TRANSPORT_WIFI ) ) {
                        return true;
                    } else if ( capabilities.hasTransport( NetworkCapabilities.TRANSPORT_ETHERNET ) ) {
                        return true;
                    } else if ( capabilities.hasTransport( NetworkCapabilities.TRANSPORT_VPN ) ) {
                        return true;
                    } else if ( capabilities.hasTransport( NetworkCapabilities.TRANSPORT_BLUETOOTH ) ) {
                        return true;
                    }
                }

            } else {
                try {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        Timber.d( "isNetworkConnected: True" );
                        return true;
                    }
                } catch ( Exception e ) {
                    Timber.d( "isNetworkConnected.error: %s", e.getMessage() );
                }
            }
        }
        Timber.d( "isNetworkConnected: False" );
        return false;
    }
}
