/*
 * Singleton that loads, saves and uploads a user profile against ASP.NET web pages, using
 * background tasks that report through one shared ProfileCallback field. Loading scrapes span
 * elements from a profile page into a Meta. Saving and uploading first fetch the settings page so
 * parseFormTokens can capture the __VIEWSTATE and __EVENTVALIDATION tokens; postProfile then sends
 * them back in a multipart post. loginState, the two tokens and the callback are instance state
 * shared by all tasks, and each new request overwrites them.
 */
package com.drabevex.eos.common;

import android.app.ProgressDialog;
import android.content.Context;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.net.HttpUtil;
import com.drabevex.eos.util.LogUtil;

import org.apache.http.client.ResponseHandler;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class ProfileManager {

    private ProfileManager(){}

    private final String accountIdKey = "AccountID";

    private final String viewStateKey = "__VIEWSTATE";

    private final String eventValidationKey = "__EVENTVALIDATION";

    public final String smallImageUploadKey = "SmallImageUpload";

    public final String largeImageUploadKey = "LargeImageUpload";

    /**
     * Set by parseFormTokens and sent back by postProfile. Values from the last parsed page
     * persist until the next parse.
     */
    public String eventValidation;

    public String viewState;

    // 1 when the requested profile belongs to the logged-in user
    int loginState = 0;

    private final String submitKey = "Submit";

    private static ProfileManager instance;

    /**
     * Replaced by every save, load and upload call; tasks read it only when they finish.
     */
    ProfileCallback callback;

    /**
     * Spans are classified by a substring of their id, checked in order, so an id containing "ID"
     * anywhere is taken as the value even if it also contains another key. Spans without an id are
     * skipped, and later matches overwrite earlier ones.
     */
    final Meta parseProfile(String document) {
        LogUtil.debug(this, document);
        Meta profile = new Meta();
        List<Element> spans = new Source(document).getAllElements("span");
        for (Element span : spans) {
            String id = span.getAttributeValue("id");
            if (id == null) {
                continue;
            }
            if (id.contains("ID")) {
                profile.value = span.getContent().toString();
                LogUtil.error(this, "::" + profile.value);
                continue;
            }
            if (id.contains("Comment")) {
                profile.name = span.getTextExtractor().toString();
                LogUtil.error(this, "::" + profile.name);
                continue;
            }
            if (id.contains("IsPublic")) {
                // enabled is true only when the trimmed content is exactly "1".
                profile.enabled = "1".equals(span.getContent().toString().trim());
                LogUtil.error(this, "::" + profile.enabled);
                continue;
            }
            if (id.contains("LastUpdate")) {
                String lastUpdateStr = span.getContent().toString();
                // Keeps the first ten characters and turns dashes into dots, so "YYYY-MM-DD hh:mm"
                // gives "YYYY.MM.DD". Shorter content leaves hint unset.
                if (lastUpdateStr.length() >= 10) {
                    profile.hint = lastUpdateStr.substring(0, 10).replaceAll("-", ".");
                    LogUtil.error(this, "::" + profile.enabled);
                }
                continue;
            }
            if (id.contains("VisitCount")) {
                String countStr = span.getContent().toString();
                if (countStr == null || countStr.length() == 0) {
                    profile.order = 0;
                } else {
                    // Non-numeric text throws NumberFormatException out of this method; empty
                    // content gives 0.
                    profile.order = Integer.valueOf(countStr);
                }
                LogUtil.error(this, "::" + profile.order);
                continue;
            }
        }
        return profile;
    }

    /**
     * Created lazily on the first call; there is no locking around the null check.
     */
    public static ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    private final String profileUrlSuffix = "/setprofile.aspx?ID=";

    private final String smallType = "small";

    private final String largeType = "large";

    /**
     * Returns null for a null or blank login ID. Only requestState 13 selects the large image. For
     * example, loadProfileImage passes loginState, which loadProfile sets to 0 or 1, so the URL
     * gets Type=small.
     */
    public String getProfileImageUrl(int requestState, String loginId) {

        String url = null;
        if (loginId == null || loginId.trim().length() == 0) {
            return url;
        }
        StringBuilder strBuilder = new StringBuilder(HttpUtil.profileUrl);
        strBuilder.append("/ProfileImage.aspx?").append("Type=")
                .append(requestState != 13 ? smallType : largeType).append("&")
                .append("ID=").append(URLEncoder.encode(loginId));
        LogUtil.error("getProfileImgUrl", strBuilder.toString());
        return strBuilder.toString();
    }


    /**
     * Scans every input element. When a name repeats, the last value wins; when a token is absent,
     * the previous value stays in place.
     */
    final void parseFormTokens(String document) {

        List<Element> inputs = new Source(document).getAllElements("input");
        for (Element input : inputs) {
            String name = input.getAttributeValue("name");
            if (viewStateKey.equals(name)) {
                viewState = input.getAttributeValue("value");
            } else if (eventValidationKey.equals(name)) {
                eventValidation = input.getAttributeValue("value");
            }
        }

    }

    public void saveProfile(Context context, Meta profile, ProfileCallback callback) {

        this.callback = callback;

        ProgressDialog progressDialog = ProgressDialog.show(context, "",
                context.getString(R.string.login_connectcontent));
        ProfileSaveTask task = new ProfileSaveTask(this, progressDialog);
        task.execute(profile);

    }

    /**
     * A blank ID returns without calling the callback. loginState becomes 1 only when the ID
     * equals the logged-in user's ID. This overload shows no progress dialog.
     */
    public void loadProfile(String userId, ProfileCallback callback) {
        if (userId == null || userId.trim().length() == 0) {
            return;
        }
        this.callback = callback;

        if (UserDataManager.getInstance().getLoginId().equals(userId)) {
            loginState = 1;
        } else {
            loginState = 0;
        }

        ProfileLoadTask task = new ProfileLoadTask(this, null);
        task.execute(userId);

    }

    /**
     * Same as the other loadProfile, but also shows a modal progress dialog that the task
     * dismisses when it finishes.
     */
    public void loadProfile(Context context,String userId, ProfileCallback callback) {
        if (userId == null || userId.trim().length() == 0) {
            return;
        }
        this.callback = callback;

        if (UserDataManager.getInstance().getLoginId().equals(userId)) {
            loginState = 1;
        } else {
            loginState = 0;
        }

        ProgressDialog progressDialog = ProgressDialog.show(context, "",
                context.getString(R.string.login_connectcontent));
        ProfileLoadTask task = new ProfileLoadTask(this, progressDialog);
        task.execute(userId);

    }

    public void loadProfileImage(String userId, ImageCallback imageCallback) {

        if (userId == null || userId.trim().length() == 0) {
            return;
        }

        ThumbnailLoader.getInstance().loadImage(imageCallback,
                getProfileImageUrl(loginState, userId), userId);

    }

    /**
     * Blocks on the network, so it is called from the tasks' doInBackground, after parseFormTokens
     * has filled the tokens. Comment is sent only when name is non-null, and IsPublic is sent as
     * "on" or empty. Exceptions are caught here, so the given profile is returned unchanged
     * whether or not the post succeeds.
     */
    public Meta postProfile(Meta profile, File workPic, File avatar) {
        HashMap dataMap = new HashMap();
        dataMap.put(eventValidationKey, eventValidation);
        dataMap.put(viewStateKey, viewState);
        dataMap.put(accountIdKey, UserDataManager.getInstance().getLoginId());
        if (profile.name != null) {
            dataMap.put("Comment", profile.name);
        }
        dataMap.put("IsPublic", profile.enabled ? "on" : "");

        dataMap.put(submitKey, "Submit");

        HashMap fileMap = new HashMap();
        // ProfileSaveTask passes null for both files; ProfileUploadTask passes the stored image
        // files.
        fileMap.put(largeImageUploadKey, workPic);
        fileMap.put(smallImageUploadKey, avatar);

        try {
            String url = new StringBuilder(HttpUtil.profileUrl).append(profileUrlSuffix)
                    .append(UserDataManager.getInstance().getLoginId()).toString();
            ResponseHandler handler = new UploadResponseHandler(this);
            HttpUtil.multiPartUpload(url, dataMap, fileMap, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;

    }

    /**
     * Unlike saveProfile, the callback is also handed directly to the task, which calls it with
     * null and only on success.
     */
    public void uploadProfile(Context context, Meta profile,
                              ProfileCallback callback) {
        this.callback = callback;

        ProgressDialog progressDialog = ProgressDialog.show(context, "",
                context.getString(R.string.login_connectcontent));
        ProfileUploadTask task = new ProfileUploadTask(this, progressDialog,callback);
        task.execute(profile);

    }
}
