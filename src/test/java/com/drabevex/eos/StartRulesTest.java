/*
 * Checks PatchManager's parsing rules without the screens. parsePatchInfo decides from the current
 * version and subversion whether to queue the full package or only the newer patches.
 * parseServerInfo reads host:port into SocketClient's static serverIp and serverPort, returning
 * false on a malformed address and throwing when the AppStore entry is missing.
 */
package com.drabevex.eos;

import com.drabevex.eos.common.PatchManager;
import com.drabevex.eos.common.model.ModuleInfo;
import com.drabevex.eos.net.SocketClient;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the start rests on: which patches are newer, and which version files parse. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    /**
     * Full package version 11.0, with patches 4.0, 4.2 and 5.0 in that file order.
     */
    private static final String PATCHES = "{\"fullversion\":{\"version\":11,\"subversion\":0,\"path\":\"/full.1/\"},"
            + "\"patchlist\":[{\"version\":4,\"subversion\":0,\"path\":\"/p40/\"},{\"version\":4,\"subversion\":2,\"path\":\"/p42/\"},"
            + "{\"version\":5,\"subversion\":0,\"path\":\"/p50/\"}]}";

    /**
     * Runs parsePatchInfo for the given version pair and returns the modules it appended to a
     * fresh list.
     */
    private ArrayList queued(int version, int sub) throws JSONException {
        ArrayList list = new ArrayList();
        PatchManager.getInstance().parsePatchInfo(PATCHES, new int[] {version, sub}, list);
        return list;
    }

    private String path(Object module) {
        return ((ModuleInfo) module).path;
    }

    @Test
    public void aLeadOfMoreThanSevenVersionsQueuesOnlyTheFullPackage() throws JSONException {
        // From 3.0 the full version 11 is 8 versions ahead, so only the full package is queued.
        ArrayList list = queued(3, 0);
        assertEquals(1, list.size());
        assertEquals("/full1/", path(list.get(0)));
    }

    @Test
    public void otherwiseEachNewerPatchIsQueuedInFileOrder() throws JSONException {
        // From 4.0 (7 behind version 11) the patches are used instead. 4.0 itself is not newer, so
        // 4.2 and 5.0 remain, in file order.
        ArrayList list = queued(4, 0);
        assertEquals(2, list.size());
        assertEquals("/p42/", path(list.get(0)));
        assertEquals("/p50/", path(list.get(1)));
        assertEquals(0, queued(5, 0).size());
    }

    @Test
    public void theMobileServerMustBeHostColonPort() throws JSONException {
        String rest = "\",\"AppVersion\":{\"Android\":\"1.0.0\"},\"AppStore\":{\"Android\":\"market://x\"}}";
        PatchManager patches = PatchManager.getInstance();
        // A leading byte-order mark is accepted, and a valid address sets SocketClient's static
        // fields.
        assertTrue(patches.parseServerInfo("\uFEFF{\"MobileServer\":\"127.0.0.1:4321" + rest));
        assertEquals("127.0.0.1", SocketClient.serverIp);
        assertEquals(4321, SocketClient.serverPort);
        // A missing port and a second colon both make the address malformed, so parsing returns
        // false.
        assertFalse(patches.parseServerInfo("{\"MobileServer\":\"127.0.0.1" + rest));
        assertFalse(patches.parseServerInfo("{\"MobileServer\":\"a:1:2" + rest));
    }

    @Test(expected = JSONException.class)
    public void aVersionFileWithoutTheAppStoreFails() throws JSONException {
        PatchManager.getInstance().parseServerInfo("{\"MobileServer\":\"h:1\",\"AppVersion\":{\"Android\":\"1\"}}");
    }
}
