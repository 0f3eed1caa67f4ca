/*
 * Shows one profession skill panel: setProtype picks the no-job title image and empty message for
 * the main or sub slot, and setSkill replaces that with the content for one job. setSkill looks up
 * an Inventory by the phase's column and hands it, with the phase, to the embedded
 * ProSkillTitleLayout. It then lets showJobSlots pick a job title image and build one, two or
 * three column views inside infoLayout. Every column is created disabled, with a click listener
 * bound to this view and the inventory. setSkill ends by asking UserDataManager to load skill info
 * for the same column, passing a callback object that holds this view.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Phase;

public class ProSkillMainView extends RelativeLayout{
    private ProSkillTitleLayout titleLayout;
    private ImageView typeImage;
    private TextView emptyText;
    
    /**
     * Inventory fetched by the last setSkill call; the same object goes to the title layout, to
     * the column builder and to every column listener.
     */
    private Inventory skillInfo;
    
    LinearLayout infoLayout;
    
    public ProSkillMainView(Context context){
        super(context);
        initViews();
    }
    
    public ProSkillMainView(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews();
    }
    
    public ProSkillMainView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews();
    }
    
    /**
     * All three constructors route here, so the v_proskillmain layout is inflated and the four
     * child references are looked up before any public method runs; setProtype and setSkill use
     * them without null checks.
     */
    private void initViews(){
        inflate(getContext(), R.layout.v_proskillmain, this);
        
        typeImage  = (ImageView)findViewById(R.id.proskillmain_txt_type);
        emptyText  = (TextView)findViewById(R.id.proskillmain_txt_infoempty);
        infoLayout = (LinearLayout)findViewById(R.id.proskillmain_ly_info);
        
        titleLayout = (ProSkillTitleLayout)findViewById(R.id.proskillmain_ly_proskilltitle);
    }
    
    /**
     * Maps the column number to a title image and a column layout: 1 gets the single detector row,
     * 2 and 3 get three columns, and 4 and 5 get two columns. Any other number changes nothing, so
     * the type image keeps whatever setProtype set and infoLayout stays empty but visible.
     */
    private void showJobSlots(int slotNumber, Inventory skills){
        switch(slotNumber){
        case 1:
            typeImage.setImageResource(R.drawable.info_title_job_detector);
            addDetectorView(skills);
            break;
        case 2:
            typeImage.setImageResource(R.drawable.info_title_job_archana);
            addThreeColumnView(skills);
            break;
        case 3:
            typeImage.setImageResource(R.drawable.info_title_job_tuner);
            addThreeColumnView(skills);
            break;
        case 4:
            typeImage.setImageResource(R.drawable.info_title_job_alche);
            addTwoColumnView(skills);
            break;
        case 5:
            typeImage.setImageResource(R.drawable.info_title_job_chef);
            addTwoColumnView(skills);
            break;
        }
    }
    
    /**
     * Builds one full-width row holding an icon, a caption to the right of it and, below it, the
     * count text from skills.tags[0], so tags must have at least one element.
     */
    private void addDetectorView(Inventory skills){
        RelativeLayout itemContainer = new RelativeLayout(getContext());
        itemContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        ImageView icon = new ImageView(getContext());
        RelativeLayout.LayoutParams iconLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins on layout params are in pixels, so these offsets do not scale with screen
        // density.
        iconLayoutParam.topMargin = 10;
        iconLayoutParam.leftMargin = 104;
        // The fixed id 111 is what the RIGHT_OF and BELOW rules on the two text views point at;
        // changing it here without changing both rules breaks their placement.
        icon.setId(111);
        icon.setLayoutParams(iconLayoutParam);
        
        TextView title = new TextView(getContext());
        RelativeLayout.LayoutParams titleLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParam.addRule(RelativeLayout.RIGHT_OF, 111);
        titleLayoutParam.leftMargin = 48;
        title.setLayoutParams(titleLayoutParam);
        title.setTextAppearance(getContext(), R.style.darkbrownd1w6);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        
        TextView itemCnt = new TextView(getContext());
        RelativeLayout.LayoutParams itemLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParam.addRule(RelativeLayout.BELOW, 111);
        itemLayoutParam.topMargin = 8;
        itemLayoutParam.leftMargin = 56;
        itemCnt.setLayoutParams(itemLayoutParam);
        itemCnt.setTextAppearance(getContext(), R.style.darkbrownd1w6);
        itemCnt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        
        itemContainer.setBackgroundResource(R.drawable.btn_job_w596);
        icon.setImageResource(R.drawable.btn_job_detector);
        title.setText(R.string.proskill_resourcespc_message);
        itemCnt.setText(skills.tags[0]);
        
        itemContainer.addView(icon);
        itemContainer.addView(title);
        itemContainer.addView(itemCnt);
        
        infoLayout.addView(itemContainer);
    }
    
    /**
     * Adds two equal columns: with width FILL_PARENT and weight 0.5 each, LinearLayout splits the
     * row evenly, and the 1-pixel inner margins leave a 2-pixel gap between them. The left column
     * shows tags[0] and the right one shows a learn caption.
     */
    private void addTwoColumnView(Inventory job){
        LinearLayout leftLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams leftLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftLayoutParam.rightMargin = 1;
        leftLayoutParam.weight = 0.5f;
        
        leftLayout.setLayoutParams(leftLayoutParam);
        leftLayout.setOrientation(LinearLayout.VERTICAL);
        // Both columns start disabled, so tapping them does not run their click listeners until
        // the layouts are enabled again.
        leftLayout.setOnClickListener(new ProSkillOpenMakeClick(this, job));
        leftLayout.setEnabled(false);
        
        // These two params objects are shared by both icons and both tags, so editing either one
        // later moves every view that uses it.
        LinearLayout.LayoutParams leftIconParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftIconParam.topMargin = 10;
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        ImageView leftIcon = new ImageView(getContext());
        leftIcon.setLayoutParams(leftIconParam);
        
        TextView leftTag = new TextView(getContext());
        leftTag.setLayoutParams(textParam);
        leftTag.setTextAppearance(getContext(), R.style.darkbrownd1w6);
        leftTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        
        LinearLayout rightLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams rightLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParam.leftMargin = 1;
        rightLayoutParam.weight = 0.5f;
        
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        rightLayout.setLayoutParams(rightLayoutParam);
        rightLayout.setOnClickListener(new ProSkillOpenOtherClick0(this, job));
        rightLayout.setEnabled(false);
        
        ImageView rightIcon = new ImageView(getContext());
        rightIcon.setLayoutParams(leftIconParam);
        
        TextView rightTag = new TextView(getContext());
        rightTag.setLayoutParams(textParam);
        rightTag.setTextAppearance(getContext(), R.style.darkbrownd1w6);
        rightTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        
        
        leftLayout.setBackgroundResource(R.drawable.btn_job_w298);
        rightLayout.setBackgroundResource(R.drawable.btn_job_w298);
        
        // Images and the right caption are chosen by job.version, not by the slot number that
        // selected this layout; a version other than 4 or 5 leaves both icons without images and
        // the right caption blank.
        switch(job.version){
        case 4:
            leftIcon.setImageResource(R.drawable.btn_job_alche_1);
            rightIcon.setImageResource(R.drawable.btn_job_alche_2);
            rightTag.setText(R.string.proskill_alchemist_learn);
            break;
        case 5:
            leftIcon.setImageResource(R.drawable.btn_job_chef_1);
            rightIcon.setImageResource(R.drawable.btn_job_chef_2);
            rightTag.setText(R.string.proskill_cook_learn);
            break;
        }
        
        leftTag.setText(job.tags[0]);
        
        leftLayout.setPadding(0, 0, 0, 10);
        rightLayout.setPadding(0, 0, 0, 10);
        
        leftLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        
        leftLayout.addView(leftIcon);
        leftLayout.addView(leftTag);
        rightLayout.addView(rightIcon);
        rightLayout.addView(rightTag);
        
        infoLayout.addView(leftLayout);
        infoLayout.addView(rightLayout);
    }
    
    /**
     * Adds three columns of weight 0.33, with 1-pixel margins only on the sides that face another
     * column. Left and center show tags[0] and tags[1], so tags needs at least two entries, and
     * the right column shows a learn caption.
     */
    private void addThreeColumnView(Inventory skills){
        LinearLayout leftLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = 94;
        layoutParam.rightMargin = 1;
        layoutParam.weight = 0.33f;

        leftLayout.setOrientation(LinearLayout.VERTICAL);
        leftLayout.setLayoutParams(layoutParam);
        // Like the two-column layout, each column gets its own listener bound to this view and the
        // inventory, and starts disabled.
        leftLayout.setOnClickListener(new ProSkillOpenMakeAction(this, skills));
        leftLayout.setEnabled(false);
        
        LinearLayout.LayoutParams leftIconParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftIconParam.topMargin = 10;
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        
        ImageView leftIcon = new ImageView(getContext());
        leftIcon.setLayoutParams(leftIconParam);
        
        TextView leftTag = new TextView(getContext());
        leftTag.setLayoutParams(textParam);
        leftTag.setTextAppearance(getContext(), R.style.darkbrownd1w6);
        leftTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        
        LinearLayout centerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams centerLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        centerLayoutParam.gravity = 94;
        centerLayoutParam.leftMargin = 1;
        centerLayoutParam.rightMargin = 1;
        centerLayoutParam.weight = 0.33f;
        
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setLayoutParams(centerLayoutParam);
        centerLayout.setOnClickListener(new ProSkillOpenOtherClick1(this, skills));
        centerLayout.setEnabled(false);
        
        ImageView centerIcon = new ImageView(getContext());
        centerIcon.setLayoutParams(leftIconParam);
        
        TextView centerTag = new TextView(getContext());
        centerTag.setLayoutParams(textParam);
        centerTag.setTextAppearance(getContext(), R.style.darkbrownd1w6);
        centerTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        
        LinearLayout rightLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams rightLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParam.gravity = 94;
        rightLayoutParam.leftMargin = 1;
        rightLayoutParam.weight = 0.33f;
        
        rightLayout.setOrientation(LinearLayout.VERTICAL);
        rightLayout.setLayoutParams(rightLayoutParam);
        rightLayout.setOnClickListener(new ProSkillOpenOtherAction0(this, skills));
        rightLayout.setEnabled(false);
        
        ImageView rightIcon = new ImageView(getContext());
        rightIcon.setLayoutParams(leftIconParam);
        
        TextView rightTag = new TextView(getContext());
        rightTag.setLayoutParams(textParam);
        rightTag.setTextAppearance(getContext(), R.style.darkbrownd1w6);
        rightTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        
        
        leftLayout.addView(leftIcon);
        leftLayout.addView(leftTag);
        
        centerLayout.addView(centerIcon);
        centerLayout.addView(centerTag);
        
        rightLayout.addView(rightIcon);
        rightLayout.addView(rightTag);
        
        leftLayout.setBackgroundResource(R.drawable.btn_job_w198);
        centerLayout.setBackgroundResource(R.drawable.btn_job_w198);
        rightLayout.setBackgroundResource(R.drawable.btn_job_w198);
        
        // Here the icon art goes on each icon's background, not its image drawable; a version
        // other than 2 or 3 leaves the icons bare and the right caption blank.
        switch(skills.version){
        case 2:
            leftIcon.setBackgroundResource(R.drawable.btn_job_archana_1);
            centerIcon.setBackgroundResource(R.drawable.btn_job_archana_2);
            rightIcon.setBackgroundResource(R.drawable.btn_job_archana_3);
            rightTag.setText(R.string.proskill_soulmaster_learn);
            break;
        case 3:
            leftIcon.setBackgroundResource(R.drawable.btn_job_tuner_1);
            centerIcon.setBackgroundResource(R.drawable.btn_job_tuner_2);
            rightIcon.setBackgroundResource(R.drawable.btn_job_tuner_3);
            rightTag.setText(R.string.proskill_gemmaster_learn);
            break;
        }
        
        leftTag.setText(skills.tags[0]);
        centerTag.setText(skills.tags[1]);
        
        leftLayout.setPadding(0, 0, 0, 10);
        centerLayout.setPadding(0, 0, 0, 10);
        rightLayout.setPadding(0, 0, 0, 10);
        
        leftLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        centerLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rightLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        
        infoLayout.addView(leftLayout);
        infoLayout.addView(centerLayout);
        infoLayout.addView(rightLayout);
    }
    
    /**
     * Sets the title colors, the no-job type image and the empty message for the main slot (isMain
     * true) or the sub slot. Visibility is not touched, and setSkill hides the empty message, so
     * calling this after setSkill replaces the job image with a no-job one while the job columns
     * stay shown.
     */
    public void setProtype(boolean isMain){
        titleLayout.setProtype(isMain);
        if(isMain){
            typeImage.setImageResource(R.drawable.info_title_nojob_1);
            emptyText.setText(R.string.proskill_learnfail_message);
        }else{
            typeImage.setImageResource(R.drawable.info_title_nojob_2);
            emptyText.setText(R.string.proskill_subskilllearnfail_message);
        }
    }
    
    public void setSkill(Phase phase){
        skillInfo = GameDataManager.getInstance().getUnitInfo(phase.column);
        // Removing the previous columns first keeps repeated calls from stacking rows left over
        // from an earlier skill.
        infoLayout.removeAllViews();

        infoLayout.setVisibility(View.VISIBLE);
        // The empty message is hidden even for a column that showJobSlots does not handle, which
        // leaves a blank area.
        emptyText.setVisibility(View.GONE);
        titleLayout.bindSkill(skillInfo, phase);
        showJobSlots(phase.column, skillInfo);
        
        // Requested only after every column is in infoLayout; the callback object gets this view,
        // and all the columns were created disabled.
        UserDataManager.getInstance().loadSkillInfo(getContext(), new ProSkillMainViewEnabler(this), phase.column);
    }
}
