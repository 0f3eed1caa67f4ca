/*
 * Displays one character's profile record, a Meta, and offers either owner actions (pick an image,
 * edit the comment, toggle public) or visitor actions (add the character to the user's history
 * list or remove it). showCharacter is the entry point: it stores charId and charName, shows the
 * history placeholder or asks ProfileManager to load the profile, and then sets which buttons are
 * visible. profileData is the shared working copy that setPublic and setProfileText edit before
 * saving, so setValue must have run before either is called. Owner versus visitor is decided
 * throughout by comparing the login id from UserDataManager with charId.
 */
package com.drabevex.eos.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.app.CharaterInfoFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ProfileCallback;
import com.drabevex.eos.common.ProfileManager;
import com.drabevex.eos.common.ThumbnailLoader;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Meta;
import com.drabevex.eos.net.request.NicknameMessage;
import com.drabevex.eos.net.request.NicknameRequest;
import com.drabevex.eos.net.response.CountResponse;
import com.drabevex.eos.net.response.RankResponse;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.dialog.DoneCallback;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.dialog.ProfileCommentView;
import com.drabevex.eos.util.GameUtil;

/**
 * Shows one character's profile and the buttons for either its owner or a visitor. As a
 * ProfileCallback it receives the results of its own load and save calls in onLoaded,
 * which redraws through setValue.
 */
public class ProfileView extends LinearLayout implements View.OnClickListener, ProfileCallback
{
    /**
     * Stays null until setValue first runs, and is never null after that, because setValue
     * replaces a null profile with an empty Meta.
     */
    private Meta profileData;
    
    ImageView profileImage;
    TextView lastUpdateText;
    private TextView recommendText;
    private TextView profileText;
    private TextView imageText;
    private TextView nameText;
    
    private Button reportButton;
    private Button publicButton;
    
    /**
     * Set by showCharacter. It equals the login id only when the owner is viewing their own
     * profile.
     */
    String charId;
    private String charName;
    /**
     * Character limit handed to the comment popup.
     */
    private final int maxCommentLength = 140;
    
    public ProfileView(Context context)
    {
        super(context);
        initViews();
    }
    
    public ProfileView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        inflate(getContext(), R.layout.v_profile, this);

        profileImage = (ImageView) findViewById(R.id.profile_img_profile);
        GameUtil.matchBackgroundSize(profileImage);
        imageText = (TextView) findViewById(R.id.profile_img_txt);
        nameText = (TextView) findViewById(R.id.profile_txt_charactername);
        lastUpdateText = (TextView) findViewById(R.id.profile_txt_lastimgupdate);
        recommendText = (TextView) findViewById(R.id.profile_txt_recommendcnt);

        ScrollView scrollView = (ScrollView) findViewById(R.id.profile_scr_profiletxt);

        // 프로파일 스크롤 공간 계산
        Display display = ((WindowManager)getContext().
                getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        // 24 dp converted to pixels for this screen's density. It serves both as the scaling base
        // and as the minimum top padding.
        int defVal = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, 
                getContext().getResources().getDisplayMetrics());
        // Scales with display height against a 640-pixel reference. A 1280-pixel-high screen at
        // density 2 has defVal 48, giving 1280 / 640 * 48 = 96.
        int estimatedHeight = Math.round(display.getHeight() / 640.0f * defVal);
        // Screens shorter than 640 pixels would give less than 24 dp (480 / 640 * 48 = 36), so the
        // value is raised to defVal.
        if (estimatedHeight < defVal)
            estimatedHeight = defVal;
        // Only the top padding is computed; the side and bottom values are raw pixels, not dp.
        scrollView.setPadding(10, estimatedHeight, 10, 20);
 
        profileText = (TextView) findViewById(R.id.profile_txt_profiletxt);

        Button imgRegButton = (Button) findViewById(R.id.profile_btn_imgreg);
        imgRegButton.setOnClickListener(this);
        
