/*
 * Every public method, whatever its name or argument type, ends in post, which puts the object
 * unchanged on the application event bus. The handler keeps no state and neither filters nor
 * changes events, so callers differ only in the type of the object they pass.
 */
package location;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.model.PushMessage;
import com.quadaren.fridae.model.Setting;
import com.quadaren.fridae.model.UserHTTP;

import app.model.ProfileSettings;
import app.model.UserListState;

/**
 * The one way the screens and services hand state and events to MainService: everything goes on
 * MainApplication.getEventBus(), which MainService reads.
 */
public class NotificationHandler {

    /**
     * Returns true for every instance, since the handler has no state that could make it invalid.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Each call looks the bus up again through MainApplication.getEventBus() rather than holding
     * it, so creating a handler never touches the bus.
     */
    public void post(Object event) {
        MainApplication.getEventBus().post(event);
    }

    public void dispatch(Object event) {
        post(event);
    }

    public void send(Object event) {
        post(event);
    }

    public void handle(UserHTTP user) {
        post(user);
    }

    public void handle(PushMessage message) {
        post(message);
    }

    public void showPushNotification(PushMessage message) {
        post(message);
    }

    public void updateProfileSettings(ProfileSettings settings) {
        post(settings);
    }

    public void updateSetting(Setting setting) {
        post(setting);
    }

    public void onFilterSet(UserListState filter) {
        post(filter);
    }
}
