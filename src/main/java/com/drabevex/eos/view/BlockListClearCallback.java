/*
 * Handles the server reply to a request to clear the block on one name. A zero count removes the
 * name from the stored history, refreshes the BlockListView from that history and shows a toast
 * naming it. Any other count shows a failure toast. Failures and errors are ignored.
 */
package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.CountResponse;

class BlockListClearCallback implements ResultCallback {

    final BlockListView view;
    private final String text;

    BlockListClearCallback( BlockListView view, String text ) {
        this.view = view;
        this.text = text;
    }

    /**
     * A failure and an error are ignored, so a failed request shows nothing.
     */
    @Override
    public void onFailure( Object responses ) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess( Object responses ) {
        CountResponse r = (CountResponse) responses;
        // Zero is the only success value; for example a count of 1 skips the removal and shows
        // only the failure message.
        if ( r.count == 0 ) {
            UserDataManager.getInstance().getUserInfo().removeHistory( text );
            // This must follow removeHistory so the list is rebuilt from a history that no longer
            // holds the name.
            view.setBlockList( UserDataManager.getInstance().getUserInfo().history );
            // The localized format takes the cleared name as its single argument.
            String message = String.format( view.getContext().getString(
                    R.string.charaterinfo_cutclearend_message ), text );
            Toast.makeText( view.getContext(), message, Toast.LENGTH_LONG )
                    .show();
        } else {
            Toast.makeText( view.getContext(), R.string.charaterinfo_cutclearcheckfail_message,
                    Toast.LENGTH_LONG ).show();
        }
    }

}
