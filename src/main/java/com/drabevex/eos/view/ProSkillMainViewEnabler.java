/*
 * When loading reports done, re-enables every direct child of the ProSkillMainView's info layout.
 * The result and titles callbacks are accepted but do nothing.
 */
package com.drabevex.eos.view;

import android.util.SparseArray;

import com.drabevex.eos.common.ResultCallback;
import com.drabevex.eos.net.response.ConfigResponse;

class ProSkillMainViewEnabler implements ResultCallback {

    final ProSkillMainView view;

    ProSkillMainViewEnabler( ProSkillMainView view ) {
        this.view = view;
    }

    @Override
    public void onDone() {
        // setEnabled on a child group does not pass down to that group's own children, so only
        // these direct children change state.
        for ( int i = 0; i < view.infoLayout.getChildCount(); i++ ) {
            view.infoLayout.getChildAt( i ).setEnabled( true );
        }
    }

    @Override
    public void onResult( ConfigResponse response ) {

    }

    @Override
    public void onTitles( SparseArray responses ) {

    }

}
