/*
 * A RecyclerView adapter that lists perk details. Each row shows an icon loaded with Glide and an
 * HTML-rendered title and description. onCreateViewHolder inflates item_perks_detail through
 * inflateViewHolder. onBindViewHolder casts the holder and passes it to bindViewHolder, which
 * reads the PerkDetail at that position from the base adapter.
 */
package com.quadaren.fridae.perks.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.PerkDetail;
import com.quadaren.fridae.utils.adapters.RecyclerBaseAdapter;

import app.binding.PerkDetailItemBinding;
import app.common.StatusBarUtils;

public class PerksDetailsAdapter extends RecyclerBaseAdapter {


    public void bindViewHolder(ViewHolder h, int position) {

        // The adapter keeps no context of its own, so it uses the row view's context for Glide and
        // colour lookup.
        Context context = h.itemView.getContext();

        PerkDetail perkDetail = (PerkDetail)getItem(position);
        Glide.with(context)
                .load(perkDetail.getPerkIcon()).into(h.iv_perk_icon);

        // The tint is set or cleared on every bind, so a recycled icon never keeps the tint of an
        // earlier tintable row. getTintColor is passed to ContextCompat.getColor, so it must be a
        // colour resource id.
        if (perkDetail.isTintable()) {
            h.iv_perk_icon.setColorFilter(ContextCompat.getColor(context, perkDetail.getTintColor()));
        } else {
            h.iv_perk_icon.clearColorFilter();
        }

        h.txt_perk_title.setText(StatusBarUtils.fromHtml(perkDetail.getPerkTitle()));
        h.txt_perk_detail.setText(StatusBarUtils.fromHtml(perkDetail.getPerkDetail()));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perks_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the row container, icon and two text views, taken from PerkDetailItemBinding on the
     * inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout perk_detail_item;

        ImageView iv_perk_icon;

        TextView txt_perk_title;

        TextView txt_perk_detail;

        ViewHolder(View view) {
            super(view);
            PerkDetailItemBinding binding = PerkDetailItemBinding.bind(view);
            perk_detail_item = binding.container;
            iv_perk_icon = binding.ivPerkIcon;
            txt_perk_title = binding.txtPerkTitle;
            txt_perk_detail = binding.txtPerkDetail;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindViewHolder((PerksDetailsAdapter.ViewHolder)h, position);
    }

}
