/*
 * Contract for the profile edit presenter: lifecycle hooks and sending a batch of field-save
 * requests.
 */
package profile.edit;

import com.quadaren.fridae.model.StatusCode;

import java.util.List;

import io.reactivex.Observable;

public interface ProfileEditPresenter {
    void dispose();

    void resume();

    void saveProfileEdits(List<Observable<StatusCode>> observables);
}
