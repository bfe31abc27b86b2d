/*
 * Wraps the view tree of the fragment_user_grid layout in one object that holds a typed reference
 * to each named view in it, so callers reach widgets through fields instead of repeated ID
 * lookups. A caller gets an instance from inflate, which inflates the layout and hands its root to
 * bind, or from bind directly when the tree already exists. bind looks up each required ID under
 * the root in a fixed order and feeds all results to the private constructor, which only stores
 * them. If any lookup comes back empty, no instance is built and bind throws instead, naming the
 * first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quadaren.fridae.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ybq.parallaxviewpager.ParallaxViewPager;

/**
 * Implements the androidx ViewBinding contract, whose one method, getRoot, hands back the top view
 * of the bound tree; every other public member is a final field filled once in the constructor and
 * never reassigned.
 */
public final class UserGridBinding implements ViewBinding {
  /**
   * Top view of the bound tree, kept private and exposed through getRoot; bind obtains it by
   * casting the view it was given, so that view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods on it unless they cast it themselves.
   */
  @NonNull
  public final View anchor;

  /**
   * Also a plain View, looked up under the anchor_buttons ID, whose underscore form differs from
   * this camel-case field name.
   */
  @NonNull
  public final View anchorButtons;

  /**
   * First of the floating action buttons, all of the clans fab library type; bind fails unless the
   * layout element under the matching ID is of this type or a subclass.
   */
  @NonNull
  public final FloatingActionButton btnBlock;

  @NonNull
  public final FloatingActionButton btnFavorite;

  @NonNull
  public final FloatingActionButton btnFire;

  @NonNull
  public final FloatingActionButton btnHeart;

  @NonNull
  public final FloatingActionButton btnMessage;

  /**
   * These two picture buttons are standard ImageButtons, unlike the neighbouring action buttons,
   * so they take only the platform ImageButton API.
   */
  @NonNull
  public final ImageButton btnPicturesHidden;

  @NonNull
  public final ImageButton btnPicturesVault;

  /**
   * Looked up after the two ImageButtons although its field is declared with the other floating
   * action buttons; lookup order follows the ID order in bind, not this grouping.
   */
  @NonNull
  public final FloatingActionButton btnReport;

  /**
   * The five cards come from IDs in the card_view_ form; bind maps each such ID to the camel-case
   * field of the same words.
   */
  @NonNull
  public final CardView cardViewAboutMe;

  @NonNull
  public final CardView cardViewHobbies;

  @NonNull
  public final CardView cardViewIntroduction;

  @NonNull
  public final CardView cardViewWhatYouDontSee;

  @NonNull
  public final CardView cardViewWhatYouSee;

  /**
   * The three image views come from IDs with mixed naming: iconOnlineUser, img_PlaceHolder and
   * iv_show_user_details.
   */
  @NonNull
  public final ImageView iconOnlineUser;

  @NonNull
  public final ImageView imgPlaceHolder;

  @NonNull
  public final ImageView ivShowUserDetails;

  /**
   * Start of the TextView fields whose names begin with lbl; each is stored independently, and
   * nothing in this class links one to the txt or row field that shares its suffix.
   */
  @NonNull
  public final TextView lblAboutMe;

  @NonNull
  public final TextView lblActivities;

  @NonNull
  public final TextView lblAge;

  @NonNull
  public final TextView lblBestAttribute;

  @NonNull
  public final TextView lblBuild;

  @NonNull
  public final TextView lblEntertainment;

  @NonNull
  public final TextView lblGender;

  @NonNull
  public final TextView lblHealth;

  @NonNull
  public final TextView lblHeight;

  @NonNull
  public final TextView lblHobbies;

  @NonNull
  public final TextView lblHome;

  @NonNull
  public final TextView lblInto;

  @NonNull
  public final TextView lblIntroduction;

  @NonNull
  public final TextView lblLanguages;

  @NonNull
  public final TextView lblMusic;

  @NonNull
  public final TextView lblOccupation;

  @NonNull
  public final TextView lblPiercings;

  @NonNull
  public final TextView lblRace;

  @NonNull
  public final TextView lblSeeking;

  @NonNull
  public final TextView lblSexuality;

  @NonNull
  public final TextView lblStatus;

  @NonNull
  public final TextView lblTattoos;

  /**
   * Unlike most lbl fields, this one has no txt or row field with the same suffix in this class.
   */
  @NonNull
  public final TextView lblUDistance;

  @NonNull
  public final TextView lblUserName;

  @NonNull
  public final TextView lblWeight;

  @NonNull
  public final TextView lblWhatYouDontSee;

  @NonNull
  public final TextView lblWhatYouSee;

  /**
   * The lyt fields mix LinearLayout and RelativeLayout; each field type must match the element
   * type in the layout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout lytAboutMe;

  @NonNull
  public final LinearLayout lytButtons;

  @NonNull
  public final LinearLayout lytHobbies;

  @NonNull
  public final LinearLayout lytIntroduction;

  @NonNull
  public final RelativeLayout lytLocationHeader;

  @NonNull
  public final RelativeLayout lytUProfileName;

  @NonNull
  public final RelativeLayout lytUserName;

  @NonNull
  public final LinearLayout lytWhatYouDontSee;

  @NonNull
  public final LinearLayout lytWhatYouSee;

  /**
   * Menu type from the same floating action library as the action buttons above.
   */
  @NonNull
  public final FloatingActionMenu menuDown;

