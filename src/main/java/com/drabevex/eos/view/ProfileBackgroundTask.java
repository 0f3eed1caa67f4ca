/*
 * Downloads a bitmap from the first URL argument off the main thread, then sets it as the
 * ProfileView's profile image background. A null URL or a failed download falls back to a bundled
 * default image. doInBackground and onPostExecute only delegate to decodeUrlBitmap and
 * applyBackground.
 */
package com.drabevex.eos.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.drabevex.eos.R;
import com.drabevex.eos.net.HttpUtil;

class ProfileBackgroundTask extends AsyncTask<String, Void, Bitmap> {

    final ProfileView view;

    ProfileBackgroundTask( ProfileView view ) {
        super();
        this.view = view;
    }

    protected Bitmap decodeUrlBitmap( String... params ) {
        // Only the first parameter is read, so execute must be given at least one argument.
        String url = params[0];
        Bitmap bitmap = null;
        if ( url != null ) {
            // Any exception from the fetch is printed and swallowed, leaving bitmap null so that
            // applyBackground shows the default image.
            try {
                bitmap = HttpUtil.fetchBitmap( url );
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    protected void applyBackground( Bitmap bitmap ) {
        super.onPostExecute( bitmap );
        if ( bitmap != null ) {
            // The bitmap is stored on the view and also wrapped in the drawable used as the
            // background.
            view.bitmap = bitmap;
            BitmapDrawable d = new BitmapDrawable( view.bitmap );
            view.profileImage.setBackgroundDrawable( d );
        } else {
            view.profileImage.setBackgroundResource( R.drawable.profile_img_260_n );
        }
    }

    @Override
    protected Bitmap doInBackground( String... params ) {
        return decodeUrlBitmap( params );
    }

    @Override
    protected void onPostExecute( Bitmap bitmap ) {
        applyBackground( bitmap );
    }

}
