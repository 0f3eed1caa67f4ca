/*
 * Coordinates start-up checks and resource patching through one shared instance; initialize must
 * run before any other call, since the tasks read its context and settings. initialize starts
 * ServerCheckTask, and parseServerInfo stores the socket address, status and URLs in static fields
 * of SocketClient and HttpUtil. checkUpdate starts PatchCheckTask against the patch URL.
 * parsePatchInfo turns patch info JSON into the modules newer than the stored resource version,
 * and startPatchDownload and startDatabaseBuild launch the follow-up tasks. Results reach the UI
 * through the PatchCallback given to setListener, while deleteOldFiles and writeFile work in the
 * app's private files directory.
 */
package com.drabevex.eos.common;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.model.ModuleInfo;
import com.drabevex.eos.net.HttpUtil;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

public class PatchManager {
    private static PatchManager instance;
    PatchCallback listener;    
    AppPreferences settings;
    Context context;
    /**
     * 100 × 1024 = 102400 bytes.
     */
    public final int chunkSize = 100*1024;
    private final String mobileServerKey = "MobileServer";
    private final String statusKey = "Status";
    private final String statusNoticeKey = "StatusNotice";
    private final String patchUrlKey = "PatchURL";
    private final String profileUrlKey = "ProfileURL";
    private final String homeUrlKey = "HomeURL";
    private final String appVersionKey = "AppVersion";
    private final String androidKey = "Android";
    private final String appStoreKey = "AppStore";
    /**
     * parseServerInfo performs this host swap with the same literals written inline, so both
     * places must change together.
     */
    private final String replacementHost = "192.168.0.108";
    private final String sourceHost = "gsserverbuild";
    ArrayList patchList;
    public int serverStatus;
    public String statusNotice;
    public String appVersion;
    public String appStoreVersion;
    private final String patchInfoPath = "/PatchInfo.json";
    private final String fullVersionKey = "fullversion";
    private final String patchListKey = "patchlist";
    /**
     * Largest lead of the server's full version over the installed version at which incremental
     * patches are still used; see parsePatchInfo.
     */
    private final int maxVersionGap = 7;
    private final String patchListFileName = "PatchList.json";
    private final String rootKey = "root";
    private final String lastPatchListFileName = "LastPatchList.txt";

    private PatchManager() {
        // patchList is reused across checks; checkUpdate clears it before each new check.
        patchList = new ArrayList();
        serverStatus = 0;
        statusNotice = "";
        appVersion = "";
        appStoreVersion = "";
    }

    public static PatchManager getInstance() {
        if (instance == null) {
            instance = new PatchManager();
        }

        return instance;
    }

    /**
     * versionInfo has the layout that checkUpdate builds: installed resource version, then
     * subversion.
     */
    void startPatchDownload(int[] versionInfo) {
        new PatchDownloadTask(this, versionInfo).execute(new Void[0]);
    }

    /**
     * pathname is appended directly to the files directory path, so it needs its own leading
     * separator, as in "/PatchList.json". Returns false when the file cannot be created or any
     * exception occurs, and true only after the content is written and closed.
     */
    boolean writeFile(Context context, String pathname, String content) {
        boolean success = false;
        LogUtil.warn("fileWirte", "fullpathNname:" + pathname);

        try
        {
            String path = context.getFilesDir().getAbsolutePath();
            LogUtil.warn(this, " get Data path : " + path);
            File file = new File(path + pathname);

            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return success;
                }
            }

