/*
 * A panel with a title bar (the report title plus an "(n)" count) above a list of entries, all
 * built in code rather than inflated. loadBlockList sends a nickname request through a
 * CancelableTask whose callback gets this view and the nickname. setBlockList fills in the count
 * and the list. setBlockList attaches a default item click listener unless a caller has supplied
 * one through setOnItemClickListener.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.net.request.NicknameMessage;
import com.drabevex.eos.net.response.CountResponse;
import com.drabevex.eos.net.task.CancelableTask;

import java.util.ArrayList;

public class BlockListView extends LinearLayout {
    private TextView titleText;
    private TextView countText;
    private ListView listView;
    private boolean hasItemClickListener = false;
    
    public BlockListView(Context context) {
        super(context);
        initViews();
    }

    public BlockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews() {
        // Left padding of the title bar, read once from the dp5 dimension.
        int padding = (int) getResources().getDimension(R.dimen.dp5);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.paper_bg_h792);
        
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setBackgroundResource(R.drawable.category_bar);
        titleLayout.setPadding(padding, 2, 0, 0);
        
        titleText = new TextView(getContext());
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(getResources().getColor(R.color.blackbrown));
        titleText.setShadowLayer(1, 0, 2, getResources().getColor(R.color.whitea6));
        titleText.setText(R.string.charaterinfo_report);
        titleLayout.addView(titleText);
        
        countText = new TextView(getContext());
        countText.setPadding(7, 0, 0, 0);
        countText.setTypeface(countText.getTypeface(), Typeface.BOLD);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countText.setTextColor(getResources().getColor(R.color.blackbrown));
        countText.setShadowLayer(1, 0, 2, getResources().getColor(R.color.whitea6));
        titleLayout.addView(countText);
        addView(titleLayout);
        

        // The list fills the width and wraps its height. Its top margin comes from the dpn11
        // dimension.
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) getResources().getDimension(R.dimen.dpn11), 0, 0);
        listView = new ListView(getContext());
        listView.setLayoutParams(params);
        listView.setCacheColorHint(getResources().getColor(R.color.temp));
        listView.setSelector(R.color.temp);
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);
        addView(listView);
    }

    final void loadBlockList(String targetNick) {
        CountResponse countResponse = new CountResponse();
        CancelableTask task= new CancelableTask(getContext(), countResponse);
        task.setListener(new BlockListClearCallback(this, targetNick));
        // The request body is the JSON string of a NicknameMessage for targetNick, passed as the
        // task's only argument.
        task.execute(new String[] { new NicknameMessage(targetNick).toJsonString() });
    }

    public void setBlockList(ArrayList blockList) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        builder.append(blockList.size());
        builder.append(")");
        countText.setText(builder.toString());
        // Each call sets a new adapter, which replaces the previous contents. The count shows the
        // list size, for example "(3)".
        listView.setAdapter(new BlockListAdapter(this, getContext(), 0, blockList));
        // A new default listener is created on every call while no external one is set. Calling
        // setOnItemClickListener afterwards replaces it, and calling it first means the default is
        // never attached.
        if(!hasItemClickListener) {
            listView.setOnItemClickListener(new BlockItemClickListener(this));    
        }
    }
    
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
        // The flag is set even when listener is null, and a null listener leaves the list without
        // a click handler.
        hasItemClickListener = true;
    }
}