  /**
   * Scroll view type from the observablescrollview library, found under the osv_Profile ID.
   */
  @NonNull
  public final ObservableScrollView osvProfile;

  @NonNull
  public final FrameLayout photoContainer;

  /**
   * Refers to the very same object as rootView, since bind casts the root view into this field
   * rather than searching for it; callers can use either one.
   */
  @NonNull
  public final FrameLayout rootFrame;

  /**
   * The TableRow fields start here; each one's ID has the same spelling as its field.
   */
  @NonNull
  public final TableRow rowActivities;

  @NonNull
  public final TableRow rowAge;

  @NonNull
  public final TableRow rowBestAttribute;

  @NonNull
  public final TableRow rowBuild;

  @NonNull
  public final TableRow rowEntertainment;

  @NonNull
  public final TableRow rowGender;

  @NonNull
  public final TableRow rowHealth;

  @NonNull
  public final TableRow rowHeight;

  @NonNull
  public final TableRow rowHome;

  @NonNull
  public final TableRow rowInto;

  @NonNull
  public final TableRow rowLanguages;

  @NonNull
  public final TableRow rowMusic;

  @NonNull
  public final TableRow rowOccupation;

  @NonNull
  public final TableRow rowPiercings;

  @NonNull
  public final TableRow rowRace;

  @NonNull
  public final TableRow rowSeeking;

  @NonNull
  public final TableRow rowSexuality;

  @NonNull
  public final TableRow rowStatus;

  @NonNull
  public final TableRow rowTattoos;

  @NonNull
  public final TableRow rowWeight;

  /**
   * Each table layout is looked up directly under the root by its own ID, independently of the
   * rows and cards around it.
   */
  @NonNull
  public final TableLayout tableAboutMe;

  @NonNull
  public final TableLayout tableHobbies;

  @NonNull
  public final TableLayout tableWhatYouDontSee;

  @NonNull
  public final TableLayout tableWhatYouSee;

  /**
   * Holds a nested binding for the toolbar subtree, not the toolbar view itself; bind builds it
   * from the view found under the toolbarProfile ID.
   */
  @NonNull
  public final ToolbarBinding toolbarProfile;

  /**
   * Field name differs from its ID, tv_ImageNumber, so a search for the ID in this class finds
   * only the lookup in bind.
   */
  @NonNull
  public final TextView imageNumberLabel;

  /**
   * The txt TextView fields start here, declared alphabetically by suffix, in the same order as
   * their lookups in bind.
   */
  @NonNull
  public final TextView txtAboutMe;

  @NonNull
  public final TextView txtActivities;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtBestAttribute;

  @NonNull
  public final TextView txtBuild;

  @NonNull
  public final TextView txtEntertainment;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final TextView txtHealth;

  @NonNull
  public final TextView txtHeight;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtInto;

  @NonNull
  public final TextView txtIntroduction;

  @NonNull
  public final TextView txtLanguages;

  @NonNull
  public final TextView txtMusic;

  @NonNull
  public final TextView txtOccupation;

  @NonNull
  public final TextView txtPiercings;

  @NonNull
  public final TextView txtRace;

  @NonNull
  public final TextView txtSeeking;

  @NonNull
  public final TextView txtSexuality;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTattoos;

  /**
   * Like lblUDistance, this has no lbl or row counterpart with the same suffix in this class.
   */
  @NonNull
  public final TextView txtULocation;

  @NonNull
  public final TextView txtWeight;

  /**
   * The two RelativeLayout containers here are looked up near the end of bind, just before the
   * image pager.
   */
  @NonNull
  public final RelativeLayout userInfoContainer;

  @NonNull
  public final RelativeLayout userProfile;

  /**
   * Pager type from the parallaxviewpager library, found under the vp_Images ID; it is the final
   * lookup in bind.
   */
  @NonNull
  public final ParallaxViewPager vpImages;

