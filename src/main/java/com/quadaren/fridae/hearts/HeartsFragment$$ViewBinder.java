/*
 * Fills the five view fields of a HeartsFragment from a source object and later clears them. bind
 * finds each required view by resource id through the ButterKnife finder and casts it to the
 * field's type; unbind nulls the same five fields, so the fragment must not touch them after
 * unbind until bind runs again.
 */
package com.quadaren.fridae.hearts;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class HeartsFragment$$ViewBinder<T extends com.quadaren.fridae.hearts.HeartsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_hearts, "field 'rv_hearts'");
    target.rv_hearts = finder.castView(view, R.id.rv_hearts, "field 'rv_hearts'");
    view = finder.findRequiredView(source, R.id.rl_EmptyView, "field 'rl_EmptyView'");
    target.rl_EmptyView = finder.castView(view, R.id.rl_EmptyView, "field 'rl_EmptyView'");
    view = finder.findRequiredView(source, R.id.iv_empty_view, "field 'iv_empty_view'");
    target.iv_empty_view = finder.castView(view, R.id.iv_empty_view, "field 'iv_empty_view'");
    view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'tv_empty_view'");
    target.tv_empty_view = finder.castView(view, R.id.tv_empty_view, "field 'tv_empty_view'");
    // The id srl_HeartsFragment is bound to the field swipeRefreshLayout; the quoted field name is
    // the text ButterKnife puts in its error when the view is absent.
    view = finder.findRequiredView(source, R.id.srl_HeartsFragment, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_HeartsFragment, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rv_hearts = null;
    target.rl_EmptyView = null;
    target.iv_empty_view = null;
    target.tv_empty_view = null;
    target.swipeRefreshLayout = null;
  }
}
