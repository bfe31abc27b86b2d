/*
 * Gives Room access to the ProfileSettings table, and LIMIT 1 makes a read return at most one row.
 * getProfileSettings turns an empty table into AppDatabase's default settings. insertLocalSetting
 * uses REPLACE, so it overwrites a row with the same primary key.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.quadaren.fridae.db.AppDatabase;

import app.model.ProfileSettings;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The device's one settings row. Reading an empty table gives the default settings.
 */
@Dao
public abstract class LocalSettingDao {

  @Query("SELECT * FROM ProfileSettings LIMIT 1")
  abstract Maybe<ProfileSettings> loadSettings();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract long insert(ProfileSettings profileSettings);

  public Observable<ProfileSettings> getProfileSettings() {
    return loadSettings().defaultIfEmpty(AppDatabase.createDefaultUserSetting()).toObservable();
  }

  public Single<Long> insertLocalSetting(ProfileSettings profileSettings) {
    // fromCallable defers the insert until subscription, so the caller's scheduler decides which
    // thread writes.
    return Single.fromCallable(() -> insert(profileSettings));
  }
}
