/*
 * Gives typed access to the views of the fragment_mail_subs layout: two buttons, two check boxes,
 * an image, four text views, a MultiSpinner and a nested RelativeLayout. inflate creates the tree
 * detached and gives its root to bind. bind resolves eleven children by id in a fixed order and
 * only then casts the root. It builds an immutable binding or throws a NullPointerException that
 * names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.quadaren.fridae.utils.views.MultiSpinner;

public final class FragmentMailSubsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMailCancel;

  @NonNull
  public final Button btnMailSave;

  @NonNull
  public final CheckBox cbAcceptContent;

  @NonNull
  public final CheckBox cbSubscribeTo;

  @NonNull
  public final ImageView ivSeparator;

  @NonNull
  public final TextView lblNewsLangs;

  @NonNull
  public final MultiSpinner mspNewsLang;

  /**
   * Found through the id rl_language. It is a separate view from rootView, although both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final TextView tvAcceptContentDesc;

  @NonNull
  public final TextView tvMailSubHeader;

  @NonNull
  public final TextView tvSubscribeToDesc;

  /**
   * Arguments are positional, so the two Buttons, the two CheckBoxes or the four TextViews could
   * be swapped by mistake without a compile error.
   */
  private FragmentMailSubsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMailCancel,
      @NonNull Button btnMailSave, @NonNull CheckBox cbAcceptContent,
      @NonNull CheckBox cbSubscribeTo, @NonNull ImageView ivSeparator,
      @NonNull TextView lblNewsLangs, @NonNull MultiSpinner mspNewsLang,
      @NonNull RelativeLayout rlLanguage, @NonNull TextView tvAcceptContentDesc,
      @NonNull TextView tvMailSubHeader, @NonNull TextView tvSubscribeToDesc) {
    this.rootView = rootView;
    this.btnMailCancel = btnMailCancel;
    this.btnMailSave = btnMailSave;
    this.cbAcceptContent = cbAcceptContent;
    this.cbSubscribeTo = cbSubscribeTo;
    this.ivSeparator = ivSeparator;
    this.lblNewsLangs = lblNewsLangs;
    this.mspNewsLang = mspNewsLang;
    this.rlLanguage = rlLanguage;
    this.tvAcceptContentDesc = tvAcceptContentDesc;
    this.tvMailSubHeader = tvMailSubHeader;
    this.tvSubscribeToDesc = tvSubscribeToDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMailSubsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root for bind, while parent still
    // supplies layout params. addView runs only for attachToParent true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_mail_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMailSubsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookup order follows the constructor's parameter order. The first null ends the block, so at
    // most one missing id is reported.
    missingId: {
      id = R.id.btn_mail_cancel;
      Button btnMailCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnMailCancel == null) {
        break missingId;
      }

      id = R.id.btn_mail_save;
      Button btnMailSave = ViewBindings.findChildViewById(rootView, id);
      if (btnMailSave == null) {
        break missingId;
      }

      id = R.id.cb_accept_content;
      CheckBox cbAcceptContent = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptContent == null) {
        break missingId;
      }

      id = R.id.cb_subscribe_to;
      CheckBox cbSubscribeTo = ViewBindings.findChildViewById(rootView, id);
      if (cbSubscribeTo == null) {
        break missingId;
      }

      id = R.id.iv_separator;
      ImageView ivSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ivSeparator == null) {
        break missingId;
      }

      id = R.id.lbl_news_langs;
      TextView lblNewsLangs = ViewBindings.findChildViewById(rootView, id);
      if (lblNewsLangs == null) {
        break missingId;
      }

      id = R.id.msp_news_lang;
      // The generic findChildViewById call casts to MultiSpinner on assignment. This compiles only
      // because MultiSpinner is a View subtype, and a view of another class under this id throws
      // ClassCastException.
      MultiSpinner mspNewsLang = ViewBindings.findChildViewById(rootView, id);
      if (mspNewsLang == null) {
        break missingId;
      }

      id = R.id.rl_language;
      RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.tv_accept_content_desc;
      TextView tvAcceptContentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAcceptContentDesc == null) {
        break missingId;
      }

      id = R.id.tv_mail_sub_header;
      TextView tvMailSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvMailSubHeader == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_to_desc;
      TextView tvSubscribeToDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeToDesc == null) {
        break missingId;
      }

      // The root cast comes after all eleven lookups, so a wrong root type is reported only once
      // every child was found.
      return new FragmentMailSubsBinding((RelativeLayout) rootView, btnMailCancel, btnMailSave,
          cbAcceptContent, cbSubscribeTo, ivSeparator, lblNewsLangs, mspNewsLang, rlLanguage,
          tvAcceptContentDesc, tvMailSubHeader, tvSubscribeToDesc);
    }
    // With btn_mail_save absent, id still holds R.id.btn_mail_save here, giving "Missing required
    // view with ID: <package>:id/btn_mail_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
