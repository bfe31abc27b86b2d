package com.quadaren.fridae.perks.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.PerkDetail;
import com.quadaren.fridae.utils.DrawableUtils;
import com.quadaren.fridae.utils.adapters.RecyclerBaseAdapter;

/**
 * Read-only list of perk details, each row showing an icon, a title and a detail text. There is no
 * selection state.
 */
public class PerksDetailsAdapter extends RecyclerBaseAdapter {


    public void bindViewHolder(ViewHolder h, int position) {

        // The context comes from the row view, so this adapter needs no context of its own.
        Context context = h.itemView.getContext();

        PerkDetail perkDetail = (PerkDetail)getItem(position);
        // Glide loads the icon asynchronously and sets it on the view when ready.
        Glide.with(context)
                .load(perkDetail.getPerkIcon()).into(h.iv_perk_icon);

        // getTintColor is passed to ContextCompat.getColor, so it must be a color resource id, not
        // a color value.
        if (perkDetail.isTintable()) {
            h.iv_perk_icon.setColorFilter(ContextCompat.getColor(context, perkDetail.getTintColor()));
        }

        h.txt_perk_title.setText(DrawableUtils.formatText(perkDetail.getPerkTitle()));
        h.txt_perk_detail.setText(DrawableUtils.formatText(perkDetail.getPerkDetail()));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perks_detail, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.perk_detail_item)
        RelativeLayout perk_detail_item;

        @Bind(R.id.iv_perk_icon)
        ImageView iv_perk_icon;

        @Bind(R.id.txt_perk_title)
        TextView txt_perk_title;

        @Bind(R.id.txt_perk_detail)
        TextView txt_perk_detail;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // Assumes every holder came from this adapter's onCreateViewHolder.
        bindViewHolder((PerksDetailsAdapter.ViewHolder)h, position);
    }

}
