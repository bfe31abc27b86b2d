/*
 * Looks up the views of the basic-info fragment layout and keeps them in final fields, so callers
 * can reach each one without their own findViewById calls. inflate builds
 * R.layout.fragment_basic_info, may add it to a parent, then hands the root to bind. bind searches
 * the root's descendants for each id in a fixed order and passes the results to the private
 * constructor. A binding is therefore made only when every looked-up view was found with its
 * declared type and the root is a RelativeLayout; otherwise bind throws and no object is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.CircleProgressBar;
import com.quadaren.fridae.utils.views.MultiSpinner;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BasicInfoFragmentBinding implements ViewBinding {
  /**
   * The layout root that getRoot returns; it is the same view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleProgressBar progressBar;

  @NonNull
  public final LinearLayout countryLayout;

  @NonNull
  public final LinearLayout dobLayout;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final LinearLayout interestedLayout;

  @NonNull
  public final TextView countryLabel;

  @NonNull
  public final TextView dobLabel;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final TextView interestedLabel;

  @NonNull
  public final TextView mandatoryFieldsLabel;

  @NonNull
  public final TextView missedFieldsLabel;

  @NonNull
  public final TextView optionalFieldsLabel;

  @NonNull
  public final TextView profilePictureLabel;

  @NonNull
  public final TextView sexualityLabel;

  @NonNull
  public final Spinner genderSpinner;

  /**
   * Declared as MultiSpinner, not Spinner: bind assigns the lookup result to this type, so the
   * view under mspInterestedBasicInfo must be that class or a subclass, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final MultiSpinner interestedSpinner;

  @NonNull
  public final Spinner sexualitySpinner;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final CircleImageView profilePicture;

  @NonNull
  public final LinearLayout pictureLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout sexualityLayout;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final EditText dobEditText;

  /**
   * Private, and called in this class only from bind after every lookup succeeded, so each field
   * of a constructed binding refers to a view in the same tree as rootView.
   */
  private BasicInfoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleProgressBar progressBar, @NonNull LinearLayout countryLayout,
      @NonNull LinearLayout dobLayout, @NonNull LinearLayout genderLayout,
      @NonNull LinearLayout interestedLayout, @NonNull TextView countryLabel,
      @NonNull TextView dobLabel, @NonNull TextView genderLabel, @NonNull TextView interestedLabel,
      @NonNull TextView mandatoryFieldsLabel, @NonNull TextView missedFieldsLabel,
      @NonNull TextView optionalFieldsLabel, @NonNull TextView profilePictureLabel,
      @NonNull TextView sexualityLabel, @NonNull Spinner genderSpinner,
      @NonNull MultiSpinner interestedSpinner, @NonNull Spinner sexualitySpinner,
      @NonNull TextView percentText, @NonNull CircleImageView profilePicture,
      @NonNull LinearLayout pictureLayout, @NonNull ScrollView scrollView,
      @NonNull LinearLayout sexualityLayout, @NonNull Spinner countrySpinner,
      @NonNull EditText dobEditText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.countryLayout = countryLayout;
    this.dobLayout = dobLayout;
    this.genderLayout = genderLayout;
    this.interestedLayout = interestedLayout;
    this.countryLabel = countryLabel;
    this.dobLabel = dobLabel;
    this.genderLabel = genderLabel;
    this.interestedLabel = interestedLabel;
    this.mandatoryFieldsLabel = mandatoryFieldsLabel;
    this.missedFieldsLabel = missedFieldsLabel;
    this.optionalFieldsLabel = optionalFieldsLabel;
    this.profilePictureLabel = profilePictureLabel;
    this.sexualityLabel = sexualityLabel;
    this.genderSpinner = genderSpinner;
    this.interestedSpinner = interestedSpinner;
    this.sexualitySpinner = sexualitySpinner;
    this.percentText = percentText;
    this.profilePicture = profilePicture;
    this.pictureLayout = pictureLayout;
    this.scrollView = scrollView;
    this.sexualityLayout = sexualityLayout;
    this.countrySpinner = countrySpinner;
    this.dobEditText = dobEditText;
  }

  /**
   * Returns the root with its concrete RelativeLayout type, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params while still returning the layout root itself, which bind needs; with attach set to
    // true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_basic_info, parent, false);
    // Attaching here, after inflation, gives the same tree as attaching in the inflater; parent
    // must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Missing views are reported by bind, so a layout that lacks one fails here after inflation
    // and, if attachToParent was true, after the root was already added to parent.
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated; the root must be a RelativeLayout with every id below
   * somewhere among its descendants.
   */
  @NonNull
  public static BasicInfoFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the throw below,
    // with id still naming the view that was not found; only a full run of lookups reaches the
    // return.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names only
      // the first one in this sequence.
      id = R.id.circular_progressBar;
      // findChildViewById searches only the root's children and their subtrees, never the root
      // itself, and returns null for every id when rootView is not a ViewGroup; in that case bind
      // reports circular_progressBar.
      CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.countryBasicInfoLayout;
      LinearLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.dobBasicInfoLayout;
      LinearLayout dobLayout = ViewBindings.findChildViewById(rootView, id);
      if (dobLayout == null) {
        break missingId;
      }

      id = R.id.genderBasicInfoLayout;
      LinearLayout genderLayout = ViewBindings.findChildViewById(rootView, id);
      if (genderLayout == null) {
        break missingId;
      }

      id = R.id.interestedBasicInfoLayout;
      LinearLayout interestedLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestedLayout == null) {
        break missingId;
      }

      id = R.id.lblCountryBasicInfo;
      TextView countryLabel = ViewBindings.findChildViewById(rootView, id);
      if (countryLabel == null) {
        break missingId;
      }

      id = R.id.lblDobBasicInfo;
      TextView dobLabel = ViewBindings.findChildViewById(rootView, id);
      if (dobLabel == null) {
        break missingId;
      }

      id = R.id.lblGenderBasicInfo;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.lblInterestedInBasicInfo;
      TextView interestedLabel = ViewBindings.findChildViewById(rootView, id);
      if (interestedLabel == null) {
        break missingId;
      }

      id = R.id.lblMandatoryFields;
      TextView mandatoryFieldsLabel = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryFieldsLabel == null) {
        break missingId;
      }

      id = R.id.lblMissedFieldsInfo;
      TextView missedFieldsLabel = ViewBindings.findChildViewById(rootView, id);
      if (missedFieldsLabel == null) {
        break missingId;
      }

      id = R.id.lblOptionalFields;
      TextView optionalFieldsLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionalFieldsLabel == null) {
        break missingId;
      }

      id = R.id.lblProfilePictureBasicInfo;
      TextView profilePictureLabel = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureLabel == null) {
        break missingId;
      }

      id = R.id.lblSexualityBasicInfo;
      TextView sexualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (sexualityLabel == null) {
        break missingId;
      }

      id = R.id.mspGenderBasicInfo;
      Spinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.mspInterestedBasicInfo;
      MultiSpinner interestedSpinner = ViewBindings.findChildViewById(rootView, id);
      if (interestedSpinner == null) {
        break missingId;
      }

      id = R.id.mspSexualityBasicInfo;
      Spinner sexualitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (sexualitySpinner == null) {
        break missingId;
      }

      id = R.id.pb_custom_percent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.profilePictureBasicInfo;
      CircleImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profilePictureBasicInfoLayout;
      LinearLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureLayout == null) {
        break missingId;
      }

      id = R.id.scrollViewBInfo;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sexualityBasicInfoLayout;
      LinearLayout sexualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexualityLayout == null) {
        break missingId;
      }

      id = R.id.spnCountryBasicInfo;
      Spinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.txtDOBBasicInfo;
      EditText dobEditText = ViewBindings.findChildViewById(rootView, id);
      if (dobEditText == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of another type that holds all
      // the ids fails with ClassCastException rather than the missing-view exception.
      return new BasicInfoFragmentBinding((RelativeLayout) rootView, progressBar, countryLayout,
          dobLayout, genderLayout, interestedLayout, countryLabel, dobLabel, genderLabel,
          interestedLabel, mandatoryFieldsLabel, missedFieldsLabel, optionalFieldsLabel,
          profilePictureLabel, sexualityLabel, genderSpinner, interestedSpinner, sexualitySpinner,
          percentText, profilePicture, pictureLayout, scrollView, sexualityLayout, countrySpinner,
          dobEditText);
    }
    // Reached only through a break; getResourceName turns the integer id into its full name, of
    // the form package:id/entry, so a missing date-of-birth row yields a message ending in
    // id/dobBasicInfoLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that catch this get no binding at all, not a partly filled one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
