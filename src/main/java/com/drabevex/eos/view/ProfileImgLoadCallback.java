/*
 * Hands a loaded bitmap to ProfileImgView.setImg, routing the call to the main thread whenever the
 * view's context makes that possible.
 */
package com.drabevex.eos.view;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;

import com.drabevex.eos.common.ImageCallback;

class ProfileImgLoadCallback implements ImageCallback {

    final ProfileImgView view;

    ProfileImgLoadCallback( ProfileImgView view ) {
        this.view = view;
    }

    @Override
    public void onBitmapLoaded( Bitmap bitmap ) {
        // Activity is tested first because every Activity is also a ContextWrapper. An Activity
        // uses runOnUiThread, any other ContextWrapper posts to its main looper, and any other
        // context calls setImg directly on the current thread.
        if ( view.getContext() instanceof Activity ) {
            ((Activity)view.getContext()).runOnUiThread( new ProfileImgUiSetter( this, bitmap ) );
        } else if ( view.getContext() instanceof ContextWrapper ) {
            new Handler( ((ContextWrapper)view.getContext()).getMainLooper() ).post( new ProfileImgPostSetter( this, bitmap ) );
        } else {
            view.setImg( bitmap );
        }
    }

}
