/*
 * Loads game data as a chain of requests on the shared SocketClient. execute shows a progress
 * dialog, registers three push handlers and sends the first request; each reply reaches onSuccess,
 * which starts the next step based on the reply's type. After the name list arrives, two more
 * requests go out with their own listeners, and applyData composes the background image, stores
 * the user and preferences, closes the dialog and reports success. onError and onFailure at any
 * step close the dialog and pass the outcome on.
 */
package com.drabevex.eos.net.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.drabevex.eos.R;
import com.drabevex.eos.app.BaseFragment;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.StatusObserver;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.SocketClient;
import com.drabevex.eos.net.request.CancelMessage;
import com.drabevex.eos.net.request.HeartbeatMessage;
import com.drabevex.eos.net.request.LogoutRequest;
import com.drabevex.eos.net.request.SkillRequest;
import com.drabevex.eos.net.response.KeyResponse;
import com.drabevex.eos.net.response.NameListResponse;
import com.drabevex.eos.net.response.ProfileResponse;
import com.drabevex.eos.net.response.SingleValueMessage;
import com.drabevex.eos.net.response.StatsResponse;
import com.drabevex.eos.net.response.TimeRangeMessage;
import com.drabevex.eos.net.response.TimestampResponse;
import com.drabevex.eos.util.LogUtil;

/**
 * 進入遊戲後取得遊戲資料的工作
 */
public class GameDataLoader implements ResultCallback {
    Context context;
    /**
     * Stored by execute and later saved as the server index in preferences.
     */
    private int mode;
    /**
     * Used twice in applyData: as the user's avatarUrl and as the saved server name.
     */
    private String name;
    private ProgressDialog progressDialog;
    private ResultCallback listener;
    /**
     * Fetched once in execute; later steps fill it in before applyData stores it back.
     */
    GameState user;

    public GameDataLoader(Context context) {
        this.context = context;
    }

    public void setListener(ResultCallback object) {
        this.listener = object;
    }

    /**
     * Order matters here. user must be set before loadAvatar builds a ProfileResponse from it, and
     * the three handlers are registered before the first request goes out.
     */
    public void execute(int mode, int arch, String name) {
        LogUtil.error(this, "execute");
        this.mode = mode;
        this.name = name;
        progressDialog = ProgressDialog.show(context, "", context.getString(R.string.login_connectcontent));
        user = UserDataManager.getInstance().getUserInfo();
        prepare();
        registerSingleValueHandler();
        registerTimestampHandler();
        registerKeyHandler();
        UserDataManager.getInstance().loadServerInfo(context);
        loadAvatar();
    }

    private void prepare() {
    }

    /**
     * 註冊 SingleValueMessage 封包的處理器
     */
    private void registerSingleValueHandler() {
        SingleValueMessage m = new SingleValueMessage();
        ItemResponseHandler handler = new ItemResponseHandler(this, m);
        SocketClient.getInstance().registerHandler(m.getHeadCode(), handler);
    }

    /**
     * 註冊 TimestampResponse 封包的處理器
     */
    private void registerTimestampHandler() {
        TimestampResponse m = new TimestampResponse();
        AltResponseHandler handler = new AltResponseHandler(this, m);
        SocketClient.getInstance().registerHandler(m.getHeadCode(), handler);
    }

    /**
     * 註冊 KeyResponse 封包的處理器
     */
    private void registerKeyHandler() {
        KeyResponse m = new KeyResponse();
        GoodsResponseHandler handler = new GoodsResponseHandler(this, m);
        // This handler is keyed by the KeyResponse head code.
        SocketClient.getInstance().registerHandler(m.getHeadCode(), handler);
    }

    /**
     * 送出請求並等待 ProfileResponse 回應
     */
    private void loadAvatar() {
        // The listener is this loader, so a reply reaching onSuccess as a ProfileResponse moves
        // the chain on to loadNameList.
        CancelableTask task = new NoProgressTaskA(this, context, new ProfileResponse(user));
        task.setListener(this);
        CancelMessage message = new CancelMessage();
        // The request body is the JSON string of a CancelMessage; passing a String[] makes it
        // params[0] for doRequest.
        task.execute(new String[]{message.toJsonString()});
    }