  /**
   * Private, so bind is the only way to create an instance; arguments are positional, and since
   * many share a type, swapping two TextView arguments at the call in bind would still compile yet
   * wire the wrong views into the fields.
   */
  private UserGridBinding(@NonNull FrameLayout rootView, @NonNull View anchor,
      @NonNull View anchorButtons, @NonNull FloatingActionButton btnBlock,
      @NonNull FloatingActionButton btnFavorite, @NonNull FloatingActionButton btnFire,
      @NonNull FloatingActionButton btnHeart, @NonNull FloatingActionButton btnMessage,
      @NonNull ImageButton btnPicturesHidden, @NonNull ImageButton btnPicturesVault,
      @NonNull FloatingActionButton btnReport, @NonNull CardView cardViewAboutMe,
      @NonNull CardView cardViewHobbies, @NonNull CardView cardViewIntroduction,
      @NonNull CardView cardViewWhatYouDontSee, @NonNull CardView cardViewWhatYouSee,
      @NonNull ImageView iconOnlineUser, @NonNull ImageView imgPlaceHolder,
      @NonNull ImageView ivShowUserDetails, @NonNull TextView lblAboutMe,
      @NonNull TextView lblActivities, @NonNull TextView lblAge,
      @NonNull TextView lblBestAttribute, @NonNull TextView lblBuild,
      @NonNull TextView lblEntertainment, @NonNull TextView lblGender,
      @NonNull TextView lblHealth, @NonNull TextView lblHeight, @NonNull TextView lblHobbies,
      @NonNull TextView lblHome, @NonNull TextView lblInto, @NonNull TextView lblIntroduction,
      @NonNull TextView lblLanguages, @NonNull TextView lblMusic, @NonNull TextView lblOccupation,
      @NonNull TextView lblPiercings, @NonNull TextView lblRace, @NonNull TextView lblSeeking,
      @NonNull TextView lblSexuality, @NonNull TextView lblStatus, @NonNull TextView lblTattoos,
      @NonNull TextView lblUDistance, @NonNull TextView lblUserName, @NonNull TextView lblWeight,
      @NonNull TextView lblWhatYouDontSee, @NonNull TextView lblWhatYouSee,
      @NonNull LinearLayout lytAboutMe, @NonNull LinearLayout lytButtons,
      @NonNull LinearLayout lytHobbies, @NonNull LinearLayout lytIntroduction,
      @NonNull RelativeLayout lytLocationHeader, @NonNull RelativeLayout lytUProfileName,
      @NonNull RelativeLayout lytUserName, @NonNull LinearLayout lytWhatYouDontSee,
      @NonNull LinearLayout lytWhatYouSee, @NonNull FloatingActionMenu menuDown,
      @NonNull ObservableScrollView osvProfile, @NonNull FrameLayout photoContainer,
      @NonNull FrameLayout rootFrame, @NonNull TableRow rowActivities, @NonNull TableRow rowAge,
      @NonNull TableRow rowBestAttribute, @NonNull TableRow rowBuild,
      @NonNull TableRow rowEntertainment, @NonNull TableRow rowGender,
      @NonNull TableRow rowHealth, @NonNull TableRow rowHeight, @NonNull TableRow rowHome,
      @NonNull TableRow rowInto, @NonNull TableRow rowLanguages, @NonNull TableRow rowMusic,
      @NonNull TableRow rowOccupation, @NonNull TableRow rowPiercings, @NonNull TableRow rowRace,
      @NonNull TableRow rowSeeking, @NonNull TableRow rowSexuality, @NonNull TableRow rowStatus,
      @NonNull TableRow rowTattoos, @NonNull TableRow rowWeight, @NonNull TableLayout tableAboutMe,
      @NonNull TableLayout tableHobbies, @NonNull TableLayout tableWhatYouDontSee,
      @NonNull TableLayout tableWhatYouSee, @NonNull ToolbarBinding toolbarProfile,
      @NonNull TextView imageNumberLabel,
      @NonNull TextView txtAboutMe, @NonNull TextView txtActivities, @NonNull TextView txtAge,
      @NonNull TextView txtBestAttribute, @NonNull TextView txtBuild,
      @NonNull TextView txtEntertainment, @NonNull TextView txtGender,
      @NonNull TextView txtHealth, @NonNull TextView txtHeight, @NonNull TextView txtHome,
      @NonNull TextView txtInto, @NonNull TextView txtIntroduction,
      @NonNull TextView txtLanguages, @NonNull TextView txtMusic, @NonNull TextView txtOccupation,
      @NonNull TextView txtPiercings, @NonNull TextView txtRace, @NonNull TextView txtSeeking,
      @NonNull TextView txtSexuality, @NonNull TextView txtStatus, @NonNull TextView txtTattoos,
      @NonNull TextView txtULocation, @NonNull TextView txtWeight,
      @NonNull RelativeLayout userInfoContainer, @NonNull RelativeLayout userProfile,
      @NonNull ParallaxViewPager vpImages) {
    // Each assignment copies one parameter into the field of the same name; no argument is checked
    // here, because bind has already rejected every null lookup before calling.
    this.rootView = rootView;
    this.anchor = anchor;
    this.anchorButtons = anchorButtons;
    this.btnBlock = btnBlock;
    this.btnFavorite = btnFavorite;
    this.btnFire = btnFire;
    this.btnHeart = btnHeart;
    this.btnMessage = btnMessage;
    this.btnPicturesHidden = btnPicturesHidden;
    this.btnPicturesVault = btnPicturesVault;
    this.btnReport = btnReport;
    this.cardViewAboutMe = cardViewAboutMe;
    this.cardViewHobbies = cardViewHobbies;
    this.cardViewIntroduction = cardViewIntroduction;
    this.cardViewWhatYouDontSee = cardViewWhatYouDontSee;
    this.cardViewWhatYouSee = cardViewWhatYouSee;
    this.iconOnlineUser = iconOnlineUser;
    this.imgPlaceHolder = imgPlaceHolder;
    this.ivShowUserDetails = ivShowUserDetails;
    this.lblAboutMe = lblAboutMe;
    this.lblActivities = lblActivities;
    this.lblAge = lblAge;
    this.lblBestAttribute = lblBestAttribute;
    this.lblBuild = lblBuild;
    this.lblEntertainment = lblEntertainment;
    this.lblGender = lblGender;
    this.lblHealth = lblHealth;
    this.lblHeight = lblHeight;
    this.lblHobbies = lblHobbies;
    this.lblHome = lblHome;
    this.lblInto = lblInto;
    this.lblIntroduction = lblIntroduction;
    this.lblLanguages = lblLanguages;
    this.lblMusic = lblMusic;
    this.lblOccupation = lblOccupation;
    this.lblPiercings = lblPiercings;
    this.lblRace = lblRace;
    this.lblSeeking = lblSeeking;
    this.lblSexuality = lblSexuality;
    this.lblStatus = lblStatus;
    this.lblTattoos = lblTattoos;
    this.lblUDistance = lblUDistance;
    this.lblUserName = lblUserName;
    this.lblWeight = lblWeight;
    this.lblWhatYouDontSee = lblWhatYouDontSee;
    this.lblWhatYouSee = lblWhatYouSee;
    this.lytAboutMe = lytAboutMe;
    this.lytButtons = lytButtons;
    this.lytHobbies = lytHobbies;
    this.lytIntroduction = lytIntroduction;
    this.lytLocationHeader = lytLocationHeader;
    this.lytUProfileName = lytUProfileName;
    this.lytUserName = lytUserName;
    this.lytWhatYouDontSee = lytWhatYouDontSee;
    this.lytWhatYouSee = lytWhatYouSee;
    this.menuDown = menuDown;
    this.osvProfile = osvProfile;
    this.photoContainer = photoContainer;
    this.rootFrame = rootFrame;
    this.rowActivities = rowActivities;
    this.rowAge = rowAge;
    this.rowBestAttribute = rowBestAttribute;
    this.rowBuild = rowBuild;
    this.rowEntertainment = rowEntertainment;
    this.rowGender = rowGender;
    this.rowHealth = rowHealth;
    this.rowHeight = rowHeight;
    this.rowHome = rowHome;
    this.rowInto = rowInto;
    this.rowLanguages = rowLanguages;
    this.rowMusic = rowMusic;
    this.rowOccupation = rowOccupation;
    this.rowPiercings = rowPiercings;
    this.rowRace = rowRace;
    this.rowSeeking = rowSeeking;
    this.rowSexuality = rowSexuality;
    this.rowStatus = rowStatus;
    this.rowTattoos = rowTattoos;
    this.rowWeight = rowWeight;
    this.tableAboutMe = tableAboutMe;
    this.tableHobbies = tableHobbies;
    this.tableWhatYouDontSee = tableWhatYouDontSee;
    this.tableWhatYouSee = tableWhatYouSee;
    // Stores the nested binding object built in bind, not the View that was found under the
    // toolbar ID.
    this.toolbarProfile = toolbarProfile;
    this.imageNumberLabel = imageNumberLabel;
    this.txtAboutMe = txtAboutMe;
    this.txtActivities = txtActivities;
    this.txtAge = txtAge;
    this.txtBestAttribute = txtBestAttribute;
    this.txtBuild = txtBuild;
    this.txtEntertainment = txtEntertainment;
    this.txtGender = txtGender;
    this.txtHealth = txtHealth;
    this.txtHeight = txtHeight;
    this.txtHome = txtHome;
    this.txtInto = txtInto;
    this.txtIntroduction = txtIntroduction;
    this.txtLanguages = txtLanguages;
    this.txtMusic = txtMusic;
    this.txtOccupation = txtOccupation;
    this.txtPiercings = txtPiercings;
    this.txtRace = txtRace;
    this.txtSeeking = txtSeeking;
    this.txtSexuality = txtSexuality;
    this.txtStatus = txtStatus;
    this.txtTattoos = txtTattoos;
    this.txtULocation = txtULocation;
    this.txtWeight = txtWeight;
    this.userInfoContainer = userInfoContainer;
    this.userProfile = userProfile;
    // Last assignment; after the constructor returns, every field is final and refers to a view of
    // the one tree under rootView.
    this.vpImages = vpImages;
  }

