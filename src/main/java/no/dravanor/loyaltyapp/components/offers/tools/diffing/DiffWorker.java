/*
 * Runs on a background thread, computes a DiffUtil result between the old snapshot and the new
 * list, and posts it through the given Handler as a ResultPoster.
 */
package no.dravanor.loyaltyapp.components.offers.tools.diffing;

import android.os.Handler;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

final class DiffWorker
  implements Runnable
{
  /**
   * Fields are package-visible so ResultPoster can read the adapter and the new list.
   */
  final DiffAdapter adapter;
  
  final ArrayList oldItems;
  
  final List newItems;
  
  final Handler handler;
  
  DiffWorker(DiffAdapter adapter, ArrayList oldItems, List newItems, Handler handler)
  {
    this.adapter = adapter;
    this.oldItems = oldItems;
    this.newItems = newItems;
    this.handler = handler;
  }
  
  public final void run()
  {
    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
      new DiffAdapter.DiffCallback(
        oldItems, 
        newItems
      )
    );
    handler.post(new ResultPoster(this, diffResult));
  }
}
