/*
 * Connects GridItem.ViewHolder to its layout for ButterKnife. bind resolves eight required views
 * by id and casts each into its field, and unbind sets all eight back to null. Field names and ids
 * do not always match: imgUser comes from R.id.imgProfile and online from R.id.iconOnLine.
 * Renaming a field or an id therefore means editing both the @Bind annotation and these lookups.
 */
package com.quadaren.fridae.grid.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class GridItem$ViewHolder$$ViewBinder<T extends GridItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws, naming the field, if the id is missing from the inflated layout.
    // castView also fails when the view's class does not fit the field's declared type.
    view = finder.findRequiredView(source, R.id.userInfo, "field 'userInfo'");
    target.userInfo = finder.castView(view, R.id.userInfo, "field 'userInfo'");
    view = finder.findRequiredView(source, R.id.imgNeedPerks, "field 'imgNeedPerks'");
    target.imgNeedPerks = finder.castView(view, R.id.imgNeedPerks, "field 'imgNeedPerks'");
    view = finder.findRequiredView(source, R.id.imgProfile, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgProfile, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.iconOnLine, "field 'online'");
    target.online = finder.castView(view, R.id.iconOnLine, "field 'online'");
    view = finder.findRequiredView(source, R.id.iconFavorite, "field 'favorite'");
    target.favorite = finder.castView(view, R.id.iconFavorite, "field 'favorite'");
    view = finder.findRequiredView(source, R.id.iconHotted, "field 'hotted'");
    target.hotted = finder.castView(view, R.id.iconHotted, "field 'hotted'");
    view = finder.findRequiredView(source, R.id.lblUserName, "field 'userName'");
    target.userName = finder.castView(view, R.id.lblUserName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.lblDistance, "field 'distance'");
    target.distance = finder.castView(view, R.id.lblDistance, "field 'distance'");
  }

  @Override public void unbind(T target) {
    target.userInfo = null;
    target.imgNeedPerks = null;
    target.imgUser = null;
    target.online = null;
    target.favorite = null;
    target.hotted = null;
    target.userName = null;
    target.distance = null;
  }
}
