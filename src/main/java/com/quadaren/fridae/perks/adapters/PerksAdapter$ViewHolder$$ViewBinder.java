/*
 * Fills the four view fields of a PerksAdapter.ViewHolder from a source view and clears them
 * again. bind looks up each required id and casts the found view to the field's type. unbind nulls
 * the same fields.
 */
package com.quadaren.fridae.perks.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class PerksAdapter$ViewHolder$$ViewBinder<T extends PerksAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error raised when the id is not found. Each lookup is
    // followed by a cast to the target field's declared type.
    view = finder.findRequiredView(source, R.id.perk_item, "field 'rl_perk_item'");
    target.rl_perk_item = finder.castView(view, R.id.perk_item, "field 'rl_perk_item'");
    view = finder.findRequiredView(source, R.id.rb_perk_item, "field 'rb_perk_item'");
    target.rb_perk_item = finder.castView(view, R.id.rb_perk_item, "field 'rb_perk_item'");
    view = finder.findRequiredView(source, R.id.txtPromoName, "field 'txtPromoName'");
    target.txtPromoName = finder.castView(view, R.id.txtPromoName, "field 'txtPromoName'");
    view = finder.findRequiredView(source, R.id.txtPromoPrice, "field 'txtPromoPrice'");
    target.txtPromoPrice = finder.castView(view, R.id.txtPromoPrice, "field 'txtPromoPrice'");
  }

  /**
   * Drops the holder's references to the four views bound above.
   */
  @Override public void unbind(T target) {
    target.rl_perk_item = null;
    target.rb_perk_item = null;
    target.txtPromoName = null;
    target.txtPromoPrice = null;
  }
}