  /**
   * Satisfies ViewBinding with a covariant FrameLayout return, so callers get the root without
   * casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same object that the rootFrame field holds.
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step; the returned binding's getRoot is the layout's
   * own top view, whether or not it was attached.
   */
  @NonNull
  public static UserGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own top view, which
    // bind needs as its root, while the parent still supplies layout params; passing true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.fragment_user_grid, parent, false);
    // When attachToParent is true the caller must also supply a parent, because addView is called
    // on it directly; with false the parent may be null.
    if (attachToParent) {
      // Attaching happens before binding, so the view is already in the parent's hierarchy when
      // bind runs; a missing ID then throws after the view has been added.
      parent.addView(root);
    }
    // Any missing ID in the freshly inflated tree makes bind throw, so inflate never returns a
    // partly filled binding.
    return bind(root);
  }

  /**
   * Searches the given tree for every required ID in a fixed order and returns a full binding, or
   * throws if any is absent; it inflates nothing, so it can wrap a tree built elsewhere.
   */
  @NonNull
  public static UserGridBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup just failed and the code after the block can name it.
    int id;
    // Labelled block used as an early exit: each failed lookup breaks out to the throw below,
    // while full success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // Each step sets id first and only then searches, so at any break id equals the ID of the
      // view that was not found.
      id = R.id.anchor;
      // findChildViewById searches under rootView and returns null when no view has the ID; the
      // result is cast to the variable's declared type.
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        // Breaking here skips every later lookup; if both anchor and btnFire were absent, the
        // error would name only anchor, because lookups stop at the first miss.
        break missingId;
      }

      // The ID anchor_buttons maps to the camel-case variable anchorButtons; bind fixes this
      // mapping between IDs and fields.
      id = R.id.anchor_buttons;
      View anchorButtons = ViewBindings.findChildViewById(rootView, id);
      if (anchorButtons == null) {
        break missingId;
      }

      // A view found under this ID that is not a FloatingActionButton makes the assignment throw
      // ClassCastException rather than take the break.
      id = R.id.btnBlock;
      FloatingActionButton btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btnFavorite;
      FloatingActionButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btnFire;
      FloatingActionButton btnFire = ViewBindings.findChildViewById(rootView, id);
      if (btnFire == null) {
        break missingId;
      }

      id = R.id.btnHeart;
      FloatingActionButton btnHeart = ViewBindings.findChildViewById(rootView, id);
      if (btnHeart == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      FloatingActionButton btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      // The two picture buttons are found as ImageButtons, the same type as their fields in the
      // class.
      id = R.id.btnPicturesHidden;
      ImageButton btnPicturesHidden = ViewBindings.findChildViewById(rootView, id);
      if (btnPicturesHidden == null) {
        break missingId;
      }

      id = R.id.btnPicturesVault;
      ImageButton btnPicturesVault = ViewBindings.findChildViewById(rootView, id);
      if (btnPicturesVault == null) {
        break missingId;
      }

      id = R.id.btnReport;
      FloatingActionButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      // IDs in underscore form are stored in camel-case variables; the variable names match the
      // constructor parameters so the call at the end lists them in order.
      id = R.id.card_view_about_me;
      CardView cardViewAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAboutMe == null) {
        break missingId;
      }

      id = R.id.card_view_hobbies;
      CardView cardViewHobbies = ViewBindings.findChildViewById(rootView, id);
      if (cardViewHobbies == null) {
        break missingId;
      }

      id = R.id.card_view_introduction;
      CardView cardViewIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (cardViewIntroduction == null) {
        break missingId;
      }

      id = R.id.card_view_what_you_dont_see;
      CardView cardViewWhatYouDontSee = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWhatYouDontSee == null) {
        break missingId;
      }

      id = R.id.card_view_what_you_see;
      CardView cardViewWhatYouSee = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWhatYouSee == null) {
        break missingId;
      }

      id = R.id.iconOnlineUser;
      ImageView iconOnlineUser = ViewBindings.findChildViewById(rootView, id);
      if (iconOnlineUser == null) {
        break missingId;
      }

      // This ID mixes an underscore with upper case; the variable name drops the underscore.
      id = R.id.img_PlaceHolder;
      ImageView imgPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaceHolder == null) {
        break missingId;
      }

      id = R.id.iv_show_user_details;
      ImageView ivShowUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivShowUserDetails == null) {
        break missingId;
      }

      // From here the lbl lookups run in alphabetical order by suffix, the same order as their
      // field declarations.
      id = R.id.lblAboutMe;
      TextView lblAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (lblAboutMe == null) {
        break missingId;
      }

      id = R.id.lblActivities;
      TextView lblActivities = ViewBindings.findChildViewById(rootView, id);
      if (lblActivities == null) {
        break missingId;
      }

      id = R.id.lblAge;
      TextView lblAge = ViewBindings.findChildViewById(rootView, id);
      if (lblAge == null) {
        break missingId;
      }

      id = R.id.lblBestAttribute;
      TextView lblBestAttribute = ViewBindings.findChildViewById(rootView, id);
      if (lblBestAttribute == null) {
        break missingId;
      }

      id = R.id.lblBuild;
      TextView lblBuild = ViewBindings.findChildViewById(rootView, id);
      if (lblBuild == null) {
        break missingId;
      }

      id = R.id.lblEntertainment;
      TextView lblEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (lblEntertainment == null) {
        break missingId;
      }

      id = R.id.lblGender;
      TextView lblGender = ViewBindings.findChildViewById(rootView, id);
      if (lblGender == null) {
        break missingId;
      }

      id = R.id.lblHealth;
      TextView lblHealth = ViewBindings.findChildViewById(rootView, id);
      if (lblHealth == null) {
        break missingId;
      }

      id = R.id.lblHeight;
      TextView lblHeight = ViewBindings.findChildViewById(rootView, id);
      if (lblHeight == null) {
        break missingId;
      }

      id = R.id.lblHobbies;
      TextView lblHobbies = ViewBindings.findChildViewById(rootView, id);
      if (lblHobbies == null) {
        break missingId;
      }

      id = R.id.lblHome;
      TextView lblHome = ViewBindings.findChildViewById(rootView, id);
      if (lblHome == null) {
        break missingId;
      }

      id = R.id.lblInto;
      TextView lblInto = ViewBindings.findChildViewById(rootView, id);
      if (lblInto == null) {
        break missingId;
      }

      id = R.id.lblIntroduction;
      TextView lblIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (lblIntroduction == null) {
        break missingId;
      }

      id = R.id.lblLanguages;
      TextView lblLanguages = ViewBindings.findChildViewById(rootView, id);
      if (lblLanguages == null) {
        break missingId;
      }

      id = R.id.lblMusic;
      TextView lblMusic = ViewBindings.findChildViewById(rootView, id);
      if (lblMusic == null) {
        break missingId;
      }

      id = R.id.lblOccupation;
      TextView lblOccupation = ViewBindings.findChildViewById(rootView, id);
      if (lblOccupation == null) {
        break missingId;
      }

      id = R.id.lblPiercings;
      TextView lblPiercings = ViewBindings.findChildViewById(rootView, id);
      if (lblPiercings == null) {
        break missingId;
      }

      id = R.id.lblRace;
      TextView lblRace = ViewBindings.findChildViewById(rootView, id);
      if (lblRace == null) {
        break missingId;
      }

      id = R.id.lblSeeking;
      TextView lblSeeking = ViewBindings.findChildViewById(rootView, id);
      if (lblSeeking == null) {
        break missingId;
      }

      id = R.id.lblSexuality;
      TextView lblSexuality = ViewBindings.findChildViewById(rootView, id);
      if (lblSexuality == null) {
        break missingId;
      }

      id = R.id.lblStatus;
      TextView lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.lblTattoos;
      TextView lblTattoos = ViewBindings.findChildViewById(rootView, id);
      if (lblTattoos == null) {
        break missingId;
      }

      // Looked up between lblTattoos and lblUserName, matching the place of lblUDistance among the
      // declared fields.
      id = R.id.lblUDistance;
      TextView lblUDistance = ViewBindings.findChildViewById(rootView, id);
      if (lblUDistance == null) {
        break missingId;
      }

      id = R.id.lblUserName;
      TextView lblUserName = ViewBindings.findChildViewById(rootView, id);
      if (lblUserName == null) {
        break missingId;
      }

      id = R.id.lblWeight;
      TextView lblWeight = ViewBindings.findChildViewById(rootView, id);
      if (lblWeight == null) {
        break missingId;
      }

      id = R.id.lblWhatYouDontSee;
      TextView lblWhatYouDontSee = ViewBindings.findChildViewById(rootView, id);
      if (lblWhatYouDontSee == null) {
        break missingId;
      }

      id = R.id.lblWhatYouSee;
      TextView lblWhatYouSee = ViewBindings.findChildViewById(rootView, id);
      if (lblWhatYouSee == null) {
        break missingId;
      }

      // The lyt lookups use IDs that are partly underscored and partly camel case, such as
      // lyt_about_me and lytUProfileName.
      id = R.id.lyt_about_me;
      LinearLayout lytAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (lytAboutMe == null) {
        break missingId;
      }

      id = R.id.lyt_buttons;
      LinearLayout lytButtons = ViewBindings.findChildViewById(rootView, id);
      if (lytButtons == null) {
        break missingId;
      }

      id = R.id.lyt_hobbies;
      LinearLayout lytHobbies = ViewBindings.findChildViewById(rootView, id);
      if (lytHobbies == null) {
        break missingId;
      }

      id = R.id.lyt_introduction;
      LinearLayout lytIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (lytIntroduction == null) {
        break missingId;
      }

      // Found as a RelativeLayout, unlike the LinearLayout lyt lookups before it.
      id = R.id.lyt_location_header;
      RelativeLayout lytLocationHeader = ViewBindings.findChildViewById(rootView, id);
      if (lytLocationHeader == null) {
        break missingId;
      }

      id = R.id.lytUProfileName;
      RelativeLayout lytUProfileName = ViewBindings.findChildViewById(rootView, id);
      if (lytUProfileName == null) {
        break missingId;
      }

      id = R.id.lyt_user_name;
      RelativeLayout lytUserName = ViewBindings.findChildViewById(rootView, id);
      if (lytUserName == null) {
        break missingId;
      }

      id = R.id.lyt_what_you_dont_see;
      LinearLayout lytWhatYouDontSee = ViewBindings.findChildViewById(rootView, id);
      if (lytWhatYouDontSee == null) {
        break missingId;
      }

      id = R.id.lyt_what_you_see;
      LinearLayout lytWhatYouSee = ViewBindings.findChildViewById(rootView, id);
      if (lytWhatYouSee == null) {
        break missingId;
      }

      // The menu is looked up after all lyt views and before the scroll view, following the field
      // order.
      id = R.id.menu_down;
      FloatingActionMenu menuDown = ViewBindings.findChildViewById(rootView, id);
      if (menuDown == null) {
        break missingId;
      }

      // The ID osv_Profile keeps a capital letter after its underscore; the variable drops the
      // underscore.
      id = R.id.osv_Profile;
      ObservableScrollView osvProfile = ViewBindings.findChildViewById(rootView, id);
      if (osvProfile == null) {
        break missingId;
      }

      // photoContainer is the last lookup before the root cast, so a miss on it or any earlier ID
      // breaks out before that cast runs.
      id = R.id.photoContainer;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      // No lookup here: the root itself fills rootFrame, so a non-FrameLayout root throws
      // ClassCastException at this point, provided every earlier lookup succeeded; an earlier miss
      // throws NullPointerException first.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // The TableRow lookups run alphabetically by suffix, from rowActivities through rowWeight.
      id = R.id.rowActivities;
      TableRow rowActivities = ViewBindings.findChildViewById(rootView, id);
      if (rowActivities == null) {
        break missingId;
      }

      id = R.id.rowAge;
      TableRow rowAge = ViewBindings.findChildViewById(rootView, id);
      if (rowAge == null) {
        break missingId;
      }

      id = R.id.rowBestAttribute;
      TableRow rowBestAttribute = ViewBindings.findChildViewById(rootView, id);
      if (rowBestAttribute == null) {
        break missingId;
      }

      id = R.id.rowBuild;
      TableRow rowBuild = ViewBindings.findChildViewById(rootView, id);
      if (rowBuild == null) {
        break missingId;
      }

      id = R.id.rowEntertainment;
      TableRow rowEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (rowEntertainment == null) {
        break missingId;
      }

      id = R.id.rowGender;
      TableRow rowGender = ViewBindings.findChildViewById(rootView, id);
      if (rowGender == null) {
        break missingId;
      }

      id = R.id.rowHealth;
      TableRow rowHealth = ViewBindings.findChildViewById(rootView, id);
      if (rowHealth == null) {
        break missingId;
      }

      id = R.id.rowHeight;
      TableRow rowHeight = ViewBindings.findChildViewById(rootView, id);
      if (rowHeight == null) {
        break missingId;
      }

      id = R.id.rowHome;
      TableRow rowHome = ViewBindings.findChildViewById(rootView, id);
      if (rowHome == null) {
        break missingId;
      }

      id = R.id.rowInto;
      TableRow rowInto = ViewBindings.findChildViewById(rootView, id);
      if (rowInto == null) {
        break missingId;
      }

      id = R.id.rowLanguages;
      TableRow rowLanguages = ViewBindings.findChildViewById(rootView, id);
      if (rowLanguages == null) {
        break missingId;
      }

      id = R.id.rowMusic;
      TableRow rowMusic = ViewBindings.findChildViewById(rootView, id);
      if (rowMusic == null) {
        break missingId;
      }

      id = R.id.rowOccupation;
      TableRow rowOccupation = ViewBindings.findChildViewById(rootView, id);
      if (rowOccupation == null) {
        break missingId;
      }

      id = R.id.rowPiercings;
      TableRow rowPiercings = ViewBindings.findChildViewById(rootView, id);
      if (rowPiercings == null) {
        break missingId;
      }

      id = R.id.rowRace;
      TableRow rowRace = ViewBindings.findChildViewById(rootView, id);
      if (rowRace == null) {
        break missingId;
      }

      id = R.id.rowSeeking;
      TableRow rowSeeking = ViewBindings.findChildViewById(rootView, id);
      if (rowSeeking == null) {
        break missingId;
      }

      id = R.id.rowSexuality;
      TableRow rowSexuality = ViewBindings.findChildViewById(rootView, id);
      if (rowSexuality == null) {
        break missingId;
      }

      id = R.id.rowStatus;
      TableRow rowStatus = ViewBindings.findChildViewById(rootView, id);
      if (rowStatus == null) {
        break missingId;
      }

      id = R.id.rowTattoos;
      TableRow rowTattoos = ViewBindings.findChildViewById(rootView, id);
      if (rowTattoos == null) {
        break missingId;
      }

      // rowWeight is the last TableRow lookup; the four table layouts follow.
      id = R.id.rowWeight;
      TableRow rowWeight = ViewBindings.findChildViewById(rootView, id);
      if (rowWeight == null) {
        break missingId;
      }

      // The tables are found by their own IDs under the root rather than through the rows.
      id = R.id.tableAboutMe;
      TableLayout tableAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (tableAboutMe == null) {
        break missingId;
      }

      id = R.id.tableHobbies;
      TableLayout tableHobbies = ViewBindings.findChildViewById(rootView, id);
      if (tableHobbies == null) {
        break missingId;
      }

      id = R.id.tableWhatYouDontSee;
      TableLayout tableWhatYouDontSee = ViewBindings.findChildViewById(rootView, id);
      if (tableWhatYouDontSee == null) {
        break missingId;
      }

      id = R.id.tableWhatYouSee;
      TableLayout tableWhatYouSee = ViewBindings.findChildViewById(rootView, id);
      if (tableWhatYouSee == null) {
        break missingId;
      }

      // Found as a plain View because its contents are handed to a nested binding instead of being
      // stored as a widget.
      id = R.id.toolbarProfile;
      View toolbarProfile = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProfile == null) {
        // A missing toolbar view breaks out like any other lookup, so ToolbarBinding.bind is never
        // called with null.
        break missingId;
      }
      // ToolbarBinding.bind runs only after the toolbar view exists; its result, not the view, is
      // what the constructor stores in toolbarProfile.
      ToolbarBinding binding_toolbarProfile = ToolbarBinding.bind(toolbarProfile);

      // Stored under the variable imageNumberLabel, so the field name differs from the ID
      // tv_ImageNumber.
      id = R.id.tv_ImageNumber;
      TextView imageNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageNumberLabel == null) {
        break missingId;
      }

      // The txt lookups run alphabetically by suffix, matching their field declarations and the
      // constructor's parameter order.
      id = R.id.txtAboutMe;
      TextView txtAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (txtAboutMe == null) {
        break missingId;
      }

      id = R.id.txtActivities;
      TextView txtActivities = ViewBindings.findChildViewById(rootView, id);
      if (txtActivities == null) {
        break missingId;
      }

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBestAttribute;
      TextView txtBestAttribute = ViewBindings.findChildViewById(rootView, id);
      if (txtBestAttribute == null) {
        break missingId;
      }

      id = R.id.txtBuild;
      TextView txtBuild = ViewBindings.findChildViewById(rootView, id);
      if (txtBuild == null) {
        break missingId;
      }

      id = R.id.txtEntertainment;
      TextView txtEntertainment = ViewBindings.findChildViewById(rootView, id);
      if (txtEntertainment == null) {
        break missingId;
      }

      id = R.id.txtGender;
      TextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHealth;
      TextView txtHealth = ViewBindings.findChildViewById(rootView, id);
      if (txtHealth == null) {
        break missingId;
      }

      id = R.id.txtHeight;
      TextView txtHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtHeight == null) {
        break missingId;
      }

      id = R.id.txtHome;
      TextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      id = R.id.txtInto;
      TextView txtInto = ViewBindings.findChildViewById(rootView, id);
      if (txtInto == null) {
        break missingId;
      }

      id = R.id.txtIntroduction;
      TextView txtIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (txtIntroduction == null) {
        break missingId;
      }

      id = R.id.txtLanguages;
      TextView txtLanguages = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguages == null) {
        break missingId;
      }

      id = R.id.txtMusic;
      TextView txtMusic = ViewBindings.findChildViewById(rootView, id);
      if (txtMusic == null) {
        break missingId;
      }

      id = R.id.txtOccupation;
      TextView txtOccupation = ViewBindings.findChildViewById(rootView, id);
      if (txtOccupation == null) {
        break missingId;
      }

      id = R.id.txtPiercings;
      TextView txtPiercings = ViewBindings.findChildViewById(rootView, id);
      if (txtPiercings == null) {
        break missingId;
      }

      id = R.id.txtRace;
      TextView txtRace = ViewBindings.findChildViewById(rootView, id);
      if (txtRace == null) {
        break missingId;
      }

      id = R.id.txtSeeking;
      TextView txtSeeking = ViewBindings.findChildViewById(rootView, id);
      if (txtSeeking == null) {
        break missingId;
      }

      id = R.id.txtSexuality;
      TextView txtSexuality = ViewBindings.findChildViewById(rootView, id);
      if (txtSexuality == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTattoos;
      TextView txtTattoos = ViewBindings.findChildViewById(rootView, id);
      if (txtTattoos == null) {
        break missingId;
      }

      // txtULocation comes between txtTattoos and txtWeight, matching its place among the declared
      // fields.
      id = R.id.txtULocation;
      TextView txtULocation = ViewBindings.findChildViewById(rootView, id);
      if (txtULocation == null) {
        break missingId;
      }

      id = R.id.txtWeight;
      TextView txtWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtWeight == null) {
        break missingId;
      }

      // Both remaining containers are found as RelativeLayouts; a view of another type under these
      // IDs makes the assignment throw ClassCastException.
      id = R.id.userInfoContainer;
      RelativeLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = R.id.userProfile;
      RelativeLayout userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required ID was found.
      id = R.id.vp_Images;
      ParallaxViewPager vpImages = ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; rootView is cast again for the private field, so
      // rootView and rootFrame end up as the same object.
      return new UserGridBinding((FrameLayout) rootView, anchor, anchorButtons, btnBlock,
          btnFavorite, btnFire, btnHeart, btnMessage, btnPicturesHidden, btnPicturesVault, btnReport,
          cardViewAboutMe, cardViewHobbies, cardViewIntroduction, cardViewWhatYouDontSee,
          cardViewWhatYouSee, iconOnlineUser, imgPlaceHolder, ivShowUserDetails, lblAboutMe,
          lblActivities, lblAge, lblBestAttribute, lblBuild, lblEntertainment, lblGender, lblHealth,
          lblHeight, lblHobbies, lblHome, lblInto, lblIntroduction, lblLanguages, lblMusic,
          lblOccupation, lblPiercings, lblRace, lblSeeking, lblSexuality, lblStatus, lblTattoos,
          lblUDistance, lblUserName, lblWeight, lblWhatYouDontSee, lblWhatYouSee, lytAboutMe,
          lytButtons, lytHobbies, lytIntroduction, lytLocationHeader, lytUProfileName, lytUserName,
          lytWhatYouDontSee, lytWhatYouSee, menuDown, osvProfile, photoContainer, rootFrame,
          rowActivities, rowAge, rowBestAttribute, rowBuild, rowEntertainment, rowGender, rowHealth,
          rowHeight, rowHome, rowInto, rowLanguages, rowMusic, rowOccupation, rowPiercings, rowRace,
          rowSeeking, rowSexuality, rowStatus, rowTattoos, rowWeight, tableAboutMe, tableHobbies,
          tableWhatYouDontSee, tableWhatYouSee, binding_toolbarProfile, imageNumberLabel,
          txtAboutMe, txtActivities,
          txtAge, txtBestAttribute, txtBuild, txtEntertainment, txtGender, txtHealth, txtHeight,
          txtHome, txtInto, txtIntroduction, txtLanguages, txtMusic, txtOccupation, txtPiercings,
          txtRace, txtSeeking, txtSexuality, txtStatus, txtTattoos, txtULocation, txtWeight,
          userInfoContainer, userProfile, vpImages);
    }
    // Runs only after a break, with id still holding the ID that failed; getResourceName turns it
    // into the full resource name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is a NullPointerException, not a checked exception, so a caller of bind or inflate
    // that wants to recover must catch it explicitly; the message names only the first missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
