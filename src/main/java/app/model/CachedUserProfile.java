package app.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in user's last profile reply, kept as JSON so the app can start before the server
 * answers.
 */
@Entity
public class CachedUserProfile {
  @PrimaryKey
  @NonNull
  String id = "";
  String username;
  String json;

  @NonNull
  public String getId() {
    return id;
  }

  public String getUsername() {
    return username;
  }

  public String getJson() {
    return json;
  }

  public void setId(@NonNull String id) {
    this.id = id;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setJson(String json) {
    this.json = json;
  }
}