        Button infoTxtButton = (Button) findViewById(R.id.profile_btn_infotxtreg);
        infoTxtButton.setOnClickListener(this);
        
        reportButton = (Button) findViewById(R.id.profile_btn_reportreg);
        reportButton.setOnClickListener(this);
        
        publicButton = (Button) findViewById(R.id.profile_btn_publicset);
        publicButton.setOnClickListener(this);
    }

    /**
     * Calls requestRegister with the same name only after the user confirms. The name is filled
     * into the message resource.
     */
    private void showCutConfirm(final String name)
    {
        MessagePopup popup = new MessagePopup(getContext());
        popup.setDoneCallback(new DoneCallback() {
            
            @Override
            public boolean onDone(Object result)
            {
                requestRegister(name);
                return true;
            }
        });
        String message = String.format(getContext().
                getString(R.string.charaterinfo_cutcheck_message),name);
        popup.setTitleAndMessage(getContext().
                getString(R.string.charaterinfo_cutcheck_message_title), message)
                .show();
    }
    
    /**
     * Owners see the image, comment and public buttons. Visitors see only the report button,
     * labelled for undoing when charName is already in the user's history and for reporting
     * otherwise.
     */
    private void updateButtons()
    {
        if(UserDataManager.getInstance().getLoginId().equals(charId))
        {
            findViewById(R.id.profile_btn_imgreg).setVisibility(View.VISIBLE);
            findViewById(R.id.profile_btn_infotxtreg).setVisibility(View.VISIBLE);
            findViewById(R.id.profile_btn_publicset).setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.profile_btn_imgreg).setVisibility(View.GONE);
            findViewById(R.id.profile_btn_infotxtreg).setVisibility(View.GONE);
            findViewById(R.id.profile_btn_publicset).setVisibility(View.GONE);
            reportButton.setVisibility(View.VISIBLE);
            
            if (UserDataManager.getInstance().getUserInfo().containsHistory(charName))
            {
                reportButton.setText(R.string.charaterinfo_cutclear);
            }
            else
            {
                reportButton.setText(R.string.charaterinfo_report);
            }
        }
    }
    
    final void requestRegister(String name)
    {
        // Once the history holds 100 or more names, the add is refused with a toast and no request
        // is sent.
        if(UserDataManager.getInstance().getUserInfo().history.size() >= 100)
        {
            Toast.makeText(getContext(), R.string.charaterinfo_cutover, Toast.LENGTH_LONG).show();
            return;
        }
        
        // Sends the name as a JSON request. The reply is parsed as a RankResponse and handed to
        // ProfileCutCheckCallback together with this view and the name.
        CancelableTask task = new CancelableTask (getContext(), new RankResponse());
        task.setListener(new ProfileCutCheckCallback(this, name));
        task.execute(new NicknameRequest(name).toJsonString());
    }
    
    /**
     * Asks for confirmation before undoing; ProfileClearTextAction receives this view and the
     * name.
     */
    private void showClearConfirm(final String name)
    {
        MessagePopup popup = new MessagePopup(getContext());
        popup.setDoneCallback(new ProfileClearTextAction(this, name));
        String message = String.format(getContext().
                getString(R.string.charaterinfo_cutclearcheck_message),name);
        popup.setTitleAndMessage(getContext().
                getString(R.string.charaterinfo_cutclearcheck_message_title), message)
                .show();
    }
    
    final void requestCancelReport(final String name)
    {
        // Follows the same request pattern as requestRegister, but uses a NicknameMessage body, a
        // CountResponse parser and ProfileCutClearCallback.
        CancelableTask task = new CancelableTask(getContext(), new CountResponse());
        task.setListener(new ProfileCutClearCallback(this, name));
        task.execute(
                new NicknameMessage(name).toJsonString());
    }

    /**
     * A null profile only resets profileData to an empty Meta and leaves every text as it was.
     */
    private void setValue(Meta profile)
    {
        profileData = profile;
        if (profile == null) {
            profileData = new Meta();
             
        } else 
        {
            // When the record's value matches the login id, UserDataManager stores it as the
            // user's own profile.
            if (UserDataManager.getInstance().getLoginId().equals(profile.value)) {
                UserDataManager.getInstance().setProfileInfo(profile);
            }
            
            if(!UserDataManager.getInstance().getLoginId().equals(charId)) {
                // A visitor viewing a non-public profile gets blank fields, a zero count, the
                // default picture and a notice that the profile is not public.
                if (!profile.enabled) {
                    lastUpdateText.setText("");
                    recommendText.setText(R.string.systemui_zero);
                    profileText.setText("");
                    profileImage.setBackgroundResource(R.drawable.profile_img_260_d);
                    imageText.setText(R.string.charaterinfo_now_offpublicset);
                    imageText.setVisibility(View.VISIBLE);
                } else {
                    lastUpdateText.setText(profile.hint);
                    recommendText.setText(String.valueOf(profile.order));
                    profileText.setText(profile.name);
                    if (profile.enabled) {
                        publicButton.setBackgroundResource(R.drawable.tab_bottom_btn_w192_check);
                        publicButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        publicButton.setBackgroundResource(R.drawable.tab_bottom_btn_w192_uncheck);
                        publicButton.setTextColor(getResources().getColor(R.color.whitea4));
                    }
                    imageText.setVisibility(View.GONE);
                } 
            } else {
                // The owner always sees their own data, public or not, and the public button's
                // look follows the enabled flag.
                lastUpdateText.setText(profile.hint);
                recommendText.setText(String.valueOf(profile.order));
                profileText.setText(profile.name);
                if (profile.enabled) {
                    publicButton.setBackgroundResource(R.drawable.tab_bottom_btn_w192_check);
                    publicButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    publicButton.setBackgroundResource(R.drawable.tab_bottom_btn_w192_uncheck);
                    publicButton.setTextColor(getResources().getColor(R.color.whitea4));
                }
                imageText.setVisibility(View.GONE);
            }
        }
    }

    public void refreshProfile()
    {
        // The reply goes to a ProfileLoadedListener built around this view.
        ProfileManager.getInstance().uploadProfile(getContext(),  profileData, new ProfileLoadedListener(this));
    }
    
    /**
     * A null profile skips the thumbnail handling. A private profile,
     * or any profile of another character, drops its cached thumbnail so the fragment clears or
     * reloads the image.
     */
    @Override
    public void onLoaded(Meta profile)
    {
        // setValue runs first so that profileData and the texts are current before the thumbnail
        // handling below.
        setValue(profile);
        Fragment fr = FragmentNavigator.getInstance().getCurrentFragment(getContext());
        // For a non-public profile, the cached thumbnail is removed and, when the current fragment
        // is a CharaterInfoFragment, its picture is cleared.
        if (profile != null && !profile.enabled) {
            ThumbnailLoader.getInstance().removeCachedImage(profile.value);
            if (fr instanceof CharaterInfoFragment) {
                ((CharaterInfoFragment)fr).clearProfileImage();
            }
        } else if(profile != null && !UserDataManager.getInstance().getLoginId().equals(charId)) {
            // For a public profile of another character, the cached thumbnail is removed and the
            // fragment is asked to refresh its picture.
            ThumbnailLoader.getInstance().removeCachedImage(profile.value);
            if (fr instanceof CharaterInfoFragment) {
                ((CharaterInfoFragment)fr).refreshProfileImage();
            }
        }
        
        // Because && binds tighter than ||, the image task runs for the owner whatever the profile
        // is, or for anyone when the profile is non-null, public and has a non-empty value.
        // Short-circuiting keeps profile.value from being read when profile is null.
        if(UserDataManager.getInstance().getLoginId().equals(charId) 
                || ((profile != null) && profile.enabled)
                && (profile.value != null) && (profile.value.length() != 0))
        { 
            ProfileBackgroundTask task = new ProfileBackgroundTask(this);  
            // The image URL is built from charId, not from profile.value.
            String imgUrl = ProfileManager.getInstance().getProfileImageUrl(
                    13, charId);
            task.execute(imgUrl);
        }
    }

    /**
     * Writes the new text into profileData and saves it; the saved profile returns through
     * onLoaded.
     */
    public void setProfileText(String text)
    {
        profileData.name = text;
        ProfileManager.getInstance().saveProfile(getContext(), profileData, this);
    }

    public void showCharacter(String userId, String characterName) 
    {
        // Stored before any load starts, because onLoaded and updateButtons compare against
        // charId.
        charId = userId;
        charName = characterName;
        nameText.setText(charName);
        
        // A character already in the history is not loaded at all. Placeholder text and the
        // no-image picture are shown instead, and profileData keeps its earlier value.
        if (UserDataManager.getInstance().getUserInfo().containsHistory(charName))
        {
            lastUpdateText.setText("");
            recommendText.setText("");
            profileText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            profileText.setText(R.string.charaterinfo_cutinfo);
            imageText.setText(R.string.charaterinfo_cutinfo);
            imageText.setVisibility(View.VISIBLE);
            profileImage.setBackgroundResource(R.drawable.profile_pic_noimage);
        } else if ((userId != null) && (userId.length() != 0))
        {
            // A null or empty id skips the load and leaves the earlier display in place.
            ProfileManager.getInstance().loadProfile(getContext(), userId, this);
        }
        // Runs in every case, after charId and charName have been set.
        updateButtons();
    }

    /**
     * Saves the public flag; the redraw comes back through onLoaded.
     */
    public void setPublic(boolean isPublic)
    {
        profileData.enabled = isPublic;
        ProfileManager.getInstance().saveProfile(getContext(), profileData, this);
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.profile_btn_imgreg:
                // Opens the system image picker. The cast requires the context to be an Activity,
                // and the pick returns to that activity with request code 0.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/image");
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ((Activity) getContext()).startActivityForResult(intent, 0);
                break;
            case R.id.profile_btn_infotxtreg:
                    final EditText commentEdit = new EditText(getContext());
                    commentEdit.setLines(3);
                    
                    // The popup starts from the comment text currently shown, limited to
                    // maxCommentLength characters, and its result goes to
                    // ProfileBannedWordValidator.
                    ProfileCommentView popup = new ProfileCommentView(getContext());
                    popup.setDoneCallback(new ProfileBannedWordValidator(this));
                    popup.bind(R.string.charaterinfo_profile_regcomment, profileText.getText().toString(), maxCommentLength)
                        .show();
                break;
            case R.id.profile_btn_publicset:
                // Flips the stored public flag and saves it; the new button look arrives through
                // onLoaded.
                if(profileData.enabled)
                    setPublic(false);
                else
                    setPublic(true);
                break;
            case R.id.profile_btn_reportreg:
                // Uses the same history check as updateButtons to choose between the undo
                // confirmation and the report confirmation.
                if (UserDataManager.getInstance().getUserInfo().containsHistory(charName))
                {
                    showClearConfirm(charName);
                }
                else
                    showCutConfirm(charName);
                break;
        }
    }
    
    @Override
    protected void onDetachedFromWindow()
    {  
        super.onDetachedFromWindow();
        
        // The background is cleared before the bitmap is recycled. bitmap is then set to null so
        // that a later detach does not recycle it again.
        if (profileImage != null)
            profileImage.setBackgroundDrawable(null);
        
        if (bitmap != null)
            bitmap.recycle();
        bitmap = null;
    }

    /**
     * Package-visible bitmap that onDetachedFromWindow recycles and clears. This class itself
     * never assigns it.
     */
    Bitmap bitmap;
}
