/*
 * Wraps R.layout.fragment_sponsor, a RelativeLayout root with one required ImageView, in an object
 * exposing both; inflate builds the tree and bind checks for the image, throwing with its resource
 * name if absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;

/**
 * A binding for the Sponsor Fragment
 */
public final class FragmentSponsorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSponsor;

  private FragmentSponsorBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSponsor) {
    this.rootView = rootView;
    this.imgSponsor = imgSponsor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSponsorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only sets the root's layout params; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_sponsor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSponsorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgSponsor;
      ImageView imgSponsor = ViewBindings.findChildViewById(rootView, id);
      if (imgSponsor == null) {
        break missingId;
      }

      // The root is cast only after the image is found, so a wrong root type surfaces as
      // ClassCastException, not the missing-view message.
      return new FragmentSponsorBinding((RelativeLayout) rootView, imgSponsor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
