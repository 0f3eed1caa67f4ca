/*
 * Builds a new list of Reward objects from the "B1" array in "Data", alongside an optional "T1"
 * total. Each parse replaces questions with a fresh list, so earlier results are dropped instead
 * of merged.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Reward;

public class QuestionListResponse extends MessageBase {
    private final String keyN1 = "N1";
    private final String keyI1 = "I1";
    private final String keyJ1 = "J1";
    private final String keyL1 = "L1";
    private final String keyA1 = "A1";
    private final String keyL2 = "L2";
    private final String keyL3 = "L3";
    private final String keyT1 = "T1";
    private final String keyB1 = "B1";
    /**
     * Null until parseData gets past the "Data" lookup; empty afterwards when "B1" is absent.
     */
    public ArrayList<Reward> questions;
    public int total;

    @Override
    public int getHeadCode() {
        return 203;
    }

    @Override
    protected boolean parseData(String data) throws JSONException {
        if (data == null) {
            return false;
        }
        JSONObject json = (new JSONObject(data)).getJSONObject("Data");
        // Defaults to 0 when absent; it is not compared with the array length.
        this.total = json.optInt(this.keyT1);
        JSONArray array = json.optJSONArray(this.keyB1);
        this.questions = new ArrayList();
        if (null != array) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject one = array.getJSONObject(i);
                Reward question = new Reward();
                // Every key read per element is required, so one incomplete element throws
                // JSONException and leaves the list holding only the elements before it.
                question.name = one.getString(this.keyN1);
                question.quantity = one.getInt(this.keyI1);
                question.level = one.getInt(this.keyJ1);
                question.level = one.getInt(this.keyJ1);
                question.price = one.getInt(this.keyL1);
                question.icon = one.getString(this.keyA1);
                question.sourceName = one.getString(this.keyL2);
                question.sourceId = one.getInt(this.keyL3);
                this.questions.add(question);
            }
            return true;
        }
        return true;
    }
}
