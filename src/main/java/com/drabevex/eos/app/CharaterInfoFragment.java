/*
 * Shows a character's details in four tabs (character, avatar, profile, achievement), picked
 * through a HorizontalArrowRadiogroupView that drives a ViewFlipper. It runs in one of two modes.
 * setData supplies a DetailResponse2 for another character, while setTabIndex leaves charaterData
 * null for the user's own character. onResumeAfterRefresh fills the header views from whichever
 * source applies and then re-checks the saved tab, and onItemChecked flips the view and loads that
 * tab's content. For the own character, equipment arrives asynchronously through
 * CharaterInfoLoadListener, which writes the package-private equipments, equipmentView and
 * avatarInfoView fields.
 */
package com.drabevex.eos.app;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.AchievementInfo;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.net.request.SkipMessage;
import com.drabevex.eos.net.response.DetailResponse2;
import com.drabevex.eos.net.task.OwnEquipmentLoadTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.AchievementInfoView;
import com.drabevex.eos.view.AvatarInfoView;
import com.drabevex.eos.view.CharaterInfoTextView;
import com.drabevex.eos.view.CustomRadoiButton;
import com.drabevex.eos.view.EquipmentView;
import com.drabevex.eos.view.HorizontalArrowRadiogroupView;
import com.drabevex.eos.view.ProfileImgView;
import com.drabevex.eos.view.ProfileView;
import com.drabevex.eos.view.RadioItemCheckListener;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class CharaterInfoFragment extends BaseFragment implements RadioItemCheckListener{
	
	/**
	 * Tab to restore on resume. setData or setTabIndex sets it, and onItemChecked overwrites it on
	 * every check event, so the last chosen tab survives a refresh.
	 */
	private int tabIndex = 0;
	
	private CharaterInfoTextView charaterInfoText;
	private HorizontalArrowRadiogroupView buttonRadioGroup;
	private ViewFlipper infoTypeFlipper;
	private ImageView charaterImage;
	private ProfileImgView profileImage;
	private CustomRadoiButton achieveButton;	// 업적정보 부분의 RadioButton임.. 다른 캐릭터의 것을 볼 때 비활성화 때문에 컨트롤을 위해 멤버변수로 선언함.
	EquipmentView equipmentView;
	AvatarInfoView avatarInfoView;
	private AchievementInfoView achievementInfoView;
	private ProfileView profileView;
	
	private String charaterName;
	private DetailResponse2 charaterData;
	private String userId;
	
	/**
	 * Raw item list. For the own character, null or empty makes loadCharaterData start a network
	 * load; CharaterInfoLoadListener fills it and onResumeAfterRefresh clears it.
	 */
	ArrayList equipments;
	
	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup contentView = (ViewGroup)inflater.inflate(R.layout.f_charaterinfo, null);
		charaterImage = (ImageView)contentView.findViewById(R.id.charaterinfo_img_charater);
		buttonRadioGroup = (HorizontalArrowRadiogroupView)contentView.findViewById(R.id.charaterinfo_rel_charaterinfobuttonayout);
		buttonRadioGroup.setOnIndexCheckedChangeListener(this);
		charaterInfoText = (CharaterInfoTextView)contentView.findViewById(R.id.charaterinfo_rel_charaterinfotextlayout);
		infoTypeFlipper = (ViewFlipper)contentView.findViewById(R.id.charaterinfo_flip_infotype);
		equipmentView = (EquipmentView)contentView.findViewById(R.id.charaterinfo_rel_equipview);
		avatarInfoView = (AvatarInfoView)contentView.findViewById(R.id.charaterinfo_lin_avatarview);
		profileView = (ProfileView) contentView.findViewById(R.id.charaterinfo_lin_profileview);
		
		achievementInfoView = (AchievementInfoView)contentView.findViewById(R.id.charaterinfo_lin_achieveview);
		
		profileImage = (ProfileImgView)contentView.findViewById(R.id.charaterinfo_img_profile);
		
		//-- radioGroup button add
		CustomRadoiButton charaterButton = new CustomRadoiButton(getActivity());
		charaterButton.setBackgroundResource(R.drawable.mtab_btn_w164check);
		charaterButton.setText(R.string.charaterinfo_charater);
		charaterButton.setGravity(Gravity.CENTER);
		charaterButton.setTextAppearance(getActivity(), R.style.btn_normal);
		
		CustomRadoiButton avaltarButton = new CustomRadoiButton(getActivity());
		avaltarButton.setBackgroundResource(R.drawable.mtab_btn_w164check);
		avaltarButton.setText(R.string.charaterinfo_avarta);
		avaltarButton.setGravity(Gravity.CENTER);
		avaltarButton.setTextAppearance(getActivity(), R.style.btn_normal);
		
		CustomRadoiButton profileButton = new CustomRadoiButton(getActivity());
		profileButton.setBackgroundResource(R.drawable.mtab_btn_w164check);
		profileButton.setText(R.string.charaterinfo_profile);
		profileButton.setGravity(Gravity.CENTER);
		profileButton.setTextAppearance(getActivity(), R.style.btn_normal);
		
		achieveButton = new CustomRadoiButton(getActivity());
		achieveButton.setBackgroundResource(R.drawable.mtab_btn_w164check);
		achieveButton.setText(R.string.charaterinfo_achieve);
		achieveButton.setGravity(Gravity.CENTER);
		achieveButton.setTextAppearance(getActivity(), R.style.btn_normal);
		
		// The order of the buttons here fixes indexes 0 to 3, as handled in onItemChecked and
		// restored in onResumeAfterRefresh.
		buttonRadioGroup.setRadioButtons(charaterButton, avaltarButton, profileButton, achieveButton);
		//-- radioGroup button add
		
		return contentView;
	}
	
	/**
	 * Used for another character, so charaterData must not be null because getEntries is called on
	 * it. userId receives the characterName argument and is later passed as the id to profileImage
	 * and profileView. A non-null charaterData also hides the title search button and skips the
	 * network load.
	 */
	public CharaterInfoFragment setData(int infoTab, DetailResponse2 charaterData, String characterName){
		this.tabIndex = infoTab;
		this.charaterData = charaterData;
		userId = characterName;
		equipments = charaterData.getEntries();
		return this;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.totalinfo_charaterinfo);
		// 다른 캐릭터의 정보를 볼 때는 캐릭터 검색 버튼을 추가하지 않는다.
		if(charaterData == null){
	    	ImageButton charaterSearchButton = new ImageButton(getActivity());
	    	charaterSearchButton.setBackgroundResource(R.drawable.title_search_btn);
			charaterSearchButton.setOnClickListener(new TitleSearchClickListener(this));
			titleView.addRightImageButton(charaterSearchButton);
		}
		return titleView;
	}
	


	@Override
	public void onItemChecked(RadioGroup view, int index, boolean isOn) {
		// Only a check-on event changes the view, but tabIndex below is recorded for on and off
		// events alike.
		if(isOn){
			switch(index){
				case 0:
					infoTypeFlipper.setDisplayedChild(0);
					loadCharaterData();
					break;
					
				// Tabs 0 and 1 both call loadCharaterData, because it fills equipmentView and
				// avatarInfoView together.
				case 1:
					loadCharaterData();
					infoTypeFlipper.setDisplayedChild(1);
					break;
					
				case 2:
					infoTypeFlipper.setDisplayedChild(2);
					// userId and charaterName come from setData or setTabIndex and
					// onResumeAfterRefresh, so this tab depends on a resume having run first.
					profileView.showCharacter(userId, charaterName);
					break;
				
				case 3:
					infoTypeFlipper.setDisplayedChild(3);
					// Loads the logged-in user's profile whichever character is shown;
					// onResumeAfterRefresh disables this tab's button for other characters.
					UserDataManager.getInstance().loadProfile(getActivity());
					break;
			}
		}
		this.tabIndex = index;
	}
	
	/**
	 * For another character, both views are filled straight from the stored response. For the own
	 * character, details are requested through OwnEquipmentLoadTask only while no equipment list is held, and
	 * CharaterInfoLoadListener fills both views.
	 */
	private void loadCharaterData(){
		if(charaterData != null){
			avatarInfoView.setAvatarInfo(charaterData.getDetails(), charaterData.getEntries());
			equipmentView.setCharacterItems(charaterData.getDetails(), charaterData.getEntries());
		}
		else{
			// Once CharaterInfoLoadListener stores a non-empty list, switching between tabs 0 and
			// 1 neither refetches nor refills the views until the next resume clears equipments.
			if (equipments == null || equipments.size() == 0){
				// detail을 새로 받아오는 것은 equipmentTask를 활용하도록 한다
				OwnEquipmentLoadTask equipmentTask = new OwnEquipmentLoadTask(getActivity());
		        equipmentTask.setListener(new CharaterInfoLoadListener(this));
		        // Sends a serialized SkipMessage. Success is handled in
		        // CharaterInfoLoadListener.onSuccess; its error and failure callbacks do nothing,
		        // so the views stay as they were.
		        equipmentTask.execute(new SkipMessage().toJsonString());
			}
		}
	}
	
	@Override
	public void onResumeAfterRefresh() {
		GameState userInfo = null;
		
		// Clearing the list makes the next own-character load fetch equipment again after every
		// resume.
		equipments = null;
		
		// userInfo comes from the stored response for another character, or from UserDataManager
		// for the own one. The achievement button is enabled only when its title equals the
		// logged-in user's title.
		if(charaterData != null){
			userInfo = charaterData.getDetails();
		} else{
			userInfo = UserDataManager.getInstance().getUserInfo();
		}
		
		// 같은 캐릭터를 클릭한 경우와 다른 캐릭터를 클릭한 경우를 구분한다.
		if(UserDataManager.getInstance().getUserInfo().title.equals(userInfo.title))	// 본인의 캐릭터 일 경우
			achieveButton.setEnabled(true);
		else
			achieveButton.setEnabled(false);
		
		// charaterName is assigned only here, so refreshProfileImage and the profile tab read a
		// null name until the first resume.
		charaterName = userInfo.title;
		profileImage.bindProfile(2, userId, charaterName);
		charaterInfoText.setValue(userInfo);
		charaterImage.setImageResource(GameUtil.getJobIconRes(4, userInfo.stage));
		
		// Re-checks the saved tab; any value outside 0 to 5 leaves the selection unchanged.
		switch(tabIndex){
			case 0:	buttonRadioGroup.setIndexCheck(0);	break;
			case 1:	buttonRadioGroup.setIndexCheck(1);	break;
			case 2:	buttonRadioGroup.setIndexCheck(2);	break;
			case 3:	buttonRadioGroup.setIndexCheck(3);	break;
			case 4:	buttonRadioGroup.setIndexCheck(4);	break;
			case 5:	buttonRadioGroup.setIndexCheck(5);	break;
		}
	}

	@Override
	public void onProfile(AchievementInfo profileInfo) {
		// Passes the received AchievementInfo straight to the achievement view.
		achievementInfoView.setAchievementInfo(profileInfo);
	}
	
	public void refreshProfile(){
		profileView.refreshProfile();
	}
	
	public void refreshProfileImage(){
		// Rebinds with the same arguments that onResumeAfterRefresh uses.
		profileImage.bindProfile(2 , userId, charaterName);
	}
	
	public void clearProfileImage(){
		profileImage.setImg(null);
	}

	/**
	 * Entry point for the user's own character. charaterData stays null, which keeps the search
	 * button and the OwnEquipmentLoadTask path, and userId becomes the login id.
	 */
	public CharaterInfoFragment setTabIndex(int infoTab) {
		this.tabIndex = infoTab;
		userId = UserDataManager.getInstance().getLoginId();
		return this;
	}
}
