package perkspages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaren.fridae.R;
import com.quadaren.fridae.model.Perk;
import com.quadaren.fridae.model.PerkDetail;
import com.quadaren.fridae.perks.adapters.PerksAdapter;
import com.quadaren.fridae.perks.adapters.PerksDetailsAdapter;

import java.util.List;

import app.binding.PromoToolbarBinding;

/**
 * One page of PerksActivity: the first page lists what Perks unlocks and moves on to the offers,
 * the second lists the offers. Its PerksPagePresenter attaches itself.
 */
public class PerksPageFragment extends Fragment {
    private PerksNavigator navigator;
    private PerksPagePresenter presenter;
    private boolean firstPage;
    private RecyclerView recyclerView;
    private TextView emptyView;

    public static PerksPageFragment create() {
        return new PerksPageFragment();
    }

    /**
     * Takes the host that moves the pager on (PerksActivity passes itself).
     */
    public void setPresenter(PerksNavigator navigator) {
        this.navigator = navigator;
    }

    public void attachPresenter(Object presenter) {
        this.presenter = (PerksPagePresenter) presenter;
    }

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    /**
     * Reloads the page's list once its views exist.
     */
    public void refresh() {
        if (presenter != null && recyclerView != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page restored after recreation makes its view before PerksActivity binds it again.
        if (savedInstanceState != null) {
            firstPage = savedInstanceState.getBoolean("firstPage");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("firstPage", firstPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perks_page, container, false);

        PromoToolbarBinding toolbar = PromoToolbarBinding.bind(view.findViewById(R.id.toolbarPerks));
        toolbar.simpleToolbarTitle.setText(firstPage ? R.string.perks_title : R.string.perks_offers);
        toolbar.toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.toolbar.setNavigationOnClickListener(v -> ((AppCompatActivity) getActivity()).onSupportNavigateUp());
        // No API call redeems a promo code, so the button stays hidden.
        toolbar.toolbarBtnPromoCode.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.rv_perks);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = view.findViewById(R.id.txt_perks_empty);

        Button nextButton = view.findViewById(R.id.btn_perks_next);
        nextButton.setVisibility(firstPage ? View.VISIBLE : View.GONE);
        nextButton.setOnClickListener(v -> navigator.nextPage());

        refresh();
        return view;
    }

    public void showDetails(List<PerkDetail> details) {
        PerksDetailsAdapter adapter = new PerksDetailsAdapter();
        adapter.addItems(details);
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(details.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showOffers(List<Perk> offers) {
        PerksAdapter adapter = new PerksAdapter(getContext());
        // The adapter marks the chosen offer; there is no purchase path to hand it to.
        adapter.setOnItemClickListener((v, item, position) -> { });
        adapter.addItems(offers);
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView = null;
        emptyView = null;
    }
}
