/*
 * Runnable that ProfileImgLoadCallback passes to Activity.runOnUiThread; it gives the captured
 * bitmap to that callback's ProfileImgView.
 */
package com.drabevex.eos.view;

import android.graphics.Bitmap;

class ProfileImgUiSetter implements Runnable {

    final ProfileImgLoadCallback owner;
    private final Bitmap bitmap;

    ProfileImgUiSetter( ProfileImgLoadCallback owner, Bitmap bitmap ) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        owner.view.setImg( bitmap );
    }

}
