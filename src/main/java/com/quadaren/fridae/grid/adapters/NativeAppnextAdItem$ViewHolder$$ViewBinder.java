/*
 * Connects NativeAppnextAdItem.ViewHolder to its layout for ButterKnife. bind looks up eleven
 * required views by id and assigns each to its field, and unbind nulls the same eleven fields.
 * Nine are cast to their declared widget types. click and click2 are plain View fields, so they
 * are assigned without a cast, and the views behind R.id.click and R.id.controller can be any
 * View.
 */
package com.quadaren.fridae.grid.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class NativeAppnextAdItem$ViewHolder$$ViewBinder<T extends NativeAppnextAdItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ad_item, "field 'ad_item'");
    target.ad_item = finder.castView(view, R.id.ad_item, "field 'ad_item'");
    view = finder.findRequiredView(source, R.id.cover_image, "field 'cover_image'");
    target.cover_image = finder.castView(view, R.id.cover_image, "field 'cover_image'");
    view = finder.findRequiredView(source, R.id.privacy, "field 'privacy'");
    target.privacy = finder.castView(view, R.id.privacy, "field 'privacy'");
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = finder.castView(view, R.id.desc, "field 'desc'");
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.downloads, "field 'downloads'");
    target.downloads = finder.castView(view, R.id.downloads, "field 'downloads'");
    view = finder.findRequiredView(source, R.id.install, "field 'install'");
    target.install = finder.castView(view, R.id.install, "field 'install'");
    view = finder.findRequiredView(source, R.id.click, "field 'click'");
    target.click = view;
    // click2 comes from R.id.controller rather than from an id named after the field, so a change
    // to that id must be made both here and in the @Bind annotation.
    view = finder.findRequiredView(source, R.id.controller, "field 'click2'");
    target.click2 = view;
  }

  /**
   * Must list the same fields that bind sets, so the holder keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.ad_item = null;
    target.cover_image = null;
    target.privacy = null;
    target.icon = null;
    target.title = null;
    target.desc = null;
    target.rating = null;
    target.downloads = null;
    target.install = null;
    target.click = null;
    target.click2 = null;
  }
}
