package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.UserDataManager;

public class AccountResponse extends MessageBase
{
    @Override
    public int getHeadCode()
    {
        return 201;
    }

    public String senderName;

    public long timestamp;

    public int chatType;

    public int grade;

    public String name;

    public String code;

    public int extra;

    public int mode = 0;

    /**
     * Mode 0 stores the saved user name as senderName. Mode 1 moves name into senderName and
     * replaces name with the saved one. Other values change only mode.
     */
    public void setMode(int mode)
    {
        this.mode = mode;

        if (mode == 0)
        {
            this.senderName = UserDataManager.getInstance().getUserInfo().title;
        }
        else if (1 == mode)
        {
            this.senderName = this.name;

            this.name = UserDataManager.getInstance().getUserInfo().title;
        }
    }

    @Override
    protected boolean parseData(String wholeJson) throws JSONException
    {
        if (wholeJson == null) {
            return false;
        }
        JSONObject json = new JSONObject(wholeJson);
        JSONObject data = json.getJSONObject("Data");

        this.chatType = data.getInt("C1");
        this.name = data.getString("T1");
        this.code = data.getString("C2");

        this.grade = data.getInt("G1");

        // This runs after T1 is read, so senderName ends up holding the server's name.
        setMode(1);

        return true;
    }
}
