/*
 * Shows the launcher icons in a three-column grid, lets only one be selected at a time, and
 * preselects the icon whose alias PackageManager reports as enabled. Save passes the whole alias
 * list and the chosen alias to ComponentToggler, shows a toast and finishes the activity. icons
 * and ALIASES are matched by index, and each item's identifier is that index, so a selection maps
 * straight back to an alias. The two arrays must therefore keep the same length and order.
 */
package app.iconchooser;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.mikepenz.fastadapter.select.SelectExtension;
import com.mikepenz.fastadapter.select.SelectExtensionKt;
import com.quadaren.fridae.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.binding.FragmentIconChooserBinding;
import app.common.ComponentToggler;
import app.common.StatusBarUtils;
import app.ui.icon.AppIconItem;

/**
 * Lists the launcher icons with the current one selected. Each icon is an activity-alias of
 * MainActivity in the manifest; saving enables the chosen alias and disables the others through
 * ComponentToggler.
 */
public class IconChooserFragment extends Fragment {
    /**
     * The activity-aliases, in the order of icons. The first is the one the manifest enables.
     */
    private static final String[] ALIASES = {
        "com.quadaren.fridae.LauncherDefault",
        "com.quadaren.fridae.LauncherBlue",
        "com.quadaren.fridae.LauncherGreen",
        "com.quadaren.fridae.LauncherDark"
    };
    /**
     * Same order as ALIASES: icons[i] is the picture for ALIASES[i].
     */
    private final int[] icons = {
        R.mipmap.ic_launcher, R.mipmap.ic_launcher_blue, R.mipmap.ic_launcher_green, R.mipmap.ic_launcher_dark
    };

    private FragmentIconChooserBinding binding;
    private SelectExtension selectExtension;

    public static IconChooserFragment newInstance() {
        return new IconChooserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentIconChooserBinding.inflate(inflater, container, false);

        // Assumes the host is an AppCompatActivity; any other host makes this cast fail.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(binding.toolbarIconChooser.toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        binding.toolbarIconChooser.title.setText(R.string.change_app_icon);
        binding.toolbarIconChooser.saveButton.setOnClickListener(v -> saveChoice());

        ItemAdapter itemAdapter = new ItemAdapter();
        FastAdapter fastAdapter = FastAdapter.with(itemAdapter);
        selectExtension = SelectExtensionKt.getSelectExtension(fastAdapter);
        selectExtension.setSelectable(true);
        selectExtension.setMultiSelect(false);
        // With multi-select and deselection off, a tap moves the single selection and the last one
        // cannot be cleared, so saveChoice normally finds exactly one.
        selectExtension.setAllowDeselection(false);
        selectExtension.setSelectWithItemUpdate(true);

        // The item padding is 8 dp, converted to pixels for this display.
        int padding = StatusBarUtils.dpToPx(8, getContext());
        List<AppIconItem> items = new ArrayList<>();
        for (int i = 0; i < icons.length; i++) {
            AppIconItem item = new AppIconItem(padding, icons[i]);
            // The identifier is the array index, which the selection calls and saveChoice rely on.
            item.setIdentifier(i);
            items.add(item);
        }
        itemAdapter.set(items);
        binding.rvIcons.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.rvIcons.setAdapter(fastAdapter);
        // Runs after itemAdapter.set, because the items must exist before one can be selected.
        selectExtension.select(currentIcon(), false, false);

        return binding.getRoot();
    }

    /**
     * The enabled alias; the default one while no other has been enabled.
     */
    private int currentIcon() {
        PackageManager packageManager = requireContext().getPackageManager();
        // Starts at 1 because the default alias is the fallback. An alias left in its manifest
        // state reads as COMPONENT_ENABLED_STATE_DEFAULT, not ENABLED, so checking it would not
        // match.
        for (int i = 1; i < ALIASES.length; i++) {
            ComponentName alias = new ComponentName(requireContext().getPackageName(), ALIASES[i]);
            if (packageManager.getComponentEnabledSetting(alias) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                return i;
            }
        }
        return 0;
    }

    private void saveChoice() {
        Set<Integer> selections = selectExtension.getSelections();
        // An empty selection saves nothing and leaves the screen open.
        if (selections.isEmpty()) {
            return;
        }
        // The one selected identifier is the index into ALIASES that onCreateView assigned.
        int chosen = selections.iterator().next();
        new ComponentToggler.Builder(getActivity())
            .setComponents(Arrays.asList(ALIASES))
            .setMainActivity(ALIASES[chosen])
            .setPackageName(requireContext().getPackageName())
            .build()
            .applyState();
        Toast.makeText(getContext(), R.string.app_icon_changed, Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not hold views that have been destroyed; the fragment may
        // outlive its view.
        binding = null;
    }
}
