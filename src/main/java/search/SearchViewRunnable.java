package search;

import com.google.android.material.search.SearchView;

/**
 * Kind 0 shows the view. The other kinds called SearchView internals and are left out (README).
 */
public final /* synthetic */ class SearchViewRunnable implements Runnable {
    public final /* synthetic */ int kind;
    public final /* synthetic */ SearchView searchView;

    public /* synthetic */ SearchViewRunnable(SearchView searchView, int i) {
        this.kind = i;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SearchView searchView = this.searchView;
        switch (i) {
            case 0:
                searchView.show();
                return;
        }
    }
}
