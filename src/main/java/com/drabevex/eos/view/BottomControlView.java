/*
 * Builds the bottom tab bar: a home button, a title badge view and an inflated character-info
 * strip, added to this LinearLayout in that order. The bar starts locked and blank. setCharacter
 * fills it from a GameState and setLockOff(true) enables its parts, while reset returns it to the
 * blank, disabled look. Clicks on the home button and the strip go to listener objects that are
 * given this view. showPopup starts a GameDataLoader whose result goes to a
 * BottomCharacterListener, and the money observer is removed from UserDataManager when the view
 * leaves its window.
 */
package com.drabevex.eos.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.StatusObserver;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.net.task.GameDataLoader;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

/**
 * 각 UI Tab 이동관련 버튼을 모은 BottomControlView
 * 
 * 하단의 용병정보나 홈,홈관련 화면버튼, 사용자 머니 등 전체 UI에 쓰이는 View를 포함합니다.
 */
public class BottomControlView extends LinearLayout {
	
	// 하단 용병정보
	private RelativeLayout bottomLayout;
	// 용병 직업 아이콘
	private ImageView jobImage;
	// 용병정보 화살표
	private ImageView arrowImage;
	// 용병 레벨 이미지(LV)
	private ImageView levelImage;
	// 용병 레벨 일의 자리 10이하는 일의 자리만 표기, 10이상은 십의 자리와 함께 표기
	private ImageView levelOnesImage;
	// 용병 레벨 십의 자리 30의 경우 이미지는 "0, 3" 형식으로 출력해야 됨
	private ImageView levelTensImage;
	// 용병 이름
	private TextView characterNameText;
	// 용병 서버 
	private TextView serverNameText;
	// 현재 계정 머니
	MoneycountLayout moneyCountLayout;

	// 타이틀 View
	CommunityBadgeView titleView;
	// 홈버튼
	private Button homeButton;
	// Observer(관찰자), Observer패턴으로 사용자 정보 변화를 체크하는변수
	StatusObserver bottomListener;
	// 해당 항목을 선택했을때 CharacterChangeView를 보이기 위해 Activity에서 가져옴
	private CharaterChangeView characterChangeView;


	public BottomControlView(Context context) {
		super(context);
		initViews();
	}

	public BottomControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Builds the three children in code and adds them in order: home button, title view, info
	 * strip. The home button and the strip start disabled, so taps do nothing until
	 * setLockOff(true) is called.
	 */
	private void initViews() {
		
		// 홈버튼 설정
		homeButton = new Button(getContext());
		homeButton.setEnabled(false);
		homeButton.setBackgroundResource(R.drawable.tabbar_home);
		homeButton.setOnClickListener(new BottomBackClickListener(this));
		homeButton.setTextSize(11);
		homeButton.setTextColor(getResources().getColor(R.color.white));
		homeButton.setPadding(0, 3, 0, 0);
		homeButton.setGravity(Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL);
		this.addView(homeButton);

		// 타이틀 View
		titleView = new CommunityBadgeView(getContext());
		this.addView(titleView);
		

		// 하단 용병정보 레이아웃
		bottomLayout = (RelativeLayout) inflate(getContext(), R.layout.v_bottomcontrol, null);
		bottomLayout.setEnabled(false);
		bottomLayout.setOnClickListener(new BottomToggleClickListener(this));

		// Sub-views are looked up on bottomLayout rather than on this view, because the strip is
		// inflated without a parent and added only afterwards.
		jobImage = (ImageView) bottomLayout.findViewById(R.id.bottomcontrol_img_job);
		arrowImage = (ImageView) bottomLayout.findViewById(R.id.bottomcontrol_img_arrow);
		levelImage = (ImageView) bottomLayout.findViewById(R.id.bottomcontrol_img_lv);
		levelOnesImage = (ImageView) bottomLayout.findViewById(R.id.bottomcontrol_img_lv_1);
		levelTensImage = (ImageView) bottomLayout.findViewById(R.id.bottomcontrol_img_lv_10);
		characterNameText = (TextView) bottomLayout.findViewById(R.id.bottomcontrol_img_charatername);
		serverNameText = (TextView) bottomLayout.findViewById(R.id.bottomcontrol_img_servername);

		// The money display lives inside the strip. reset writes 0 to it directly, while
		// setCharacter sends money through bottomListener.
		moneyCountLayout = (MoneycountLayout) bottomLayout.findViewById(R.id.bottomcontrol_ly_moneycount);
		this.addView(bottomLayout);

		// 사용자 정보 변화를 관찰하는 Observer
		bottomListener = new BottomMoneyListener(this);

	}
	
	// 캐릭터 변경 레이아웃을 전환하는 함수
	final void toggleCharacterChange() {
		// The popup is looked up in the hosting Activity on every call. This needs the view's
		// Context to be an Activity whose layout contains main_charaterchange; otherwise the cast
		// or the next line throws.
		characterChangeView = (CharaterChangeView) ((Activity)getContext()).findViewById(R.id.main_charaterchange);
		
		// Only VISIBLE counts as open, so an INVISIBLE or GONE popup is shown again; the arrow
		// image switches between the up and down drawables to match.
		if( characterChangeView.getVisibility() == View.VISIBLE ){
			characterChangeView.setVisibility(View.GONE);
			arrowImage.setBackgroundResource(R.drawable.tabbar_user_info_up);
		} else {
			characterChangeView.show();
			arrowImage.setBackgroundResource(R.drawable.tabbar_user_info_do);
		}

	}

