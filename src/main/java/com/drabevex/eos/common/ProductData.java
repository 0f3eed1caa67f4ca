/*
 * Holds one product's details and its list of BonusReward items. load and loadItems either answer
 * through the ListCallback at once or start a CancelableTask request; setDate also reports through
 * that listener. matchesRule filters by the selected game state, and sortItems orders items by
 * quantity group.
 */
package com.drabevex.eos.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;

import com.drabevex.eos.net.request.CodeOnlyPacket600;
import com.drabevex.eos.net.request.CodeOnlyPacket602;
import com.drabevex.eos.net.response.ConfigResponse2;
import com.drabevex.eos.net.response.RecordListResponse2;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.common.model.BonusReward;
import com.drabevex.eos.common.model.GameState;

public class ProductData {
    
    public int totalCount;
    ListCallback listener;
    /**
     * Compared with the current time in loadItems to decide whether items is still fresh.
     */
    long lastFetchTime;
    public String code;
    public int kind;
    public int rank;
    public int flagD, flagE, flagF, flagG;
    public String label;
    private final int defaultId = -1;  // 기본값을 지정한다.
    public String dateText;
    public String date;
    public String shortDate;
    public int ruleO, ruleP, ruleQ, ruleR, ruleS;
    public String textT;
    public String textU;
    public String textV;
    public String textW;
    public String textX;
    public int countL, countM, countN;
    public ArrayList tags;

    /**
     * null until loaded; getItems, sortItems and loadItems each treat null as not loaded.
     */
    ArrayList<BonusReward> items;
    public int recordTotal;

    public ProductData() {
        dateText = "";
        date = "";
        shortDate = "";
        ruleO = ruleP = ruleQ = ruleR = ruleS = defaultId;  // 기본값으로 -1을 넣지 않으면 0으로 된다. 아래에서 이 값을 비교하기 때문에 defaultId로 채워놓는다.
        textT = "";
        textU = "";
        textV = "";
        textW = "";
        textX = "";
        tags = new ArrayList();
        items = null;
    }

    /**
     * The empty list given for null is new each time, so adding to it does not reach this object.
     */
    public ArrayList getItems() {
        if (items == null) {
            return new ArrayList();
        } else {
            return items;
        }
    }

    /**
     * A null or whitespace-only code starts a config request; otherwise the listener is told at
     * once, so setListener must come first.
     */
    public void load(Context context) {

        if (code == null || code.trim().length() == 0)
        {
            CancelableTask javaTask = new CancelableTask(context, new ConfigResponse2(this));
            javaTask.setListener(new ItemListenerAdapter(this));
            javaTask.execute(new CodeOnlyPacket600().toJsonString());
        }
        else
        {
            listener.onAttached(this);
        }
    }

    public void setListener(ListCallback listener) {
        this.listener = listener;
    }

    public void setDate(String date, String dateText, String shortDate)
    {
        this.date = date;
        this.dateText = dateText;
        // Keeps the first space-separated token with each '-' turned to '/': "12-34 x" gives
        // "12/34".
        String[] temp = shortDate.split(" ");
        shortDate = temp[0].replaceAll("-", "/");
        this.shortDate = shortDate;
        if (listener != null) {
            listener.onAttached(this);
        }
    }

    /**
     * Selection 0 always matches; 1 to 4 match only when bit 6 of ruleP, ruleQ, ruleR or ruleS is
     * set and the rule isn't -1; any other selection leaves ruleValue 0, giving false.
     */
    public boolean matchesRule(GameState gameState) {
    		boolean res = false;
        int ruleValue = 0;
        switch (gameState.selected) {
            case 0:
                return true;
            case 1:
                ruleValue = ruleP;
                break;
            case 2:
                ruleValue = ruleQ;
                break;
            case 3:
                ruleValue = ruleR;
                break;
            case 4:
                ruleValue = ruleS;
                break;
            default:
                break;
        }

        if (ruleValue != -1)
        {
            String binaryStr = Integer.toBinaryString(ruleValue);
            // Padding makes the string at least 8 long so i reaches 6: 64 gives "01000000" and (64
            // >> 6 & 1) == 1, so true; 63 gives false.
            while (binaryStr.length() % 8 != 0)
                binaryStr = "0" + binaryStr;

            for (int i = 0; i < binaryStr.length(); i++)
            {
                if (i == 6 && (ruleValue >> i & 1) == 1)
                    return true;
            }
        }
        
        return res;
    }
    
    /**
     * Reorders items in place: quantity 2 first, then quantities other than 1 or 2, then quantity
     * 1, each group sorted by SkillComparator.
     */
    public void sortItems()
    {
        if (items != null)
        {
            ArrayList surprisingItems = new ArrayList();
            ArrayList excitementItems = new ArrayList();
            ArrayList compensateItems = new ArrayList();

            for (BonusReward item : items)
            {
                if (item.quantity == 1)
                    surprisingItems.add(item);
                else if (item.quantity == 2)
                    excitementItems.add(item);
                else
                    compensateItems.add(item);
            }

            Collections.sort(surprisingItems, new SkillComparator(this));
            Collections.sort(compensateItems, new SkillComparator(this));
            Collections.sort(excitementItems, new SkillComparator(this));

            items.clear();

            items.addAll(excitementItems);
            items.addAll(compensateItems);
            items.addAll(surprisingItems);
        }
    }

    public void loadItems(Context context) {

        // Reuses cached items only when a listener is set, items are loaded and under 5000 ms have
        // passed since lastFetchTime.
        if (listener != null && items != null && System.currentTimeMillis() - lastFetchTime < 5000) {
            listener.onItemsLoaded(items);
        } else {
            CancelableTask javaTask = new CancelableTask(context, new RecordListResponse2());
            javaTask.setListener(new ResultListener(this));
            String jsonStr = new CodeOnlyPacket602().toJsonString();
            javaTask.execute(jsonStr);
        }
    }

    public void reset() {
        code = null;
        kind = 0;
        rank = 0;
        flagD = flagE = flagF = flagG = 0;
        label = "";
        dateText = "";
        date = "";
        shortDate = "";
        countL = countM = countN = 0;
        ruleO = ruleP = ruleQ = ruleR = ruleS = -1;   // 기본값을 -1 로 지정
        textT = "";
        textU = "";
        textV = "";
        textW = "";
        textX = "";
        // Cleared in place, so any holder of the same list sees it empty.
        tags.clear();
        items = null;
        recordTotal = 0;
    }
}
