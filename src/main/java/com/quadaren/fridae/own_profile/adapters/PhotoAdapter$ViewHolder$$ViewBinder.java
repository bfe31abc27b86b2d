/*
 * Binds the four views of an own-profile photo cell into PhotoAdapter's ViewHolder, and clears
 * them on unbind. Field names differ from the layout ids: rl_UploadPhoto is rl_uploadPhoto,
 * tv_AddPicture is imgAddTex, img_Selected is imgProfileSelected, and img_Photo is imgPublic.
 * Every lookup is required and fails with the quoted field name.
 */
package com.quadaren.fridae.own_profile.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class PhotoAdapter$ViewHolder$$ViewBinder<T extends com.quadaren.fridae.own_profile.adapters.PhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_uploadPhoto, "field 'rl_UploadPhoto'");
    target.rl_UploadPhoto = finder.castView(view, R.id.rl_uploadPhoto, "field 'rl_UploadPhoto'");
    view = finder.findRequiredView(source, R.id.imgAddTex, "field 'tv_AddPicture'");
    target.tv_AddPicture = finder.castView(view, R.id.imgAddTex, "field 'tv_AddPicture'");
    view = finder.findRequiredView(source, R.id.imgProfileSelected, "field 'img_Selected'");
    target.img_Selected = finder.castView(view, R.id.imgProfileSelected, "field 'img_Selected'");
    view = finder.findRequiredView(source, R.id.imgPublic, "field 'img_Photo'");
    target.img_Photo = finder.castView(view, R.id.imgPublic, "field 'img_Photo'");
  }

  @Override
  public void unbind(T target) {
    target.rl_UploadPhoto = null;
    target.tv_AddPicture = null;
    target.img_Selected = null;
    target.img_Photo = null;
  }
}
