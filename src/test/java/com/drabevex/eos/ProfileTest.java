/*
 * Drives the web profile through the app's screens against the test web server: viewing one's own
 * and another character's profile, editing the comment, going private, uploading a photo and
 * showing friend thumbnails. Each test waits on the server's profile store or on what the views
 * draw, because loading happens off the UI thread. The helpers decide when a screen counts as
 * loaded (the visit count text) and when an image is right (its bitmap width and the colour of
 * pixel (1,1)). uploadPhoto plays the gallery and crop activities by answering their intents.
 */
package com.drabevex.eos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabevex.eos.app.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The web profile from the start: view, comment, public or private, photo, thumbnails, against the stand-in web server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {
    /** The bitmap drawn, or null. */
    private static Bitmap bitmap(Drawable d) {
        // Only a BitmapDrawable yields pixels to check. Any other drawable type counts as nothing
        // drawn.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /**
     * An image matches when its bitmap is size pixels wide and pixel (1,1) is the given ARGB
     * colour, for example 300 and 0xff808080 for the grey placeholder.
     */
    private boolean drawn(Drawable d, int size, int colour) {
        return bitmap(d) != null && bitmap(d).getWidth() == size && bitmap(d).getPixel(1, 1) == colour;
    }

    /**
     * Waits up to 30 s for the visit count text, which only appears once the profile has been
     * read.
     */
    private boolean loaded(String visits) {
        return host.waitFor(() -> shows("profile_txt_recommendcnt", visits), 30000);
    }

    @Test
    public void viewTheOwnAndAnotherCharactersProfile() {
        ownProfile("alice");
        assertTrue(loaded("12"));
        assertEquals("Sorceress of Aurora. Potions & runes traded.", text("profile_txt_profiletxt"));
        assertEquals("2024.03.05", text("profile_txt_lastimgupdate"));
        assertTrue(host.waitFor(() -> drawn(host.find("profile_img_profile").getBackground(), 300, 0xff808080), 20000)); // no photo yet
        for (String id : new String[] {"profile_img_profile", "profile_txt_profiletxt", "profile_txt_recommendcnt"})
            assertTrue(id, onScreen(id));
        host.scroll("profile_btn_publicset"); // below the comment
        assertTrue(onScreen("profile_btn_publicset") && onScreen("profile_btn_infotxtreg") && onScreen("profile_btn_imgreg"));
        assertNull(host.find("profile_btn_reportreg"));

        otherProfile("Cora");
        assertTrue(host.waitFor(() -> shows("profile_txt_profiletxt", "Archer, mostly on Aurora."), 30000));
        assertEquals("2023.11.20", text("profile_txt_lastimgupdate"));
        assertTrue(Integer.parseInt(text("profile_txt_recommendcnt")) > 40); // this visit counted
        // Cora's stored photo is solid blue (0xff3366cc), drawn at the large 300-pixel size.
        assertTrue(host.waitFor(() -> drawn(host.find("profile_img_profile").getBackground(), 300, 0xff3366cc), 20000));
        assertTrue(onScreen("profile_txt_profiletxt"));
        host.scroll("profile_btn_reportreg");
        assertTrue(onScreen("profile_btn_reportreg"));
        assertNull(host.find("profile_btn_publicset"));
    }

    @Test
    public void editTheComment() {
        ownProfile("alice");
        assertTrue(loaded("12"));
        host.tap("profile_btn_infotxtreg");
        assertEquals(string(R.string.charaterinfo_profile_regcomment), text("nvpopup_txt_title"));
        assertEquals("44/140", text("profilecomment_txt"));
        host.type("profilecomment_edit", "Runes for sale at the north gate");
        host.tap("nvpopup_btn_done");
        // Success is judged by the server's stored comment, not by the popup closing.
        assertTrue(host.waitFor(() -> host.web.profiles.store.optJSONObject("alice").optString("comment")
                .equals("Runes for sale at the north gate"), 20000));
        // Leaving and reopening the profile makes it load from the server again, so the new
        // comment shown proves it was saved.
        back();
        host.tap("totalinfo_rel_profile2");
        assertTrue(host.waitFor(() -> shows("profile_txt_profiletxt", "Runes for sale at the north gate"), 30000));
        assertTrue(onScreen("profile_txt_profiletxt"));
    }

    @Test
    public void makeTheProfilePrivateAndOthersSeeItBlanked() {
        ownProfile("alice");
        assertTrue(loaded("12"));
        // One tap turns the profile private. The wait requires both the server flag and the
        // button's unchecked background resource.
        host.tap("profile_btn_publicset");
        assertTrue(host.waitFor(() -> !host.web.profiles.store.optJSONObject("alice").optBoolean("public")
                && Shadows.shadowOf(host.find("profile_btn_publicset").getBackground()).getCreatedFromResId()
                == R.drawable.tab_bottom_btn_w192_uncheck, 20000));
        // Two backs reach the main menu, where logging out frees the session for bob.
        back();
        back();
        host.tapText(string(R.string.menu_logout));
        assertTrue(shown("login_btn_login"));

        // Signed in as bob, the private profile of alice's character Aria shows the off notice, an
        // empty comment and a zero count.
        ownProfile("bob");
        otherProfile("Aria");
        assertTrue(host.waitFor(() -> shows("profile_img_txt", string(R.string.charaterinfo_now_offpublicset)), 30000));
        assertEquals("", text("profile_txt_profiletxt"));
        assertEquals(string(R.string.systemui_zero), text("profile_txt_recommendcnt"));
    }

    /** Picks a photo in the gallery and crops it to a square of the colour, as the host's activities would. */
    private void uploadPhoto(int colour) throws Exception {
        host.tap("profile_btn_imgreg");
        // Answers the gallery pick with a media URI. The bitmap itself is what is written to
        // profilePhotoPath below, where the crop result is read from.
        host.answer(Intent.ACTION_PICK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Bitmap photo = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        // A 480-pixel square PNG, from which the app produces both posted sizes.
        try (FileOutputStream out = new FileOutputStream(MainActivity.profilePhotoPath)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.answer("com.android.camera.action.CROP", new Intent());
        // The upload has finished once the small image for alice is on the server.
        assertTrue(host.waitFor(() -> host.web.profiles.images.containsKey("small:alice"), 20000));
    }

    @Test
    public void uploadAPhoto() throws Exception {
        ownProfile("alice");
        assertTrue(loaded("12"));
        uploadPhoto(0xffcc3333);
        for (String size : new String[] {"small", "large"}) {
            byte[] png = host.web.profiles.images.get(size + ":alice");
            Bitmap posted = BitmapFactory.decodeByteArray(png, 0, png.length);
            // The app posts a 60-pixel thumbnail and a 300-pixel photo, both of the chosen colour.
            assertEquals(size.equals("small") ? 60 : 300, posted.getWidth());
            assertEquals(0xffcc3333, posted.getPixel(1, 1));
        }
        // Both the profile screen (300 pixels) and the character info image (60 pixels) must show
        // the new colour.
        assertTrue(host.waitFor(() -> drawn(host.find("profile_img_profile").getBackground(), 300, 0xffcc3333)
                && drawn(((ImageView) host.find("charaterinfo_img_profile")).getDrawable(), 60, 0xffcc3333), 20000));
        back();
        host.tap("totalinfo_rel_profile2");
        // Today's date in the yyyy.MM.dd form the screen uses, as in 2024.03.05, because the
        // upload sets the last photo date.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertTrue(host.waitFor(() -> shows("profile_txt_lastimgupdate", today), 30000));
    }

    /** The thumbnail in the friend list's row of the name, from the main menu. */
    private ImageView friendThumbnail(String name) {
        host.tapText(string(R.string.menu_community));
        assertTrue(shown("horizontalarrowradiogroup_raig_layout"));
        ((ViewGroup) host.find("horizontalarrowradiogroup_raig_layout")).getChildAt(2).performClick();
        // The friend list fills in after the server answers, so the name may take a while to
        // appear.
        assertTrue(host.waitFor(() -> host.findText(name) != null, 30000));
        View row = host.findText(name);
        // Climbs from the name's text view to the ancestor row that holds the thumbnail view.
        while (row.findViewById(R.id.r_chatlistitem_img_charcterimg) == null)
            row = (View) row.getParent();
        return row.findViewById(R.id.r_chatlistitem_img_charcterimg);
    }

    @Test
    public void othersThumbnailsComeThroughTheDiskCache() {
        toMainMenu("alice");
        ImageView thumbnail = friendThumbnail("Cora");
        assertTrue(host.waitFor(() -> drawn(thumbnail.getDrawable(), 60, 0xff3366cc), 20000));
        // The cache file is named after the account id bob, not the character name Cora.
        assertTrue(new File(host.current().getCacheDir(), "thumbnails/cache_bob").exists());
        host.web.stop(); // the next showing needs no web server
        back();
        ImageView again = friendThumbnail("Cora");
        // With the server stopped, a 60-pixel bitmap can only come from the disk cache.
        assertTrue(host.waitFor(() -> bitmap(again.getDrawable()) != null && bitmap(again.getDrawable()).getWidth() == 60, 20000));
    }

    @Test
    public void anUploadClearsTheCacheAndThumbnailsAreFetchedAgain() throws Exception {
        toMainMenu("alice");
        ImageView thumbnail = friendThumbnail("Cora");
        assertTrue(host.waitFor(() -> drawn(thumbnail.getDrawable(), 60, 0xff3366cc), 20000));
        back();
        host.tapText(string(R.string.menu_mycharater));
        host.tap("totalinfo_rel_profile2");
        assertTrue(loaded("12"));
        // The upload clears the thumbnail cache. The friend's thumbnail must then be fetched again
        // and still show Cora's blue.
        uploadPhoto(0xff33aa33);
        back();
        back();
        ImageView again = friendThumbnail("Cora");
        assertTrue(host.waitFor(() -> drawn(again.getDrawable(), 60, 0xff3366cc), 20000)); // fetched again, not a blank
    }
}
