package app.settings;

import com.quadaren.fridae.model.Setting;

import app.model.ProfileSettings;

/**
 * Server and local settings actions of the settings screen.
 */
public interface SettingsPresenter {
    void disposeAll();

    void changeSettingValue(String code, String value);

    void refresh();

    void saveSettings(ProfileSettings settings);

    void deleteAccount(String passCode);

    void saveSettingLocally(Setting settings);
}
