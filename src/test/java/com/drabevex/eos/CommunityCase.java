package com.drabevex.eos;

import android.view.View;
import android.view.ViewGroup;

import com.drabevex.eos.view.CommunityBadgeView;

import org.json.JSONArray;
import org.json.JSONObject;

import static org.junit.Assert.assertTrue;

/** Helpers of the chat and community tests. */
abstract class CommunityCase extends AppTest {
    /** The community screen asks for the guild first, so its lists may take a while to fill. */
    protected boolean see(String idName, String text) {
        return host.waitFor(() -> shows(idName, text), 60000);
    }

    protected boolean see(String text) {
        return host.waitFor(() -> host.findText(text) != null, 60000);
    }

    protected int badge() {
        ViewGroup bar = (ViewGroup) host.current().findViewById(R.id.main_bottom);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof CommunityBadgeView)
                return ((CommunityBadgeView) bar.getChildAt(i)).getCnt();
        return -1;
    }

    protected void community() {
        host.tapText(string(R.string.menu_community));
    }

    /** The row (the clickable view) that holds the shown view with the id name. */
    protected View row(String idName) {
        View v = host.find(idName);
        while (!v.isClickable())
            v = (View) v.getParent();
        return v;
    }

    /** Opens the chat from the first chatter row once its partner shows as connected. */
    protected void openChatter(String name) {
        assertTrue(name, host.waitFor(() -> shows("r_chatlistitem_txt_charctername", name)
                && row("r_chatlistitem_txt_charctername").isEnabled(), 60000));
        row("r_chatlistitem_txt_charctername").performClick();
        assertTrue(shown("chatting_list_chatlist"));
    }

    /** The character of that name in the stand-in's world. */
    protected JSONObject character(String name) {
        for (int i = 0; i < host.game.world.optJSONArray("accounts").length(); i++) {
            JSONArray characters = host.game.world.optJSONArray("accounts").optJSONObject(i).optJSONArray("characters");
            for (int j = 0; j < characters.length(); j++)
                if (characters.optJSONObject(j).optString("name").equals(name))
                    return characters.optJSONObject(j);
        }
        return null;
    }
}
