/*
 * Header strip of the skill panel. It shows the skill's author text as the title, a grade taken
 * from the first word of the current slot's label, and a progress bar of phase.span against that
 * slot's cost. setProtype only sets the title text and the colors for the main or sub slot, and a
 * later bindSkill overwrites that title text. If skill or phase is null, bindSkill leaves every
 * view as it was.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.common.model.Slot;
import com.drabevex.eos.util.LogUtil;

public class ProSkillTitleLayout extends RelativeLayout{
    private TextView titleText;
    private TextView gradeText;
    private AchievementProgressBar progressBar;
    
    public ProSkillTitleLayout(Context context) {
        super(context);
        initViews();
    }
    
    public ProSkillTitleLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        initViews();
    }
    
    public ProSkillTitleLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews();
    }
    
    private void initViews(){
        inflate(getContext(), R.layout.v_proskilltitle, this);
        
        titleText     = (TextView)findViewById(R.id.proskillmain_txt_title);
        gradeText     = (TextView)findViewById(R.id.proskillmain_txt_grade);
        progressBar   = (AchievementProgressBar)findViewById(R.id.proskillmain_progress);
        progressBar.setInfoTitleStyle();
    }
    
    public void bindSkill(Inventory skill, Phase phase){
        if(skill != null && phase != null){
            gradeText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            
            // phase.row indexes skill.entries and the element is cast to Slot, so it must be a
            // Slot or null; a null entry keeps the grade and bar visible but unchanged.
            Slot info = (Slot)skill.entries.get(phase.row);
            
            if(info!=null){
                // The grade is the first space-separated word, so "3 Expert" gives "3"; a label
                // made only of spaces splits to an empty array, and then the whole label is shown.
                String[] grades = info.label.split(" ");
                if(grades.length > 0){
                    gradeText.setText(grades[0]);
                }else{
                    gradeText.setText(info.label);
                }
                
                LogUtil.error(this, phase.span+"::"+info.cost);
                // Progress is clamped at the cost by writing back into the caller's Phase: span
                // 120 with cost 100 becomes 100, which gives a full bar.
                if(phase.span > info.cost){
                    phase.span = info.cost;
                }
                progressBar.setProgress(phase.span, info.cost);
            }
            titleText.setText(skill.author);
        }
    }

    public void setProtype(boolean isMain){
        if(isMain){
            titleText.setText(R.string.charaterinfo_specialtyskill);
            titleText.setTextColor(getResources().getColor(R.color.white));
            gradeText.setTextColor(getResources().getColor(R.color.white));
        }else{
            titleText.setText(R.string.proskill_subskill);
            titleText.setTextColor(getResources().getColor(R.color.onlinegrey));
            gradeText.setTextColor(getResources().getColor(R.color.onlinegrey));
        }
    }
    
}
