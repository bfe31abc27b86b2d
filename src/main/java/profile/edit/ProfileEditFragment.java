/*
 * Shows spinners for profile attributes, pre-selected from the UserProfileData handed to
 * newInstance, and on save sends one API request per changed spinner through the presenter.
 * newInstance stores the data in a static field, and onActivityCreated selects the spinners from
 * it and records each loaded value as a string. On the save click, collectChanges compares each
 * spinner position with its recorded value and builds the save requests. If nothing changed, the
 * screen is left instead. The presenter is created lazily as a ProfileEditSaver, which registers
 * itself back through accept and calls closeScreen once its batch completes.
 */
package profile.edit;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.StatusCode;
import com.quadaren.fridae.model.UserProfileData;

import java.util.ArrayList;
import java.util.List;

import app.binding.OwnProfileWhatYouSeeBinding;
import app.common.AppUtils;

import io.reactivex.Observable;

public class ProfileEditFragment extends Fragment implements ProfileEditView, View.OnClickListener {
    private OwnProfileWhatYouSeeBinding binding;
    private ProfileEditPresenter presenter;
    /**
     * Loaded field values, compared as strings against spinner positions by collectChanges; they
     * stay null when no profile data was given.
     */
    private String initialGender, initialHeight, initialWeight, initialRace;
    private String initialBuild, initialPiercings, initialTattoos,
            initialBestAttribute, initialOccupation;

    /**
     * Static, so newInstance can hand data over before the fragment exists; every instance reads
     * the most recently passed data.
     */
    private static UserProfileData profileData;

