/*
 * Presenter contract that takes the pending update requests to send, alongside the Lifecycle2
 * hooks.
 */
package ui.profile;

import com.quadaren.fridae.model.StatusCode;

import app.common.Lifecycle2;

import java.util.List;

import io.reactivex.Observable;

public interface HobbiesPresenter extends Lifecycle2 {
    void saveChanges(List<Observable<StatusCode>> observables);
}
