package com.drabevex.eos.net.response;

public class RecordItem {
    public String name;
    public int s1;
    public int s4;
    public int c1;
    public int s5;
    public String m1;
    /**
     * The message whose Data array this record was parsed from.
     */
    final RecordListMessage owner;
    
    public RecordItem(RecordListMessage msg) {
    	owner = msg;
    }
}
