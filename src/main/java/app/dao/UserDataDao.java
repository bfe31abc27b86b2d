package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.CachedUserProfile;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The cached profile of the signed-in user. Reading an empty table gives an empty profile, which
 * callers treat as "not cached".
 */
@Dao
public abstract class UserDataDao {

  @Query("SELECT * FROM CachedUserProfile LIMIT 1")
  abstract Maybe<CachedUserProfile> loadUserProfile();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract long insert(CachedUserProfile cachedUserProfile);

  @Query("DELETE FROM CachedUserProfile")
  abstract int deleteAll();

  public Observable<CachedUserProfile> getUserProfile() {
    return loadUserProfile().defaultIfEmpty(new CachedUserProfile()).toObservable();
  }

  public Single<Long> insertUserData(CachedUserProfile cachedUserProfile) {
    return Single.fromCallable(() -> insert(cachedUserProfile));
  }

  public Single<Integer> deleteAllUserData() {
    return Single.fromCallable(this::deleteAll);
  }
}
