/*
 * A tooltip panel that inflates its layout in every constructor, shows an Item's details through
 * TooltipContentView on request, and stores a TooltipCallback for dismissal. Tapping the content
 * goes to a TooltipCloseListener that is given this view.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;

public class TooltipView extends RelativeLayout implements View.OnClickListener
{
    private ScrollView scrollView;
    private TooltipContentView contentView;
    TooltipCallback dismissListener;
    
    public TooltipView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        onAction();
    }

    public TooltipView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        onAction();
    }

    public TooltipView(Context context)
    {
        super(context);
        onAction();
    }
    
    /**
     * Shared setup for all three constructors. It inflates the layout into this view, then looks
     * up the scroll and content views.
     */
    private void onAction()
    {
        inflate(getContext(), R.layout.v_tooltip, this);
        
        scrollView = (ScrollView)findViewById(R.id.tooltip_scr_scroll);
        
        contentView = (TooltipContentView)findViewById(R.id.tooltip_lin_content);
        contentView.setOnClickListener(new TooltipCloseListener(this));
    }

    @Override
    public void onClick(View view)
    {
        view.getId();
    }

    public void setItemInfo(Item item)
    {
        setVisibility(View.VISIBLE);
        // Resets the scroll so that each new item starts at the top rather than at the previous
        // item's scroll position.
        scrollView.scrollTo(0, 0);
        contentView.setItemInfo(item);
    }

    public void setOnDismissListener(TooltipCallback listener)
    {
        // Stored in a package-visible field, so classes in this package that hold this view can
        // read it.
        dismissListener = listener;
    }
}
