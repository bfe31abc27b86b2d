/*
 * Fills ProfileFragment's view fields from its inflated layout and clears them again.
 * ButterKnife.bind in ProfileFragment reaches bind. For each field, bind looks up a view by
 * resource id in source and casts it to the field's declared type. unbind later sets those same
 * fields back to null. The ids and field names here must agree with the @Bind annotations in
 * ProfileFragment and with the layout that fragment inflates.
 */
package com.quadaren.fridae.user_profile_grid;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

/**
 * The type parameter T extends ProfileFragment, so a subclass of the fragment can use the same
 * binder. It writes the fragment's protected fields directly, which the language allows because
 * this class is in the same package.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the root view passed to ButterKnife.bind by the
   * fragment. Each pair of lines reuses the local view: look the id up, then cast it to the
   * field's type. The lookups run in the order written and an exception stops the rest, so a
   * missing id part way down leaves the fragment only partly bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source. The quoted text names the Java
    // field in that error, so a missing view points at the field and not only at the id.
    view = finder.findRequiredView(source, R.id.osv_Profile, "field 'osv_Profile'");
    // castView returns the view typed as the target field. If the layout declares a widget class
    // that does not fit the field, it fails with an error using the same description. osv_Profile
    // is bound first, but no later line depends on that order.
    target.osv_Profile = finder.castView(view, R.id.osv_Profile, "field 'osv_Profile'");
    // vp_Images must be a ParallaxViewPager in the layout, because that is the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.vp_Images, "field 'vp_Images'");
    target.vp_Images = finder.castView(view, R.id.vp_Images, "field 'vp_Images'");
    view = finder.findRequiredView(source, R.id.img_PlaceHolder, "field 'img_PlaceHolder'");
    target.img_PlaceHolder = finder.castView(view, R.id.img_PlaceHolder, "field 'img_PlaceHolder'");
    // The id and the field name differ here, toolbarProfile into mToolbarView. The description
    // follows the field, so an error names mToolbarView. The same holds for every pair whose id
    // and field differ, such as lblUserName into tv_Username.
    view = finder.findRequiredView(source, R.id.toolbarProfile, "field 'mToolbarView'");
    target.mToolbarView = finder.castView(view, R.id.toolbarProfile, "field 'mToolbarView'");
    view = finder.findRequiredView(source, R.id.lblUserName, "field 'tv_Username'");
    target.tv_Username = finder.castView(view, R.id.lblUserName, "field 'tv_Username'");
    view = finder.findRequiredView(source, R.id.iconOnlineUser, "field 'img_StatusOnline'");
    target.img_StatusOnline = finder.castView(view, R.id.iconOnlineUser, "field 'img_StatusOnline'");
    view = finder.findRequiredView(source, R.id.tv_ImageNumber, "field 'tv_ImageCount'");
    // tv_ImageCount is the counter over the photo pager; the fragment writes it as current/total.
    target.tv_ImageCount = finder.castView(view, R.id.tv_ImageNumber, "field 'tv_ImageCount'");
    view = finder.findRequiredView(source, R.id.lblUDistance, "field 'tv_Distance'");
    target.tv_Distance = finder.castView(view, R.id.lblUDistance, "field 'tv_Distance'");
    view = finder.findRequiredView(source, R.id.txtULocation, "field 'tv_Location'");
    target.tv_Location = finder.castView(view, R.id.txtULocation, "field 'tv_Location'");
    view = finder.findRequiredView(source, R.id.txtIntroduction, "field 'tv_Introduction'");
    target.tv_Introduction = finder.castView(view, R.id.txtIntroduction, "field 'tv_Introduction'");
    // ib_Vault and ib_Hidden are bound as ImageButtons. The fragment swaps their icons and
    // visibility from the vault and hidden access flags in the photo data.
    view = finder.findRequiredView(source, R.id.btnPicturesVault, "field 'ib_Vault'");
    target.ib_Vault = finder.castView(view, R.id.btnPicturesVault, "field 'ib_Vault'");
    view = finder.findRequiredView(source, R.id.btnPicturesHidden, "field 'ib_Hidden'");
    target.ib_Hidden = finder.castView(view, R.id.btnPicturesHidden, "field 'ib_Hidden'");
    // anchor is declared as a plain View, so the found view is assigned directly with no cast
    // step.
    target.anchor = finder.findRequiredView(source, R.id.anchor, "field 'anchor'");
    view = finder.findRequiredView(source, R.id.iv_show_user_details, "field 'detailsIcon'");
    target.detailsIcon = finder.castView(view, R.id.iv_show_user_details, "field 'detailsIcon'");
    // userInfoContainer gets the touch listener in the fragment, and lyt_user_name gets a click
    // listener there. Both must exist in the layout for bind to complete.
    view = finder.findRequiredView(source, R.id.userInfoContainer, "field 'userInfoContainer'");
    target.userInfoContainer = finder.castView(view, R.id.userInfoContainer, "field 'userInfoContainer'");
    view = finder.findRequiredView(source, R.id.txtAboutMe, "field 'tv_AboutMe'");
    target.tv_AboutMe = finder.castView(view, R.id.txtAboutMe, "field 'tv_AboutMe'");
    view = finder.findRequiredView(source, R.id.txtAge, "field 'tv_Age'");
    target.tv_Age = finder.castView(view, R.id.txtAge, "field 'tv_Age'");
    view = finder.findRequiredView(source, R.id.txtStatus, "field 'tv_Status'");
    target.tv_Status = finder.castView(view, R.id.txtStatus, "field 'tv_Status'");
    view = finder.findRequiredView(source, R.id.txtSexuality, "field 'tv_Sexuality'");
    target.tv_Sexuality = finder.castView(view, R.id.txtSexuality, "field 'tv_Sexuality'");
    view = finder.findRequiredView(source, R.id.txtSeeking, "field 'tv_Seeking'");
    target.tv_Seeking = finder.castView(view, R.id.txtSeeking, "field 'tv_Seeking'");
    view = finder.findRequiredView(source, R.id.txtLanguages, "field 'tv_Languages'");
    target.tv_Languages = finder.castView(view, R.id.txtLanguages, "field 'tv_Languages'");
    view = finder.findRequiredView(source, R.id.txtGender, "field 'tv_Gender'");
    target.tv_Gender = finder.castView(view, R.id.txtGender, "field 'tv_Gender'");
    view = finder.findRequiredView(source, R.id.txtHeight, "field 'tv_Height'");
    target.tv_Height = finder.castView(view, R.id.txtHeight, "field 'tv_Height'");
    view = finder.findRequiredView(source, R.id.txtWeight, "field 'tv_Weight'");
    target.tv_Weight = finder.castView(view, R.id.txtWeight, "field 'tv_Weight'");
    view = finder.findRequiredView(source, R.id.txtBuild, "field 'tv_Build'");
    target.tv_Build = finder.castView(view, R.id.txtBuild, "field 'tv_Build'");
    view = finder.findRequiredView(source, R.id.txtRace, "field 'tv_Race'");
    target.tv_Race = finder.castView(view, R.id.txtRace, "field 'tv_Race'");
    view = finder.findRequiredView(source, R.id.txtPiercings, "field 'tv_Piercings'");
    target.tv_Piercings = finder.castView(view, R.id.txtPiercings, "field 'tv_Piercings'");
    view = finder.findRequiredView(source, R.id.txtTattoos, "field 'tv_Tattoos'");
    target.tv_Tattoos = finder.castView(view, R.id.txtTattoos, "field 'tv_Tattoos'");
    view = finder.findRequiredView(source, R.id.txtOccupation, "field 'tv_Occupation'");
    target.tv_Occupation = finder.castView(view, R.id.txtOccupation, "field 'tv_Occupation'");
    view = finder.findRequiredView(source, R.id.txtBestAttribute, "field 'tv_BestAttribute'");
    target.tv_BestAttribute = finder.castView(view, R.id.txtBestAttribute, "field 'tv_BestAttribute'");
    view = finder.findRequiredView(source, R.id.txtActivities, "field 'tv_Activities'");
    target.tv_Activities = finder.castView(view, R.id.txtActivities, "field 'tv_Activities'");
    view = finder.findRequiredView(source, R.id.txtEntertainment, "field 'tv_Entertainment'");
    target.tv_Entertainment = finder.castView(view, R.id.txtEntertainment, "field 'tv_Entertainment'");
    view = finder.findRequiredView(source, R.id.txtMusic, "field 'tv_Music'");
    target.tv_Music = finder.castView(view, R.id.txtMusic, "field 'tv_Music'");
    view = finder.findRequiredView(source, R.id.txtHealth, "field 'tv_Health'");
    target.tv_Health = finder.castView(view, R.id.txtHealth, "field 'tv_Health'");
    view = finder.findRequiredView(source, R.id.txtHome, "field 'tv_Home'");
    target.tv_Home = finder.castView(view, R.id.txtHome, "field 'tv_Home'");
    view = finder.findRequiredView(source, R.id.txtInto, "field 'tv_Into'");
    target.tv_Into = finder.castView(view, R.id.txtInto, "field 'tv_Into'");
    // From here the table and card lines come in pairs. When none of a table's rows stays visible,
    // the fragment hides both the TableLayout and the CardView around it, so each table needs its
    // card bound as well.
    view = finder.findRequiredView(source, R.id.lyt_user_name, "field 'lyt_user_name'");
    target.lyt_user_name = finder.castView(view, R.id.lyt_user_name, "field 'lyt_user_name'");
    view = finder.findRequiredView(source, R.id.card_view_introduction, "field 'card_view_introduction'");
    target.card_view_introduction = finder.castView(view, R.id.card_view_introduction, "field 'card_view_introduction'");
    view = finder.findRequiredView(source, R.id.tableAboutMe, "field 'tableAboutMe'");
    target.tableAboutMe = finder.castView(view, R.id.tableAboutMe, "field 'tableAboutMe'");
    view = finder.findRequiredView(source, R.id.card_view_about_me, "field 'card_view_about_me'");
    target.card_view_about_me = finder.castView(view, R.id.card_view_about_me, "field 'card_view_about_me'");
    view = finder.findRequiredView(source, R.id.tableWhatYouSee, "field 'tableWhatYouSee'");
    target.tableWhatYouSee = finder.castView(view, R.id.tableWhatYouSee, "field 'tableWhatYouSee'");
    view = finder.findRequiredView(source, R.id.card_view_what_you_see, "field 'card_view_what_you_see'");
    target.card_view_what_you_see = finder.castView(view, R.id.card_view_what_you_see, "field 'card_view_what_you_see'");
    view = finder.findRequiredView(source, R.id.tableWhatYouDontSee, "field 'tableWhatYouDontSee'");
    target.tableWhatYouDontSee = finder.castView(view, R.id.tableWhatYouDontSee, "field 'tableWhatYouDontSee'");
    view = finder.findRequiredView(source, R.id.card_view_what_you_dont_see, "field 'card_view_what_you_dont_see'");
    target.card_view_what_you_dont_see = finder.castView(view, R.id.card_view_what_you_dont_see, "field 'card_view_what_you_dont_see'");
    view = finder.findRequiredView(source, R.id.tableHobbies, "field 'tableHobbies'");
    target.tableHobbies = finder.castView(view, R.id.tableHobbies, "field 'tableHobbies'");
    view = finder.findRequiredView(source, R.id.card_view_hobbies, "field 'card_view_hobbies'");
    target.card_view_hobbies = finder.castView(view, R.id.card_view_hobbies, "field 'card_view_hobbies'");
    // Each row field is the TableRow around one tv_ text field. The fragment hides the row rather
    // than the text when a value is empty, and isTableVisible counts these rows.
    view = finder.findRequiredView(source, R.id.rowAge, "field 'rowAge'");
    target.rowAge = finder.castView(view, R.id.rowAge, "field 'rowAge'");
    view = finder.findRequiredView(source, R.id.rowStatus, "field 'rowStatus'");
    target.rowStatus = finder.castView(view, R.id.rowStatus, "field 'rowStatus'");
    view = finder.findRequiredView(source, R.id.rowSexuality, "field 'rowSexuality'");
    target.rowSexuality = finder.castView(view, R.id.rowSexuality, "field 'rowSexuality'");
    view = finder.findRequiredView(source, R.id.rowSeeking, "field 'rowSeeking'");
    target.rowSeeking = finder.castView(view, R.id.rowSeeking, "field 'rowSeeking'");
    view = finder.findRequiredView(source, R.id.rowLanguages, "field 'rowLanguages'");
    target.rowLanguages = finder.castView(view, R.id.rowLanguages, "field 'rowLanguages'");
    view = finder.findRequiredView(source, R.id.rowGender, "field 'rowGender'");
    target.rowGender = finder.castView(view, R.id.rowGender, "field 'rowGender'");
    view = finder.findRequiredView(source, R.id.rowHeight, "field 'rowHeight'");
    target.rowHeight = finder.castView(view, R.id.rowHeight, "field 'rowHeight'");
    view = finder.findRequiredView(source, R.id.rowWeight, "field 'rowWeight'");
    target.rowWeight = finder.castView(view, R.id.rowWeight, "field 'rowWeight'");
    view = finder.findRequiredView(source, R.id.rowBuild, "field 'rowBuild'");
    target.rowBuild = finder.castView(view, R.id.rowBuild, "field 'rowBuild'");
    view = finder.findRequiredView(source, R.id.rowRace, "field 'rowRace'");
    target.rowRace = finder.castView(view, R.id.rowRace, "field 'rowRace'");
    view = finder.findRequiredView(source, R.id.rowPiercings, "field 'rowPiercings'");
    target.rowPiercings = finder.castView(view, R.id.rowPiercings, "field 'rowPiercings'");
    view = finder.findRequiredView(source, R.id.rowTattoos, "field 'rowTattoos'");
    target.rowTattoos = finder.castView(view, R.id.rowTattoos, "field 'rowTattoos'");
    view = finder.findRequiredView(source, R.id.rowOccupation, "field 'rowOccupation'");
    target.rowOccupation = finder.castView(view, R.id.rowOccupation, "field 'rowOccupation'");
    view = finder.findRequiredView(source, R.id.rowBestAttribute, "field 'rowBestAttribute'");
    target.rowBestAttribute = finder.castView(view, R.id.rowBestAttribute, "field 'rowBestAttribute'");
    view = finder.findRequiredView(source, R.id.rowActivities, "field 'rowActivities'");
    target.rowActivities = finder.castView(view, R.id.rowActivities, "field 'rowActivities'");
    view = finder.findRequiredView(source, R.id.rowEntertainment, "field 'rowEntertainment'");
    target.rowEntertainment = finder.castView(view, R.id.rowEntertainment, "field 'rowEntertainment'");
    view = finder.findRequiredView(source, R.id.rowMusic, "field 'rowMusic'");
    target.rowMusic = finder.castView(view, R.id.rowMusic, "field 'rowMusic'");
    view = finder.findRequiredView(source, R.id.rowHealth, "field 'rowHealth'");
    target.rowHealth = finder.castView(view, R.id.rowHealth, "field 'rowHealth'");
    view = finder.findRequiredView(source, R.id.rowHome, "field 'rowHome'");
    target.rowHome = finder.castView(view, R.id.rowHome, "field 'rowHome'");
    view = finder.findRequiredView(source, R.id.rowInto, "field 'rowInto'");
    target.rowInto = finder.castView(view, R.id.rowInto, "field 'rowInto'");
    // The action buttons are bound for every profile. The fragment attaches their click listeners
    // only when the profile shown is not the user's own.
    view = finder.findRequiredView(source, R.id.btnMessage, "field 'btnMessage'");
    target.btnMessage = finder.castView(view, R.id.btnMessage, "field 'btnMessage'");
    // Id btnHeart goes into the field btnHearth. The field is spelled that way in ProfileFragment,
    // and this line must stay in step with it.
    view = finder.findRequiredView(source, R.id.btnHeart, "field 'btnHearth'");
    target.btnHearth = finder.castView(view, R.id.btnHeart, "field 'btnHearth'");
    view = finder.findRequiredView(source, R.id.btnFavorite, "field 'btnFavorite'");
    target.btnFavorite = finder.castView(view, R.id.btnFavorite, "field 'btnFavorite'");
    view = finder.findRequiredView(source, R.id.btnFire, "field 'btnFire'");
    target.btnFire = finder.castView(view, R.id.btnFire, "field 'btnFire'");
    view = finder.findRequiredView(source, R.id.btnBlock, "field 'btnBlock'");
    target.btnBlock = finder.castView(view, R.id.btnBlock, "field 'btnBlock'");
    view = finder.findRequiredView(source, R.id.btnReport, "field 'btnReport'");
    target.btnReport = finder.castView(view, R.id.btnReport, "field 'btnReport'");
  }

  /**
   * Clears each field that bind assigned, in the same order, so the fragment keeps no references
   * to the old view tree. Only the fields change; the views and any listeners set on them are left
   * as they are. A field added to bind needs a matching null line here.
   */
  @Override public void unbind(T target) {
    // After this, every view field of the fragment reads null. Fragment code that runs later must
    // not assume these fields are set.
    target.osv_Profile = null;
    target.vp_Images = null;
    target.img_PlaceHolder = null;
    target.mToolbarView = null;
    target.tv_Username = null;
    target.img_StatusOnline = null;
    target.tv_ImageCount = null;
    target.tv_Distance = null;
    target.tv_Location = null;
    target.tv_Introduction = null;
    target.ib_Vault = null;
    target.ib_Hidden = null;
    target.anchor = null;
    target.detailsIcon = null;
    target.userInfoContainer = null;
    target.tv_AboutMe = null;
    target.tv_Age = null;
    target.tv_Status = null;
    target.tv_Sexuality = null;
    target.tv_Seeking = null;
    target.tv_Languages = null;
    target.tv_Gender = null;
    target.tv_Height = null;
    target.tv_Weight = null;
    target.tv_Build = null;
    target.tv_Race = null;
    target.tv_Piercings = null;
    target.tv_Tattoos = null;
    target.tv_Occupation = null;
    target.tv_BestAttribute = null;
    target.tv_Activities = null;
    target.tv_Entertainment = null;
    target.tv_Music = null;
    target.tv_Health = null;
    target.tv_Home = null;
    target.tv_Into = null;
    target.lyt_user_name = null;
    target.card_view_introduction = null;
    target.tableAboutMe = null;
    target.card_view_about_me = null;
    target.tableWhatYouSee = null;
    target.card_view_what_you_see = null;
    target.tableWhatYouDontSee = null;
    target.card_view_what_you_dont_see = null;
    target.tableHobbies = null;
    target.card_view_hobbies = null;
    target.rowAge = null;
    target.rowStatus = null;
    target.rowSexuality = null;
    target.rowSeeking = null;
    target.rowLanguages = null;
    target.rowGender = null;
    target.rowHeight = null;
    target.rowWeight = null;
    target.rowBuild = null;
    target.rowRace = null;
    target.rowPiercings = null;
    target.rowTattoos = null;
    target.rowOccupation = null;
    target.rowBestAttribute = null;
    target.rowActivities = null;
    target.rowEntertainment = null;
    target.rowMusic = null;
    target.rowHealth = null;
    target.rowHome = null;
    target.rowInto = null;
    target.btnMessage = null;
    target.btnHearth = null;
    target.btnFavorite = null;
    target.btnFire = null;
    target.btnBlock = null;
    target.btnReport = null;
  }
}
