/*
 * Contract between the profile-basics view and its presenter: three location lookups feeding the
 * view, plus one batch save.
 */
package app.profile2;

import java.util.List;

import app.common.Lifecycle2;

public interface ProfileBasicsPresenter extends Lifecycle2 {

    void loadCountries(String language, String userID);

    void loadRegions(String countryIso, String language, String userID);

    void loadCities(String countryIso, String language, String userID);

    void saveEditData(List editObservables);

}
