/*
 * Renders each block list entry as a row showing its name and an unlock button. The button's
 * listener carries that name through BlockUnlockClick and BlockUnlockConfirm, and so leads back to
 * the owning BlockListView.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;

import java.util.List;

class BlockListAdapter extends WeakViewAdapter {

    final BlockListView view;

    public BlockListAdapter( BlockListView view, Context context, int resourceId, List entries ) {
        super( context, resourceId, entries );
        this.view = view;
    }

    @Override
    public View getView( int arg0, View arg1, ViewGroup arg2 ) {
        RelativeLayout layout;

        // Only a null convertView inflates a fresh layout; a recycled row is reused as it stands.
        if ( arg1 == null ) {
            layout = (RelativeLayout) BlockListView.inflate( getContext(), R.layout.r_blocklistitem, null );
        } else {
            layout = (RelativeLayout) arg1;
        }

        String name = (String) getItem( arg0 );
        ( (TextView) layout.findViewById( R.id.r_blocklistitem_txt_name ) ).setText( name );
        // A new listener is set on every bind, so a recycled row's button always carries the name
        // of the entry it now shows, not the one it first showed.
        layout.findViewById( R.id.r_blocklistitem_btn_unlock ).setOnClickListener( new BlockUnlockClick( this, name ) );

        return layout;
    }
}
