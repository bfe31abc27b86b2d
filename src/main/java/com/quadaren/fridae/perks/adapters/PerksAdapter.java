/*
 * A RecyclerView adapter for a single-choice list of perks. Each row shows the perk's name,
 * rendered from HTML, and its price in US dollars. The row at selectedPosition is drawn checked,
 * bold and highlighted, and every other row is drawn plain. Clicking a row reports it to the base
 * adapter's listener, moves the selection there and refreshes the list so the old and new rows
 * swap styles. The RecyclerView overrides delegate creation to inflateViewHolder and binding to
 * bindViewHolder.
 */
package com.quadaren.fridae.perks.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Perk;
import com.quadaren.fridae.utils.adapters.RecyclerBaseAdapter;

import java.util.Currency;
import java.util.Locale;

import app.binding.PerkPromoItemBinding;
import app.common.StatusBarUtils;

public class PerksAdapter extends RecyclerBaseAdapter {

    /**
     * Index of the one selected row. It starts at 0, so the first perk is selected before any
     * click. It is not checked against the item count.
     */
    private int selectedPosition = 0;
    private Context context;

    public PerksAdapter(Context ctx) {
        context = ctx;
    }

    protected boolean isSelected(int position) {
        return position == selectedPosition;
    }

    /**
     * This only stores the index. The click handler below follows it with notifyChanged so the
     * change is redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void bindViewHolder(ViewHolder holder, int position) {

        Perk perk = (Perk) getItem(position);

        holder.txtPromoName.setText(StatusBarUtils.fromHtml(perk.getName()));

        // Takes the US-dollar symbol in the en-US locale and strips any "US" text from it. With a
        // price of 4.99, the row reads "$ 4.99".
        String priceCode = Currency.getInstance(new Locale("en", "US")).getSymbol().replace("US", "");
        String priceString = String.format(Locale.getDefault(), "%s %s", priceCode, perk.getPriceUsd());
        holder.txtPromoPrice.setText(priceString);

        // Both branches set every style attribute, because a recycled holder still carries the
        // previous row's checked state, colours and typefaces.
        if (isSelected(position)) {
            holder.rb_perk_item.setChecked(true);
            holder.rl_perk_item.setBackgroundColor(StatusBarUtils.getColor(context, R.color.blue_grey_100));
            holder.txtPromoName.setTextColor(StatusBarUtils.getColor(context, R.color.primary_text_black));
            holder.txtPromoPrice.setTextColor(StatusBarUtils.getColor(context, R.color.primary_text_black));
            holder.txtPromoName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            holder.txtPromoPrice.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            holder.rb_perk_item.setChecked(false);
            holder.rl_perk_item.setBackgroundColor(StatusBarUtils.getColor(context, R.color.transparent));
            holder.txtPromoName.setTextColor(StatusBarUtils.getColor(context, R.color.secondary_text_black));
            holder.txtPromoPrice.setTextColor(StatusBarUtils.getColor(context, R.color.secondary_text_black));
            holder.txtPromoName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            holder.txtPromoPrice.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
        // A new listener is attached on each bind and captures this bind's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener and items come from RecyclerBaseAdapter. The listener is told of the
                // click before the selection moves.
                listener.onItemClick(v, items.get(position), position);
                setSelectedPosition(position);
                // Refreshes the list through the base adapter so rows are rebound against the new
                // selectedPosition.
                PerksAdapter.this.notifyChanged();
            }
        });
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perks, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the row container, radio button and two text views, all taken from
     * PerkPromoItemBinding on the inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_perk_item;
        RadioButton rb_perk_item;
        TextView txtPromoName;
        TextView txtPromoPrice;


        ViewHolder(View view) {
            super(view);
            PerkPromoItemBinding binding = PerkPromoItemBinding.bind(view);
            rl_perk_item = binding.container;
            rb_perk_item = binding.rbPerkItem;
            txtPromoName = binding.txtPromoName;
            txtPromoPrice = binding.txtPromoPrice;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        bindViewHolder((ViewHolder)h, position);
    }

}
