package entities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user known on this device, by id and name.
 */
@Entity
public class UserCache {
  @PrimaryKey
  @NonNull
  String id = "";
  String username;

  @NonNull
  public String getId() {
    return id;
  }

  public String getUsername() {
    return username;
  }

  public void setId(@NonNull String id) {
    this.id = id;
  }

  public void setUsername(String username) {
    this.username = username;
  }
}
