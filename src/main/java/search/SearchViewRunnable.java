package search;

import com.google.android.material.search.SearchView;

/**
 * Kind 0 shows the view and 1 and 2 call separate SearchView helpers. Any other value requests
 * focus and shows the keyboard if needed.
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
            case 1:
                SearchView.d(searchView);
                return;
            case 2:
                SearchView.h(searchView);
                return;
            default:
                searchView.requestFocusAndShowKeyboardIfNeeded();
                return;
        }
    }
}