            // Opening the stream this way replaces any existing content of the file.
            FileOutputStream fos = new FileOutputStream(path + pathname);
            BufferedWriter bufferWriter = new BufferedWriter(new OutputStreamWriter(fos));
            bufferWriter.write(content);
            bufferWriter.flush();
            bufferWriter.close();
            fos.flush();
            fos.close();
            success = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return success;
    }

    // Unpacks downloaded zip files and removes zip and png files; true if the item data was extracted
    final boolean deleteOldFiles() throws IOException {
        boolean prepared = false;
        String bathString = context.getFilesDir().getAbsolutePath();
        // Only the top level of the files directory is scanned.
        File[] fileArray = (new File(bathString)).listFiles();
        File[] fileArrayLength = fileArray;
        int i = 0;

        for (int j = fileArrayLength.length; i < j; i++) {
            File installFile = fileArrayLength[i];

            // Names are matched by substring, so any name containing "zip" anywhere is unpacked.
            // prepared turns true if any one archive yields the item data file, and each archive
            // is deleted whether or not unpacking succeeded.
            if (installFile.getName().contains("zip")) {
                if(GameUtil.unzip(installFile.getAbsolutePath(), "MobileItemDataName.json")) {
                    prepared = true;
                }
                
                context.deleteFile(installFile.getName());
            } else if (installFile.getName().contains("png")) {
                context.deleteFile(installFile.getName());
            }
        }

        return prepared;
    }
    
    public void initialize(Context context) {
        this.context = context;
        settings = new AppPreferences(context);
        
		// An app code of 0 resets the stored resource version and subversion to 0, so the next
		// checkUpdate compares every patch against version 0.
		if (settings.getResDownAppCode() == 0) {
			settings.setUpdateResVer(0);
			settings.setUpdateResSub(0);
		}
		
		// Started only after context and settings are set, since the task's dialog and callbacks
		// go through this instance.
		new ServerCheckTask(this).execute(new Void[0]);
    }

    public void setListener(PatchCallback listener) {
        this.listener = listener;
    }
    
    /**
     * versionInfo is {version, subversion} of the installed resources, and patchList receives the
     * results. Null JSON adds nothing, while malformed JSON or a missing fullversion object throws
     * JSONException.
     */
    public void parsePatchInfo(String patchInfoJson, int[] versionInfo, ArrayList patchList) throws JSONException {   
        if (patchInfoJson == null) {
            return;
        }

        LogUtil.warn(this, patchInfoJson);
        JSONObject rootObj = new JSONObject(patchInfoJson);
        JSONObject patchObj = rootObj.getJSONObject(fullVersionKey);
        ModuleInfo fullInfo = new ModuleInfo();
        fullInfo.parse(patchObj);
        LogUtil.error("parsePInfoJson", new StringBuilder(String.valueOf(fullInfo.version)).append("::").append(versionInfo[0]).toString());

        // For example, with installed version 10 and full version 18, 18 − 10 = 8 exceeds 7, so
        // only the full package is queued and patchlist is ignored. With full version 17 the gap
        // is 7, and individual patches are used.
        if (fullInfo.version - versionInfo[0] > maxVersionGap) {
            patchList.add(fullInfo);
        } else {
            JSONArray patchesArray = rootObj.optJSONArray(patchListKey);

            for (int i = 0; patchesArray != null && i < patchesArray.length(); ++i) {
                JSONObject moduleObj = patchesArray.getJSONObject(i);
                ModuleInfo patchInfo = new ModuleInfo();
                patchInfo.parse(moduleObj);
                LogUtil.error("parsePInfoJson", new StringBuilder(String.valueOf(patchInfo.version)).append("::").append(versionInfo[0]).toString());
                LogUtil.error("parsePInfoJson", new StringBuilder(String.valueOf(patchInfo.subversion)).append("::").append(versionInfo[1]).toString());

                // Keeps patches strictly newer than the installed pair. With installed (10, 2),
                // the patches (10, 3) and (11, 0) are kept, while (10, 2) and (9, 5) are skipped.
                // Queued order follows the JSON array.
                if (patchInfo.version > versionInfo[0] || patchInfo.version == versionInfo[0] && patchInfo.subversion > versionInfo[1]) {
                    patchList.add(patchInfo);
                }
            }
        }
    }

    /**
     * Returns true only when MobileServer splits into exactly two parts and both the AppVersion
     * and AppStore objects are read. A port that is not a number throws NumberFormatException,
     * which callers must also catch.
     */
    public boolean parseServerInfo(String serverInfoJson) throws JSONException {
        boolean parsed = false;
        
        if (serverInfoJson != null) {
            // strip the byte order mark
            serverInfoJson = serverInfoJson.replace("\uFEFF", "");
            LogUtil.error(this, serverInfoJson);
            JSONObject dataObj = new JSONObject(serverInfoJson);
            // "host:5000" gives two parts; a missing key gives an empty string, which splits into
            // one part, so the method returns false with nothing changed.
            String[] address = dataObj.optString(mobileServerKey).split(":");

            if (address.length == 2) {
                // The static SocketClient and HttpUtil fields are written before the version
                // objects are read, so a later failure leaves them updated even though the result
                // is false or an exception.
                SocketClient.serverIp = address[0];                
                SocketClient.serverPort  = Integer.valueOf(address[1]);                
                serverStatus = dataObj.optInt(statusKey);
                statusNotice = dataObj.optString(statusNoticeKey);
                HttpUtil.mobileUrl = dataObj.optString(patchUrlKey);
                // Only the patch and profile URLs get the host swap; the home URL is kept as
                // received.
                HttpUtil.mobileUrl = HttpUtil.mobileUrl.replace("gsserverbuild", "192.168.0.108");
                HttpUtil.profileUrl = dataObj.optString(profileUrlKey);
                HttpUtil.profileUrl = HttpUtil.profileUrl.replace("gsserverbuild", "192.168.0.108");
                HttpUtil.websiteUrl = dataObj.optString(homeUrlKey);
                // A missing AppVersion or AppStore object throws JSONException from getJSONObject.
                JSONObject versionObj = dataObj.getJSONObject(appVersionKey);

                if (versionObj != null) {
                    appVersion = versionObj.optString(androidKey);
                    versionObj = dataObj.getJSONObject(appStoreKey);

                    if (versionObj != null) {
                        appStoreVersion = versionObj.optString(androidKey);
                        parsed = true;
                    }
                }
            }
        }

        return parsed;
    }

    public void checkUpdate() {
        LogUtil.error(this, "updateCheckStart");
        // Drops the modules of an earlier check before the new one starts; versionInfo is the
        // stored resource version and subversion.
        patchList.clear();
        int[] versionInfo = {settings.getUpdateResVer(), settings.getUpdateResSub()};
        // The URL is built from HttpUtil.mobileUrl, which parseServerInfo sets, so that call must
        // have succeeded first.
        new PatchCheckTask(this, context, versionInfo).execute(new String[] {HttpUtil.mobileUrl + "/PatchInfo.json"});
    }

    public void startDatabaseBuild() {
        new DatabaseBuildTask(this).execute(new Void[0]);
    }
}
