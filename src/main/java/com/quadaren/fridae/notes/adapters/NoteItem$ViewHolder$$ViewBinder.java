/*
 * Binds the note and txtDate text views of a NoteItem row into its ViewHolder. Lookups fail with
 * the quoted field name if a view is missing, and unbind clears both references.
 */
package com.quadaren.fridae.notes.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class NoteItem$ViewHolder$$ViewBinder<T extends com.quadaren.fridae.notes.adapters.NoteItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = finder.castView(view, R.id.note, "field 'note'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
  }

  @Override
  public void unbind(T target) {
    target.note = null;
    target.txtDate = null;
  }
}
