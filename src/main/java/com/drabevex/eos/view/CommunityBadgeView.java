/*
 * Builds a community tab in code: a button with a count badge laid over its right edge. setCnt
 * chooses the badge image from the count, setTitle turns the button label on or off, and the
 * setEnabled override keeps the button in step with the container. After construction the view is
 * disabled and shows no badge.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabevex.eos.R;

public class CommunityBadgeView extends RelativeLayout {

    /**
     * Prefix for the numbered badge drawables; setCnt appends the count to it, so count 3 forms
     * the name commu_no03.
     */
    private final String tag = "commu_no0";
    /**
     * Fixed id given to the button so the badge's ALIGN_RIGHT rule can refer to it.
     */
    private final int buttonId = 101;

    private Button button;
    private ImageView imageView;
    private int count = 0;

    public CommunityBadgeView( Context context ) {
        super( context );
        setupChildViews();
    }

    /**
     * Runs from the constructor. The button is added before the badge so the badge draws on top of
     * it, and both children must exist before the closing setEnabled call reaches the override.
     */
    public void setupChildViews() {
        button = new Button( getContext() );
        button.setId( buttonId );
        button.setEnabled( false );
        button.setBackgroundResource( R.drawable.tabbar_commu );
        button.setTextSize( 11.0F );
        button.setTextColor( getResources().getColor( R.color.white ) );
        button.setPadding( 0, 3, 0, 0 );
        button.setGravity( Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL );
        button.setOnClickListener( new CommunityClickListener( this ) );
        addView( button );

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        // Aligns the badge's right edge with the button's right edge; this needs the id set on the
        // button above.
        layoutParams.addRule( RelativeLayout.ALIGN_RIGHT, buttonId );
        layoutParams.topMargin = 5;

        imageView = new ImageView( getContext() );
        imageView.setLayoutParams( layoutParams );
        imageView.setVisibility( View.GONE );
        addView( imageView );

        // Goes through the override below, so both the container and the button start disabled.
        setEnabled( false );
    }

    public int getCnt() {
        return count;
    }

    // Counts 1-9 use their own badge image, anything above uses the 10+ badge
    public void setCnt( int cnt ) {
        count = cnt;

        // Zero hides the badge. A negative count also falls into default, so it shows the 10+
        // badge.
        switch ( count ) {
            case 0:
                imageView.setVisibility( View.GONE );
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                imageView.setVisibility( View.VISIBLE );
                // The drawable is looked up by name at runtime, so count 7 resolves commu_no07 in
                // this app's package; getIdentifier returns 0 when no drawable has that name.
                imageView.setImageResource( getResources()
                        .getIdentifier( tag + count, "drawable", getContext().getPackageName() ) );
                break;
            default:
                imageView.setVisibility( View.VISIBLE );
                imageView.setImageResource( R.drawable.commu_no10 );
                break;
        }
    }

    @Override
    public void setEnabled( boolean enable ) {
        super.setEnabled( enable );
        // The button is also disabled at creation and has the click listener, so it must follow
        // the container's state.
        button.setEnabled( enable );
    }

    /**
     * True shows the localized community label. False clears the text but leaves the button and
     * the badge as they are.
     */
    public void setTitle( boolean isExists ) {
        if ( isExists ) {
            button.setText( getResources().getString( R.string.downtap_community ) );
        } else {
            button.setText( "" );
        }
    }

}
