/*
 * Defines the Room database and static helpers around it. getInstance builds a single database
 * lazily, and each write helper calls it first if needed. Each write helper builds or adjusts an
 * entity, runs the DAO call on the io scheduler, handles the result on the main thread, logs
 * success or failure and only prints errors, so callers get nothing back. saveUser serializes a
 * profile through toJsonSingle and stores it with insertUserData, or deletes the stored user data
 * when there is no own profile. Policy and sort flags are kept separately, in the default
 * SharedPreferences rather than in Room.
 */
package com.quadaren.fridae.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.dao.LocalSettingDao;
import app.dao.UserDataDao;
import app.dao.UserFilterDao;
import app.dao.UserLocationDao;

import app.model.CachedUserProfile;
import app.model.LocationSample;
import app.model.ProfileSettings;
import entities.UserCache;
import app.model.UserListState;

import typeconverters.StringListConverter;

import app.common.AppUtils;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.db.converters.MapStringConverter;
import com.quadaren.fridae.db.converters.UserListFilterConverter;
import com.quadaren.fridae.deserializers.UserHTTPDeserializer;
import com.quadaren.fridae.model.UserHTTP;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import logging.Logger2;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

@Database(
        entities = {CachedUserProfile.class, UserListState.class, LocationSample.class,
                UserCache.class, ProfileSettings.class},
        version = 1
)
@TypeConverters({MapStringConverter.class, StringListConverter.class, UserListFilterConverter.class})
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "fridae_v2.db";
    public abstract LocalSettingDao userSettingDao();
    public abstract UserDataDao userDataDao();
    public abstract UserFilterDao userFilterDao();
    public abstract UserLocationDao userLocationDao();
    // volatile is what lets the double-checked locking in getInstance publish a fully built
    // database to other threads.
    private static volatile AppDatabase instance;

    // Returns the stored flag, which defaults to true on a fresh install. A cleared flag is
    // overridden when the policies version resource is newer than the one saved by
    // setShowPolicies. For example, a flag of false with stored 2 and current 3 gives true, while
    // false with stored 3 and current 3 gives false.
    public static boolean shouldShowPolicies(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = context.getResources().getInteger(R.integer.policies_version);
        int storedVersion = sharedPreferences.getInt("policies_version", 0);
        boolean showPolicies = sharedPreferences.getBoolean("showPolicies", true);
        if (!showPolicies && (currentVersion > storedVersion)) {
            return true;
        } else {
            return showPolicies;
        }
    }

    // Asynchronous: the method returns before the delete runs. The affected row count only reaches
    // the log, where 0 rows is logged as a failure.
    public static void deleteUserData() {
        if (AppDatabase.instance == null) {
            getInstance(MainApplication.getInstance());
        }

        AppDatabase.instance.userDataDao().deleteAllUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Integer rows) {
                        if (rows > 0) {
                            Logger2.log("dbStore.delete.userData: User deleted! rows: %s", rows);
                        } else {
                            Logger2.log("dbStore.delete.userData: User delete failed! rows: %s", rows);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });

    }

    // Index 1 matches the index that upsertUserSetting always assigns before saving. The age
    // bounds are taken from AppUtils constants.
    public static ProfileSettings createDefaultUserSetting() {
        ProfileSettings profileSettings = new ProfileSettings();
        profileSettings.setIndex(1);
        profileSettings.setOnline(false);
        profileSettings.setCity("....");
        profileSettings.setEnabled(true);
        profileSettings.setPremium(false);
        profileSettings.setVerified(false);
        profileSettings.setMinAge(AppUtils.MAX_RETRIES);
        profileSettings.setMaxAge(AppUtils.MIN_SIZE);
        return profileSettings;
    }

    // Double-checked locking: the unsynchronized check keeps later calls cheap, and the inner
    // check stops two threads from both building the database. The application context is used so
    // no Activity is held by the singleton. fallbackToDestructiveMigration makes Room drop and
    // recreate the tables when the schema version changes without a migration. If building throws,
    // the error is printed and null is returned.
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    try {
                        instance = Room
                                .databaseBuilder(context.getApplicationContext(), AppDatabase.class, AppDatabase.DATABASE_NAME)
                                .fallbackToDestructiveMigration()
                                .build();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    // Never returns null for a null profile, empty JSON or a parse exception; each of these falls
    // back to a new, empty UserHTTP. Parsing registers UserHTTPDeserializer for the UserHTTP type,
    // so the custom deserializer controls how the stored JSON is read.
    public static UserHTTP toUserHttp(CachedUserProfile cachedUserProfile) {
        UserHTTP userHTTP = new UserHTTP();
        if (cachedUserProfile != null) {
            try {
                if (!AppUtils.isEmptyValue(cachedUserProfile.getJson())) {
                    Gson gson = new GsonBuilder()
                            .registerTypeAdapter(new TypeToken<UserHTTP>() {
                            }.getType(), new UserHTTPDeserializer())
                            .create();
                    userHTTP = gson.fromJson(cachedUserProfile.getJson(),
                            UserHTTP.class);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return userHTTP;
    }

    // The id and username are stored next to the full JSON so the row can be identified without
    // parsing it. The insert runs on the io scheduler, and the row id it returns is only logged.
    public static void insertUserData(String userId, String username, String json) {
        if (AppDatabase.instance == null) {
            getInstance(MainApplication.getInstance());
        }

        CachedUserProfile cachedUserProfile = new CachedUserProfile();
        cachedUserProfile.setId(userId);
        cachedUserProfile.setUsername(username);
        cachedUserProfile.setJson(json);

        AppDatabase.instance.userDataDao().insertUserData(cachedUserProfile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long rowId) {
                        // A non-positive row id is logged as a failed insert; nothing is retried.
                        if (rowId > 0) {
                            Logger2.log("dbStore.insert.onNext.UserDataEntity: Insert ok! ");
                        } else {
                            Logger2.log("dbStore.insert.onNext.UserDataEntity: Insert failed!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public static boolean isSortLatest(Context context) {
        // Default should always be true
        boolean sortLatest = PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("sortLatest", true);
        Logger2.log("isSortLatest: %s", sortLatest);

        return sortLatest;
    }


    // On success, emits the JSON string and then completes. If Gson throws, onError is sent. The
    // RxJava create emitter then reports itself disposed, so the following block does not also
    // emit the empty string.
    private static void serializeUserToEmitter(UserHTTP userHTTP, ObservableEmitter emitter) {
        String userData;
        try {
            userData = new Gson().toJson(userHTTP);
        } catch (Exception e) {
            userData = "";
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onNext(userData);
            emitter.onComplete();
        }
    }

    // The caller's object is changed to index 1 before saving, so every call writes under the same
    // index used by createDefaultUserSetting.
    public static void upsertUserSetting(ProfileSettings profileSettings) {
        if (AppDatabase.instance == null) {
            getInstance(MainApplication.getInstance());
        }

        profileSettings.setIndex(1);
        AppDatabase.instance
                .userSettingDao()
                .insertLocalSetting(profileSettings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long rowId) {
                        if (rowId != 0) {
                            Logger2.log("dbStore.upsert.onNext.UserSetting: Ok! ");
                        } else {
                            Logger2.log("dbStore.upsert.onNext.UserSetting: Failed!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    // A null profile, or one without an own profile, clears the stored user data instead of
    // saving. Otherwise the JSON is built off the main thread and then stored through
    // insertUserData.
    public static void saveUser(UserHTTP userHTTP) {
        if (AppDatabase.instance == null) {
            getInstance(MainApplication.getInstance());
        }

        if ((userHTTP == null) || (userHTTP.getOwnProfile() == null)) {
            deleteUserData();
        } else {
            // Id and username are read here, before the asynchronous chain, and captured for the
            // insert in onNext.
            final String userId = userHTTP.getOwnProfile().getId();
            final String username = userHTTP.getOwnProfile().getUsername();

            toJsonSingle(userHTTP)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Object strUser) {
                            // The cast holds because toJsonSingle emits only the String produced
                            // by Gson.
                            saveUserData((String) strUser);
                        }

                        private void saveUserData(String json) {
                            insertUserData(userId, username, json);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    public static void upsertUserFilter(UserListState userListState) {
        if (AppDatabase.instance == null) {
            getInstance(MainApplication.getInstance());
        }

        // Resets the caller's filter to page 1 before saving, so a stored filter always starts
        // from the first page.
        userListState.setPage(1);
        AppDatabase.instance
                .userFilterDao()
                .insertUserFilter(userListState)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long rowId) {
                        if (rowId != 0) {
                            Logger2.log("dbStore.upsert.onNext.UserFilterEntity: Ok! ");
                        } else {
                            Logger2.log("dbStore.upsert.onNext.UserFilterEntity: Failed!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    // location must be non-null, because its fields are read directly. Each call stores one sample
    // with a count of 1, the coordinates and the fix time taken from the Location.
    public static void upsertUserLocation(Location location) {
        if (AppDatabase.instance == null) {
            getInstance(MainApplication.getInstance());
        }

        LocationSample locationSample = new LocationSample();
        locationSample.setSampleCount(1);
        locationSample.setLatitude(location.getLatitude());
        locationSample.setLongitude(location.getLongitude());
        locationSample.setTimestamp(location.getTime());

        AppDatabase.instance
                .userLocationDao()
                .insertUserLocation(locationSample)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long rowId) {
                        if (rowId != 0) {
                            Logger2.log("dbStore.upsert.onNext.UserLocationEntity: Ok! ");
                        } else {
                            Logger2.log("dbStore.upsert.onNext.UserLocationEntity: Failed!");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    // The current policies version is saved with the flag, so shouldShowPolicies can detect a
    // later version increase. For example, saving false while the version is 3 stores 3; after the
    // resource becomes 4, shouldShowPolicies returns true again.
    public static void setShowPolicies(Context context, boolean showPolicies) {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            int version = context.getResources().getInteger(R.integer.policies_version);
            editor.putBoolean("showPolicies", showPolicies);
            editor.putInt("policies_version", version);
            Logger2.log("setShowPicPolicies: %s", showPolicies);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // apply() writes the preference asynchronously, while isSortLatest reads the same key with a
    // default of true.
    public static void setSortLatest(Context context, boolean isSortLatest) {
        try {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("sortLatest", isSortLatest);
            Logger2.log("setSortLatest: %s", isSortLatest);
            editor.apply();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Returns a raw Observable whose serialization is deferred until subscription, so it runs on
    // whatever scheduler the subscriber chooses (io in saveUser).
    public static Observable toJsonSingle(UserHTTP userHTTP) {
        return Observable.create(emitter -> {
            serializeUserToEmitter(userHTTP, emitter);
        });
    }

}
