/*
 * Binds the three views that NotesFragment needs from its inflated layout into the fragment's
 * fields, and clears them again on unbind. Each view is looked up with findRequiredView, which
 * fails with the quoted field description if the id is missing. The view is then cast to the
 * field's declared type.
 */
package com.quadaren.fridae.notes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class NotesFragment$$ViewBinder<T extends com.quadaren.fridae.notes.NotesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notesRecycler, "field 'notesRecycler'");
    target.notesRecycler = finder.castView(view, R.id.notesRecycler, "field 'notesRecycler'");
    view = finder.findRequiredView(source, R.id.srl_NotesFragment, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_NotesFragment, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_empty_view_notes, "field 'tvEmptyView'");
    target.tvEmptyView = finder.castView(view, R.id.tv_empty_view_notes, "field 'tvEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment's old view hierarchy be released once the fragment
    // drops its view.
    target.notesRecycler = null;
    target.swipeRefreshLayout = null;
    target.tvEmptyView = null;
  }
}
