/*
 * Builds one row view per item for the auction buy list, reusing the row view the list passes back
 * when there is one. Each row is an ActionItemInfoView filled from a ParsedRecord.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.view.ActionItemInfoView;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

class ActionItemAdapter extends WeakViewAdapter {
    final AuctionBuyListFragment owner;

    public ActionItemAdapter(AuctionBuyListFragment outer, Context context, int textViewResourceId, List items) {
        super(context, textViewResourceId, items);
        owner = outer;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ActionItemInfoView itemView;
        if (convertView == null) {
            itemView = new ActionItemInfoView(getContext());
        } else {
            itemView = (ActionItemInfoView) convertView;
        }
        // Rebinding on every call is needed because a recycled view still shows the previous row's
        // record until setItemInfo replaces it.
        itemView.setItemInfo((ParsedRecord) getItem(position), position, false);
        return itemView;
    }
}
