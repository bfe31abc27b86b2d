/*
 * Turns a SearchView's text edits and submits into one Observable of strings. Each call installs a
 * new listener and a fresh subject, replacing the view's previous listener, and the stream never
 * completes.
 */
package app.common;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import androidx.appcompat.widget.SearchView;

public abstract class SearchViewQueries {
    public static Observable<String> queryTextChanges(SearchView view) {
        final PublishSubject<String> subject = PublishSubject.create();

        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting emits the submitted text; the stream stays open.
                subject.onNext(s);
                // Returning true marks the submit as handled, so SearchView skips its default
                // search action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                subject.onNext(s);
                return true;
            }
        });

        return subject;
    }
}
