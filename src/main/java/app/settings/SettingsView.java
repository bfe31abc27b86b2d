package app.settings;

import com.quadaren.fridae.model.Setting;

/**
 * What DefaultSettingsPresenter reports back to the settings screen.
 */
public interface SettingsView {
    void attachPresenter(Object presenter);

    void showUpdateResult(boolean success);

    void onAccountDeleteResult(boolean success);

    void onSettingsLoaded(Setting setting);
}
