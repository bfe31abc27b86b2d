/*
 * Form for the user's newsletter choices. The presenter registers itself through accept, and
 * onResume asks it to load the subscriptions until a reply has been shown. showSubscriptions fills
 * the boxes and language picker from that reply. save rebuilds the newsletters part from the form,
 * keeps the other fields of the loaded data and sends the result through the presenter, which
 * answers through showProgress, onSubscriptionsSaved and showError. Language codes map to picker
 * positions by their index in R.array.mail_news_language_codes.
 */
package app.mailsubs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quadaren.fridae.R;
import com.quadaren.fridae.model.GDPRData;
import com.quadaren.fridae.model.GDPRNews;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.binding.FragmentMailSubsBinding;
import app.common.DataCallback;

/**
 * The mail subscriptions form: newsletter updates, adult content in the newsletters and the
 * newsletter languages. Cancel goes the way of the back key (a plain back from settings, the
 * two-tap log-out otherwise); a successful save closes the screen.
 */
public class MailSubsFragment extends Fragment implements DataCallback {

    private static final String ARG_FROM_SETTINGS = "fromSettings";

    private FragmentMailSubsBinding binding;
    /**
     * Set by accept, not by the constructor; while it is null, onResume skips loading.
     */
    private MailSubsPresenter presenter;
    /**
     * The last loaded subscriptions. Saving keeps their other fields (email/terms come from the
     * server unless set here).
     */
    private GDPRData subscriptions;

    /**
     * fromSettings travels in the arguments; MailSubsActivity handles the two modes of back and
     * Cancel.
     */
    public static MailSubsFragment newInstance(boolean fromSettings) {
        MailSubsFragment fragment = new MailSubsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_SETTINGS, fromSettings);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMailSubsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The language row is visible only while the updates box is ticked.
        binding.cbSubscribeTo.setOnCheckedChangeListener((button, checked) ->
                binding.rlLanguage.setVisibility(checked ? View.VISIBLE : View.GONE));
        // The listener fires only on later changes, so the starting visibility is set here.
        binding.rlLanguage.setVisibility(binding.cbSubscribeTo.isChecked() ? View.VISIBLE : View.GONE);
        binding.btnMailSave.setOnClickListener(v -> save());
        // Cancel takes the same path as the back key, so the activity alone decides what leaving
        // means.
        binding.btnMailCancel.setOnClickListener(v -> requireActivity().onBackPressed());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads at most once per fragment instance: once a reply has been shown, coming back to
        // the screen does not reload it, even after the view is recreated.
        if (subscriptions == null && presenter != null) {
            presenter.loadSubscriptions();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Cancels requests still running so their replies do not arrive after the binding is
            // cleared.
            presenter.clear();
        }
        binding = null;
    }

    @Override
    public void accept(Object data) {
        presenter = (MailSubsPresenter) data;
    }

    public void showProgress(boolean show) {
        if (binding != null) {
            binding.btnMailSave.setEnabled(!show);
        }
    }

    public void showSubscriptions(GDPRData data) {
        // A reply that arrives with no view is dropped and not stored, so the next onResume loads
        // again.
        if (binding == null || data == null) {
            return;
        }
        subscriptions = data;
        GDPRNews news = data.getNewsletters();
        binding.cbSubscribeTo.setChecked(news != null && news.isUpdates());
        binding.cbAcceptContent.setChecked(news != null && news.isAdult());
        // Every language is cleared first, so only the languages in the reply stay ticked.
        binding.mspNewsLang.setTrueOrFalseAll(false);
        if (news != null && news.getLanguage() != null) {
            List<String> codes = Arrays.asList(getResources().getStringArray(R.array.mail_news_language_codes));
            List<Integer> indices = new ArrayList<>();
            for (String code : news.getLanguage()) {
                // Unknown codes are skipped. With codes [en, de, fr] and a reply of [fr, xx, en],
                // positions 2 and 0 are selected.
                if (codes.indexOf(code) >= 0) {
                    indices.add(codes.indexOf(code));
                }
            }
            binding.mspNewsLang.setSelected(indices.toArray(new Integer[0]));
        }
    }

    /**
     * Email consent follows the two newsletter boxes: it is on when either is ticked.
     */
    private void save() {
        // Reusing the loaded object keeps the fields this form does not edit; if nothing was
        // loaded, a fresh GDPRData is sent.
        GDPRData data = subscriptions != null ? subscriptions : new GDPRData();
        GDPRNews news = new GDPRNews();
        news.setUpdates(binding.cbSubscribeTo.isChecked());
        news.setAdult(binding.cbAcceptContent.isChecked());
        String[] codes = getResources().getStringArray(R.array.mail_news_language_codes);
        boolean[] ticked = binding.mspNewsLang.getSelectedItem();
        List<String> languages = new ArrayList<>();
        // The loop stops at the shorter of the two arrays, so a picker with more or fewer entries
        // than codes cannot index past either one.
        for (int i = 0; i < ticked.length && i < codes.length; i++) {
            if (ticked[i]) {
                languages.add(codes[i]);
            }
        }
        news.setLanguage(languages);
        data.setNewsletters(news);
        data.setEmail(news.isUpdates() || news.isAdult());
        presenter.saveSubscriptions(data);
    }

    public void onSubscriptionsSaved() {
        // Skips the toast and finish when the activity is already closing, for example when the
        // reply arrives after the user has left.
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), R.string.mail_subs_saved, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    public void showError() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            Toast.makeText(getActivity(), R.string.error_conn_problem_try, Toast.LENGTH_LONG).show();
        }
    }
}
