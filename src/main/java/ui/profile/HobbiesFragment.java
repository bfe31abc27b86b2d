/*
 * Edits the six hobby fields of the user's own profile. newInstance stores the profile in a static
 * field, and onActivityCreated fills the spinners from it and records each field's list as a
 * baseline string. On save, collectChanges compares each spinner's current selection with its
 * baseline and builds one update request per difference. The presenter subscribes those requests
 * and calls close() when all have completed. With nothing changed, save only goes back.
 */
package ui.profile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.UserProfileData;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;

import io.reactivex.Observable;

import app.binding.OwnProfileHobbiesBinding;

public class HobbiesFragment extends Fragment implements HobbiesView, View.OnClickListener {
    /**
     * Baseline strings compared in collectChanges. They stay empty until onActivityCreated fills
     * them from the profile.
     */
    private String initialActivity = "";
    private String initialEntertainment = "";
    private String initialMusic = "";
    private String initialHealth = "";
    private String initialHome = "";
    private String initialImInto = "";
    private OwnProfileHobbiesBinding binding;

    /**
     * Builds one request per changed field. The initial strings are set by onActivityCreated, and
     * stay empty without a profile. A field counts as unchanged only when joinTrueIndices renders
     * the spinner selection exactly as joinList rendered the profile list.
     */
    private List<Observable<StatusCode>> collectChanges() {

        List<Observable<StatusCode>> updates = new ArrayList<>();

        // Each spinner maps to a fixed field id passed to saveNewInfoData, with the last spinner
        // using "13". The requests are only built here; the presenter subscribes them.
        String newValue = AppUtils.joinTrueIndices(binding.activitiesProfileSpinner.getSelectedItem());
        if (!initialActivity.equals(newValue)) {
            Observable<StatusCode> update = MainApplication.getApiClient().saveNewInfoData("25", newValue);
            updates.add(update);
        }

        newValue = AppUtils.joinTrueIndices(binding.entertainmentProfileSpinner.getSelectedItem());
        if (!initialEntertainment.equals(newValue)) {
            Observable<StatusCode> update = MainApplication.getApiClient().saveNewInfoData("26", newValue);
            updates.add(update);
        }

        newValue = AppUtils.joinTrueIndices(binding.musicProfileSpinner.getSelectedItem());
        if (!initialMusic.equals(newValue)) {
            Observable<StatusCode> update = MainApplication.getApiClient().saveNewInfoData("27", newValue);
            updates.add(update);
        }

        newValue = AppUtils.joinTrueIndices(binding.healthProfileSpinner.getSelectedItem());
        if (!initialHealth.equals(newValue)) {
            Observable<StatusCode> update = MainApplication.getApiClient().saveNewInfoData("28", newValue);
            updates.add(update);
        }

        newValue = AppUtils.joinTrueIndices(binding.homeProfileSpinner.getSelectedItem());
        if (!initialHome.equals(newValue)) {
            Observable<StatusCode> update = MainApplication.getApiClient().saveNewInfoData("29", newValue);
            updates.add(update);
        }

        newValue = AppUtils.joinTrueIndices(binding.intoProfileSpinner.getSelectedItem());
        if (!initialImInto.equals(newValue)) {
            Observable<StatusCode> update = MainApplication.getApiClient().saveNewInfoData("13", newValue);
            updates.add(update);
        }

        return updates;
    }

    /**
     * Written by newInstance and read by populateSelections and onActivityCreated. Being static,
     * it is shared by every instance, so the latest newInstance call decides what any fragment
     * shows.
     */
    private static UserProfileData profileData;
    public static HobbiesFragment newInstance(UserProfileData profileData) {
        HobbiesFragment.profileData = profileData;
        return new HobbiesFragment();
    }

    private void populateSelections() {
        // With no profile, the spinners are left as inflated.
        if (profileData != null) {
            // For each spinner the reset comes before setSelected, so the profile's list is the
            // last thing applied.
            binding.activitiesProfileSpinner.setTrueOrFalseAll(false);
            binding.activitiesProfileSpinner.setSelected(profileData.getActivity().toArray(new Integer[profileData.getActivity().size()]));
            binding.entertainmentProfileSpinner.setTrueOrFalseAll(false);
            binding.entertainmentProfileSpinner.setSelected(profileData.getEntertainment().toArray(new Integer[profileData.getEntertainment().size()]));
            binding.musicProfileSpinner.setTrueOrFalseAll(false);
            binding.musicProfileSpinner.setSelected(profileData.getMusic().toArray(new Integer[profileData.getMusic().size()]));
            binding.healthProfileSpinner.setTrueOrFalseAll(false);
            binding.healthProfileSpinner.setSelected(profileData.getHealth().toArray(new Integer[profileData.getHealth().size()]));
            binding.homeProfileSpinner.setTrueOrFalseAll(false);
            binding.homeProfileSpinner.setSelected(profileData.getHome().toArray(new Integer[profileData.getHome().size()]));
            binding.intoProfileSpinner.setTrueOrFalseAll(false);
            binding.intoProfileSpinner.setSelected(profileData.getImInto().toArray(new Integer[profileData.getImInto().size()]));
        }
    }

    private HobbiesPresenter presenter;

    @Override
    public void accept(Object presenter) {
        // The presenter's constructor calls this through view.accept, so the field is set while
        // the presenter is still being built.
        setPresenter((HobbiesPresenter)presenter);
    }

    protected HobbiesPresenter getPresenter() {
        // Created lazily on first use, so save, resume and destroy all share one presenter.
        if (presenter == null) {
            presenter = new HobbiesPresenterImpl(this);
        }
        return presenter;
    }

    public void setPresenter(HobbiesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void close() {
        // RESULT_OK reports the completed save to the launching activity before the host is
        // finished.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This needs binding, which onCreateView sets earlier in the fragment lifecycle.
        populateSelections();

        // The baselines come from the profile lists, not from the spinners. With no profile they
        // stay empty.
        if (profileData != null) {
            initialActivity = AppUtils.joinList(profileData.getActivity());
            initialEntertainment = AppUtils.joinList(profileData.getEntertainment());
            initialMusic = AppUtils.joinList(profileData.getMusic());
            initialHealth = AppUtils.joinList(profileData.getHealth());
            initialHome = AppUtils.joinList(profileData.getHome());
            initialImInto = AppUtils.joinList(profileData.getImInto());
        }

        // onClick acts only when the clicked view's id is R.id.toolbarBtnSave. Any other id does
        // nothing.
        binding.toolbarOwnProfile.saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbarBtnSave) {

            List<Observable<StatusCode>> updates = collectChanges();

            // No differences means no network requests, and the screen simply goes back.
            if (updates.size() != 0) {
                getPresenter().saveChanges(updates);
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        binding = OwnProfileHobbiesBinding.inflate(inflater, container, false);

        RelativeLayout view = binding.getRoot();

        // The title has the form "<profile_edit>: <up_hobbies>".
        binding.toolbarOwnProfile.title.setText(getString(R.string.profile_edit) + ": " + getString(R.string.up_hobbies));

        return view;
    }

    @Override
    public void onDestroy() {
        // start() clears every subscription the presenter holds, so saves still running are
        // dropped when the fragment is destroyed.
        getPresenter().start();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MainApplication.setCurrentActivity(getActivity());
        // Runs after setCurrentActivity has recorded the host activity.
        getPresenter().stop();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
