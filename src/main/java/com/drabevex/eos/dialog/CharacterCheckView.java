/*
 * Shows a read-only popup with one character's portrait, level, name, job and guild line, taken
 * from a TransactionResponse. createContentView inflates the layout and keeps the view references,
 * and bind fills them, so bind depends on those references already being set. getResult hands the
 * bound response back as the popup's result.
 */
package com.drabevex.eos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.net.response.TransactionResponse;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ProfileImgView;

public class CharacterCheckView extends BasePopup
{
    private ProfileImgView profileImg;
    private TextView levelText;
    private TextView charNameText;
    private TextView jobText;
    private TextView guildNameText;
    
    private TransactionResponse characterInfo;

    public CharacterCheckView(Context context)
    {
        super(context);
    }

    /**
     * Every field of charInfo is read here, so it must not be null. Returns this so calls can be
     * chained.
     */
    public CharacterCheckView bind(int msgResId, TransactionResponse charInfo)
    {
        super.setTitleRes(msgResId);
        characterInfo = charInfo;
        
        profileImg.bindProfile(1, characterInfo.reference, characterInfo.accountName);
        // The label is the localized level prefix followed by characterLevel, e.g. prefix + 12.
        levelText.setText(getContext().getString(R.string.systemui_level) + characterInfo.characterLevel);
        // Concatenating with an empty string turns each value into text whatever its type; a null
        // field shows as the word null.
        charNameText.setText(characterInfo.accountName + "");
        jobText.setText(getContext().getString(GameUtil.getJobNameRes(characterInfo.characterJob)) + "");
        guildNameText.setText(characterInfo.description + "");
        
        return this;
    }
    
    @Override
    protected View createContentView()
    {
        View v = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.p_charactercheck, null);
        
        profileImg = (ProfileImgView)v.findViewById(R.id.charactercheck_img_profile);
        levelText = (TextView)v.findViewById(R.id.charactercheck_txt_level);
        charNameText = (TextView)v.findViewById(R.id.charactercheck_txt_charatername);
        jobText = (TextView)v.findViewById(R.id.charactercheck_txt_job);
        guildNameText = (TextView)v.findViewById(R.id.charactercheck_txt_guildname);

        return v;
    }

    @Override
    protected Object getResult()
    {
        // Null until bind has run.
        return characterInfo;
    }

}
