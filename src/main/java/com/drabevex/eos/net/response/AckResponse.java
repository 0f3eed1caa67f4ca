/*
 * Response for head code 118 with no fields: it reads nothing, and any non-null body parses as
 * success.
 */
package com.drabevex.eos.net.response;

public class AckResponse extends MessageBase
{
    @Override
    public int getHeadCode()
    {
        return 118;
    }

    @Override
    protected boolean parseData(String wholeJson)
    {
        return wholeJson != null;
    }
}
