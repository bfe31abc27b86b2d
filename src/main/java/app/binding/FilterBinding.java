/*
 * Binds the filter layout, whose root is a ScrollView. It holds references to text labels, three
 * MultiSlider widgets, five MultiSpinner widgets, one Spinner, four Switch views and several
 * container layouts. inflate builds the layout and passes its root to bind. bind looks up 38 child
 * views by id in a fixed sequence and reuses the cast root as scrollView, storing everything in
 * final public fields. The first view that cannot be found stops the sequence with a
 * NullPointerException that names its id, so a caller gets either a fully populated binding or
 * none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.MultiSpinner;

import io.apptik.widget.MultiSlider;

public final class FilterBinding implements ViewBinding {
  /**
   * root and scrollView both come from the same cast in bind, so they refer to one object. root is
   * private and is reached through getRoot().
   */
  @NonNull
  private final ScrollView root;

  /**
   * Like every field here, this is final and set once by the private constructor, whose only
   * caller is bind.
   */
  @NonNull
  public final LinearLayout advancedFilters;

  /**
   * The nineteen TextView fields from here to weightLabel are bound from ids beginning with lbl.
   * Each must be a TextView or a subclass in the layout, because findChildViewById casts to the
   * declared type.
   */
  @NonNull
  public final TextView ageLabel;

  @NonNull
  public final TextView buildLabel;

  @NonNull
  public final TextView cutLabel;

  @NonNull
  public final TextView genderLabel;

  @NonNull
  public final TextView heightLabel;

  @NonNull
  public final TextView intoLabel;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView locationPickerLabel;

  @NonNull
  public final TextView maxAgeLabel;

  @NonNull
  public final TextView maxHeightLabel;

  @NonNull
  public final TextView maxWeightLabel;

  @NonNull
  public final TextView minAgeLabel;

  @NonNull
  public final TextView minHeightLabel;

  @NonNull
  public final TextView minWeightLabel;

  @NonNull
  public final TextView premiumLabel;

  @NonNull
  public final TextView premiumPerksLabel;

  @NonNull
  public final TextView roleLabel;

  @NonNull
  public final TextView sexualityLabel;

  @NonNull
  public final TextView weightLabel;

  /**
   * The three MultiSlider fields come from ms_-prefixed ids. A view of another class under those
   * ids throws ClassCastException during bind rather than the missing-view exception.
   */
  @NonNull
  public final MultiSlider ageSlider;

  @NonNull
  public final MultiSlider heightSlider;

  @NonNull
  public final MultiSlider weightSlider;

  /**
   * The five MultiSpinner fields come from msp-prefixed ids, and each view must be a MultiSpinner
   * or a subclass.
   */
  @NonNull
  public final MultiSpinner buildSpinner;

  @NonNull
  public final MultiSpinner genderSpinner;

  @NonNull
  public final MultiSpinner intoSpinner;

  @NonNull
  public final MultiSpinner roleSpinner;

  @NonNull
  public final MultiSpinner sexualitySpinner;

  /**
   * premiumLocationLayout and the three rl_*_container fields are typed RelativeLayout. If the
   * layout changes them to another ViewGroup class, bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout premiumLocationLayout;

  @NonNull
  public final RelativeLayout ageContainer;

  @NonNull
  public final RelativeLayout heightContainer;

  @NonNull
  public final RelativeLayout weightContainer;

  @NonNull
  public final ScrollView scrollView;

  /**
   * cutSpinner is bound from swtCutAdvancedFilter but is typed Spinner. The view under that id
   * must be a Spinner, while the four swt ids that follow must be Switch views.
   */
  @NonNull
  public final Spinner cutSpinner;

  @NonNull
  public final Switch offlineSwitch;

  @NonNull
  public final Switch piercingsSwitch;

  @NonNull
  public final Switch showSwitch;

  @NonNull
  public final Switch tattoosSwitch;

  /**
   * tvLocationPicked is the last lookup in bind, so its absence is reported only when all 37
   * earlier lookups have succeeded.
   */
  @NonNull
  public final TextView locationPicked;

  /**
   * The constructor is private, so bind is the only entry point. Its 40 parameters map to the
   * fields by position, and many share the type TextView. Swapping two of them would still compile
   * but would point fields at the wrong views.
   */
  private FilterBinding(@NonNull ScrollView rootView, @NonNull LinearLayout advancedFilters,
      @NonNull TextView ageLabel, @NonNull TextView buildLabel, @NonNull TextView cutLabel,
      @NonNull TextView genderLabel, @NonNull TextView heightLabel, @NonNull TextView intoLabel,
      @NonNull TextView locationLabel, @NonNull TextView locationPickerLabel,
      @NonNull TextView maxAgeLabel, @NonNull TextView maxHeightLabel,
      @NonNull TextView maxWeightLabel, @NonNull TextView minAgeLabel,
      @NonNull TextView minHeightLabel, @NonNull TextView minWeightLabel,
      @NonNull TextView premiumLabel, @NonNull TextView premiumPerksLabel,
      @NonNull TextView roleLabel, @NonNull TextView sexualityLabel, @NonNull TextView weightLabel,
      @NonNull MultiSlider ageSlider, @NonNull MultiSlider heightSlider,
      @NonNull MultiSlider weightSlider, @NonNull MultiSpinner buildSpinner,
      @NonNull MultiSpinner genderSpinner, @NonNull MultiSpinner intoSpinner,
      @NonNull MultiSpinner roleSpinner, @NonNull MultiSpinner sexualitySpinner,
      @NonNull RelativeLayout premiumLocationLayout, @NonNull RelativeLayout ageContainer,
      @NonNull RelativeLayout heightContainer, @NonNull RelativeLayout weightContainer,
      @NonNull ScrollView scrollView, @NonNull Spinner cutSpinner,
      @NonNull Switch offlineSwitch, @NonNull Switch piercingsSwitch, @NonNull Switch showSwitch,
      @NonNull Switch tattoosSwitch, @NonNull TextView locationPicked) {
    this.root = rootView;
    this.advancedFilters = advancedFilters;
    this.ageLabel = ageLabel;
    this.buildLabel = buildLabel;
    this.cutLabel = cutLabel;
    this.genderLabel = genderLabel;
    this.heightLabel = heightLabel;
    this.intoLabel = intoLabel;
    this.locationLabel = locationLabel;
    this.locationPickerLabel = locationPickerLabel;
    this.maxAgeLabel = maxAgeLabel;
    this.maxHeightLabel = maxHeightLabel;
    this.maxWeightLabel = maxWeightLabel;
    this.minAgeLabel = minAgeLabel;
    this.minHeightLabel = minHeightLabel;
    this.minWeightLabel = minWeightLabel;
    this.premiumLabel = premiumLabel;
    this.premiumPerksLabel = premiumPerksLabel;
    this.roleLabel = roleLabel;
    this.sexualityLabel = sexualityLabel;
    this.weightLabel = weightLabel;
    this.ageSlider = ageSlider;
    this.heightSlider = heightSlider;
    this.weightSlider = weightSlider;
    this.buildSpinner = buildSpinner;
    this.genderSpinner = genderSpinner;
    this.intoSpinner = intoSpinner;
    this.roleSpinner = roleSpinner;
    this.sexualitySpinner = sexualitySpinner;
    this.premiumLocationLayout = premiumLocationLayout;
    this.ageContainer = ageContainer;
    this.heightContainer = heightContainer;
    this.weightContainer = weightContainer;
    this.scrollView = scrollView;
    this.cutSpinner = cutSpinner;
    this.offlineSwitch = offlineSwitch;
    this.piercingsSwitch = piercingsSwitch;
    this.showSwitch = showSwitch;
    this.tattoosSwitch = tattoosSwitch;
    this.locationPicked = locationPicked;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching happens only in
    // the next step. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it names the view that was not found.
    // The code after the labeled block uses it to build the message.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are absent. For example, with
      // lblAge and ms_age both missing, only lblAge is named, because it is checked earlier.
      id = R.id.layoutAdvancedFilters;
      LinearLayout advancedFilters = ViewBindings.findChildViewById(rootView, id);
      if (advancedFilters == null) {
        break missingId;
      }

      id = R.id.lblAge;
      TextView ageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ageLabel == null) {
        break missingId;
      }

      id = R.id.lblBuildAdvancedFilter;
      TextView buildLabel = ViewBindings.findChildViewById(rootView, id);
      if (buildLabel == null) {
        break missingId;
      }

      id = R.id.lblCutAdvancedFilter;
      TextView cutLabel = ViewBindings.findChildViewById(rootView, id);
      if (cutLabel == null) {
        break missingId;
      }

      id = R.id.lblGender;
      TextView genderLabel = ViewBindings.findChildViewById(rootView, id);
      if (genderLabel == null) {
        break missingId;
      }

      id = R.id.lblHeight;
      TextView heightLabel = ViewBindings.findChildViewById(rootView, id);
      if (heightLabel == null) {
        break missingId;
      }

      id = R.id.lblIntoAdvancedFilter;
      TextView intoLabel = ViewBindings.findChildViewById(rootView, id);
      if (intoLabel == null) {
        break missingId;
      }

      id = R.id.lblLocationAdvancedFilter;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.lblLocationPicker;
      TextView locationPickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationPickerLabel == null) {
        break missingId;
      }

      id = R.id.lblMaxAge;
      TextView maxAgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxAgeLabel == null) {
        break missingId;
      }

      id = R.id.lblMaxHeight;
      TextView maxHeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightLabel == null) {
        break missingId;
      }

      id = R.id.lblMaxWeight;
      TextView maxWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxWeightLabel == null) {
        break missingId;
      }

      id = R.id.lblMinAge;
      TextView minAgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (minAgeLabel == null) {
        break missingId;
      }

      id = R.id.lblMinHeight;
      TextView minHeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (minHeightLabel == null) {
        break missingId;
      }

      id = R.id.lblMinWeight;
      TextView minWeightLabel = ViewBindings.findChildViewById(rootView, id);
      if (minWeightLabel == null) {
        break missingId;
      }

      id = R.id.lblPremiumAdvancedFilters;
      TextView premiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumLabel == null) {
        break missingId;
      }

      id = R.id.lblPremiumAdvancedFiltersPerks;
      TextView premiumPerksLabel = ViewBindings.findChildViewById(rootView, id);
      if (premiumPerksLabel == null) {
        break missingId;
      }

      id = R.id.lblRoleAdvancedFilter;
      TextView roleLabel = ViewBindings.findChildViewById(rootView, id);
      if (roleLabel == null) {
        break missingId;
      }

      id = R.id.lblSexuality;
      TextView sexualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (sexualityLabel == null) {
        break missingId;
      }

      id = R.id.lblWeight;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      id = R.id.ms_age;
      MultiSlider ageSlider = ViewBindings.findChildViewById(rootView, id);
      if (ageSlider == null) {
        break missingId;
      }

      id = R.id.ms_height;
      MultiSlider heightSlider = ViewBindings.findChildViewById(rootView, id);
      if (heightSlider == null) {
        break missingId;
      }

      id = R.id.ms_weight;
      MultiSlider weightSlider = ViewBindings.findChildViewById(rootView, id);
      if (weightSlider == null) {
        break missingId;
      }

      id = R.id.mspBuildAdvancedFilter;
      MultiSpinner buildSpinner = ViewBindings.findChildViewById(rootView, id);
      if (buildSpinner == null) {
        break missingId;
      }

      id = R.id.mspGender;
      MultiSpinner genderSpinner = ViewBindings.findChildViewById(rootView, id);
      if (genderSpinner == null) {
        break missingId;
      }

      id = R.id.mspIntoAdvancedFilter;
      MultiSpinner intoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (intoSpinner == null) {
        break missingId;
      }

      id = R.id.mspRoleAdvancedFilter;
      MultiSpinner roleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (roleSpinner == null) {
        break missingId;
      }

      id = R.id.mspSexuality;
      MultiSpinner sexualitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (sexualitySpinner == null) {
        break missingId;
      }

      id = R.id.premium_location_layout;
      RelativeLayout premiumLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLocationLayout == null) {
        break missingId;
      }

      id = R.id.rl_age_container;
      RelativeLayout ageContainer = ViewBindings.findChildViewById(rootView, id);
      if (ageContainer == null) {
        break missingId;
      }

      id = R.id.rl_height_container;
      RelativeLayout heightContainer = ViewBindings.findChildViewById(rootView, id);
      if (heightContainer == null) {
        break missingId;
      }

      id = R.id.rl_weight_container;
      RelativeLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the sequence. A root that is not a ScrollView
      // throws ClassCastException before swtCutAdvancedFilter and the later ids are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.swtCutAdvancedFilter;
      Spinner cutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (cutSpinner == null) {
        break missingId;
      }

      id = R.id.swtOffLineAdvancedFilter;
      Switch offlineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (offlineSwitch == null) {
        break missingId;
      }

      id = R.id.swtPiercingsAdvancedFilter;
      Switch piercingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (piercingsSwitch == null) {
        break missingId;
      }

      id = R.id.swtShowAdvancedFilter;
      Switch showSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showSwitch == null) {
        break missingId;
      }

      id = R.id.swtTattoesAdvancedFilter;
      Switch tattoosSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tattoosSwitch == null) {
        break missingId;
      }

      id = R.id.tvLocationPicked;
      TextView locationPicked = ViewBindings.findChildViewById(rootView, id);
      if (locationPicked == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. rootView is cast
      // again here, and the result is the same object as scrollView.
      return new FilterBinding((ScrollView) rootView, advancedFilters, ageLabel, buildLabel,
          cutLabel, genderLabel, heightLabel, intoLabel, locationLabel, locationPickerLabel,
          maxAgeLabel, maxHeightLabel, maxWeightLabel, minAgeLabel, minHeightLabel, minWeightLabel,
          premiumLabel, premiumPerksLabel, roleLabel, sexualityLabel, weightLabel, ageSlider,
          heightSlider, weightSlider, buildSpinner, genderSpinner, intoSpinner, roleSpinner,
          sexualitySpinner, premiumLocationLayout, ageContainer, heightContainer, weightContainer,
          scrollView, cutSpinner, offlineSwitch, piercingsSwitch, showSwitch, tattoosSwitch,
          locationPicked);
    }
    // getResourceName returns the package, type and entry of the id. A missing lblAge, for
    // example, produces a message ending in id/lblAge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
