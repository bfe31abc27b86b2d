/*
 * Room entity holding one stored location, keyed by sampleCount, with latitude, longitude and
 * timestamp. Its getters and setters read and write the package-private fields directly.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class LocationSample {
  @PrimaryKey
  int sampleCount;
  /**
   * The fields default to 0, so a row saved without calling the setters has coordinates 0,0 and
   * timestamp 0.
   */
  double latitude = 0;
  double longitude = 0;
  long timestamp = 0;
  
  public int getSampleCount() {
    return sampleCount;
  }
  
  public double getLatitude() {
    return latitude;
  }
  
  public long getTimestamp() {
    return timestamp;
  }
  
  public double getLongitude() {
    return longitude;
  }
  
  public void setSampleCount(int sampleCount) {
    this.sampleCount = sampleCount;
  }
  
  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }
  
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }
  
  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }
}
