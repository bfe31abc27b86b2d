/*
 * Relays user account events to RxJava subscribers through one PublishSubject, which observe
 * exposes directly; the nested classes are the event types.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import com.quadaren.fridae.model.UserHTTP;

/**
 * post drops the event whenever subject.hasObservers() returns false.
 */
public class UserEventBus {

  private final PublishSubject subject = PublishSubject.create();

  public void post(Object event) {
    if(subject.hasObservers()) {
      subject.onNext(event);
    }
  }

  public Observable observe() {
    return subject;
  }

  public static class LoadingEvent {
    boolean loading;
    public LoadingEvent(boolean loading) {
      this.loading = loading;
    }
    
    public boolean getLoading() {
      return loading;
    }
  }

  /**
   * DeleteEvent, SignupEvent, LoginEvent and LogoutEvent carry no data; the class alone is the
   * signal.
   */
  public static class DeleteEvent {

  }
  
  public static class SignupEvent {

  }
  
  public static class LoginEvent {

  }
  
  public static class LogoutEvent {

  }

  public static class ProfileEvent {
    String message;
    boolean action;
    
    public ProfileEvent(boolean action, String message) {
      this.action = action;
      this.message = message;
    }
  
    public String getMessage() {
      return message;
    }
  
    /**
     * Returns the action flag passed to the constructor; there is no separate success field.
     */
    public boolean getSuccess() {
      return action;
    }
  }

  /**
   * Holds a loaded user together with whether it came from cache; both are fixed at construction.
   */
  public static class UserLoadedEvent {
    boolean fromCache;
    UserHTTP user;

    public UserLoadedEvent(UserHTTP user, boolean fromCache) {
      this.user = user;
      this.fromCache = fromCache;
    }

    public UserHTTP getUser() {
      return user;
    }

    public boolean getFromCache() {
      return fromCache;
    }
  }
}
