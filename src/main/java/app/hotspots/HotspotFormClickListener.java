package app.hotspots;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadaren.fridae.hotspots.HotspotsActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Click handler that captures the suggestion form's widgets and the map coordinates once, then
 * passes them all to HotspotsActivity.dispatchSuggestion on every click. Every field is final,
 * so one listener serves one form at one position; a different location needs a new listener.
 */
public final class HotspotFormClickListener implements View.OnClickListener {
   public final HotspotsActivity activity;
   public final TextView textView;
   public final TextInputEditText titleInput;
   public final TextInputLayout titleLayout;
   public final SegmentedGroup typeGroup;
   public final TextInputEditText descriptionInput;
   public final TextInputLayout descriptionLayout;
   public final TextInputEditText addressInput;
   public final TextInputLayout addressLayout;
   public final SegmentedGroup statusGroup;
   public final EditText extraInput;
   public final double latitude;
   public final double longitude;

   public HotspotFormClickListener(
       HotspotsActivity activity,
       TextView textView,
       TextInputEditText titleInput,
       TextInputLayout titleLayout,
       SegmentedGroup typeGroup,
       TextInputEditText descriptionInput,
       TextInputLayout descriptionLayout,
       TextInputEditText addressInput,
       TextInputLayout addressLayout,
       SegmentedGroup statusGroup,
       EditText extraInput,
       double latitude,
       double longitude
   ) {
      this.activity = activity;
      this.textView = textView;
      this.titleInput = titleInput;
      this.titleLayout = titleLayout;
      this.typeGroup = typeGroup;
      this.descriptionInput = descriptionInput;
      this.descriptionLayout = descriptionLayout;
      this.addressInput = addressInput;
      this.addressLayout = addressLayout;
      this.statusGroup = statusGroup;
      this.extraInput = extraInput;
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Override
   public final void onClick(View view) {
      // The clicked view goes last, after the captured values; the argument order must stay in
      // step with dispatchSuggestion's parameter list.
      HotspotsActivity.dispatchSuggestion(
          this.activity,
          this.textView,
          this.titleInput,
          this.titleLayout,
          this.typeGroup,
          this.descriptionInput,
          this.descriptionLayout,
          this.addressInput,
          this.addressLayout,
          this.statusGroup,
          this.extraInput,
          this.latitude,
          this.longitude,
          view
      );
   }
}
