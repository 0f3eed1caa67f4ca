/*
 * Parses a head-code 735 reply into a header (id, type, title, code, active flag, subtitle) and a
 * list of Deck rows. The header keys I1, T1, S1, M2, I2 and S2 are all required. They are read
 * before the rows, so a missing one throws JSONException and leaves details unchanged. Rows come
 * from the required R1 array. Each becomes a Deck filled first from an optional nested item and
 * then from C1, R1, A1 and P1.
 */
package com.drabevex.eos.net.response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.Deck;

public class DetailResponse extends MessageBase
{
    private final String detailsKey;

    public ArrayList details = new ArrayList();

    private final String titleKey;

    private final String flagKey;

    private final String codeKey;

    private final String rowsKey;

    private final String itemIdKey;

    private final String amountKey;

    private final String pageKey;

    private final String idKey;

    private final String typeKey;

    private final String subtitleKey;

    private final String activeKey;

    public int type;

    public String title;

    public String subtitle;

    public boolean active;

    public String code;

    public long id;

    @Override
    public int getHeadCode()
    {
        return 735;
    }

    public DetailResponse()
    {
        this.idKey = "I1";

        this.typeKey = "T1";

        this.titleKey = "S1";

        this.codeKey = "M2";

        this.activeKey = "I2";

        this.subtitleKey = "S2";

        this.detailsKey = "R1";

        this.flagKey = "C1";

        this.rowsKey = "R1";

        this.amountKey = "A1";

        this.pageKey = "P1";

        this.itemIdKey = "I1";
    }

    @Override
    protected boolean parseData(String wholeJson) throws JSONException
    {
        boolean result = false;

        if (wholeJson != null)
        {
            result = true;

            JSONObject json = new JSONObject(wholeJson);
            JSONObject data = json.getJSONObject("Data");

            // getLong is used, so an id beyond int range still fits.
            this.id = data.getLong(this.idKey);

            this.type = data.getInt(this.typeKey);

            this.title = data.getString(this.titleKey);
            this.code = data.getString(this.codeKey);

            this.active = data.getBoolean(this.activeKey);

            this.subtitle = data.getString(this.subtitleKey);

            // Unlike most lists in these responses, R1 is mandatory here: a reply without it
            // throws rather than yielding an empty details list.
            JSONArray array = data.getJSONArray(this.detailsKey);

            for (int i = 0; (i < array.length()) && (result); i++) {
                JSONObject item = array.getJSONObject(i);

                Deck detail = new Deck();

                // I1 holds an array here, and only its first object is handed to readFromJson
                // while any further elements are ignored. An absent or empty array leaves the
                // Deck's item fields as constructed.
                JSONArray itemArray = item.optJSONArray(this.itemIdKey);
                if ((itemArray != null) && (itemArray.length() != 0)) {
                    JSONObject itemObject = itemArray.getJSONObject(0);
                    detail.readFromJson(itemObject);
                }
                detail.visible = item.getBoolean(this.flagKey);

                detail.groupId = item.getInt(this.rowsKey);

                detail.count = item.getInt(this.amountKey);
                detail.index = item.getInt(this.pageKey);

                this.details.add(detail);
            }
        }
        return result;
    }
}
