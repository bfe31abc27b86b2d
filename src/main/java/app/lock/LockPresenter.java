package app.lock;

import app.model.ProfileSettings;

/**
 * Keeps the passcode and lock state chosen on the lock screen.
 */
public interface LockPresenter {
    void savePasscode(ProfileSettings settings);
}