    /**
     * 回到根畫面，合成背景圖並將角色資料與設定存入資料管理器
     */
    private void applyData() {
        user.avatarUrl = name;
        FragmentNavigator.getInstance().popToRoot(context);
        BaseFragment baseFragment = (BaseFragment) FragmentNavigator.getInstance().getCurrentFragment(context);
        UserDataManager.getInstance().addObserver((StatusObserver) baseFragment);
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPurgeable = true;
        option.inDither = true;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.paper_bg_h792, option);
        // decodeResource returns an immutable bitmap and Canvas needs a mutable one, so drawing
        // goes onto a mutable copy.
        Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(bitmapCopy);
        Bitmap sBitmap = null;
        // The stage value 1 to 6 picks the overlay; e.g. stage 3 draws bg_job_so_h792 over the
        // paper background at 0,0.
        switch (user.stage) {
            case 1: {
                sBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_ro_h792, option);
                break;
            }
            case 2: {
                sBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_gu_h792, option);
                break;
            }
            case 3: {
                sBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_so_h792, option);
                break;
            }
            case 4: {
                sBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_wa_h792, option);
                break;
            }
            case 5: {
                sBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_ar_h792, option);
                break;
            }
            case 6: {
                sBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_job_wl_h792, option);
                break;
            }
        }
        canvas.drawBitmap(sBitmap, 0, 0, new Paint());
        // The drawable wraps the composed copy. Both decoded source bitmaps are recycled after
        // drawing, because only the copy is kept.
        user.avatarImage = new BitmapDrawable(bitmapCopy);
        sBitmap.recycle();
        bitmap.recycle();
        // The completed user is stored back first, so the primaryPool load two lines down reaches
        // this same user through getUserInfo.
        UserDataManager.getInstance().setUserInfo(user);
        UserDataManager.getInstance().loadServerList(false, context);
        UserDataManager.getInstance().getUserInfo().primaryPool.load(context, false);
        AppPreferences appPreferences = new AppPreferences(context);
        appPreferences.setCharacterName(user.title);
        appPreferences.setServerIndex(mode);
        appPreferences.setServerName(name);
        // The dialog closes only after all data is stored; the listener then receives the stored
        // user info.
        dismissDialog();
        if (listener != null)
            listener.onSuccess(UserDataManager.getInstance().getUserInfo());
    }

    /**
     * 送出請求並等待 NameListResponse 回應
     */
    private void loadNameList() {
        NameListResponse m = new NameListResponse();
        CancelableTask task = new NoProgressTaskB(this, context, m);
        task.setListener(this);
        // The NameListResponse is requested with a LogoutRequest body, and the reply comes back to
        // onSuccess here.
        LogoutRequest message = new LogoutRequest();
        task.execute(new String[]{message.toJsonString()});
    }

    /**
     * 送出請求並以 UserInfoListener 處理 TimeRangeMessage 回應
     */
    private void loadTimeRange() {
        TimeRangeMessage m = new TimeRangeMessage();
        CancelableTask task = new NoProgressTaskC(this, context, m);
        // This reply goes to UserInfoListener instead of this loader, so onSuccess here does not
        // handle it.
        task.setListener(new UserInfoListener(this));
        HeartbeatMessage message = new HeartbeatMessage();
        task.execute(new String[]{message.toJsonString()});
    }

    /**
     * 送出請求並以 SoulListListener 處理 StatsResponse 回應
     */
    private void loadStats() {
        StatsResponse m = new StatsResponse();
        CancelableTask task = new NoProgressTaskD(this, context, m);
        // Likewise, SoulListListener handles the StatsResponse; applyData does not wait for either
        // of these two replies.
        task.setListener(new SoulListListener(this));
        SkillRequest message = new SkillRequest();
        task.execute(new String[]{message.toJsonString()});
    }

    /**
     * 關閉進度對話方塊
     */
    private void dismissDialog() {
        // The isShowing check lets this run more than once. The cast expects context to be an
        // Activity, and no dismiss happens while that Activity is finishing.
        if (progressDialog != null && progressDialog.isShowing()) {
            if (!((Activity) context).isFinishing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onError() {
        // A task that errored or failed to parse ends here. The dialog closes and the result is
        // passed on as onError.
        dismissDialog();
        if (listener != null)
            listener.onError();
    }

    @Override
    public void onSuccess(Object object) {
        // Only ProfileResponse and NameListResponse advance the chain; any other object is
        // ignored.
        if (object instanceof ProfileResponse) {
            // The ProfileResponse step clears the path list before the name list is requested.
            UserDataManager.getInstance().getPathList().clear();
            loadNameList();
        }
        else if (object instanceof NameListResponse) {
            NameListResponse response = (NameListResponse) object;
            user.history = response.names;
            // loadTimeRange and loadStats only send their requests; applyData runs right after
            // them on this thread, without their replies.
            loadTimeRange();
            loadStats();
            applyData();
        }
    }

    @Override
    public void onFailure(Object object) {
        dismissDialog();
        if (listener != null)
            listener.onFailure(object);
    }
}
