/*
 * Picks where each page's list comes from. For the first page it builds a fixed list of eight
 * title and detail pairs and hands it straight to showDetails. For the second page it fetches the
 * offers from the API client on an io thread and delivers them on the main thread to showOffers.
 * The fragment must already know which page it is before refresh runs, and refresh does nothing
 * while the fragment has no Context. A failed call and a null perk list both end in an empty list,
 * so the page shows its empty view instead of staying blank.
 */
package perkspages;

import android.content.Context;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Perk;
import com.quadaren.fridae.model.PerkDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import logging.Logger2;

/**
 * Fills one perks page: the first page lists what Perks unlocks, the second the offers the backend
 * lists (getPerks); nothing on these pages buys Perks or makes the user paid.
 */
public class PerksPagePresenter {
    private final PerksPageFragment view;

    /**
     * Binds itself to the page, so the caller need not keep the reference.
     */
    public PerksPagePresenter(PerksPageFragment view) {
        this.view = view;
        view.attachPresenter(this);
    }

    public void refresh() {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        if (view.isFirstPage()) {
            view.showDetails(getPerkDetails(context));
        } else {
            MainApplication.getApiClient().getPerks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    // The answer can arrive after the fragment's view was destroyed, when
                    // onDestroyView has cleared the views showOffers uses; checking getView skips
                    // that case.
                    if (view.getView() != null) {
                        view.showOffers(answer.getPerks() != null ? answer.getPerks() : Collections.<Perk>emptyList());
                    }
                }, error -> {
                    Logger2.log("getPerks failed: %s", error);
                    if (view.getView() != null) {
                        view.showOffers(Collections.<Perk>emptyList());
                    }
                });
        }
    }

    /**
     * What Perks unlocks: the premium-only parts of the app.
     */
    private List<PerkDetail> getPerkDetails(Context context) {
        // Each row is a title resource followed by its detail resource, and the order of the rows
        // is the order on screen.
        int[][] perks = {
            {R.string.perk_lock_title, R.string.perk_lock_detail},
            {R.string.perk_icon_title, R.string.perk_icon_detail},
            {R.string.perk_tracks_title, R.string.perk_tracks_detail},
            {R.string.perk_visibility_title, R.string.perk_visibility_detail},
            {R.string.perk_chats_title, R.string.perk_chats_detail},
            {R.string.perk_vault_title, R.string.perk_vault_detail},
            {R.string.perk_filters_title, R.string.perk_filters_detail},
            {R.string.perk_ads_title, R.string.perk_ads_detail}
        };
        List<PerkDetail> details = new ArrayList<>();
        for (int[] perk : perks) {
            details.add(new PerkDetail()
                .setPerkIcon(R.drawable.ic_perk)
                .setTintable(true)
                .setTintColor(R.color.primary)
                .setPerkTitle(context.getString(perk[0]))
                .setPerkDetail(context.getString(perk[1])));
        }
        return details;
    }
}
