package com.quadaren.fridae.notes;

import com.quadaren.fridae.notes.adapters.NoteItem;

import java.util.List;

/**
 * Pairs the notes list's view with its presenter.
 */
public interface NotesContract {

    interface View {

        void setPresenter(Presenter presenter);

        void showNotes(List<NoteItem> notes);

        void showRefreshing(boolean active);

        void setEmptyViewVisible(boolean visible);
    }

    interface Presenter {

        void loadNotes(String ownerId);

        void saveNote(String ownerId, String note);

        void unsubscribe();
    }
}
