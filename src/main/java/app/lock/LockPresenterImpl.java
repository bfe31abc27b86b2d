package app.lock;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.db.AppDatabase;

import app.model.ProfileSettings;

/**
 * Saves the passcode the way DefaultSettingsPresenter.saveSettings saves the other local settings:
 * the handler is notified, the in-memory copy replaced, then the database written.
 */
public class LockPresenterImpl implements LockPresenter {
    private LockView view;

    public LockPresenterImpl(LockView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void savePasscode(ProfileSettings settings) {
        MainApplication.getNotificationHandler().updateProfileSettings(settings);
        MainApplication.setUserDao(settings);
        AppDatabase.upsertUserSetting(settings);
    }
}
