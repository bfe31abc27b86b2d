package app.common;

import androidx.appcompat.widget.SearchView;

public abstract class SearchViewQueries {
    public static n9.n_2 queryTextChanges(SearchView view) {
        final la.a_2 subject = la.a_2.h();

        // This replaces any query listener already set on the view.
        view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting ends the returned stream instead of emitting the submitted text.
                subject.onComplete();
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
