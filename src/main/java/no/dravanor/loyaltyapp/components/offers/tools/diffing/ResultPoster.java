/*
 * Runs on the Handler's thread after a DiffWorker finishes, handing the worker's adapter, its new
 * list and the diff result to DiffAdapter.publishDiff.
 */
package no.dravanor.loyaltyapp.components.offers.tools.diffing;

import androidx.recyclerview.widget.DiffUtil;

final class ResultPoster
  implements Runnable
{
  final DiffWorker worker;
  
  final DiffUtil.DiffResult diffResult;
  
  ResultPoster(DiffWorker worker, DiffUtil.DiffResult diffResult)
  {
    this.worker = worker;
    this.diffResult = diffResult;
  }
  
  public final void run()
  {
    DiffAdapter.publishDiff(worker.adapter, worker.newItems, diffResult);
  }
}
