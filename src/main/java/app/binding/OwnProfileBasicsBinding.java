/*
 * Collects the twenty-four views of the own-profile basics form, plus its toolbar binding, into
 * one object of final public fields. inflate creates the layout and passes its root to bind, which
 * looks up each view by id in a fixed order. bind stops at the first view that is absent and
 * throws a NullPointerException naming it. Once every lookup succeeds, bind wraps the toolbar view
 * in a ProfileEditToolbarBinding and builds the object through the private constructor. The root
 * must be a RelativeLayout, which is checked only at that final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.MultiSpinner;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

public final class OwnProfileBasicsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The three EditText fields and the TextView labels below are plain widget references; this
   * class holds them but never reads or writes their text.
   */
  @NonNull
  public final EditText edTxtDOB;

  @NonNull
  public final EditText editAboutMe;

  @NonNull
  public final EditText editIntroduction;

  @NonNull
  public final TextView lblAboutMeEdit;

  @NonNull
  public final TextView lblAgeEdit;

  @NonNull
  public final TextView lblCityDialog;

  @NonNull
  public final TextView lblCountryDialog;

  @NonNull
  public final TextView lblHomeLocationProfile;

  @NonNull
  public final TextView lblIntroductionEdit;

  @NonNull
  public final TextView lblLanguagesEdit;

  @NonNull
  public final TextView lblSeekingEdit;

  @NonNull
  public final TextView lblSexualityEdit;

  @NonNull
  public final TextView lblStateDialog;

  @NonNull
  public final TextView lblStatusEdit;

  /**
   * lytBasicsEdit is found by R.id.lyt_basics_edit, whose underscored spelling differs from the
   * field name.
   */
  @NonNull
  public final LinearLayout lytBasicsEdit;

  /**
   * Both multi-selection fields are typed as the MultiSpinner class from the app's utils.views
   * package. The layout must declare that class for these ids, or the typed assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final MultiSpinner mspLanguagesProfile;

  @NonNull
  public final MultiSpinner mspLookingProfile;

  /**
   * premiumLocationLayout is looked up by R.id.premium_location_layout and stored as a
   * RelativeLayout; the binding itself neither shows nor hides it.
   */
  @NonNull
  public final RelativeLayout premiumLocationLayout;

  /**
   * scrollUpdateBasics is an ObservableScrollView from the observablescrollview library, found by
   * R.id.scroll_update_basics.
   */
  @NonNull
  public final ObservableScrollView scrollUpdateBasics;

  @NonNull
  public final Spinner spnCityDialog;

  @NonNull
  public final Spinner spnCountryDialog;

  /**
   * The field name and its id R.id.spnRelashionshipProfile share this spelling. Search by that
   * exact spelling when tracing the view in the layout.
   */
  @NonNull
  public final Spinner spnRelashionshipProfile;

  @NonNull
  public final Spinner spnSexualityProfile;

  @NonNull
  public final Spinner spnStateDialog;

  /**
   * Holds the ProfileEditToolbarBinding built from the view with id toolbarOwnProfile, not that
   * view itself.
   */
  @NonNull
  public final ProfileEditToolbarBinding toolbarOwnProfile;

  /**
   * The parameters are positional and many share a type (eleven TextViews, five Spinners). The
   * order here, the assignments below and the call in bind must stay in step, because a swap still
   * compiles but wires a field to the wrong widget.
   */
  private OwnProfileBasicsBinding(@NonNull RelativeLayout rootView, @NonNull EditText edTxtDOB,
      @NonNull EditText editAboutMe, @NonNull EditText editIntroduction,
      @NonNull TextView lblAboutMeEdit, @NonNull TextView lblAgeEdit,
      @NonNull TextView lblCityDialog, @NonNull TextView lblCountryDialog,
      @NonNull TextView lblHomeLocationProfile, @NonNull TextView lblIntroductionEdit,
      @NonNull TextView lblLanguagesEdit, @NonNull TextView lblSeekingEdit,
      @NonNull TextView lblSexualityEdit, @NonNull TextView lblStateDialog,
      @NonNull TextView lblStatusEdit, @NonNull LinearLayout lytBasicsEdit,
      @NonNull MultiSpinner mspLanguagesProfile, @NonNull MultiSpinner mspLookingProfile,
      @NonNull RelativeLayout premiumLocationLayout,
      @NonNull ObservableScrollView scrollUpdateBasics, @NonNull Spinner spnCityDialog,
      @NonNull Spinner spnCountryDialog, @NonNull Spinner spnRelashionshipProfile,
      @NonNull Spinner spnSexualityProfile, @NonNull Spinner spnStateDialog,
      @NonNull ProfileEditToolbarBinding toolbarOwnProfile) {
    this.rootView = rootView;
    this.edTxtDOB = edTxtDOB;
    this.editAboutMe = editAboutMe;
    this.editIntroduction = editIntroduction;
    this.lblAboutMeEdit = lblAboutMeEdit;
    this.lblAgeEdit = lblAgeEdit;
    this.lblCityDialog = lblCityDialog;
    this.lblCountryDialog = lblCountryDialog;
    this.lblHomeLocationProfile = lblHomeLocationProfile;
    this.lblIntroductionEdit = lblIntroductionEdit;
    this.lblLanguagesEdit = lblLanguagesEdit;
    this.lblSeekingEdit = lblSeekingEdit;
    this.lblSexualityEdit = lblSexualityEdit;
    this.lblStateDialog = lblStateDialog;
    this.lblStatusEdit = lblStatusEdit;
    this.lytBasicsEdit = lytBasicsEdit;
    this.mspLanguagesProfile = mspLanguagesProfile;
    this.mspLookingProfile = mspLookingProfile;
    this.premiumLocationLayout = premiumLocationLayout;
    this.scrollUpdateBasics = scrollUpdateBasics;
    this.spnCityDialog = spnCityDialog;
    this.spnCountryDialog = spnCountryDialog;
    this.spnRelashionshipProfile = spnRelashionshipProfile;
    this.spnSexualityProfile = spnSexualityProfile;
    this.spnStateDialog = spnStateDialog;
    this.toolbarOwnProfile = toolbarOwnProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwnProfileBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_own_profile_basics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OwnProfileBasicsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported below if that view is missing.
    int id;
    // Lookups run in this order, and each failed one breaks out with id already set. For example,
    // if editAboutMe is missing, the error names it, and editIntroduction through
    // toolbarOwnProfile are never searched.
    missingId: {
      id = R.id.edTxtDOB;
      EditText edTxtDOB = ViewBindings.findChildViewById(rootView, id);
      if (edTxtDOB == null) {
        break missingId;
      }

      id = R.id.editAboutMe;
      EditText editAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (editAboutMe == null) {
        break missingId;
      }

      id = R.id.editIntroduction;
      EditText editIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (editIntroduction == null) {
        break missingId;
      }

      id = R.id.lblAboutMeEdit;
      TextView lblAboutMeEdit = ViewBindings.findChildViewById(rootView, id);
      if (lblAboutMeEdit == null) {
        break missingId;
      }

      id = R.id.lblAgeEdit;
      TextView lblAgeEdit = ViewBindings.findChildViewById(rootView, id);
      if (lblAgeEdit == null) {
        break missingId;
      }

      id = R.id.lblCityDialog;
      TextView lblCityDialog = ViewBindings.findChildViewById(rootView, id);
      if (lblCityDialog == null) {
        break missingId;
      }

      id = R.id.lblCountryDialog;
      TextView lblCountryDialog = ViewBindings.findChildViewById(rootView, id);
      if (lblCountryDialog == null) {
        break missingId;
      }

      id = R.id.lblHomeLocationProfile;
      TextView lblHomeLocationProfile = ViewBindings.findChildViewById(rootView, id);
      if (lblHomeLocationProfile == null) {
        break missingId;
      }

      id = R.id.lblIntroductionEdit;
      TextView lblIntroductionEdit = ViewBindings.findChildViewById(rootView, id);
      if (lblIntroductionEdit == null) {
        break missingId;
      }

      id = R.id.lblLanguagesEdit;
      TextView lblLanguagesEdit = ViewBindings.findChildViewById(rootView, id);
      if (lblLanguagesEdit == null) {
        break missingId;
      }

      id = R.id.lblSeekingEdit;
      TextView lblSeekingEdit = ViewBindings.findChildViewById(rootView, id);
      if (lblSeekingEdit == null) {
        break missingId;
      }

      id = R.id.lblSexualityEdit;
      TextView lblSexualityEdit = ViewBindings.findChildViewById(rootView, id);
      if (lblSexualityEdit == null) {
        break missingId;
      }

      id = R.id.lblStateDialog;
      TextView lblStateDialog = ViewBindings.findChildViewById(rootView, id);
      if (lblStateDialog == null) {
        break missingId;
      }

      id = R.id.lblStatusEdit;
      TextView lblStatusEdit = ViewBindings.findChildViewById(rootView, id);
      if (lblStatusEdit == null) {
        break missingId;
      }

      // The next three ids use underscores (lyt_basics_edit, premium_location_layout,
      // scroll_update_basics) while their field names do not, so search by id when matching them
      // to the layout.
      id = R.id.lyt_basics_edit;
      LinearLayout lytBasicsEdit = ViewBindings.findChildViewById(rootView, id);
      if (lytBasicsEdit == null) {
        break missingId;
      }

      id = R.id.mspLanguagesProfile;
      MultiSpinner mspLanguagesProfile = ViewBindings.findChildViewById(rootView, id);
      if (mspLanguagesProfile == null) {
        break missingId;
      }

      id = R.id.mspLookingProfile;
      MultiSpinner mspLookingProfile = ViewBindings.findChildViewById(rootView, id);
      if (mspLookingProfile == null) {
        break missingId;
      }

      id = R.id.premium_location_layout;
      RelativeLayout premiumLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLocationLayout == null) {
        break missingId;
      }

      id = R.id.scroll_update_basics;
      ObservableScrollView scrollUpdateBasics = ViewBindings.findChildViewById(rootView, id);
      if (scrollUpdateBasics == null) {
        break missingId;
      }

      id = R.id.spnCityDialog;
      Spinner spnCityDialog = ViewBindings.findChildViewById(rootView, id);
      if (spnCityDialog == null) {
        break missingId;
      }

      id = R.id.spnCountryDialog;
      Spinner spnCountryDialog = ViewBindings.findChildViewById(rootView, id);
      if (spnCountryDialog == null) {
        break missingId;
      }

      id = R.id.spnRelashionshipProfile;
      Spinner spnRelashionshipProfile = ViewBindings.findChildViewById(rootView, id);
      if (spnRelashionshipProfile == null) {
        break missingId;
      }

      id = R.id.spnSexualityProfile;
      Spinner spnSexualityProfile = ViewBindings.findChildViewById(rootView, id);
      if (spnSexualityProfile == null) {
        break missingId;
      }

      id = R.id.spnStateDialog;
      Spinner spnStateDialog = ViewBindings.findChildViewById(rootView, id);
      if (spnStateDialog == null) {
        break missingId;
      }

      id = R.id.toolbarOwnProfile;
      // The toolbar is fetched as a plain View, because only its nested binding needs a concrete
      // type; a null result still takes the shared missing-id path.
      View toolbarOwnProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOwnProfile == null) {
        break missingId;
      }
      // ProfileEditToolbarBinding.bind receives the found toolbar view and builds the nested
      // binding; any exception it raises passes straight out of this bind.
      ProfileEditToolbarBinding binding_toolbarOwnProfile = ProfileEditToolbarBinding.bind(toolbarOwnProfile);

      // The root is cast to RelativeLayout only here, after all twenty-five lookups pass, so a
      // wrong root type surfaces as a ClassCastException rather than a missing-id error.
      return new OwnProfileBasicsBinding((RelativeLayout) rootView, edTxtDOB, editAboutMe,
          editIntroduction, lblAboutMeEdit, lblAgeEdit, lblCityDialog, lblCountryDialog,
          lblHomeLocationProfile, lblIntroductionEdit, lblLanguagesEdit, lblSeekingEdit,
          lblSexualityEdit, lblStateDialog, lblStatusEdit, lytBasicsEdit, mspLanguagesProfile,
          mspLookingProfile, premiumLocationLayout, scrollUpdateBasics, spnCityDialog,
          spnCountryDialog, spnRelashionshipProfile, spnSexualityProfile, spnStateDialog,
          binding_toolbarOwnProfile);
    }
    // The numeric id from the failed step becomes its full resource name, so the message points at
    // the layout entry rather than at an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
