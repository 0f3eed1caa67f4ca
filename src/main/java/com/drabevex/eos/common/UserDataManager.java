package com.drabevex.eos.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.common.model.ProSkill;
import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.net.request.CastleRequest;
import com.drabevex.eos.net.request.HeartbeatRequest;
import com.drabevex.eos.net.request.PingPacket;
import com.drabevex.eos.net.request.PlayerLevelRequest;
import com.drabevex.eos.net.request.QuestRequest;
import com.drabevex.eos.net.request.RankRequest;
import com.drabevex.eos.net.request.ShopRequest;
import com.drabevex.eos.net.request.SyncMessage;
import com.drabevex.eos.net.response.IdListResponse;
import com.drabevex.eos.net.response.ItemListResponse;
import com.drabevex.eos.net.response.MessageBase;
import com.drabevex.eos.net.response.PairMapResponse;
import com.drabevex.eos.net.response.ResponseDetails500;
import com.drabevex.eos.net.response.ResponseItemList504;
import com.drabevex.eos.net.response.StageMapResponse;
import com.drabevex.eos.net.response.UserDeviceMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.ListLoadTask;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

/**
 * 게임에서 사용하는 사용자 데이타를 관리하기 위한 클래스
 * 싱글톤으로 구현된다.
 */
public class UserDataManager {

	private long lastTimestamp;
	long lastServerLoad;
	long lastSkillLoad;
	long lastItemLoad;
	private String loginId;
	private ArrayList<Item> pathList;
	private ArrayList<Double> pathWeights;
	ArrayList<StatusObserver> observers = new ArrayList<StatusObserver>();
	private ResultCallback resultCallback;
	DataSink dataSink;
	GameState userInfo;
	public String userName;
	private Meta profileInfo;
	private Bitmap avatarBitmap;
	public int level;
	public int serviceType = 0;
	public boolean returnToLogin = false;
	public boolean flagF;
	public boolean e1Enabled;
	public boolean e2Enabled;
	ArrayList<Reward> serverList = null;
	private SoulInfoListener soulListener;

	private static UserDataManager instance;
	private int selectedIndex = -1;
	public SparseIntArray titleSparseArray = new SparseIntArray();

	public static UserDataManager getInstance() {
		if (instance == null) {
			instance = new UserDataManager();
		}
		return instance;
	}

