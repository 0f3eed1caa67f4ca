/*
 * Handles the reply to a cut-clear request for one name. A zero count removes the name from the
 * stored history, redraws the character through showCharacter with the view's current charId and
 * shows a toast naming it. Any other count shows a failure toast. Failures and errors are ignored.
 */
package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.CountResponse;

class ProfileCutClearCallback implements ResultCallback {

    final ProfileView view;
    private final String text;

    ProfileCutClearCallback( ProfileView view, String text ) {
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
        // Zero is the only success value; for example a count of 1 leaves the history as it was.
        if ( r.count == 0 ) {
            // The removal comes before the redraw, so showCharacter runs after the history has
            // changed.
            UserDataManager.getInstance().getUserInfo().removeHistory( text );
            view.showCharacter( view.charId, text );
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
