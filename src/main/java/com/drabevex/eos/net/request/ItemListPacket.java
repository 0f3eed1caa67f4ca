/*
 * Head code 718 request that sends a title (T1), a memo (M1), an optional sequence number (N1) and
 * one slot object per Deck in the R1 array. Each slot holds the deck's count (A1), its group id
 * (R1) and the index of its chosen Card (S1).
 */
package com.drabevex.eos.net.request;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Card;
import com.drabevex.eos.common.model.Deck;

public class ItemListPacket extends BaseRequest {

	private final String titleKey = "T1";
	private final String memoKey = "M1";
	private final String listKey = "R1";
	private final String itemAKey = "A1";
	private final String itemRKey = "R1";
	private final String itemSKey = "S1";

	private final String sequenceKey = "N1";

	private String title;
	private String memo;
	private ArrayList list = new ArrayList();
	private long sequence = -1;

	public ItemListPacket(String title, String memo, long sequence,
			ArrayList list) {
		this.title = title;
		this.memo = memo;
		this.sequence = sequence;
		this.list = list;
	}

	@Override
	protected int getHeadCode() {
		return 718;
	}

	@Override
	protected JSONObject buildData(JSONObject json) throws JSONException {

		json.put(titleKey, title);
		json.put(memoKey, memo);

		// -1 means no sequence number is sent
		if (sequence != -1) {
			json.put(sequenceKey, sequence);
		}

		JSONArray array = new JSONArray();
		// The raw list is cast element by element, so every entry must be a Deck; an empty list
		// sends an empty R1 array.
		for (Deck deck : (ArrayList<Deck>) list) {

			JSONObject slotInfo = new JSONObject();
			slotInfo.put(itemAKey, deck.count);
			slotInfo.put(itemRKey, deck.groupId);
			// deck.index must be a valid position in deck.choices, and the entry at that position
			// must be a Card.
			slotInfo.put(itemSKey, ((Card) deck.choices.get(deck.index)).index);

			array.put(slotInfo);
		}
		json.put(listKey, array);
		return json;
	}
}
