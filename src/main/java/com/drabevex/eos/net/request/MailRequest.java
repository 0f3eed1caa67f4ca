/*
 * Sends head code 720 with the title under "T1", the message under "M1" and, under "R1", an array
 * built from the Deck list passed to the constructor. Each array entry carries the deck's count,
 * its group id and a value read from its chosen Card.
 */
package com.drabevex.eos.net.request;

import java.util.ArrayList;

import com.drabevex.eos.common.model.Card;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailRequest extends BaseRequest {
	private String title;
	private String message;
	/**
	 * The constructor replaces this empty list with its argument, so a null argument throws
	 * NullPointerException at the size log.
	 */
	private ArrayList records = new ArrayList();

	private final String titleKey = "T1";
	private final String messageKey = "M1";
	
	private final String recordKey = "R1";
	
	private final String amountKey = "A1";
	/**
	 * This key is also "R1". Inside each entry it holds the group id, while the outer "R1" holds
	 * the whole array.
	 */
	private final String recordKey2 = "R1";
	private final String stateKey = "S1";
	
	public MailRequest(String title, String message, ArrayList records2) {
		this.title = title;
		this.message = message;
		this.records = records2;
		LogUtil.error(this, records.size() + "::");
	}
	
	@Override
	protected int getHeadCode() {
		return code720;
	}

	@Override
	protected JSONObject buildData(JSONObject data) throws JSONException {
		data.put(titleKey, title);
		data.put(messageKey, message);
		JSONArray array = new JSONArray();
		LogUtil.error(this, records.size() + "::");
        for (Object p : records) {
            Deck r = (Deck) p;
			JSONObject json = new JSONObject();
            json.put(amountKey, r.count);
            json.put(recordKey2, r.groupId);
            // Each Deck must hold a Card at position index. The Card's own index field is
            // sent, not the position.
            json.put(stateKey, ((Card) r.choices.get(r.index)).index);
            array.put(json);
        }
		data.put(recordKey, array);
		return data;
	}
}
