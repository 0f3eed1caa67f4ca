/*
 * Reply 426 reuses the 427 parsing and differs only in head code.
 */
package com.drabevex.eos.net.response;

public class ResponseSlotList426 extends ResponseSlotList427 {

   @Override
   public int getHeadCode() {
      return 426;
   }
}
