/*
 * Background thread that fetches the current user's profile image from the URL the profile manager
 * builds for the login id, decodes it, and stores it as the avatar.
 */
package com.drabevex.eos.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.drabevex.eos.common.ProfileManager;
import com.drabevex.eos.common.UserDataManager;

import java.io.InputStream;
import java.net.URL;

/**
 * Thread for downloading portrait.
 */
class PortraitDownloadThread extends Thread {

    final MainActivity activity;

    PortraitDownloadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            final String placeUrl = ProfileManager.getInstance().getProfileImageUrl(13, UserDataManager.getInstance().getLoginId());
            final URL url = new URL(placeUrl);
            final InputStream in = url.openStream();
            try {
                final Bitmap img = BitmapFactory.decodeStream(in);
                // decodeStream returns null when the bytes are not an image; the old avatar is
                // then kept.
                if (img != null) {
                    UserDataManager.getInstance().setAvatar(img);
                }
            } finally {
                // The stream is closed even if decoding throws.
                in.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
