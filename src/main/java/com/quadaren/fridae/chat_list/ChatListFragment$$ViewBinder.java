/*
 * Looks up five required views by id in source and casts each into the matching field of a
 * ChatListFragment target; unbind sets the same five fields back to null.
 */
package com.quadaren.fridae.chat_list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class ChatListFragment$$ViewBinder<T extends ChatListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView and castView both receive a field description, so a missing view or a view
    // of the wrong type can be reported by field name.
    view = finder.findRequiredView(source, R.id.srl_ChatListFragment, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_ChatListFragment, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_chatlist, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_chatlist, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_EmptyView, "field 'rl_EmptyView'");
    target.rl_EmptyView = finder.castView(view, R.id.rl_EmptyView, "field 'rl_EmptyView'");
    view = finder.findRequiredView(source, R.id.iv_empty_view, "field 'iv_empty_view'");
    target.iv_empty_view = finder.castView(view, R.id.iv_empty_view, "field 'iv_empty_view'");
    view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'tv_empty_view'");
    target.tv_empty_view = finder.castView(view, R.id.tv_empty_view, "field 'tv_empty_view'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the fragment's references to views bound in bind, while the fragment object
    // itself can outlive them.
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rl_EmptyView = null;
    target.iv_empty_view = null;
    target.tv_empty_view = null;
  }
}
