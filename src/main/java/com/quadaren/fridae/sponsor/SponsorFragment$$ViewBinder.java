/*
 * Binds the required imgSponsor view from the inflated layout into a SponsorFragment target and
 * nulls that field on unbind; a missing id makes findRequiredView fail with the quoted field
 * description.
 */
package com.quadaren.fridae.sponsor;

import android.view.View;

import butterknife.ButterKnife;

import com.quadaren.fridae.R;

public class SponsorFragment$$ViewBinder<T extends com.quadaren.fridae.sponsor.SponsorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgSponsor, "field 'imgSponsor'");
    target.imgSponsor = finder.castView(view, R.id.imgSponsor, "field 'imgSponsor'");
  }

  @Override
  public void unbind(T target) {
    target.imgSponsor = null;
  }
}
