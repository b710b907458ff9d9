/*
 * Keeps a RecyclerView adapter's items in step with submitted lists by diffing them off the main
 * thread and applying each result back on the submitting thread. submitList queues a list and
 * starts a DiffWorker on a new thread. The worker posts a ResultPoster to a Handler, which reaches
 * applyDiff through publishDiff. applyDiff dispatches the change notifications and replaces items,
 * then either diffs the newest queued list against the new items or calls onListUpdated. A list
 * submitted while a diff is in flight only waits in the queue.
 */
package no.dravanor.loyaltyapp.components.offers.tools.diffing;

import android.os.Handler;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public abstract class DiffAdapter<VH extends RecyclerView.ViewHolder, IT extends Item> extends RecyclerView.Adapter<VH> {
    private final ArrayList<IT> items = new ArrayList<>();
    /**
     * Stack of lists waiting to be diffed, newest at the head, so pop in applyDiff takes the
     * latest one.
     */
    private final ArrayDeque<List<? extends IT>> pendingLists = new ArrayDeque<>();

    /**
     * Static entry point for ResultPoster, which cannot call the private applyDiff; ResultPoster
     * runs it on the Handler's thread.
     */
    public static final void publishDiff(DiffAdapter adapter, List newItems, DiffUtil.DiffResult diffResult) {
        adapter.applyDiff(newItems, diffResult);
    }

    protected final ArrayList<IT> getItems() {
        return items;
    }

    /**
     * Queues the new list; a background diff starts right away only when no other diff is running.
     */
    protected final void submitList(List<? extends IT> newItems) {
        pendingLists.push(newItems);
        // A size above one means an earlier list is still being diffed, so this one waits for
        // applyDiff to pick it up.
        if (pendingLists.size() > 1) {
            return;
        }
        diffInBackground(newItems);
    }

    private final void diffInBackground(List<? extends IT> newItems) {
        // Snapshots items, so the worker thread reads a copy that updateItems can't change while
        // the diff runs.
        ArrayList<IT> oldItems = new ArrayList<>(items);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread with a
        // Looper, and the result comes back to that thread.
        new Thread(new DiffWorker(this, oldItems, newItems, new Handler())).start();
    }

    private final void applyDiff(List<? extends IT> newItems, DiffUtil.DiffResult diffResult) {
        // Drops the list just diffed; the rest were queued while it ran. E.g. submit A, B, C gives
        // [C, B, A]; once A is applied, B is dropped and C, kept queued while it runs, is diffed
        // against A.
        pendingLists.remove(newItems);
        updateItems(newItems, diffResult);
        if (pendingLists.size() > 0) {
            // Only the newest list is kept, and it stays on the queue so that submissions during
            // its diff see a size above one and wait.
            List<? extends IT> latest = pendingLists.pop();
            pendingLists.clear();
            pendingLists.push(latest);
            diffInBackground(latest);
        } else {
            // Reached only once no list is pending after the last one is applied.
            onListUpdated();
        }
    }

    private final void updateItems(List<? extends IT> newItems, DiffUtil.DiffResult diffResult) {
        diffResult.dispatchUpdatesTo(this);
        items.clear();
        items.addAll(newItems);
    }

    protected void onListUpdated() {
        // NO-OP
    }

    /**
     * Compares two lists for DiffUtil: rows are the same item when their ids match, and unchanged
     * when the whole objects are equal.
     */
    static final class DiffCallback<IT extends Item> extends DiffUtil.Callback {
        private final List<IT> oldList;
        private final List<IT> newList;

        public DiffCallback(List<? extends IT> oldItems, List<? extends IT> newItems) {
            // Unchecked casts; the lists are only read here.
            oldList = (List<IT>) oldItems;
            newList = (List<IT>) newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses the old item's
            // equals.
            return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).hasSameId(newList.get(newItemPosition));
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }
    }
}
