/*
 * Parses a head-code 102 reply into a count, a visibility flag, flags and a label, and pushes some
 * of them into the shared UserDataManager. Only R1 is required. The other keys fall back to false,
 * 0 or an empty string.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.UserDataManager;

public class SettingsResponse extends MessageBase
{
    @Override
    public int getHeadCode()
    {
        return 102;
    }

    private final String flagsKey;

    public int flags;

    public boolean visible;

    private final String countKey;

    public int count;

    private final String visibleKey;

    private final String labelKey;

    public String label;

    private final String actionKey;

    public SettingsResponse()
    {
        this.countKey = "R1";

        this.visibleKey = "I1";

        this.flagsKey = "F1";

        this.actionKey = "A1";

        this.labelKey = "E1";
    }

    @Override
    protected boolean parseData(String wholeJson)
            throws JSONException
    {
        if (wholeJson == null) {
            return false;
        }
        JSONObject json = new JSONObject(wholeJson);
        JSONObject data = json.getJSONObject("Data");
        // R1 is read first, so if it is missing the JSONException is thrown before UserDataManager
        // is changed.
        this.count = data.getInt(this.countKey);
        this.visible = data.optBoolean(this.visibleKey);
        this.flags = data.optInt(this.flagsKey, 0);
        this.label = data.optString(this.labelKey);

        String uid = data.optString(this.actionKey);
        // The login id is replaced only when A1 is present and non-empty.
        if (uid.length() != 0) {
            UserDataManager.getInstance().setLoginId(uid);
        }

        UserDataManager.getInstance().flagF = this.visible;
        UserDataManager.getInstance().level = this.flags;

        return true;
    }
}
