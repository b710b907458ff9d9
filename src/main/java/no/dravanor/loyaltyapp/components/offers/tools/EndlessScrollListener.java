/*
 * Fires a callback when a RecyclerView scrolls near its last item, at most once per call to
 * startLoading. startLoading arms a flag. The next onScrolled that finds the last visible position
 * within two of the item count clears the flag and posts the callback. A caller must arm it again
 * before it can fire once more.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Stays false until startLoading, so scrolling before the first arm does nothing.
     */
    private boolean loading;
    private final Function0<Unit> callback;

    public EndlessScrollListener(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A missing layout manager fails here with a NullPointerException.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = findLastVisiblePosition(layoutManager);

        // For example, with 20 items the threshold is 18, so a last visible position of 18 or 19
        // fires.
        if (loading && lastVisibleItem >= totalItemCount - 2) {
            loading = false;
            // The callback is posted to the view's queue, so it runs after this scroll callback
            // returns rather than inside it.
            recyclerView.post(() -> callback.invoke());
        }
    }

    public final void startLoading() {
        loading = true;
    }

    private int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Passing null makes the manager allocate the array. It holds one completely visible
            // position per span, and the largest is taken as the last position, or 0 if the array
            // is empty.
            int[] lastPositions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);

            Integer maxPosition = ArraysKt.maxOrNull(lastPositions);
            return maxPosition != null ? maxPosition : 0;
        } else {
            // A plain LinearLayoutManager lands here too, since only GridLayoutManager and
            // StaggeredGridLayoutManager are checked.
            throw new IllegalStateException("Given layout manager is not supported");
        }
    }
}
