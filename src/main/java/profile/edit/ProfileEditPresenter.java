package profile.edit;

import com.quadaren.fridae.model.StatusCode;

import java.util.List;

import app.common.Lifecycle2;

import n9.Observable;

public interface ProfileEditPresenter extends Lifecycle2 {
    /**
     * Each observable saves one changed field; an empty list does nothing.
     */
    void saveProfileEdits(List<Observable<StatusCode>> observables);
}
