/*
 * Handles the reply to a cut-check request for one name. A rank of zero adds the name to the
 * stored history, redraws the character through showCharacter with the view's current charId and
 * shows a toast naming it. Any other rank shows a failure toast. Failures and errors are ignored.
 */
package com.drabevex.eos.view;

import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.RankResponse;

class ProfileCutCheckCallback implements ResultCallback {

    final ProfileView view;
    private final String text;

    ProfileCutCheckCallback( ProfileView view, String text ) {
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
        RankResponse r = (RankResponse) responses;
        // Zero is the only success value; for example a rank of 2 leaves the history unchanged and
        // shows only the failure message.
        if ( r.rank == 0 ) {
            // The history is updated before the character is redrawn with the same charId and this
            // name.
            UserDataManager.getInstance().getUserInfo().addHistory( text );
            view.showCharacter( view.charId, text );

            // The localized format takes the checked name as its single argument.
            String message = String.format( view.getContext().getString(
                    R.string.charaterinfo_cutcheckend_message ), text );
            Toast.makeText( view.getContext(), message, Toast.LENGTH_LONG )
                    .show();

        } else {
            Toast.makeText( view.getContext(), R.string.charaterinfo_cutcheckendfail_message,
                    Toast.LENGTH_LONG ).show();
        }
    }

}
