/*
 * Binds the eight view fields of a VaultRequestItem holder to views found by id in source, and
 * clears them again. bind looks each id up with findRequiredView, whose description string names
 * the field in the error reported when that id is missing from the layout, and casts the typed
 * fields to their declared types; unbind nulls the same eight fields.
 */
package com.quadaren.fridae.vault_requests.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VaultRequestItem$ViewHolder$$ViewBinder<T extends VaultRequestItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two container fields are plain Views, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.swipe_result_content, "field 'swipeResultContent'");
    target.swipeResultContent = view;
    view = finder.findRequiredView(source, R.id.item_content, "field 'itemContent'");
    target.itemContent = view;
    view = finder.findRequiredView(source, R.id.imgProfile, "field 'imgProfile'");
    // castView converts the found View to the field's declared type, here CircleImageView.
    target.imgProfile = finder.castView(view, R.id.imgProfile, "field 'imgProfile'");
    view = finder.findRequiredView(source, R.id.txtUserName, "field 'txtUserName'");
    target.txtUserName = finder.castView(view, R.id.txtUserName, "field 'txtUserName'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
    view = finder.findRequiredView(source, R.id.label_new, "field 'label_new'");
    target.label_new = finder.castView(view, R.id.label_new, "field 'label_new'");
    view = finder.findRequiredView(source, R.id.swiped_text, "field 'swipedText'");
    target.swipedText = finder.castView(view, R.id.swiped_text, "field 'swipedText'");
    view = finder.findRequiredView(source, R.id.swiped_action, "field 'swipedAction'");
    target.swipedAction = finder.castView(view, R.id.swiped_action, "field 'swipedAction'");
  }

  @Override public void unbind(T target) {
    // Clears every field that bind set, so the holder keeps no view references after unbinding.
    target.swipeResultContent = null;
    target.itemContent = null;
    target.imgProfile = null;
    target.txtUserName = null;
    target.txtDate = null;
    target.label_new = null;
    target.swipedText = null;
    target.swipedAction = null;
  }
}