	// 사용자 정보 등록 함수
	final void setCharacter( GameState gameStateResponse ) {
		
		// Expects a non-null GameState. It undoes the hidden level and arrow left by reset and
		// passes money to bottomListener's onMoneyChanged instead of setting the money view here.
		levelImage.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		homeButton.setText(getResources().getString(R.string.downtap_home));

		this.titleView.setTitle(true);

		bottomListener.onMoneyChanged( gameStateResponse.money );

		jobImage.setBackgroundResource( GameUtil.getJobIconRes( 0, gameStateResponse.stage ) );

		characterNameText.setText( gameStateResponse.title );
		serverNameText.setText( gameStateResponse.avatarUrl );

		// index drives the two level digits. A value of 0 leaves both digit images as they were.
		int sum = gameStateResponse.index;
		if( sum != 0 ){
			levelOnesImage.setVisibility(View.VISIBLE);
			
			// Splits the level into digits: 34 gives ten = 3 and one = 4, and 7 gives ten = 0 and
			// one = 7.
			int ten = sum / 10;
			int one = sum % 10;
			
			// A one-digit level hides the tens image and gives the ones image a 12dp right margin;
			// a two-digit level uses 8dp and shows the tens image.
			if( ten == 0 ){
				levelTensImage.setVisibility(View.INVISIBLE);
				try{
				// Digit images are found by name, e.g. one = 7 resolves drawable tabbar_lv_num_7.
				// getIdentifier returns 0 when no such drawable exists, and
				// setBackgroundResource(0) clears the background.
				int resId = getResources().getIdentifier("tabbar_lv_num_" + String.valueOf(one),
				"drawable", getContext().getPackageName());
				
				levelOnesImage.setBackgroundResource(resId);
				

				// 일의 자리 수 마진 1 자리 
				int p = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
				// The cast assumes the ones image sits directly in a RelativeLayout. Any exception
				// in this block is logged, and the remaining steps of the branch are skipped.
				RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)levelOnesImage.getLayoutParams();
				param.rightMargin = p;
				levelOnesImage.setLayoutParams(param);
				
				} catch ( Exception e ) {
					LogUtil.warn(this, "Failure to get Drawable");
				}
			} else {

				levelTensImage.setVisibility(View.VISIBLE);
				try{
					int resId = getResources().getIdentifier("tabbar_lv_num_" + String.valueOf(one),
					"drawable", getContext().getPackageName());
					
					levelOnesImage.setBackgroundResource(resId);
					
					int p = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)levelOnesImage.getLayoutParams();
					param.rightMargin = p;
					
					levelOnesImage.setLayoutParams(param);
					
					
					// Reuses resId for the tens digit, e.g. level 34 sets tabbar_lv_num_3 here
					// after tabbar_lv_num_4 above.
					resId = getResources().getIdentifier("tabbar_lv_num_" + String.valueOf(ten),
					"drawable", getContext().getPackageName());
					
					levelTensImage.setBackgroundResource(resId);
					}catch ( Exception e ) {
						LogUtil.warn(this, "Failure to get Drawable");
					}
			}
		}

	}

	// 해당 클래스의 대부분 항목을  on/off 시키는 함수
	final void setLockOff( boolean mode ) {
		
		// true enables the home button, the title view and the info strip together; false disables
		// all three, as reset does.
		this.homeButton.setEnabled(mode);
		this.titleView.setEnabled(mode);
		
		bottomLayout.setEnabled(mode);

	}

	// 클래스 초기화 함수
	public void reset() {
		
		// Disables the bar first, then hides the level parts and arrow and clears the texts, money
		// and job icon. The character-change popup's visibility is not touched.
		setLockOff(false);
		levelImage.setVisibility(View.INVISIBLE);
		arrowImage.setVisibility(View.INVISIBLE);
		levelOnesImage.setVisibility(View.INVISIBLE);
		levelTensImage.setVisibility(View.INVISIBLE);
		
		homeButton.setText("");
		
		this.titleView.setTitle(false);

		moneyCountLayout.setMoney(0);

		characterNameText.setText("");
		serverNameText.setText("");
		
		jobImage.setBackgroundResource( R.drawable.tabbar_job_dim );
	}

	
	// 용병 데이터를 불러옴
	public void showPopup( String serverCode, int userId, int stateId ) {
		
		// Creates a new loader on each call and executes it with userId, stateId and serverCode in
		// that order. The result is handled by a BottomCharacterListener bound to this view.
		GameDataLoader eosDataLoader = new GameDataLoader(getContext());
		eosDataLoader.setListener( new BottomCharacterListener(this) );
		eosDataLoader.execute(userId, stateId, serverCode);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaches the money observer from UserDataManager so a bar that has left the window is no
		// longer registered with the manager.
		if( bottomListener != null){
			UserDataManager.getInstance().removeObserver(bottomListener);
		}
	}	
	
	
}
