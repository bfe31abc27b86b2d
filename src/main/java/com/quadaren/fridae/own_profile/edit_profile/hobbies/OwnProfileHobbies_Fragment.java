/*
 * Edits the user's hobby categories with six multi-select spinners that start from the profile
 * handed to newInstance; the save button sends only the categories whose selection changed. d
 * fills the spinners through populateSelections and records each category's starting list as a
 * joined string. On save, buildSaveObservables turns each spinner's current selection into text,
 * compares it with that string and adds one saveNewInfoData observable per difference. A non-empty
 * list goes to the presenter, which is created lazily, subscribed in u and unsubscribed in w; an
 * empty list calls onBackPressed on k() instead.
 */
package com.quadaren.fridae.own_profile.edit_profile.hobbies;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.UserProfileData;
import com.quadaren.fridae.utils.Utils;
import com.quadaren.fridae.utils.views.MultiSpinner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class OwnProfileHobbies_Fragment extends Fragment implements View.OnClickListener, OwnProfileHobbiesContract.View
{
// Private constants
   private final String tag;

// Views
   @Bind(R.id.profileEditToolbarTitle) protected TextView tv_ToolbarTitle;
   @Bind(R.id.toolbarBtnSave) protected ImageButton ib_SaveEdit;
   @Bind(R.id.mspActivitiesProfile) protected MultiSpinner mspActivities;
   @Bind(R.id.mspEntertainmentProfile) protected MultiSpinner mspEntertainment;
   @Bind(R.id.mspMusicProfile) protected MultiSpinner mspMusic;
   @Bind(R.id.mspHealthProfile) protected MultiSpinner mspHealth;
   @Bind(R.id.mspHomeProfile) protected MultiSpinner mspHome;
   @Bind(R.id.mspIntoProfile) protected MultiSpinner mspInto;

// Saved selections for Save button
   private String savedActivities = "";
   /**
    * Like savedActivities above, these stay empty when there is no profile, so on save a category
    * is added whenever its spinner text is not empty.
    */
   private String savedEntertainment = "";
   private String savedMusic = "";
   private String savedHealth = "";
   private String savedHome = "";
   private String savedInto = "";

// Saved User's Profile data
   private static UserProfileData userProfile;

// Presenter
   private OwnProfileHobbiesContract.Presenter presenter;
   /**
    * Returns the presenter injected through setPresenter if there is one; otherwise builds an
    * OwnProfileHobbiesPresenter bound to this fragment and keeps it, so every later call shares
    * that instance.
    */
   protected OwnProfileHobbiesContract.Presenter getPresenter()
   {
      if (presenter == null) // created lazily on first use
         presenter = new OwnProfileHobbiesPresenter(this);
      return presenter;
   }

// Construction
   public static OwnProfileHobbies_Fragment newInstance(UserProfileData userProfileData)
   {
      // userProfile is static, so this replaces the profile for every instance of this fragment,
      // including ones already created; the last call wins.
      userProfile = userProfileData; // initialize
      return new OwnProfileHobbies_Fragment();
   }
   public OwnProfileHobbies_Fragment()
   {
      tag = "OwnProfileHobbies_Fragment";
   }


// Lifecycle -----------------------------------------
   @Override public void u()
   {
      super.u();
      // MainApplication is given k() before the presenter subscribes, and w reverses the
      // subscription before making its own super call.
      MainApplication.setCurrentActivity(this.k());
      this.getPresenter().subscribe();
   }
   
   @Override public void w()
   {
      this.getPresenter().unsubscribe();
      super.w();
   }

// Fragment lifecycle
   @Override public void a(Bundle savedInstanceState)
   {
      super.a(savedInstanceState);
   }


// Fragment lifecycle - cont. -----------------------------------
   @Override public View a
      (
         LayoutInflater inflater,
         ViewGroup container,
         Bundle savedInstanceState
      )
   {
      // attachToRoot is false, so this call only returns the inflated view and does not add it to
      // container.
      View v =  inflater.inflate
         (R.layout.fragment_own_profile_hobbies, container, false);
      // Binding must come before any bound field is used, because the title below and later d both
      // dereference these fields.
      ButterKnife.bind(this, v);
      tv_ToolbarTitle.setText
         (
            a(R.string.profile_edit) + ": " + a(R.string.up_hobbies)
         );
      return v;
   }

   /**
    * Relies on the fields bound in the view-creating a method; if that has not run,
    * populateSelections and setOnClickListener hit null fields.
    */
   @Override public void d(Bundle savedInstanceState)
   {
      super.d(savedInstanceState);

      // Populate spinner selections with User data as class was just created
      this.populateSelections();

      // Initialize save values with original data if it exists
      if (userProfile != null)
      {
         // Save compares these joined strings with trueIndicesToString output as plain text. Both
         // must format the same selection identically, or unchanged categories are sent again.
         // With a null profile these stay empty.
         savedActivities = Utils.joinIntegers(userProfile.getActivity());
         savedEntertainment = Utils.joinIntegers(userProfile.getEntertainment());
         savedMusic = Utils.joinIntegers(userProfile.getMusic());
         savedHealth = Utils.joinIntegers(userProfile.getHealth());
         savedHome = Utils.joinIntegers(userProfile.getHome());
         savedInto = Utils.joinIntegers(userProfile.getImInto());
      }

      // The listener is attached only after the saved strings are set, so a save click compares
      // against the captured starting values.
      ib_SaveEdit.setOnClickListener(this);
   }

   @Override public void e(Bundle savedInstanceState)
   {
      super.e(savedInstanceState);
   }


// Views logic ----------------------------------------------------------------
   @Override public void onClick(View v)
   {
      // Only the save button is handled; any other view id passes through the switch with no
      // effect.
      switch (v.getId())
      {
         case R.id.toolbarBtnSave:
            // Save changes
            List<Observable> observables = this.buildSaveObservables();

            // An empty list means no category changed, so no request is built and onBackPressed is
            // called on k() without involving the presenter.
            if (observables.size()!=0)
               this.getPresenter().saveChanges(observables);
            else
               k().onBackPressed();
            break;
      }
   }

   @Override public void closeScreen()
   {
      // The result is set before finish, and overridePendingTransition follows finish so the two
      // slide-out animations replace the default transition.
      k().setResult(Activity.RESULT_OK);
      k().finish();
      k().overridePendingTransition
         (R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);
   }


// MVP ----------------------------------------------------------------------
   @Override public void setPresenter(OwnProfileHobbiesContract.Presenter presenter)
   {
      // If this runs before the first getPresenter call, the lazy default presenter is never
      // created.
      this.presenter = presenter;
   }

// Process Save button
   private List<Observable> buildSaveObservables()
   {
      // Categories are checked one by one in a fixed order (activities, entertainment, music,
      // health, home, into), and each passes its own constant first argument to saveNewInfoData.
      // For example, if only the music spinner differs from savedMusic, the list holds a single
      // observable built with "27", and the presenter gets just that one.
      List<Observable> observables = new ArrayList<Observable>();

      String strActivities = Utils.trueIndicesToString(mspActivities.getSelectedItem());

      if (!savedActivities.equals(strActivities))
         observables.add(MainApplication.getApi().saveNewInfoData("25", strActivities));

      String strEntertainment = Utils.trueIndicesToString(mspEntertainment.getSelectedItem());
      if (!savedEntertainment.equals(strEntertainment))
         observables.add
            (MainApplication.getApi().saveNewInfoData("26", strEntertainment));

      String strMusic = Utils.trueIndicesToString(mspMusic.getSelectedItem());
      if (!savedMusic.equals(strMusic))
         observables.add(MainApplication.getApi().saveNewInfoData("27", strMusic));

      String strHealth = Utils.trueIndicesToString(mspHealth.getSelectedItem());
      if (!savedHealth.equals(strHealth))
         observables.add(MainApplication.getApi().saveNewInfoData("28", strHealth));

      String strHome = Utils.trueIndicesToString(mspHome.getSelectedItem());
      if (!savedHome.equals(strHome))
         observables.add(MainApplication.getApi().saveNewInfoData("29", strHome));

      String strInto = Utils.trueIndicesToString(mspInto.getSelectedItem());
      if (!savedInto.equals(strInto))
         observables.add
            (MainApplication.getApi().saveNewInfoData("13", strInto));

      return observables;
   }

// private populate Spinners with User data
   private void populateSelections()
   {
      // Without a profile the spinners are left as the layout created them. For each category,
      // setTrueOrFalseAll(false) runs before setSelected, so every item is cleared before the
      // profile's list is applied. Each list is copied into an Integer array of its own size, and
      // a null list from the profile would throw NullPointerException here.
      if (userProfile != null)
      {
         mspActivities.setTrueOrFalseAll(false);
         mspActivities.setSelected(userProfile.getActivity().toArray(new Integer[userProfile.getActivity().size()]));

         mspEntertainment.setTrueOrFalseAll(false);
         mspEntertainment.setSelected(userProfile.getEntertainment().toArray(new Integer[userProfile.getEntertainment().size()]));

         mspMusic.setTrueOrFalseAll(false);
         mspMusic.setSelected(userProfile.getMusic().toArray(new Integer[userProfile.getMusic().size()]));

         mspHealth.setTrueOrFalseAll(false);
         mspHealth.setSelected(userProfile.getHealth().toArray(new Integer[userProfile.getHealth().size()]));

         mspHome.setTrueOrFalseAll(false);
         mspHome.setSelected(userProfile.getHome().toArray(new Integer[userProfile.getHome().size()]));

         mspInto.setTrueOrFalseAll(false);
         mspInto.setSelected(userProfile.getImInto().toArray(new Integer[userProfile.getImInto().size()]));
      }
   }
}
