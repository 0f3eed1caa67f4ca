/*
 * One parsed batch row, keeping a reference to the reply that built it.
 */
package com.drabevex.eos.net.response;

public class BatchEntry {

   public int id;
   public long time;
   public int value;

   final ResponseBatchList705 batch;

   public BatchEntry(ResponseBatchList705 batch) {
      this.batch = batch;
   }
}
