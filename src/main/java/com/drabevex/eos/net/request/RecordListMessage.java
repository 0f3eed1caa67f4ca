/*
 * Turns a list of Deck objects into a JSON array of small objects under S1, with head code 708.
 */
package com.drabevex.eos.net.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Card;
import com.drabevex.eos.common.model.Deck;

public class RecordListMessage extends BaseRequest {
    private final String slotKey = "S1";
    private final String rankKey = "R1";
    private final String amountKey = "A1";
    private final String pageKey = "P1";

    /**
     * Raw list whose elements must be Deck instances, or the casts in buildData throw
     * ClassCastException.
     */
    private ArrayList records;

    public RecordListMessage(ArrayList records) {
        this.records = records;
    }

    @Override
    protected int getHeadCode() {
        return 708;
    }

    @Override
    protected JSONObject buildData(JSONObject data) throws JSONException {
        // A null list leaves S1 out entirely, while an empty list yields S1 as an empty array.
        if (records != null) {
            JSONArray array = new JSONArray();
            for (Object deck : records) {
                // choices must hold a Card at the deck's own index; that card's index is what goes
                // under P1.
                int ordinal = ((Card) ((Deck) deck).choices.get(((Deck) deck).index)).index;
                int group = ((Deck) deck).groupId;

                JSONObject obj = new JSONObject();
                // Each entry is {R1: groupId, A1: count, P1: card index}; for example, group 3,
                // count 2 and card 7 give {R1:3,A1:2,P1:7}.
                obj.put(rankKey, group);
                obj.put(amountKey, ((Deck) deck).count);
                obj.put(pageKey, ordinal);

                array.put(obj);
            }
            data.put(slotKey, array);
            return data;
        }

        return data;
    }
}
