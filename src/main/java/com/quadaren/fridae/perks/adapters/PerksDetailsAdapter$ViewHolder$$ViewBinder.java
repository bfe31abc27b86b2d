/*
 * Fills the four view fields of a PerksDetailsAdapter.ViewHolder: the row container, the icon and
 * the title and detail texts. Each required id is looked up in the source view and cast to its
 * field's type. unbind nulls the same fields.
 */
package com.quadaren.fridae.perks.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class PerksDetailsAdapter$ViewHolder$$ViewBinder<T extends PerksDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is absent from the
    // source.
    view = finder.findRequiredView(source, R.id.perk_detail_item, "field 'perk_detail_item'");
    target.perk_detail_item = finder.castView(view, R.id.perk_detail_item, "field 'perk_detail_item'");
    view = finder.findRequiredView(source, R.id.iv_perk_icon, "field 'iv_perk_icon'");
    target.iv_perk_icon = finder.castView(view, R.id.iv_perk_icon, "field 'iv_perk_icon'");
    view = finder.findRequiredView(source, R.id.txt_perk_title, "field 'txt_perk_title'");
    target.txt_perk_title = finder.castView(view, R.id.txt_perk_title, "field 'txt_perk_title'");
    view = finder.findRequiredView(source, R.id.txt_perk_detail, "field 'txt_perk_detail'");
    target.txt_perk_detail = finder.castView(view, R.id.txt_perk_detail, "field 'txt_perk_detail'");
  }

  /**
   * Drops the holder's references to the row container, icon and both texts.
   */
  @Override public void unbind(T target) {
    target.perk_detail_item = null;
    target.iv_perk_icon = null;
    target.txt_perk_title = null;
    target.txt_perk_detail = null;
  }
}