    /**
     * Builds one saveNewInfoValue request for each spinner whose position, as decimal text,
     * differs from the loaded value, with the field key as the first argument. The comparison is
     * by text, so a loaded "03" against position 3 counts as changed. With null loaded values
     * every spinner is sent. An empty list means nothing changed.
     */
    private List<Observable<StatusCode>> collectChanges() {
        List<Observable<StatusCode>> list = new ArrayList<>();
        if (!("" + binding.genderSpinner.getSelectedItemPosition()).equals(initialGender)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("4", (""
                    + binding.genderSpinner.getSelectedItemPosition())));
        }
        // Height and weight spinner positions are offset by 150 and 35 from the stored values.
        if (!("" + (binding.heightSpinner.getSelectedItemPosition() + 150)).equals(initialHeight)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("2", (""
                    + (binding.heightSpinner.getSelectedItemPosition() + 150))));
        }
        if (!("" + (binding.weightSpinner.getSelectedItemPosition() + 35)).equals(initialWeight)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("1", (""
                    + (binding.weightSpinner.getSelectedItemPosition() + 35))));
        }
        if (!("" + binding.buildSpinner.getSelectedItemPosition()).equals(initialBuild)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("8", (""
                    + binding.buildSpinner.getSelectedItemPosition())));
        }
        if (!("" + binding.raceSpinner.getSelectedItemPosition()).equals(initialRace)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("3", (""
                    + binding.raceSpinner.getSelectedItemPosition())));
        }
        if (!("" + binding.piercingsSpinner.getSelectedItemPosition()).equals(initialPiercings)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("9", (""
                    + binding.piercingsSpinner.getSelectedItemPosition())));
        }
        if (!("" + binding.tattoosSpinner.getSelectedItemPosition()).equals(initialTattoos)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("10", (""
                    + binding.tattoosSpinner.getSelectedItemPosition())));
        }
        if (!("" + binding.bestAttrSpinner.getSelectedItemPosition()).equals(initialBestAttribute)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("21", (""
                    + binding.bestAttrSpinner.getSelectedItemPosition())));
        }
        if (!("" + binding.occupationSpinner.getSelectedItemPosition()).equals(initialOccupation)) {
            list.add(MainApplication.getApiClient().saveNewInfoValue("20", (""
                    + binding.occupationSpinner.getSelectedItemPosition())));
        }

        return list;
    }

    public static ProfileEditFragment newInstance(UserProfileData data) {
        profileData = data;
        return new ProfileEditFragment();
    }

    /**
     * Runs after onCreateView has set binding. Heights and weights that parse to 0 or less select
     * position 0 instead of being shifted; for example, a stored height "180" selects position 30
     * and a stored weight "80" selects 45.
     */
    private void populateSpinners() {
        if (profileData != null) {
            binding.genderSpinner.setSelection(AppUtils.parseIntOrZero(profileData.getGender()));

            int height = AppUtils.parseIntOrZero(profileData.getHeight());
            if (height > 0) {
                height -= 150;
            }
            binding.heightSpinner.setSelection(height);

            int weight = AppUtils.parseIntOrZero(profileData.getWeight());
            if (weight > 0) {
                weight -= 35;
            }
            binding.weightSpinner.setSelection(weight);

            binding.raceSpinner.setSelection(AppUtils.parseIntOrZero(profileData.getRace()));
            binding.buildSpinner.setSelection(AppUtils.parseIntOrZero(profileData.getBuild()));
            binding.piercingsSpinner.setSelection(AppUtils.parseIntOrZero(profileData.getPiercings()));
            binding.tattoosSpinner.setSelection(AppUtils.parseIntOrZero(profileData.getTattoos()));
            binding.bestAttrSpinner.setSelection(AppUtils.parseIntOrZero(profileData.getBestattribute()));
            binding.occupationSpinner.setSelection(AppUtils.parseIntOrZero(profileData.getOccupation()));
        }
    }

    @Override
    public void accept(Object presenter) {
        // Called from ProfileEditSaver's constructor; an argument that is not a
        // ProfileEditPresenter fails the cast.
        setPresenter((ProfileEditPresenter) presenter);
    }

    protected ProfileEditPresenter getPresenter() {
        // ProfileEditSaver's constructor already sets presenter through accept, and the assignment
        // then stores the same object.
        if (presenter == null) {
            presenter = new ProfileEditSaver(this);
        }
        return presenter;
    }

    public void setPresenter(ProfileEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void closeScreen() {
        // Reports RESULT_OK to the calling activity and finishes it; getActivity must be non-null
        // at this point.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        populateSpinners();
        if (profileData != null) {
            initialGender = profileData.getGender();
            // A height that parses to 0 or less is recorded as "150", matching position 0, so an
            // untouched spinner sends nothing: 0 + 150 gives "150", which equals the recorded
            // value. Weight works the same way with 35.
            initialHeight = AppUtils.parseIntOrZero(profileData.getHeight()) > 0
                    ? profileData.getHeight() : "" + 150;
            initialWeight = AppUtils.parseIntOrZero(profileData.getWeight()) > 0
                    ? profileData.getWeight() : "" + 35;
            initialRace = profileData.getRace();
            initialBuild = profileData.getBuild();
            initialPiercings = profileData.getPiercings();
            initialTattoos = profileData.getTattoos();
            initialBestAttribute = profileData.getBestattribute();
            initialOccupation = profileData.getOccupation();
        }
        binding.toolbarOwnProfile.saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbarBtnSave) {
            List<Observable<StatusCode>> list = collectChanges();
            // With no changed field nothing is sent and the screen is left through onBackPressed,
            // with no result set here.
            if (list.size() != 0) {
                getPresenter().saveProfileEdits(list);
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OwnProfileWhatYouSeeBinding.inflate(inflater, container, false);
        View v = binding.getRoot();
        binding.toolbarOwnProfile.title.setText(getString(R.string.profile_edit) + ": "
                + getString(R.string.what_you_see));
        return v;
    }

    @Override
    public void onDestroy() {
        // If no presenter exists yet, one is created here just to be disposed.
        getPresenter().dispose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the application's current activity before letting the presenter resume;
        // ProfileEditSaver.resume does nothing.
        MainApplication.setCurrentActivity(getActivity());
        getPresenter().resume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
