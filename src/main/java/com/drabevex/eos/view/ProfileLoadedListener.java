/*
 * Refreshes profile state once a profile update reports loaded. The small image file becomes the
 * stored avatar, and the large image file becomes the ProfileView background. The last-update text
 * is set to the current date, the thumbnail cache is cleared, and an open CharaterInfoFragment is
 * told to reload its image. The meta argument is not read.
 */
package com.drabevex.eos.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;

import com.drabevex.eos.app.CharaterInfoFragment;
import com.drabevex.eos.app.MainActivity;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ProfileCallback;
import com.drabevex.eos.common.ThumbnailLoader;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Meta;

import java.util.Calendar;

class ProfileLoadedListener implements ProfileCallback {

    final ProfileView view;

    ProfileLoadedListener( ProfileView view ) {
        this.view = view;
    }

    @Override
    public void onLoaded(Meta meta) {
        // Both images are read from fixed file paths on MainActivity; decodeFile returns null when
        // a file is missing or cannot be decoded.
        Bitmap avatarBitmap = BitmapFactory.decodeFile( MainActivity.smallProfilePath );
        UserDataManager.getInstance().setAvatar( avatarBitmap );

        view.bitmap = BitmapFactory.decodeFile( MainActivity.largeProfilePath );
        BitmapDrawable d = new BitmapDrawable( view.bitmap );
        view.profileImage.setBackgroundDrawable( d );

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at 0, hence the +1: month index 2 is shown as 3. No part of the
        // date is zero-padded.
        view.lastUpdateText.setText( new StringBuilder()
                .append( calendar.get( Calendar.YEAR ) )
                .append( "." )
                .append( calendar.get( Calendar.MONTH ) + 1 )
                .append( "." )
                .append( calendar.get( Calendar.DATE ) )
                .toString() );

        // Once cleared, the cache no longer serves thumbnails stored before this update, so they
        // are loaded again.
        ThumbnailLoader.getInstance().clearCache();

        Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment( view.getContext() );
        // Only a CharaterInfoFragment on top is refreshed; any other current fragment, or none, is
        // left alone.
        if ( currentFragment instanceof CharaterInfoFragment ) {
            ((CharaterInfoFragment) currentFragment).refreshProfileImage();
        }
    }

}
