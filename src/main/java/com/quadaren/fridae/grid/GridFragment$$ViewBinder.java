/*
 * Copies eight views from a layout source into the matching fields of a GridFragment and clears
 * them again. bind looks up each id through the finder as a required view and casts it into the
 * field, and the quoted string names the field for the finder's error message. unbind sets every
 * one of those fields back to null, so the fragment keeps no view references afterwards. Both
 * methods must stay in step with the @Bind fields declared in GridFragment.
 */
package com.quadaren.fridae.grid;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class GridFragment$$ViewBinder<T extends GridFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each pair of lines below finds a view and then
        // casts it into its target field.
        View view;
        view = finder.findRequiredView(source, R.id.rl_EmptyView, "field 'rl_EmptyView'");
        target.rl_EmptyView = finder.castView(view, R.id.rl_EmptyView, "field 'rl_EmptyView'");
        view = finder.findRequiredView(source, R.id.iv_empty_view, "field 'iv_empty_view'");
        target.iv_empty_view = finder.castView(view, R.id.iv_empty_view, "field 'iv_empty_view'");
        view = finder.findRequiredView(source, R.id.tv_empty_view, "field 'tv_empty_view'");
        target.tv_empty_view = finder.castView(view, R.id.tv_empty_view, "field 'tv_empty_view'");
        // From here the id names differ from the field names, for example srl_GridFragment feeds
        // swipeRefreshLayout, so the message names the field and not the id.
        view = finder.findRequiredView(source, R.id.srl_GridFragment, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.srl_GridFragment, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_GridFragment, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_GridFragment, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.appbarLayout, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appbarLayout, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.search_appbar, "field 'search_appbar'");
        target.search_appbar = finder.castView(view, R.id.search_appbar, "field 'search_appbar'");
        view = finder.findRequiredView(source, R.id.appbar_searchView, "field 'appbar_searchView'");
        target.appbar_searchView = finder.castView(view, R.id.appbar_searchView, "field 'appbar_searchView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same eight fields that bind set, so a field added to bind needs a matching
        // line here.
        target.rl_EmptyView = null;
        target.iv_empty_view = null;
        target.tv_empty_view = null;
        target.swipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.appBarLayout = null;
        target.search_appbar = null;
        target.appbar_searchView = null;
    }
}
