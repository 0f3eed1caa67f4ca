/*
 * Runs the app's start from LoadingActivity against the test web server: the version check, the
 * game-data patch download, building the item database, and the login form. Every test launches
 * the activity fresh. The web server's request log shows which files were fetched, and the app's
 * files directory shows what was kept. The second-start test calls Host.resetApp so the app starts
 * again over the files the first start left behind.
 */
package com.drabevex.eos;

import android.view.View;

import com.drabevex.eos.app.LoadingActivity;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.LocalItemDatabase;
import com.drabevex.eos.common.model.Preset;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import stub.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: version check, game-data patch, item database, login form. */
public class StartTest extends AppTest {
    private final String patchList = "/mobile/patch/1/PatchList.json";

    @Test
    public void versionCheckShowsTheVersionAndAsksToDownloadNewData() {
        // With no data yet, the first launch stops at the popup asking to download new data.
        host.launch(LoadingActivity.class);
        assertEquals(string(R.string.intro_download_patch_title), text("nvpopup_txt_title"));
        assertEquals("v 1.0.0", text("loading_ver"));
    }

    @Test
    public void withTheServerDownTheNetworkErrorPopupExits() {
        host.web.stop();
        host.launch(LoadingActivity.class);
        assertEquals(string(R.string.systemmessage_neterror_message_title), text("nvpopup_txt_title"));
        // Confirming the network error popup ends the app.
        expectExit(() -> host.find("nvpopup_btn_done").performClick());
    }

    @Test
    public void aVersionFileThatDoesNotParseShowsTheNetworkError() {
        // Pointing the version URL at the patch info file gives a version file that does not
        // parse, which is reported as a network error.
        System.setProperty("eos.versionUrl", host.web.url("/mobile/PatchInfo.json"));
        host.launch(LoadingActivity.class);
        assertEquals(string(R.string.systemmessage_neterror_message_title), text("nvpopup_txt_title"));
    }

    @Test
    public void firstStartDownloadsTheDataAndTheNextStartNothing() throws Exception {
        LoadingActivity loading = startToLogin();
        assertTrue(host.web.requests.contains(patchList));
        assertTrue(loading.getFileStreamPath("ForbiddenWords.json").exists());
        assertTrue(loading.getFileStreamPath("ICON_ITEM_1001.gif").exists());
        // The downloaded patch is version 1, matching the /patch/1/ path, and that version is
        // saved in the preferences.
        assertEquals(1, new AppPreferences(loading).getUpdateResVer());

        host.web.requests.clear();
        Host.resetApp();
        host.launch(LoadingActivity.class);
        assertTrue(shown("login_btn_login"));
        // The second start fetches only the two version files, in this order, and no patch files.
        assertEquals(Arrays.asList("/mobile/EOSAppVersion.json", "/mobile/PatchInfo.json"), host.web.requests);
    }

    @Test
    public void aFileWhoseMd5AlreadyMatchesIsNotFetched() throws Exception {
        // A local copy identical to the served file has a matching MD5, so the app skips fetching
        // it while still fetching the other files.
        File served = new File(Host.STUBS, "web/mobile/patch/1/GuildLevel.json");
        File dir = org.robolectric.RuntimeEnvironment.getApplication().getFilesDir();
        Files.copy(served.toPath(), new File(dir, "GuildLevel.json").toPath());
        startToLogin();
        assertTrue(host.web.requests.contains("/mobile/patch/1/ForbiddenWords.json"));
        assertFalse(host.web.requests.contains("/mobile/patch/1/GuildLevel.json"));
    }

    @Test
    public void theItemDatabaseIsBuiltBeforeTheLoginFormShows() {
        LoadingActivity loading = host.launch(LoadingActivity.class);
        // The login layout stays invisible while the download popup is up and the database is
        // still unbuilt.
        assertEquals(View.INVISIBLE, loading.findViewById(R.id.login_lay_loginlayout).getVisibility());
        host.tap("nvpopup_btn_done");
        assertTrue(shown("login_btn_login"));
        // The item archive is not left in the files directory once the database and name file are
        // in place.
        assertFalse(loading.getFileStreamPath("ItemData.zip").exists());
        assertTrue(loading.getFileStreamPath("MobileItemDataName.json").exists());

        // Opens the database the start built, by the same file and name-file names.
        LocalItemDatabase db = new LocalItemDatabase(loading, "EOSMobile_Itemdatabase_new.db", "MobileItemDataName.json", 1, 0);
        db.open();
        ArrayList<Preset> found = db.search("Potion", true);
        db.close();
        // Two items match "Potion", and Healing Potion comes first.
        assertEquals(2, found.size());
        assertEquals("Healing Potion", found.get(0).defaultText);
        assertEquals(4001, (int) found.get(0).defaultRatio);
    }
}
