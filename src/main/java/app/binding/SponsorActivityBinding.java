/*
 * Inflates the sponsor screen layout and binds it into a RelativeLayout root, a close button and a
 * FrameLayout. inflate hands the new root to bind, which can also be called directly on such a
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

public final class SponsorActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCloseSponsor;

  @NonNull
  public final FrameLayout sponsor;

  private SponsorActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCloseSponsor, @NonNull FrameLayout sponsor) {
    this.rootView = rootView;
    this.btnCloseSponsor = btnCloseSponsor;
    this.sponsor = sponsor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and returns the root unattached.
   */
  @NonNull
  public static SponsorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SponsorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so the binding always wraps the layout's
    // own root. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SponsorActivityBinding bind(@NonNull View rootView) {
    // Looks up the required children in order; the first missing id is reported by name.
    int id;
    missingId: {
      // The close button is looked up first. If it is missing, sponsor is never looked up and id
      // names btnCloseSponsor.
      id = R.id.btnCloseSponsor;
      ImageButton btnCloseSponsor = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseSponsor == null) {
        break missingId;
      }

      id = R.id.sponsor;
      FrameLayout sponsor = ViewBindings.findChildViewById(rootView, id);
      if (sponsor == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after both lookups, so a missing id is reported
      // ahead of a wrong root type.
      return new SponsorActivityBinding((RelativeLayout) rootView, btnCloseSponsor, sponsor);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
