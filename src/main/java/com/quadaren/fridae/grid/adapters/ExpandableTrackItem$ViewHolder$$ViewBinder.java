/*
 * Connects ExpandableTrackItem.ViewHolder to its layout for ButterKnife. bind looks up each of the
 * four required views by resource id and casts it into the matching field. unbind clears those
 * same four fields so the holder drops its view references.
 */
package com.quadaren.fridae.grid.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class ExpandableTrackItem$ViewHolder$$ViewBinder<T extends ExpandableTrackItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout lacks the id, so every id
    // used here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.track_item_day, "field 'day'");
    target.day = finder.castView(view, R.id.track_item_day, "field 'day'");
    view = finder.findRequiredView(source, R.id.viewers_layout, "field 'viewers_layout'");
    target.viewers_layout = finder.castView(view, R.id.viewers_layout, "field 'viewers_layout'");
    view = finder.findRequiredView(source, R.id.track_item_viewers, "field 'viewers'");
    target.viewers = finder.castView(view, R.id.track_item_viewers, "field 'viewers'");
    view = finder.findRequiredView(source, R.id.track_item_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.track_item_icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.day = null;
    target.viewers_layout = null;
    target.viewers = null;
    target.icon = null;
  }
}
