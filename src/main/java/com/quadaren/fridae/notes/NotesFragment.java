/*
 * Shows one owner's notes in a list with pull-to-refresh and an empty-state label, acting as the
 * NotesContract.View. setPresenter must run before onCreateView, because onCreateView calls the
 * presenter without a null check. onCreateView reads the owner id, binds the views, wires the
 * refresh, click and long-click listeners, and starts the first load. Results come back through
 * showNotes, showRefreshing and setEmptyViewVisible. A tap opens the note in an editable dialog,
 * and a long press shows a popup menu. onPause unsubscribes the presenter and onDestroy drops it.
 */
package com.quadaren.fridae.notes;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadaren.fridae.MainApplication;
import com.quadaren.fridae.R;
import com.quadaren.fridae.notes.adapters.NoteItem;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.adapters.FastItemAdapter;

import kotlin.jvm.functions.Function4;

import java.util.List;

public class NotesFragment extends Fragment implements NotesContract.View {
    /**
     * Also passed as the source argument of openNoteDialog for list taps, so it selects which save
     * branch runs.
     */
    private static String TAG = "NotesFragment";
    /**
     * Owner id of this instance, read from the fragment arguments; it decides whose notes
     * refresh, initial load and save use.
     */
    private String ownerId;
    @Bind(R.id.notesRecycler)
    protected RecyclerView notesRecycler;
    /**
     * Created in onCreateView, so showNotes must not be called before the view exists.
     */
    private FastItemAdapter<NoteItem> adapter;
    @Bind(R.id.srl_NotesFragment)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_empty_view_notes)
    protected TextView tvEmptyView;
    private NotesContract.Presenter presenter;

    /**
     * The id is stored in the fragment arguments, so it travels with this instance.
     */
    public static NotesFragment newInstance(String id) {
        NotesFragment fragment = new NotesFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreateView.
        args.putString("ownerId", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(NotesContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes, container, false);
        // If the fragment was built without arguments, ownerId stays null and that null is passed
        // to every load and save.
        ownerId = getArguments() != null ? getArguments().getString("ownerId") : null;
        // The bound fields are null until this call, so it must come before the swipeRefreshLayout
        // setup below.
        ButterKnife.bind(this, view);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent, R.color.orange_500, R.color.red_500, R.color.purple_500, R.color.green_500);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the same owner's notes; the spinner only stops when
                // showRefreshing(false) is called.
                presenter.loadNotes(ownerId);
            }
        });
        adapter = new FastItemAdapter<>();
        // Returning false reports the click as not consumed to FastAdapter.
        adapter.setOnClickListener(new Function4<View, IAdapter<NoteItem>, NoteItem, Integer, Boolean>() {
            @Override
            public Boolean invoke(View view, IAdapter<NoteItem> adapter, NoteItem item, Integer position) {
                // Uses the inflater captured from onCreateView, and TAG as the source.
                openNoteDialog(item.getNote(), inflater, TAG);
                return false;
            }
        });
        adapter.setOnLongClickListener(new Function4<View, IAdapter<NoteItem>, NoteItem, Integer, Boolean>() {
            @Override
            public Boolean invoke(View view, IAdapter<NoteItem> adapter, NoteItem item, Integer position) {
                // The popup is anchored to the row that was long-pressed.
                PopupMenu popup = new PopupMenu(getContext(), view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                });
                popup.inflate(R.menu.note_menu);
                popup.show();
                return false;

            }
        });
        // Runs on every view creation, including when the fragment's view is recreated.
        presenter.loadNotes(ownerId);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void showNotes(List<NoteItem> notes) {
        Log.e(TAG, "chargeAdapter: " + notes.isEmpty());
        // Clearing and then adding at index 0 replaces the whole list, e.g. three old notes and
        // two new ones leave exactly the two new ones.
        adapter.clear();
        adapter.add(0, notes);
        // The layout manager and adapter are attached again on every call.
        notesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        notesRecycler.setAdapter(adapter);
        adapter.notifyAdapterDataSetChanged();
    }

    @Override
    public void showRefreshing(boolean active) {
        swipeRefreshLayout.setRefreshing(active);
    }

    // Shows the note in an editable dialog; the source decides what saving does.
    public void openNoteDialog(String note, LayoutInflater layoutInflater, final String source) {
        // Inflated without a parent because the dialog hosts the view.
        View v = layoutInflater.inflate(R.layout.view_dialog_open_note, null, false);
        final EditText editText = (EditText) v.findViewById(R.id.dg_open_note);
        editText.setText(note);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setView(v).setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the "NotesActivity" source saves, sending the fragment's ownerId
                        // and the edited text to the presenter.
                        if ("NotesActivity".equals(source)) {
                    presenter.saveNote(ownerId, editText.getText().toString());
                } else if ("NotesFragment".equals(source)) {

                }

            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    dialogInterface.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).create().show();


    }


    @Override
    public void setEmptyViewVisible(boolean visible) {
        if (visible) {
            tvEmptyView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike GONE.
            tvEmptyView.setVisibility(View.INVISIBLE);

        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the refresh listener and the dialog save must not fire, since both
        // dereference presenter.
        presenter = null;
    }


    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the hosting activity with MainApplication on each resume.
        MainApplication.setCurrentActivity(getActivity());
    }
}
