/*
 * Displays a character's detail stats from a GameState on three ViewFlipper pages, chosen by a
 * RadioGroup: state, combat and attribute values. setCharacterInfo fills all three pages at once,
 * and onCheckedChanged only switches which page is visible, so tab changes need no new data. Most
 * values are shown as plain numbers. A few are derived, such as the energy and satiety percentages
 * and a class-specific regeneration row, and the title text is looked up in GameDataManager's
 * title table.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.util.GameUtil;

/** 
 * 용병 상세 정보 View
 */
public class CharaterDetailInfoView extends LinearLayout implements
		RadioGroup.OnCheckedChangeListener {

	private RadioGroup infoTypeGroup;
	
	// 칭호
	private TextView titleText;
	private TextView hpText;
	private TextView cpText;
	private TextView cpTitleText;
	private TextView satietyText;
	private TextView energyText;
	private TextView hpRegText;
	private LinearLayout manaRegLayout;
	private TextView manaRegTitleText;
	private TextView manaRegText;
	private TextView totalAbilityText;
	
	
	private ViewFlipper flipper;
	private TextView pvpText;
	private TextView pveText;
	private TextView attText;
	private TextView hitText;
	private TextView criticalHitText;
	private TextView defText;
	private TextView evasionText;
	private TextView criticalEvasionText;
	private TextView penetrationText;
	private TextView fireAtkText;
	private TextView waterAtkText;
	private TextView airAtkText;
	private TextView elecAtkText;
	private TextView fireDefText;
	private TextView waterDefText;
	private TextView airDefText;
	private TextView elecDefText;
    private TextView pvpDamageText;
    private TextView pvpDefenseText;
    
	private final int initialValue = 1000;

	public CharaterDetailInfoView(Context context) {
		super(context);
		init();
	}

	public CharaterDetailInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Inflates into this view and registers this view as the RadioGroup listener, so tab
		// changes reach onCheckedChanged.
		inflate(getContext(), R.layout.v_charaterdetilinfo, this);
		infoTypeGroup = (RadioGroup) findViewById(R.id.charaterdetilinfo_radg_infotype);
		infoTypeGroup.setOnCheckedChangeListener(this);
		flipper = (ViewFlipper) findViewById(R.id.charaterdetilinfo_flip_infodetail);

		totalAbilityText =(TextView) findViewById(R.id.charaterinfo_abil_total);
		hpText = (TextView) findViewById(R.id.charaterdetilinfo_text_state_hp);
		cpTitleText = (TextView) findViewById(R.id.charaterdetilinfo_text_title_cp);
		cpText = (TextView) findViewById(R.id.charaterdetilinfo_text_state_cp);
		satietyText = (TextView) findViewById(R.id.charaterdetilinfo_text_state_satiety);
		energyText = (TextView) findViewById(R.id.charaterdetilinfo_text_state_energe);
		hpRegText = (TextView) findViewById(R.id.charaterdetilinfo_text_state_hpreg);
		manaRegLayout = (LinearLayout) findViewById(R.id.charaterdetilinfo_ly_state_manareg);
		manaRegTitleText = (TextView) findViewById(R.id.charaterdetilinfo_text_state_manatitle);
		manaRegText = (TextView) findViewById(R.id.charaterdetilinfo_text_state_manareg);

		pvpText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_pvp);
		pveText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_pve);
		attText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_att);
		hitText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_hit);
		criticalHitText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_crihit);
		defText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_def);
		evasionText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_evasion);
		criticalEvasionText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_crievasion);
		penetrationText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_penetration);
		pvpDamageText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_pvp1);
		pvpDefenseText = (TextView) findViewById(R.id.charaterdetilinfo_text_combat_pvp2);
		
		fireAtkText = (TextView) findViewById(R.id.charaterdetilinfo_text_att_fireatk);
		waterAtkText = (TextView) findViewById(R.id.charaterdetilinfo_text_att_wateratk);
		airAtkText = (TextView) findViewById(R.id.charaterdetilinfo_text_att_airatk);
		elecAtkText = (TextView) findViewById(R.id.charaterdetilinfo_text_att_elecatk);
		
		fireDefText = (TextView) findViewById(R.id.charaterdetilinfo_text_att_firedef);
		waterDefText = (TextView) findViewById(R.id.charaterdetilinfo_text_att_waterdef);
		airDefText = (TextView) findViewById(R.id.charaterdetilinfo_text_att_airdef);
		elecDefText = (TextView) findViewById(R.id.charaterdetilinfo_text_att_elecdef);
		
		// After inflation, each of the four attribute icons is passed to
		// GameUtil.matchBackgroundSize.
		View icon = findViewById( R.id.charaterdetailinfo_attr_earth );
		GameUtil.matchBackgroundSize( icon );
		icon = findViewById( R.id.charaterdetailinfo_attr_fire );
		GameUtil.matchBackgroundSize( icon );
		icon = findViewById( R.id.charaterdetailinfo_attr_water );
		GameUtil.matchBackgroundSize( icon );
		icon = findViewById( R.id.charaterdetailinfo_attr_wind );
		GameUtil.matchBackgroundSize( icon );
		
		titleText = (TextView) findViewById(R.id.charaterdetailinfo_title);
	}
	
	/**
	 * Fills the attribute page with four attack values and four defense values, each written with
	 * String.valueOf and no formatting.
	 */
	private void setAttributeValue( GameState characterInfo ){
		fireAtkText.setText( String.valueOf(characterInfo.agility));
		waterAtkText.setText( String.valueOf(characterInfo.intellect));
		airAtkText.setText( String.valueOf(characterInfo.spirit));
		elecAtkText.setText( String.valueOf(characterInfo.vitality));
		
		fireDefText.setText(String.valueOf(characterInfo.armor));
		waterDefText.setText(String.valueOf(characterInfo.attack));
		airDefText.setText(String.valueOf(characterInfo.magicDefense));
		elecDefText.setText(String.valueOf(characterInfo.magic));
		
	}
	
	/**
	 * Fills the combat page. The two rate texts get the percent string as a suffix and turn white
	 * at 100 or more and red below, e.g. critRate 95 shows a red 95 followed by that string.
	 */
	private void setCombatValue( GameState characterInfo ){
		attText.setText(String.valueOf(characterInfo.phase));
		hitText.setText(String.valueOf(characterInfo.turn));
		criticalHitText.setText(String.valueOf(characterInfo.round));
		defText.setText(String.valueOf(characterInfo.wave));
		evasionText.setText(String.valueOf(characterInfo.kind));
		criticalEvasionText.setText(String.valueOf(characterInfo.mode));
		penetrationText.setText(String.valueOf(characterInfo.section));
		pvpDamageText.setText(String.valueOf(characterInfo.strength));
		pvpDefenseText.setText(String.valueOf(characterInfo.extra));
		if( characterInfo.critRate >= 100 ){
			pvpText.setTextColor( getResources().getColor( R.color.white ) );
		}else{
			pvpText.setTextColor( getResources().getColor( R.color.red ) );
		}
		if( characterInfo.dodgeRate >= 100 ){
			pveText.setTextColor( getResources().getColor( R.color.white ) );
		}else{
			pveText.setTextColor( getResources().getColor( R.color.red ) );
		}
		pvpText.setText(new StringBuilder().append( characterInfo.critRate ).append( getContext().getString(R.string.systemui_percent) ).toString());
		pveText.setText(new StringBuilder().append( characterInfo.dodgeRate ).append( getContext().getString(R.string.systemui_percent) ).toString());
		
	}
	
	/**
	 * Fills the state page from the GameState and the title table; expects a non-null GameState.
	 */
	private void setStateValue( GameState characterInfo ){
		
		// Total ability is written as sub(hitRate+moveSpeed), e.g. 120, 100 and 20 give
		// "120(100+20)".
		totalAbilityText.setText(new StringBuilder().append(characterInfo.sub).append("(")
				.append(characterInfo.hitRate).append("+")
				.append(characterInfo.moveSpeed).append(")").toString());
		
		hpText.setText(new StringBuilder().append(characterInfo.typeId).append( "/" ).
				append(characterInfo.subId).toString());

		// The CP label depends on stage through GameUtil, and the same label resource is reused in
		// the regeneration title below.
		cpTitleText.setText( GameUtil.getStatLabelRes( characterInfo.stage ) );
		cpText.setText(new StringBuilder().append(characterInfo.cursor).append( "/" ).
				append(characterInfo.slot).toString());  

		// Energy is limit/step as a percent, truncated to int, e.g. 45/60 gives 75. With step 0
		// the double division gives Infinity or NaN, which the cast turns into Integer.MAX_VALUE
		// or 0.
		int energy = (int) ( ( (double)characterInfo.limit /(double)characterInfo.step ) * 100 );
		// Satiety treats state as parts of 1000, e.g. 850 gives 85.
		int satiety = (int)( (characterInfo.state / 1000.0) * 100 );
		

		satietyText.setText(new StringBuilder().append( satiety ).append("%").toString());
		energyText.setText(new StringBuilder().append( energy ).append("%").toString());

		// HP regeneration shows group, then "/", then the per-second string.
		hpRegText.setText(new StringBuilder().append(characterInfo.group).append("/")
				.append(getResources().getString(R.string.itemipt_second)).toString());
		
		// 직업별 엑스트라 스탯 정보가 있을 경우만 표시
		if( 3 == characterInfo.stage ){ // 마나 재생
			// Stages 3, 5, 6 and 1 each show the extra regeneration row. Each uses its own title
			// format, filled with the stage's stat label, and shows offset per second.
			manaRegLayout.setVisibility(View.VISIBLE);
			manaRegTitleText.setText(String.format(getResources()
					.getString(R.string.charaterinfo_cp_manareg), getResources().getString(GameUtil.getStatLabelRes( characterInfo.stage ))));
			manaRegText.setText(new StringBuilder().append(characterInfo.offset).append("/")
					.append(getResources().getString(R.string.itemipt_second)).toString());
		} else if( 5 == characterInfo.stage ){ // 집중 재생
			manaRegLayout.setVisibility(View.VISIBLE);
			manaRegTitleText.setText(String.format(getResources()
					.getString(R.string.charaterinfo_cp_focusreg), getResources().getString(GameUtil.getStatLabelRes( characterInfo.stage ))));
			manaRegText.setText(new StringBuilder().append(characterInfo.offset).append("/")
					.append(getResources().getString(R.string.itemipt_second)).toString());
		}else if( 6 == characterInfo.stage ){ // 마력 재생
			manaRegLayout.setVisibility(View.VISIBLE);
			manaRegTitleText.setText(String.format(getResources()
					.getString(R.string.charaterinfo_cp_mpowerreg), getResources().getString(GameUtil.getStatLabelRes( characterInfo.stage ))));
			manaRegText.setText(new StringBuilder().append(characterInfo.offset).append("/")
					.append(getResources().getString(R.string.itemipt_second)).toString());
		}  else if( 1 == characterInfo.stage ){ // 에너지 재생
			manaRegLayout.setVisibility(View.VISIBLE);
			manaRegTitleText.setText(String.format(getResources()
					.getString(R.string.charaterinfo_cp_energyreg), getResources().getString(GameUtil.getStatLabelRes( characterInfo.stage ))));
			manaRegText.setText(new StringBuilder().append(characterInfo.offset).append("/")
					.append(getResources().getString(R.string.itemipt_second)).toString());
		} else { // 그 외 직업
			// Every other stage hides the row, so a row left by an earlier character with a
			// regeneration stat does not stay on screen.
			manaRegLayout.setVisibility(View.GONE);
		} 
		
		// The title table is keyed by flags, and its value is cast to String. A missing entry
		// shows the unknown-title string instead of an empty text.
		String title = (String) GameDataManager.getInstance().getTitleTable()
				.get(characterInfo.flags);
		if (title == null) {
			titleText.setText(R.string.charaterinfo_titleunknow);
		} else {
			titleText.setText(title);
		}

	}


	/**
	 * Maps each radio button to a flipper child by index, so the flipper's children must stay in
	 * state, combat, attribute order. Any other id leaves the page unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.charaterdetilinfo_rad_state:
			flipper.setDisplayedChild(0);
			break;

		case R.id.charaterdetilinfo_rad_combat:
			flipper.setDisplayedChild(1);
			break;

		case R.id.charaterdetilinfo_rad_attribute:
			flipper.setDisplayedChild(2);
			break;
		}
	}
	
	/**
	 * Fills all three pages whichever one is showing. The three setters write to separate views,
	 * so their order does not matter.
	 */
	public void setCharacterInfo( GameState characterInfo ){
		setStateValue( characterInfo );
		setCombatValue( characterInfo );
		setAttributeValue( characterInfo );
	}

}
