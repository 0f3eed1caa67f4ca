/*
 * Holds one entry parsed by RecordListMessage, keeping a reference to the message that created it.
 */
package com.drabevex.eos.net.response;

public class RecordItem {
    public String name;
    public int serverId;
    public int state;
    public int c1;
    public int status;
    public String detail;
    final RecordListMessage owner;
    
    public RecordItem(RecordListMessage msg) {
    	owner = msg;
    }
}
