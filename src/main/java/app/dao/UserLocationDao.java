/*
 * Gives Room access to the stored LocationSample rows. getLastLocation reads the row with the
 * highest timestamp and falls back to a new LocationSample when none exists. insertUserLocation
 * adds a sample or replaces the one with the same key.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.LocationSample;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The last known location of this device. Reading an empty table gives a sample at 0, 0.
 */
@Dao
public abstract class UserLocationDao {

  /**
   * DESC with LIMIT 1 picks the newest sample however many rows build up.
   */
  @Query("SELECT * FROM LocationSample ORDER BY timestamp DESC LIMIT 1")
  abstract Maybe<LocationSample> loadLastLocation();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract long insert(LocationSample locationSample);

  public Observable<LocationSample> getLastLocation() {
    return loadLastLocation().defaultIfEmpty(new LocationSample()).toObservable();
  }

  public Single<Long> insertUserLocation(LocationSample locationSample) {
    return Single.fromCallable(() -> insert(locationSample));
  }
}