	private UserDataManager() {
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	public void setSoulJams(long soulJams) {
		if (soulJams != userInfo.soulJams) {
			userInfo.soulJams = soulJams;
			for (StatusObserver observer : observers) {
				observer.onSoulJamsChanged(userInfo.soulJams);
			}
		}
	}

	/**
	 * Sets the money carried and tells the observers when it changes.
	 */
	public void setMoney(long money) {
		if (money != userInfo.money) {
			userInfo.money = money;
			for (StatusObserver observer : observers) {
				observer.onMoneyChanged(userInfo.money);
			}
		}
	}

	/**
	 * 서버 정보를 다운로드 한다.
	 * 
	 * @param context
	 *            Context 객체
	 */
	public void loadServerInfo(Context context) {
		if (System.currentTimeMillis() - this.lastServerLoad < 15000L) {
			for (StatusObserver observer : observers) {
				observer.onUnreadMailChanged(getUserInfo().unreadMailCount);
			}
			return;
		}

		MessageBase resp = new UserDeviceMessage();
		CastleRequest request = new CastleRequest();

		CancelableTask task = new UserTitleLoadTask(this, context, resp);
		task.setListener(new ServerListResultListener(this));
		task.execute(request.toJsonString());
	}

	/**
	 * 사용자 정보를 다운로드 한다.
	 * 
	 * @param context
	 *            Context 객체
	 * @param callback
	 *            결과를 받을 ResultCallback 객체
	 */
	public void loadUserInfo(Context context, ResultCallback callback) {
		if (userInfo.pages != null) {
			callback.onTitles(userInfo.pages);
			return;
		}

		MessageBase resp = new StageMapResponse();
		ShopRequest req = new ShopRequest();

		CancelableTask task = new CancelableTask(context, resp);
		task.setListener(new UserInfoResultListener(this, callback));
		task.execute(req.toJsonString());
	}

	/**
	 * 스킬 정보를 다운로드 한다.
	 * 
	 * @param context
	 *            Context 객체
	 * @param callback
	 *            결과를 받을 ResultCallback 객체
	 */
	public void loadSkillInfo(Context context, ResultCallback callback,
			final int index) {
		if (getInstance().getUserInfo().getPage(index).children != null) {
			callback.onDone();
			return;
		}

		MessageBase resp = new IdListResponse();
		PlayerLevelRequest req = new PlayerLevelRequest(index);

		CancelableTask task = new SkillInfoLoadTask(this, context, resp);
		task.setListener(new SkillResultListener(this, index, callback));
		task.execute(req.toJsonString());
	}

	/**
	 * 사용자 프로파일 정보를 다운로드한다.
	 * 
	 * @param context
	 *            Context 객체
	 */
	public void loadProfile(Context context) {
		if (userInfo.assetLoader != null) {
			dataSink.onProfile(this.userInfo.assetLoader);
			return;
		}

		MessageBase resp = new ItemListResponse();
		HeartbeatRequest req = new HeartbeatRequest();

		CancelableTask task = new CancelableTask(context, resp);
		task.setListener(new TitleResultListener(this));
		task.execute(req.toJsonString());
	}

	/**
	 * 사용자 프로파일 이미지를 설정한다.
	 * 
	 * @param bitmap
	 *            사용자 이미지
	 */
	public void setAvatar(Bitmap bitmap) {
		this.avatarBitmap = bitmap;
	}

	/**
	 * 사용자 정보를 설정하고 DataSink에 알린다.
	 * 
	 * @param userInfo
	 *            사용자 정보
	 */
	public void setUserInfo(GameState userInfo) {
		setUserInfo(userInfo, true);
	}

	/**
	 * 사용자 정보를 설정한다.
	 * 
	 * @param userInfo
	 *            사용자 정보
	 * @param notify
	 *            사용자 정보를 DataSink에 알릴지 여부
	 */
	public void setUserInfo(GameState userInfo, boolean notify) {
		this.userInfo = userInfo;
		if (notify) {
			dataSink.onUserInfo(userInfo);
		}
	}

	/**
	 * 사용자 프로파일 정보를 설정한다.
	 * 
	 * @param profileInfo
	 *            프로파일 정보
	 */
	public void setProfileInfo(Meta profileInfo) {
		this.profileInfo = profileInfo;
	}

	/**
	 * 사용자 이름이 등록되었는지 확인한다.
	 * 
	 * @return 이름 값이 null 또는 ""이면 false
	 */
	public boolean isUserNameRegistered() {
		return this.userInfo != null && this.userInfo.name != null
				&& this.userInfo.name.length() != 0;
	}

	/**
	 * path 객체를 삭제한다.
	 * 
	 * @param path
	 *            PathObject
	 */
	public void removeItem(Item path) {
		int index = this.pathList.indexOf(path);
		this.pathList.remove(index);
		this.pathWeights.remove(index);
	}

	public void addItem(Item path, double weight) {
		if (this.pathList == null) {
			this.pathList = new ArrayList<Item>();
		}
		if (this.pathWeights == null) {
			this.pathWeights = new ArrayList<Double>();
		}
		this.pathList.add(path);
		int index = this.pathList.indexOf(path);
		this.pathWeights.add(index, Double.valueOf(weight));
	}

	/**
	 * SoulInfoListener 객체를 설정한다.
	 * 
	 * @param listener
	 *            SoulInfoListener 객체
	 */
	public void setSoulListener(SoulInfoListener listener) {
		this.soulListener = listener;
	}

	/**
	 * 옵저버를 추가한다.
	 * 
	 * @param observer
	 *            변경을 통지받기 위한 StatusObserver 객체
	 */
	public void addObserver(StatusObserver observer) {
		if (!this.observers.contains(observer)) {
			this.observers.add(observer);
		}
	}

	/**
	 * DataSink를 설정한다.
	 * 
	 * @param sink
	 *            변경을 통지하기 위한 DataSink 객체
	 */
	public void setDataSink(DataSink sink) {
		this.dataSink = sink;
	}

	/**
	 * ResultCallback을 설정한다.
	 * 
	 * @param callback
	 *            ResultCallback 객체
	 */
	public void setResultCallback(ResultCallback callback) {
		this.resultCallback = callback;
	}

	public void setLoginId(String id) {
		this.loginId = id;
	}

	/**
	 * 서버 리스트를 설정한다.
	 * 
	 * @param serverList
	 *            서버 정보
	 */
	public void setServerList(ArrayList<Reward> serverList) {
		if (serverList != null)
			this.serverList = serverList;

	}

	/**
	 * 서버 리스트를 다운로드한다.
	 * 
	 * @param needAllowProgress
	 *            진행 다이얼로그를 표시할지 여부
	 * @param context
	 *            Context 객체
	 * @param force
	 *            서버 정보를 강제로 다운로드할지 여부
	 */
	public void loadServerList(boolean needAllowProgress, Context context,
			boolean force) {
		if (force == false && this.serverList != null
				&& System.currentTimeMillis() - this.lastSkillLoad < 5000L) {
			dataSink.onItemList(this.serverList);
			return;
		}

		ListLoadTask task;
		if (needAllowProgress) {
			task = new ListLoadTask(context);
		} else {
			task = new ServerListLoadTask(this, context);
		}
		PingPacket req = new PingPacket();
		task.setListener(new ServerListResultListener2(this));
		task.execute(req.toJsonString());

	}

	/**
	 * 서버 리스트를 다운로드한다.
	 * 
	 * @param needAllowProgress
	 *            진행 다이얼로그를 표시할지 여부
	 * @param context
	 *            Context 객체
	 */
	public void loadServerList(boolean needAllowProgress, Context context) {
		loadServerList(needAllowProgress, context, false);
	}

	/**
	 * 소울 정보를 사용자 정보에 더하고 SoulInfoListener에 통지한다.
	 * 
	 * @param skills
	 *            추가할 소울 정보
	 */
	public void addSoulInfo(ProSkill... skills) {
		for (ProSkill skill : skills) {
			ProSkill info = (ProSkill) this.userInfo.byId.get(skill.skillType);
			info.rank += skill.rank;
			skill.skillTitle = info.skillTitle;
		}

		LogUtil.error(this, "addSoulInfo");
		if (this.soulListener != null) {
			this.soulListener.onSoulInfo(skills);
		}
	}

	/**
	 * path 객체의 가중치를 가져온다
	 * 
	 * @param path
	 *            PathObject
	 * @return path의 가중치
	 */
	public double getItemWeight(Item path) {
		int index = this.pathList.indexOf(path);
		return this.pathWeights.get(index).doubleValue();
	}

	/**
	 * 로그인 아이디를 얻는다.
	 * 
	 * @return 로그인 아이디
	 */
	public String getLoginId() {
		return this.loginId;
	}

	/**
	 * Tells the observers the number of unread chat lines.
	 */
	public void notifyUnreadChat(int count) {
		for (StatusObserver observer : observers) {
			observer.onUnreadChatChanged(count);
		}
	}

	public void refreshServerList(Context context) {
		if (this.serverList == null) {
			loadServerList(true, context);
		} else {
			loadServerList(false, context);
		}
	}

	/**
	 * 사용자 정보를 리셋한다.
	 */
	public void reset() {
		clearAll();

		this.dataSink = null;
		this.loginId = null;
		if (this.avatarBitmap != null) {
			this.avatarBitmap.recycle();
		}
		this.avatarBitmap = null;
		this.profileInfo = null;
		this.userName = "";
		this.selectedIndex = -1;
	}

	public void setLastTimestamp(long timestamp) {
		this.lastTimestamp = timestamp;
	}

	public void loadUserTitles(Context context) {
		if (userInfo.getItems() != null
				&& System.currentTimeMillis() - this.lastItemLoad < 15000L) {
			dataSink.onServerList(userInfo.getItems());
			return;
		}
		MessageBase resp = new ResponseItemList504();
		SyncMessage req = new SyncMessage();

		CancelableTask task = new CancelableTask(context, resp);
		task.setListener(new ServerInfoResultListener(this));
		task.execute(req.toJsonString());
	}

	/**
	 * titleSparseArray가 비어 있으면 다운로드한다
	 * 
	 * @param context
	 *            Context 객체
	 */
	public void loadTitleList(Context context) {
		if (titleSparseArray.size() == 0) {
			MessageBase resp = new PairMapResponse();
			QuestRequest req = new QuestRequest();

			CancelableTask task = new ItemListLoadTask(this, context, resp);
			task.setListener(new ItemListResultListener(this));
			task.execute(req.toJsonString());
		}
	}

	public void loadItemList(Context context) {
		MessageBase resp = new ResponseDetails500();
		RankRequest req = new RankRequest();

		CancelableTask task = new ProfileLoadTask2(this, context, resp);
		task.setListener(new ProfileResultListener(this));
		task.execute(req.toJsonString());
	}

	/**
	 * 선택된 아이템 인덱스를 반환한다.
	 * 
	 * @return 아이템 인덱스
	 */
	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	/**
	 * 유저 정보를 읽는다
	 * 
	 * @return 유저 정보
	 */
	public GameState getUserInfo() {
		if (userInfo == null) {
			userInfo = new GameState();
		}
		return userInfo;
	}

	/**
	 * Whether a character's data is loaded: its sheet (114) names it. getUserInfo alone makes an
	 * empty one.
	 */
	public boolean hasUserInfo() {
		return userInfo != null && userInfo.title != null;
	}

	/**
	 * 유저 이름이 존재하는지 확인한다.
	 * 
	 * @param name
	 *            유저 이름
	 * @return 존재 여부
	 */
	public boolean hasUserName(String name) {
		for (Reward item : getServerList()) {
			if (item.name.toLowerCase().equals(name.toLowerCase()))
				return true;
		}

		return false;
	}

	/**
	 * 모든 데이터를 삭제한다
	 */
	public void clearAll() {
		ThumbnailLoader.getInstance().clearCache();

		this.observers.clear();
		clearPaths();
		if (userInfo != null) {
			userInfo.reset();
		}
		this.userInfo = null;

		this.serverList = null;
	}

	/**
	 * serverList를 읽는다
	 * 
	 * @return 서버 정보
	 */
	public ArrayList<Reward> getServerList() {
		if (this.serverList == null) {
			return new ArrayList<Reward>();
		}
		return this.serverList;
	}

	/**
	 * ResultCallback을 읽는다
	 * 
	 * @return ResultCallback
	 */
	public ResultCallback getResultCallback() {
		return this.resultCallback;
	}

	/**
	 * pathList를 읽는다
	 * 
	 * @return 전체 path 정보
	 */
	public ArrayList<Item> getPathList() {
		if (this.pathList == null) {
			this.pathList = new ArrayList<Item>();
		}
		return this.pathList;
	}

	/**
	 * pathList와 pathWeights를 삭제한다
	 */
	public void clearPaths() {
		if (this.pathList != null) {
			this.pathList.clear();
		}
		if (this.pathWeights != null) {
			this.pathWeights.clear();
		}
	}

	/**
	 * 옵저버를 삭제한다
	 * 
	 * @param observer
	 *            삭제할 StatusObserver 객체
	 */
	public void removeObserver(StatusObserver observer) {
		this.observers.remove(observer);
	}

	/**
	 * 전체 프로파일 값을 읽는다
	 * 
	 * @return 유저 프로파일 정보
	 */
	public Meta getProfileInfo() {
		return this.profileInfo;
	}

	/**
	 * 사용자 레벨을 읽는다
	 * 
	 * @return 유저 레벨; 프로파일이 없거나 레벨이 0보다 작으면 0 반환
	 */
	public int getLevel() {
		return this.profileInfo != null && this.profileInfo.order >= 0 ? this.profileInfo.order
				: 0;
	}

	/**
	 * 프로파일 이미지를 읽는다
	 * 
	 * @return 프로파일 이미지
	 */
	public Bitmap getAvatar() {
		return this.avatarBitmap;
	}

}
