/*
 * Room entity for a settings row keyed by index, with a plain getter and setter for each field.
 * Callers also reach the same fields through the alias methods at the end of the class. Through
 * those aliases one field can carry two meanings, so a write through either name changes both
 * readings.
 */
package app.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ProfileSettings {
  @PrimaryKey
  int index;
  int minAge;
  int maxAge;
  boolean online;
  boolean enabled;
  boolean premium;
  boolean verified;
  String city;
  
  public int getMinAge() {
    return minAge;
  }
  
  public int getMaxAge() {
    return maxAge;
  }
  
  public int getIndex() {
    return index;
  }
  
  public String getCity() {
    return city;
  }
  
  public boolean isEnabled() {
    return enabled;
  }
  
  public boolean isPremium() {
    return premium;
  }
  
  public boolean isVerified() {
    return verified;
  }
  
  public boolean isOnline() {
    return online;
  }
  
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }
  
  
  public void setPremium(boolean premium) {
    this.premium = premium;
  }
  
  public void setVerified(boolean verified) {
    this.verified = verified;
  }
  
  public void setMinAge(int minAge) {
    this.minAge = minAge;
  }
  
  public void setMaxAge(int maxAge) {
    this.maxAge = maxAge;
  }
  
  public void setIndex(int index) {
    this.index = index;
  }
  
  public void setCity(String city) {
    this.city = city;
  }
  
  public void setOnline(boolean online) {
    this.online = online;
  }

  // The names callers use for what the fields hold: enabled = may ask for GPS, premium = high GPS
  // accuracy, verified = location in the background, minAge = GPS interval in minutes, city =
  // passcode ("...." = none), online = lock on.
  public boolean canAskForGps() { return enabled; }
  public boolean isHighAccuracy() { return premium; }
  public boolean isBackgroundLocationEnabled() { return verified; }
  /**
   * verified backs both isBackgroundLocationEnabled and hasActiveUser, so setting it changes both
   * answers at once.
   */
  public boolean hasActiveUser() { return verified; }
  /**
   * The value is returned unchanged; minAge 15 gives an interval of 15.
   */
  public int getGpsInterval() { return minAge; }
  /**
   * getPasscode and setPasscode share the city field with getCity and setCity.
   */
  public String getPasscode() { return city; }
  public void setPasscode(String passcode) { city = passcode; }
  /**
   * online is written by both setLockEnabled and setLoggedIn, so whichever of them runs last
   * decides what isOnline returns.
   */
  public void setLockEnabled(boolean enabled) { online = enabled; }
  public void setLoggedIn(boolean loggedIn) { online = loggedIn; }
}
