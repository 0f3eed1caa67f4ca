/*
 * Parses a head-code 715 reply into a player id, a turn number and a list of BattleEntry objects.
 * parseData reads P1 and T1 from the Data object, then walks the optional B1 array. It fills one
 * entry per element from I1, T1, S1, S2, E1, E2 and I2 and appends it to battles. A null body
 * returns false and adds nothing. A missing Data object, P1 or T1 throws JSONException before
 * battles is touched.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.BattleEntry;

public class BattleResponse extends MessageBase
{
    public int playerId;

    public int turn;

    private final String turnLabelKey;

    /**
     * Raw list of BattleEntry objects; parseData appends to it without clearing it first.
     */
    public ArrayList battles = new ArrayList();

    private final String battlesKey;

    private final String stateKey;

    private final String endKey;

    private final String endLabelKey;

    private final String stateLabelKey;

    private final String idKey;

    private final String turnKey;

    private final String playerIdKey;
    private final String resultKey;

    @Override
    public int getHeadCode()
    {
        return 715;
    }

    public BattleResponse()
    {
        this.playerIdKey = "P1";

        this.turnKey = "T1";

        this.battlesKey = "B1";

        this.idKey = "I1";

        this.turnLabelKey = "T1";

        this.stateKey = "S1";

        this.stateLabelKey = "S2";

        this.endKey = "E1";
        this.resultKey = "I2";

        this.endLabelKey = "E2";
    }

    @Override
    protected boolean parseData(String wholeJson)
            throws JSONException
    {
        boolean result = false;

        if (wholeJson != null)
        {
            result = true;

            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.getJSONObject("Data");
            this.playerId = data.getInt(this.playerIdKey);
            this.turn = data.getInt(this.turnKey);

            // B1 is optional: when it is absent the loop does not run, battles stays empty, and
            // the method still returns true.
            JSONArray array = data.optJSONArray(this.battlesKey);

            for (int i = 0; (array != null) && (i < array.length()) && (result); i++) {
                JSONObject object = array.getJSONObject(i);

                BattleEntry entry = new BattleEntry();
                entry.id = object.getInt(this.idKey);

                // The entry's type comes from T1 inside each battle object, which has the same key
                // name as the top-level turn but is read from the element.
                entry.type = object.getInt(this.turnLabelKey);
                // Sender, send date and expiry are read as strings, and getString throws when one is
                // missing.
                entry.senderName = object.getString(this.stateKey);

                entry.sendDate = object.getString(this.stateLabelKey);
                entry.remainingTime = object.getString(this.endKey);

                // code (E2) is the only optional per-battle field and defaults to 0. Any other
                // missing field throws, and earlier battles stay added.
                entry.code = object.optInt(this.endLabelKey);
                entry.opened = object.getBoolean(this.resultKey);
                this.battles.add(entry);
            }
        }

        return result;
    }
}
