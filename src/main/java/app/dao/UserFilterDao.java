/*
 * Gives Room access to UserListState and reads at most one row. getUserListState turns an empty
 * table into a new UserListState. insertUserFilter writes with REPLACE and overwrites any row that
 * has the same primary key.
 */
package app.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.model.UserListState;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * The stored user list state with its filter. Reading an empty table gives an empty state.
 */
@Dao
public abstract class UserFilterDao {

  @Query("SELECT * FROM UserListState LIMIT 1")
  abstract Maybe<UserListState> loadUserListState();

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  abstract long insert(UserListState userListState);

  public Observable<UserListState> getUserListState() {
    return loadUserListState().defaultIfEmpty(new UserListState()).toObservable();
  }

  public Single<Long> insertUserFilter(UserListState userListState) {
    // Nothing is written until the returned Single is subscribed, and the write runs on the
    // subscribing thread.
    return Single.fromCallable(() -> insert(userListState));
  }
}
