/*
 * Parses the body of message 601 into a shared ProductData object supplied at construction,
 * overwriting its scalar fields and rebuilding its tag list. The body's "Data" object carries
 * short keys, each of which maps to one ProductData field. A few text values are reshaped before
 * they are stored. Absent numeric keys become 0 and absent string keys become empty strings, since
 * every read uses org.json's opt accessors.
 */
package com.drabevex.eos.net.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.ProductData;
import com.drabevex.eos.common.model.ServerConfig;

public class ConfigResponse2 extends MessageBase
{
    private final String keyG1 = "G1";
    private final String keyL1 = "L1";
    private final String keyE1 = "E1";
    private final String keyE2 = "E2";
    private final String keyM1 = "M1";
    private final String keyT1 = "T1";
    private final String keyM2 = "M2";
    private final String keyN1 = "N1";
    private final String keyN2 = "N2";
    private final String keyN3 = "N3";
    private final String keyW1 = "W1";
    private final String keyR1 = "R1";
    private final String keyT4 = "T4";
    private final String keyM3 = "M3";
    private final String keyS1 = "S1";
    private final String keyS2 = "S2";
    private final String keyJ1 = "J1";
    private final String keyN4 = "N4";
    private final String keyF1 = "F1";

    /**
     * Owned by the caller, so each parse writes into the object the caller passed in rather than
     * into a copy.
     */
    private ProductData settings;

    public ConfigResponse2(ProductData settings)
    {
        this.settings = settings;
    }

    @Override
    public int getHeadCode()
    {
        // Message type code for this response; AppStarter registers such codes with the socket
        // client to route incoming messages.
        return 601;
    }

    @Override
    protected boolean parseData(String body) throws JSONException
    {
        // Stays false only when body is null; any non-null body that parses reaches the assignment
        // below.
        boolean result = false;

        if (body != null)
        {
            JSONObject json = new JSONObject(body);
            JSONObject data = json.optJSONObject("Data");
            result = true;
            settings.code = data.optString(keyG1);
            settings.kind = data.optInt(keyL1);
            settings.rank = data.optInt(keyE1);
            settings.flagD = data.optInt(keyE2);
            settings.flagE = data.optInt(keyM1);
            settings.flagF = data.optInt(keyT1);
            settings.label = data.optString(keyM2);
            // Carriage returns become line feeds, so a "\r\n" pair turns into two line feeds.
            settings.dateText = data.optString(keyN1).replaceAll("\r", "\n");
            settings.date = data.optString(keyN2);
            // Keeps the text before the first space and swaps hyphens for slashes, so "1-2-3 x"
            // becomes "1/2/3".
            settings.shortDate = data.optString(keyN3).split(" ")[0].replaceAll("-", "/");
            settings.countL = data.optInt(keyW1);
            settings.countM = data.optInt(keyR1);
            settings.countN = data.optInt(keyT4);
            settings.ruleO = data.optInt(keyM3);
            settings.ruleP = data.optInt(keyS1);
            settings.ruleQ = data.optInt(keyS2);
            settings.ruleR = data.optInt(keyJ1);
            settings.ruleS = data.optInt(keyN4);
            
            JSONArray list = data.optJSONArray(keyF1);
            // Cleared before filling so repeated parses replace the tags rather than append to
            // them; a missing F1 array leaves the list empty.
            settings.tags.clear();
            for (int i = 0; list != null && i < list.length(); i++)
            {
                JSONObject obj = list.optJSONObject(i);
                // Each array element gets its own ServerConfig, which reads its fields from that
                // element.
                ServerConfig data2 = new ServerConfig();
                data2.parse(obj);
                settings.tags.add(data2);
            }
            
        }
        return result;
    }

}
