/*
 * Profile picture view with three frame sizes (sizeMode 0, 1 and 2) that can draw a centered
 * caption over the image. bindProfile applies the frame, then shows one of three things: a
 * hidden-profile placeholder, the current user's avatar, or an image that ProfileManager loads for
 * another login. paint and label hold the caption state that onDraw reads, and sizeMode must be
 * set before applyFrame runs.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ProfileManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.GameUtil;

public class ProfileImgView extends ImageView{
	private Paint paint = null;
	private int sizeMode = 0;
	private String label;

	public ProfileImgView(Context context) {
		super(context);
		initStyle();
	}

	public ProfileImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	public ProfileImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initStyle();
	}

	private void initStyle(){
		setScaleType(ImageView.ScaleType.FIT_XY);
	}
	
	private void loadImage(String loginId){
		if(UserDataManager.getInstance().getLoginId().equals(loginId)){
			setImageBitmap(UserDataManager.getInstance().getAvatar());
		}else{
			ProfileManager.getInstance().loadProfileImage(loginId, new ProfileImgLoadCallback(this));
		}
	}
	
	private void initPaint(){
		this.paint = new Paint();
		paint.setColor(getContext().getResources().getColor(R.color.white));
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getResources().getDimension(R.dimen.itemcnt_size));
	}
	
	/**
	 * Resets padding, placeholder image and frame background for the current sizeMode; any other
	 * value changes none of these and only runs GameUtil.matchBackgroundSize.
	 */
	private void applyFrame() {
		switch(sizeMode){
		case 0:
			setPadding(4, 4, 4, 4);
			setImageResource(R.drawable.noimage_62x62);
			setBackgroundResource(R.drawable.profile_img_frame);
			break;
		case 1:
			setPadding(4, 4, 4, 4);
			setImageResource(R.drawable.noimage_94x94_n);
			setBackgroundResource(R.drawable.profile_img_frame_102x102);
			break;
		case 2:
			setPadding(0, 0, 0, 0);
			setImageDrawable(null);
			setBackgroundResource(R.drawable.noimage_100x100_n);
			break;
		}
		
		GameUtil.matchBackgroundSize(this);
	}

	/**
	 * Applies the frame for the given size mode and shows the given image resource.
	 * @param sizeMode
	 * @param fileId
	 */
	public void applyModeImage(int sizeMode, int fileId){
		this.sizeMode = sizeMode;
		applyFrame();
		
		// Set after applyFrame so fileId replaces the frame's placeholder; caption state from
		// earlier calls is kept.
		setImageResource(fileId);
	}

	/**
	 * Applies the frame for the given size mode and shows the profile image of loginId.
	 * - The current user's image is taken from UserDataManager,
	 * - other users' images are loaded via ProfileManager.
	 * If the profile is hidden, a placeholder with a caption is shown instead.
	 * 
	 * @param sizeMode
	 * @param loginId
	 * @param useProfile
	 */
	public void bindProfile(int sizeMode, String loginId, String useProfile){
		this.sizeMode = sizeMode;

		// A useProfile found in the user's history shows the placeholder with the cutinfo caption;
		// mode 0 keeps the 62x62 placeholder and never draws the caption.
		if(UserDataManager.getInstance().getUserInfo().containsHistory(useProfile)){
			initPaint();
			
			label = getResources().getString(R.string.charaterinfo_cutinfo);
			
			applyFrame();
			switch(sizeMode){
			case 1:
				setImageResource(R.drawable.noimage_94x94_d);
				break;
			case 2:
				setImageResource(R.drawable.noimage_100x100_d);
				break;
			}
		}else{
			// Clearing paint and label keeps a caption from an earlier bind from being drawn over
			// the new image.
			paint = null;
			label = "";
			
			applyFrame();
			
			if(UserDataManager.getInstance().getLoginId().equals(loginId)){
				if(UserDataManager.getInstance().getAvatar() == null){
					switch(sizeMode){
					case 1:
						setImageResource(R.drawable.noimage_94x94_d);
						break;
					case 2:
						setImageResource(R.drawable.noimage_100x100_d);
						break;
					}
				}else{
					setImg(UserDataManager.getInstance().getAvatar());
				}
			}else if(loginId != null){
				loadImage(loginId);
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);

		// A caption needs a nonzero mode, a paint and a non-empty label. paint is set only by
		// initPaint, and each call is followed by assigning label, so label is never null when
		// paint is set. Align.CENTER centers the text horizontally, and its baseline sits at half
		// the height.
		if(sizeMode != 0 && paint != null && label.length() != 0){
			canvas.drawText(label, getWidth()/2, getHeight()/2, paint);
		}
	}
	
	/**
	 * A null avatar shows the dark placeholder with the blind caption for the current sizeMode,
	 * without running applyFrame again; a non-null bitmap leaves paint and label as they are.
	 */
	public void setImg(Bitmap avatar){
		if(avatar == null){
			initPaint();
			
			label = getResources().getString(R.string.charaterinfo_blind);
			
			switch(sizeMode){
			case 1:
				setImageResource(R.drawable.noimage_94x94_d);
				break;
			case 2:
				setImageResource(R.drawable.noimage_100x100_d);
				break;
			}
		}else{
			setImageBitmap(avatar);
		}
	}
}
