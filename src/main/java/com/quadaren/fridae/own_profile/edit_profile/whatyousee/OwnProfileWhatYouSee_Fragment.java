/*
 * Edits nine profile fields with single-choice spinners, starting from the profile handed to
 * newInstance and saving only the fields that changed. Each field is held as text.
 * populateSelections parses it into a spinner position, and buildSaveObservables turns the current
 * position back into text, compares it with the value captured in d and adds one saveNewInfoValue
 * observable per difference. Height and weight are offset by 150 and 35 between position and
 * value; the other seven use the position itself. The presenter is created lazily, subscribed in u
 * and unsubscribed in w, and receives the list on save unless it is empty.
 */
package com.quadaren.fridae.own_profile.edit_profile.whatyousee;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.UserProfileData;
import com.quadaren.fridae.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class OwnProfileWhatYouSee_Fragment extends Fragment implements View.OnClickListener, OwnProfileWhatYouSeeContract.View
{
// Private constants
   private final String tag;

// Views
   @Bind(R.id.profileEditToolbarTitle) protected TextView tv_ToolbarTitle;
   @Bind(R.id.toolbarBtnSave) protected ImageButton ib_SaveEdit;
   @Bind(R.id.spnGenderProfile) protected Spinner spnGender;
   @Bind(R.id.spnHeightProfile) protected Spinner spnHeight;
   @Bind(R.id.spnWeightProfile) protected Spinner spnWeight;
   @Bind(R.id.spnBuildProfile) protected Spinner spnBuild;
   @Bind(R.id.spnRaceProfile) protected Spinner spnRace;
   @Bind(R.id.spnPiercingsProfile) protected Spinner spnPiercing;
   @Bind(R.id.spnTattoesProfile) protected Spinner spnTattoo;
   @Bind(R.id.spnBestAttrProfile) protected Spinner spnBestAttr;
   @Bind(R.id.spnOccupationProfile) protected Spinner spnOccupation;

// Saved selections for Save button
   private String savedGender;
   /**
    * These and savedGender start null and stay null when there is no profile; because equals(null)
    * is false, every one of the nine fields then counts as changed on save.
    */
   private String savedHeight;
   private String savedWeight;
   private String savedBuild;
   private String savedRace;
   private String savedPiercings;
   private String savedTattoos;
   private String savedBestAttribute;
   private String savedOccupation;

// Saved User's Profile data
   private static UserProfileData userProfile;

// Presenter
   private OwnProfileWhatYouSeeContract.Presenter presenter;
   /**
    * Returns the presenter injected through setPresenter if there is one; otherwise creates an
    * OwnProfileWhatYouSeePresenter for this fragment once and reuses it.
    */
   protected OwnProfileWhatYouSeeContract.Presenter getPresenter()
   {
      if (presenter == null) // created lazily on first use
         presenter = new OwnProfileWhatYouSeePresenter(this);
      return presenter;
   }

// Construction
   public static OwnProfileWhatYouSee_Fragment newInstance(UserProfileData userProfileData)
   {
      // The static field is shared by every instance, so each call replaces the profile all of
      // them read.
      userProfile = userProfileData; // initialize
      return new OwnProfileWhatYouSee_Fragment();
   }
   public OwnProfileWhatYouSee_Fragment()
   {
      tag = "OwnProfileWhatYouSee_Fragment";
   }


// Lifecycle -------------------------------------------------------
   @Override public void u()
   {
      super.u();
      MainApplication.setCurrentActivity(this.k());
      this.getPresenter().subscribe();
   }
   
   @Override public void w()
   {
      // Unsubscribing happens before super.w(), the reverse of u, which calls super first and
      // subscribes last.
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
      (LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
   {
      // attachToRoot is false, so this only returns the inflated view; ButterKnife.bind must
      // follow before the title or any spinner field is touched.
      View v =  inflater.inflate
         (R.layout.fragment_own_profile_whayousee, container, false);
      ButterKnife.bind(this, v);
      tv_ToolbarTitle.setText
         (
            a(R.string.profile_edit) + ": " + a(R.string.what_you_see)
         );
      return v;
   }

   @Override public void d(Bundle savedInstanceState)
   {
      // Relies on the spinner fields bound in the view-creating a method. The saved strings are
      // copied straight from the profile, not read back from the spinners.
      super.d(savedInstanceState);

      // Populate spinner selections with User data as class was just created
      this.populateSelections();

      // Initialize save values with original data if it exists
      if (userProfile != null)
      {
         // Save compares its generated text with these raw strings exactly, so a stored value
         // written differently from the integer the spinner yields counts as changed.
         savedGender = userProfile.getGender();
         savedHeight = userProfile.getHeight();
         savedWeight = userProfile.getWeight();
         savedBuild = userProfile.getBuild();
         savedRace = userProfile.getRace();
         savedPiercings = userProfile.getPiercings();
         savedTattoos = userProfile.getTattoos();
         savedBestAttribute = userProfile.getBestattribute();
         savedOccupation = userProfile.getOccupation();
      }

      ib_SaveEdit.setOnClickListener(this);
   }

   @Override public void e(Bundle savedInstanceState)
   {
      super.e(savedInstanceState);
   }


// Views logic ----------------------------------------------------------------
   @Override public void onClick(View v)
   {
      switch (v.getId())
      {
         case R.id.toolbarBtnSave:
            // Save changes
            List<Observable> observables = this.buildSaveObservables();

            // With nothing changed, no request is built and onBackPressed runs on k() instead of
            // going through the presenter.
            if (observables.size()!=0)
               this.getPresenter().saveChanges(observables);
            else
               k().onBackPressed();
            break;
      }
   }

   @Override public void closeScreen()
   {
      // RESULT_OK is set before finish, and overridePendingTransition comes right after finish so
      // the slide-out animations replace the default one.
      k().setResult(Activity.RESULT_OK);
      k().finish();
      k().overridePendingTransition
         (R.anim.slide_out_left_exit, R.anim.slide_out_right_exit);
   }

// MVP ----------------------------------------------------------------------
   @Override public void setPresenter(OwnProfileWhatYouSeeContract.Presenter presenter)
   {
      this.presenter = presenter;
   }

// Process Save button
   private List<Observable> buildSaveObservables()
   {
      // Fields are checked in a fixed order, and each passes its own constant first argument to
      // saveNewInfoValue. For example, a saved height of "170" is shown at position 20; if the
      // user leaves it, 20 + 150 gives "170" again and no height call is added, while moving to
      // position 25 sends "175".
      List<Observable> observables = new ArrayList<Observable>();

      // For gender and the six fields after weight, the spinner position is the stored value
      // itself.
      String strGender = ""+spnGender.getSelectedItemPosition();
      if (!strGender.equals(savedGender))
         observables.add(MainApplication.getApi().saveNewInfoValue("4", strGender));

      // The offset must match the 150 subtracted in populateSelections. A saved "0" is shown at
      // position 0 and reads back as "150", so height is added even if the user leaves it
      // untouched.
      String strHeight = ""+(spnHeight.getSelectedItemPosition()+150);
      if (!strHeight.equals(savedHeight))
         observables.add(MainApplication.getApi().saveNewInfoValue("2", ""+(spnHeight.getSelectedItemPosition()+150)));

      // Same scheme with 35 as the offset, matching populateSelections; a saved "0" likewise comes
      // back as "35".
      String strWeight = ""+(spnWeight.getSelectedItemPosition()+35);
      if (!strWeight.equals(savedWeight))
         observables.add(MainApplication.getApi().saveNewInfoValue("1", ""+(spnWeight.getSelectedItemPosition()+35)));

      String strBuild = ""+spnBuild.getSelectedItemPosition();
      if (!strBuild.equals(savedBuild))
         observables.add(MainApplication.getApi().saveNewInfoValue("8", strBuild));

      String strRace = ""+spnRace.getSelectedItemPosition();
      if (!strRace.equals(savedRace))
         observables.add(MainApplication.getApi().saveNewInfoValue("3", strRace));

      String strPiercing = ""+spnPiercing.getSelectedItemPosition();
      if (!strPiercing.equals(savedPiercings))
         observables.add(MainApplication.getApi().saveNewInfoValue("9", strPiercing));

      String strTattoo = ""+spnTattoo.getSelectedItemPosition();
      if (!strTattoo.equals(savedTattoos))
         observables.add(MainApplication.getApi().saveNewInfoValue("10", strTattoo));

      String strBestAttribute = ""+spnBestAttr.getSelectedItemPosition();
      if (!strBestAttribute.equals(savedBestAttribute))
         observables.add(MainApplication.getApi().saveNewInfoValue("21", strBestAttribute));

      String strOccupation = ""+spnOccupation.getSelectedItemPosition();
      if (!strOccupation.equals(savedOccupation))
         observables.add(MainApplication.getApi().saveNewInfoValue("20", strOccupation));

      return observables;
   }

// private populate Spinners with User data
   private void populateSelections()
   {
      // Without a profile the spinners keep their layout defaults. Each stored value is parsed to
      // an int and used directly as a position, so it is expected to fall within that spinner's
      // items.
      if (userProfile != null)
      {
         spnGender.setSelection(Utils.parseIntOrZero(userProfile.getGender()));
         // Height data is 150, 170 etc. so subtract 150 for array index
         int height = Utils.parseIntOrZero(userProfile.getHeight());
         // Only positive values are shifted, so 0 stays at position 0, while 170 becomes 20; a
         // value from 1 to 149 would give a negative position.
         if (height > 0)
            height = height - 150;
         spnHeight.setSelection(height);

         // Weight data is 35, 55, 85, etc. so subtract 35 for array index
         int weight = Utils.parseIntOrZero(userProfile.getWeight());
         // Same rule with 35: 55 becomes position 20, and 0 stays 0.
         if (weight > 0)
            weight = weight - 35;
         spnWeight.setSelection(weight);

         spnRace.setSelection(Utils.parseIntOrZero(userProfile.getRace()));
         spnBuild.setSelection(Utils.parseIntOrZero(userProfile.getBuild()));
         spnPiercing.setSelection(Utils.parseIntOrZero(userProfile.getPiercings()));
         spnTattoo.setSelection(Utils.parseIntOrZero(userProfile.getTattoos()));
         spnBestAttr.setSelection
            (Utils.parseIntOrZero(userProfile.getBestattribute()));
         spnOccupation.setSelection
            (Utils.parseIntOrZero(userProfile.getOccupation()));
      }
   }
}
