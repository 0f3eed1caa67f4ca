/*
 * Builds an item tooltip for a game. bindItem takes one Item, resets the generated parts through
 * clearViews, sets the fixed header and footer texts, and appends rows that are built at runtime.
 * initViews looks up every view once, and each later method relies on those fields. bindItem then
 * chooses one branch from the item's data: rune set info when rangeInfo is set, gem text for
 * kindCode 11, food values for kindCode 6, and otherwise the rune type line plus base and random
 * stat rows. State is shared through hasExtraInfo, which the row builders set and bindItem reads
 * afterwards to choose the history margin, and through currentItem and useSecondaryRune, which
 * bindItem sets before the helpers that read them run.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.RuneSetInfo;
import com.drabevex.eos.common.SetItemBonus;
import com.drabevex.eos.common.model.Tiers;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;

/**
 * Tooltip body that inflates v_tooltipcontent and fills it from one Item per bindItem call.
 * Rows built at runtime go into itemInfoLayout, randomItemInfoLayout and setItemInfoLayout.
 */
public class TooltipContentView extends LinearLayout {

	private TextView itemNameText;
	private TextView itemTimeText;
	private TextView itemType1Text;
	private TextView itemType2Text;
	private TextView itemType3Text;
	private TextView itemType4Text;
	private TextView itemType5Text;
	private TextView itemType6Text;
	private TextView itemType7Text;
	private TextView itemType71Text;
	private TextView itemType8Text;
	private TextView satietyText;
	private TextView energyText;
	private TextView gemDataText;

	/**
	 * Rune set texts. setRuneIteminfo fills them, and they are only visible while runeInfoLayout
	 * is visible.
	 */
	private TextView onRuneSetLevelText;
	private TextView runeText;
	private TextView runeAttText;
	private TextView runeDefText;
	
	/**
	 * Icon, name and stats text of the single jewel socket; setJewelSlot fills all three for every
	 * bound item.
	 */
	private ImageView jewelImage;
	private TextView jewelText;
	private TextView jewelValueText;
	private TextView setNameText;
	private TextView elementText;
	private TextView effectText;
	private TextView historyText;
	private TextView estimatedText;
	private TextView durabilityText;
	private TextView itemLimit1Text;
	private TextView itemLimit2Text;
	private TextView itemLimit3Text;
	private TextView itemLimit4Text;

	/**
	 * Receive the sell total split at 1000 in bindItem: gold is the thousands and silver the
	 * remainder.
	 */
	private TextView goldText;
	private TextView silverText;
	private TextView addRunePcText;
	
	private RelativeLayout sellValueLayout;
	/**
	 * Holds the rune set attack and defence texts. clearViews hides it and only setRuneIteminfo
	 * shows it again.
	 */
	private LinearLayout runeInfoLayout;
	/**
	 * Holds the pair rows from addPairStat and the lines from addStatLine. clearViews empties it
	 * on every bind but never hides it.
	 */
	private LinearLayout itemInfoLayout;
	private LinearLayout itemOptionInfoLayout;
	/**
	 * Holds the coloured rune stat rows. clearViews hides it, and addRandomStat shows it again
	 * only when at least one row is added.
	 */
	private LinearLayout randomItemInfoLayout;
	/**
	 * Holds one block per set bonus. setSetItemPerformance decides its visibility on every bind.
	 */
	private LinearLayout setItemInfoLayout;
	
	/**
	 * Sentinel jewelType for an item without a socket; setJewelSlot then hides the icon, the name
	 * and the stats text.
	 */
	private final int noSlot = -1;
	
	/**
	 * Set to true by addPairStat and addRandomStat and reset only in clearViews. bindItem reads it
	 * after the branch has built its rows to choose the history text's top margin.
	 */
	private boolean hasExtraInfo = false;
	/**
	 * The item from the latest bindItem. addRandomStat reads its grade, so it must be
	 * assigned before setItemBaseInfo runs.
	 */
	private Item currentItem;
	/**
	 * Copy of bindItem's useSecondary flag. setRuneInfo uses it to read pageIndex instead of
	 * bagIndex.
	 */
	private boolean useSecondaryRune = false;
	
	/**
	 * Constructor for code. It inflates and caches the children at once, so bindItem can be called
	 * right after construction.
	 */
	public TooltipContentView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Constructor for layout inflation, with the same setup as the constructor for code.
	 */
	public TooltipContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Inflates v_tooltipcontent into this view and caches each child that later methods use.
	 * findViewById returns null for an id that the layout lacks, so every id here must exist in
	 * that layout.
	 */
	private void initViews() {
		inflate(getContext(), R.layout.v_tooltipcontent, this);
		
		runeInfoLayout = (LinearLayout) findViewById(R.id.tooltip_lin_runeiteminfolayout);
		
		itemInfoLayout = (LinearLayout) findViewById(R.id.tooltip_lin_iteminfolayout);
		itemOptionInfoLayout = (LinearLayout) findViewById(R.id.tooltip_lin_itemoptioninfolayout);
		randomItemInfoLayout = (LinearLayout) findViewById(R.id.tooltip_lin_randomiteminfolayout);
		setItemInfoLayout = (LinearLayout) findViewById(R.id.tooltip_ly_setiteminfo);
		sellValueLayout = (RelativeLayout) findViewById(R.id.tooltip_ly_sellvalue);
		itemNameText = (TextView) findViewById(R.id.tooltip_txt_itemname);
		itemTimeText = (TextView) findViewById(R.id.tooltip_txt_itemtime);
		itemType1Text = (TextView) findViewById(R.id.tooltip_txt_itemtype1);
		itemType2Text = (TextView) findViewById(R.id.tooltip_txt_itemtype2);
		itemType3Text = (TextView) findViewById(R.id.tooltip_txt_itemtype3);
		itemType4Text = (TextView) findViewById(R.id.tooltip_txt_itemtype4);
		itemType5Text = (TextView) findViewById(R.id.tooltip_txt_itemtype5);
		itemType6Text = (TextView) findViewById(R.id.tooltip_txt_itemtype6);
		itemType7Text = (TextView) findViewById(R.id.tooltip_txt_itemtype7);
		itemType71Text = (TextView) findViewById(R.id.tooltip_txt_itemtype71);
		itemType8Text = (TextView) findViewById(R.id.tooltip_txt_itemtype8);

		satietyText = (TextView) findViewById(R.id.tooltip_txt_satiety);
		energyText = (TextView) findViewById(R.id.tooltip_txt_energy);
		gemDataText = (TextView) findViewById(R.id.tooltip_txt_gemdata);
		
		onRuneSetLevelText = (TextView) findViewById(R.id.tooltip_txt_onrunesetlevel);
		runeText = (TextView) findViewById(R.id.tooltip_txt_rune);
		runeAttText = (TextView) findViewById(R.id.tooltip_txt_runeatt);
		runeDefText = (TextView) findViewById(R.id.tooltip_txt_runedef);
		
		jewelImage = (ImageView) findViewById(R.id.tooltip_img_itemjewelred);
		jewelText = (TextView) findViewById(R.id.tooltip_txt_itemjewelred);
		jewelValueText = (TextView) findViewById(R.id.tooltip_txt_itemjewelred_value);
		setNameText = (TextView) findViewById(R.id.tooltip_txt_setname);
		elementText = (TextView) findViewById(R.id.tooltip_txt_itemeelement);
		effectText = (TextView) findViewById(R.id.tooltip_txt_itemeffect);
		historyText = (TextView) findViewById(R.id.tooltip_txt_itemhistory);
		estimatedText = (TextView) findViewById(R.id.tooltip_txt_estimated);
		durabilityText = (TextView) findViewById(R.id.tooltip_txt_durability);
		itemLimit1Text = (TextView) findViewById(R.id.tooltip_txt_itemlimit1);
		itemLimit2Text = (TextView) findViewById(R.id.tooltip_txt_itemlimit2);
		itemLimit3Text = (TextView) findViewById(R.id.tooltip_txt_itemlimit3);
		itemLimit4Text = (TextView) findViewById(R.id.tooltip_txt_itemlimit4);
	
		goldText = (TextView) findViewById(R.id.tooltip_txt_gold);
		silverText = (TextView) findViewById(R.id.tooltip_txt_sliver);
		
		addRunePcText = (TextView) findViewById(R.id.tooltip_txt_addrunepc);
	}
	
	/**
	 * Appends one horizontal row to itemInfoLayout: a label, then a value padded with two spaces
	 * on each side, then the bonus in parentheses when it is nonzero. The value shown is the sum.
	 * For example, base 120 with bonus 15 shows "  135  (15)" in gstyle, and base 120 with bonus 0
	 * shows "  120  " in the itemtype_content style.
	 */
	private void addPairStat(int labelResId, int baseValue, int bonusValue) {
		
		hasExtraInfo = true;
		
		// WRAP_CONTENT width keeps the label, the value and the bonus side by side in a horizontal
		// LinearLayout.
		LinearLayout tempLayout = new LinearLayout(getContext());
		LayoutParams tempParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tempLayout.setLayoutParams(tempParam);
		
		TextView label = new TextView(getContext());
		label.setText(labelResId);
		tempLayout.addView(label);
		
		TextView baseVal = new TextView(getContext());
		// Text for the case without a bonus; it is replaced below when a bonus exists.
		baseVal.setText("  " + String.valueOf(baseValue) + "  ");
		tempLayout.addView(baseVal);
		
		if (bonusValue != 0) {
			TextView bonusVal = new TextView(getContext());
			label.setTextAppearance(getContext(),R.style.tooltip_iteminfo_gstyle);
			baseVal.setTextAppearance(getContext(),R.style.tooltip_iteminfo_gstyle);
			bonusVal.setTextAppearance(getContext(),R.style.tooltip_iteminfo_gstyle);
			// The bonus is counted in the total here and is also listed on its own in parentheses.
			baseVal.setText("  " + String.valueOf(baseValue + bonusValue) + "  ");
			bonusVal.setText("(" + bonusValue + ")");
			tempLayout.addView(bonusVal);
		} else {
			label.setTextAppearance(getContext(),R.style.tooltip_itemtype_content);
			baseVal.setTextAppearance(getContext(),R.style.tooltip_itemtype_content);
		}
		
		itemInfoLayout.addView(tempLayout);
	}

	/**
	 * Adds one text line to itemInfoLayout: the label, a space, the value, then
	 * GameUtil.prefixWithSpace applied to itemcontent_plus. When bold is true, the
	 * systemui_percent string goes right after the value; the flag changes only that, not the
	 * typeface. setJewelInfo passes true for jewel values and false for bonus values. Unlike
	 * addPairStat, this method does not set hasExtraInfo.
	 */
	private void addStatLine(int labelResId, int value, boolean bold) {
		TextView text = new TextView(getContext());
		if (bold) {
            text.setText(getResources().getString(labelResId) + " " + value 
            		+ getResources().getString(R.string.systemui_percent) 
            		+ GameUtil.prefixWithSpace(getContext(), R.string.itemcontent_plus));
		} else {
            text.setText(getResources().getString(labelResId) + " " + value 
            		+ GameUtil.prefixWithSpace(getContext(), R.string.itemcontent_plus));
		}
		
		text.setTextAppearance(getContext(),R.style.tooltip_itemtype_content);
		itemInfoLayout.addView(text);
	}

	/**
	 * Fills the icon, name and stats text of one socket. jewelType 0 to 6 picks a colour drawable
	 * and a gem name string, 7 hides the icon and the name and returns, and noSlot hides all three
	 * views. A non-empty nameText marks a filled socket: icon from nameId, yellow name, and one
	 * stats line per positive Tiers field of each child. Otherwise the socket shows as empty, with
	 * grey install text built from the gem name.
	 */
	private void setJewelSlot(ImageView jewelImg, TextView info, TextView info2, Item item, int jewelType, int nameId, String nameText) {

		if (noSlot != jewelType) {
			
            int contentTextId = 0;
            int contentImgId = 0;
            
			switch (jewelType) {
				case 0:
				    contentImgId=R.drawable.tooltip_jewel_r;
	                contentTextId=R.string.inchantdetail_bloodstone;
					break;
				case 1:
	                contentImgId=R.drawable.tooltip_jewel_w;
	                contentTextId=R.string.inchantdetail_onyx;
					break;
				case 2:
	                contentImgId=R.drawable.tooltip_jewel_y;
	                contentTextId=R.string.inchantdetail_topaz;
					break;
				case 3:
	                contentImgId=R.drawable.tooltip_jewel_g;
	                contentTextId=R.string.inchantdetail_emerald;
					break;
				case 4:
	                contentImgId=R.drawable.tooltip_jewel_b;
	                contentTextId=R.string.inchantdetail_sapphire;
					break;
				case 5:
	                contentImgId=R.drawable.tooltip_jewel_e;
	                contentTextId=R.string.inchantdetail_peridot;
					break;
				case 6:
	                contentImgId=R.drawable.tooltip_jewel_p;
	                contentTextId=R.string.inchantdetail_amethyst;
					break;
				case 7:
					info.setVisibility(View.GONE);
					jewelImg.setVisibility(View.GONE);
					return;
			}

	        // The background carries the socket colour; the gem icon of a filled socket is drawn
	        // on top of it as the image.
	        jewelImg.setBackgroundResource(contentImgId);
	        GameUtil.matchBackgroundSize(jewelImg);
	        
			if (nameText != null && nameText.length() != 0) {
			    jewelImg.setImageBitmap(GameUtil.loadItemIcon(getContext(), nameId));
                info.setTextColor(getResources().getColor(R.color.yellow));
                info.setText(nameText);
                
                // Cleared before the loop appends, so lines from an earlier bind do not pile up in
                // the reused view.
                info2.setText("");
                
                // Each positive field adds a line such as "label +5" ending in a newline, and zero
                // or negative fields are skipped. Children are listed in order, so the same label
                // can appear once per child.
                if (item.getChildren().size() > 0) {
                	
                	for (int i = 0; i < item.getChildren().size(); i++) {
                		
                		// Every child must be a Tiers; the cast throws ClassCastException for any
                		// other element type.
                		Tiers tiers = (Tiers) item.getChildren().get(i);
                		
                		// 攻撃
	                	if (tiers.width>0) {
		                	info2.append(getResources().getString(R.string.charaterstat_att) 
		                			+ " +" + tiers.width + "\n");
		                }
	
	                	// 命中
	                	if (tiers.height>0) {
	                		info2.append(getResources().getString(R.string.charaterstat_hit) 
	                			+ " +" + tiers.height + "\n");
	                	}
	                	
	                	// クリティカルヒット
	                	if (tiers.padding>0) {
		                	info2.append(getResources().getString(R.string.charaterstat_crihit) 
		                		+ " +" + tiers.padding + "\n");
	                	}
		                
	                	// 回避
	                	if (tiers.margin>0) {
		                	info2.append(getResources().getString(R.string.charaterstat_evasion) 
		                		+ " +" + tiers.margin + "\n");
	                	}
		                
	                	// 体力
	                	if (tiers.columns>0) {
		                	info2.append(getResources().getString(R.string.charaterstat_hp) 
		                		+ " +" + tiers.columns + "\n");
	                	}
		                
	                	// 防御
	                	if (tiers.rows>0) {
			                	info2.append(getResources().getString(R.string.charaterstat_def) 
			                		+ " +" + tiers.rows + "\n");
	                	}
		                
	                	// 貫通
	                	if (tiers.maxLevel>0) {
			                	info2.append(getResources().getString(R.string.charaterstat_penetration) 
			                		+ " +" + tiers.maxLevel + "\n");
	                	}
		                
	                	// クリティカル回避
	                	if (tiers.minLevel>0) {
			                	info2.append(getResources().getString(R.string.charaterstat_crievasion) 
			                		+ " +" + tiers.minLevel + "\n");
	                	}
		                
	                	// SP
	                	if (tiers.cost>0) {
			                	info2.append(getResources().getString(R.string.charaterstat_cp) 
			                		+ " +" + tiers.cost + "\n");
	                	}
		                
	                	// SP自動回復
	                	if (tiers.reward>0) {
			                info2.append(getResources().getString(R.string.charaterstat_cpreg) 
			                	+ " +" + tiers.reward + "\n");
	                	}
		                
	                	// PVP攻撃
	                	if (tiers.weight>0) {
			                info2.append(getResources().getString(R.string.charaterstat_pvp2) 
			                	+ " +" + tiers.weight + "\n");
	                	}
		                
	                	// PVP防御
	                	if (tiers.count>0) {
			                info2.append(getResources().getString(R.string.charaterstat_pvp1) 
			                	+ " +" + tiers.count + "\n");
	                	}
                	}
                }
			}
			else {
                // Empty socket: clears any gem icon left from a previous bind and keeps only the
                // coloured background.
                jewelImg.setImageDrawable(null);
                info.setTextColor(getResources().getColor(R.color.lightgrey));
                // itemcontent_install is a format string whose argument is the gem name chosen by
                // jewelType in the switch.
                info.setText(String.format(getResources().getString(R.string.itemcontent_install), getResources().getString(contentTextId)));
                info2.setText("");
			}
			
			// Reached for every jewelType other than 7 and noSlot, including values the switch
			// does not list.
			info.setVisibility(View.VISIBLE);
			jewelImg.setVisibility(View.VISIBLE);
			info2.setVisibility(View.VISIBLE);
		} else {
			info.setVisibility(View.GONE);
			jewelImg.setVisibility(View.GONE);
			info2.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Appends the padded row "label value" to rootLayout. A zero value adds nothing, so each set
	 * block lists only the stats it grants. Both states use gstyle, and inactive rows are then
	 * turned light grey. The colour is set after the appearance because a style that sets a colour
	 * would replace it.
	 */
	private void addStatRow(LinearLayout rootLayout, int labelRes, int value, boolean active) {
		
		if (value == 0) {
			return;
		}
		
		TextView text = new TextView(getContext());
		
		if (active)
			text.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
		else {
			text.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
			text.setTextColor(getResources().getColor(R.color.lightgrey));
		}
		
		text.setPadding(10, 0, 0, 0);
		text.setText(getResources().getString(labelRes) + " " + value);
		
		rootLayout.addView(text);
	}
	
	/**
	 * Same styling as addStatRow, but the text is parsed as HTML. Null, empty or whitespace-only
	 * text adds no row.
	 */
	private void addHtmlRow(LinearLayout rootLayout, String text, boolean active) {
		
		if (text == null || text.trim().length() == 0) {
			return;
		}
		
		TextView textView = new TextView(getContext());
		
		if (active)
			textView.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
		else {
			textView.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
			textView.setTextColor(getResources().getColor(R.color.lightgrey));
		}
		
		textView.setPadding(10, 0, 0, 0);
		textView.setText(Html.fromHtml(text));
		
		rootLayout.addView(textView);
	}
	
	/**
	 * Resets only what the binding code shows conditionally or appends to: it removes the
	 * generated rows, hides their containers and the branch-specific texts, and clears
	 * hasExtraInfo. Views that bindItem sets on every call, such as the name, the type texts and
	 * the limits, are left alone. setItemInfoLayout is emptied here, and setSetItemPerformance
	 * later sets its visibility.
	 */
	private void clearViews() {

		gemDataText.setVisibility(View.GONE);

		satietyText.setVisibility(View.GONE);
		energyText.setVisibility(View.GONE);
		
		runeText.setVisibility(View.GONE);   
		onRuneSetLevelText.setVisibility(View.GONE);      
		runeInfoLayout.setVisibility(View.GONE);
		
		itemInfoLayout.removeAllViews();
		// Reset here so that the history margin in bindItem depends only on rows added for the new
		// item.
		hasExtraInfo = false;
		itemOptionInfoLayout.removeAllViews(); 
		randomItemInfoLayout.removeAllViews();
		randomItemInfoLayout.setVisibility(View.GONE);
		setItemInfoLayout.removeAllViews();
		
		elementText.setVisibility(View.GONE);
		
		addRunePcText.setVisibility(View.GONE);
	}
	
	/**
	 * Adds a rune stat row to randomItemInfoLayout and makes that layout visible. Colour depends
	 * on currentItem.grade and on how large baseValue is relative to bonusValue. Grade 1 is
	 * always white, higher grades unlock more colour steps, and any other grade is light grey.
	 * With a zero bonusValue the row keeps the ystyle colours.
	 */
	private void addRandomStat(int labelResId, int baseValue, int bonusValue) {
		
		// The container is shown only once a row goes into it, because clearViews hides it on each
		// bind.
		randomItemInfoLayout.setVisibility(View.VISIBLE);
		hasExtraInfo = true;
		
		// A horizontal row that wraps its content, so the label and the value sit side by side as
		// in addPairStat.
		LinearLayout tempLayout = new LinearLayout(getContext());
		LayoutParams tempParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tempLayout.setLayoutParams(tempParam);
		
		TextView label = new TextView(getContext());
		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		label.setLayoutParams(param);
		label.setTextAppearance(getContext(),R.style.tooltip_iteminfo_ystyle);
		label.setText(labelResId);
		tempLayout.addView(label);
		
		TextView baseVal = new TextView(getContext());
		baseVal.setTextAppearance(getContext(),R.style.tooltip_iteminfo_ystyle);
		// Only baseValue is shown. bonusValue is never displayed and serves only to scale the
		// colour rate below.
		baseVal.setText("  " + String.valueOf(baseValue) + "  ");
		tempLayout.addView(baseVal);
		
		if (bonusValue != 0) {
			// Float division keeps the fraction: base 6 with bonus 10 gives 60, not the 0 that
			// integer division would give. A rate of 60 is green for grade 2 and blue for grades 3
			// to 5.
			final float gradeRate = ((float) baseValue / (float) bonusValue) * 100;
			// 等級ごとに色分けの段階数が変わる
			switch (currentItem.grade) {
            case 1:
                label.setTextColor(getContext().getResources().getColor(R.color.white));
                baseVal.setTextColor(getContext().getResources().getColor(R.color.white));
                break;
            case 2:
                if (20f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.green));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.green));
                } else {
                	label.setTextColor(getContext().getResources().getColor(R.color.white));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                break;
            case 3:
                if (50f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.blue));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.blue));
                } else if (20f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.green));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.green));
                } else {
                	label.setTextColor(getContext().getResources().getColor(R.color.white));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                break;
            case 4:
                // The thresholds are strict. For grade 4, a rate of 75 is purple, exactly 70
                // is blue and exactly 20 is white. A negative rate is white for grades 2 to 5.
                if (70f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.purple));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.purple));
                } else if (50f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.blue));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.blue));
                } else if (20f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.green));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.green));
                } else {
                	label.setTextColor(getContext().getResources().getColor(R.color.white));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                break;
            case 5:
                if (90f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.orange));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.orange));
                } else if (70f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.purple));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.purple));
                } else if (50f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.blue));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.blue));
                } else if (20f < gradeRate) {
                	label.setTextColor(getContext().getResources().getColor(R.color.green));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.green));
                } else {
                	label.setTextColor(getContext().getResources().getColor(R.color.white));
                	baseVal.setTextColor(getContext().getResources().getColor(R.color.white));
                }
                break;
            default:
            	label.setTextColor(getContext().getResources().getColor(R.color.lightgrey));
            	baseVal.setTextColor(getContext().getResources().getColor(R.color.lightgrey));
				break;
			}
		}
		
		// Rows appear in the order setItemBaseInfo calls this method.
		randomItemInfoLayout.addView(tempLayout);
	}

	/**
	 * Writes at most one element line into the single elementText view. Each nonzero field
	 * replaces the text before it, so when several are nonzero only the last one is shown, in the
	 * order fire, water, land and wind attack, then the same for defence. When all are zero the
	 * view stays hidden from clearViews.
	 */
	private void setElementPerformance(Item itemInfo) {
		
		if (0 != itemInfo.attFire) {
			
			elementText.setText(getResources().getString(R.string.itemcontent_att_fire)
            		+ " +" + itemInfo.attFire);
			
			elementText.setVisibility(View.VISIBLE);
		}
		if (0 != itemInfo.attWater) {
			
			elementText.setText(getResources().getString(R.string.itemcontent_att_water)
            		+ " +" + itemInfo.attWater);
			
			elementText.setVisibility(View.VISIBLE);
		}
		if (0 != itemInfo.attLand) {
			
			elementText.setText(getResources().getString(R.string.itemcontent_att_land)
            		+ " +" + itemInfo.attLand);
			
			elementText.setVisibility(View.VISIBLE);
		}
		if (0 != itemInfo.attWind) {
			
			elementText.setText(getResources().getString(R.string.itemcontent_att_wind)
            		+ " +" + itemInfo.attWind);
			
			elementText.setVisibility(View.VISIBLE);
		}
		if (0 != itemInfo.defFire) {
			
			elementText.setText(getResources().getString(R.string.itemcontent_def_fire)
            		+ " +" + itemInfo.defFire);
			
			elementText.setVisibility(View.VISIBLE);
		}
		if (0 != itemInfo.defWater) {
			
			elementText.setText(getResources().getString(R.string.itemcontent_def_water)
            		+ " +" + itemInfo.defWater);
			
			elementText.setVisibility(View.VISIBLE);
		}
		if (0 != itemInfo.defLand) {
			
			elementText.setText(getResources().getString(R.string.itemcontent_def_land)
            		+ " +" + itemInfo.defLand);
			
			elementText.setVisibility(View.VISIBLE);
		}
		if (0 != itemInfo.defWind) {
			
			elementText.setText(getResources().getString(R.string.itemcontent_def_wind)
            		+ " +" + itemInfo.defWind);
			
			elementText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Food branch: rangeMax supplies the satiety value and rangeMin the energy value. For example,
	 * rangeMax 30 shows the satiety label followed by " 30".
	 */
	private void setFoodItemInfo(Item itemInfo) {
		
		satietyText.setVisibility(View.VISIBLE);
		energyText.setVisibility(View.VISIBLE);

		satietyText.setText(getResources().getString(R.string.itemcontent_satietyplus)
        		+ " " + String.valueOf(itemInfo.rangeMax));
		
		energyText.setText(getResources().getString(R.string.itemcontent_energyplus)
        		+ " " + String.valueOf(itemInfo.rangeMin));
	}

	/**
	 * Builds stat rows in two passes. First come fixed stats as pair rows in itemInfoLayout, each
	 * shown when its base or bonus is nonzero. Then come rune stats as coloured rows in
	 * randomItemInfoLayout, each shown only when its rune value is nonzero. The parameter hides
	 * the field of the same name; addRandomStat reads the field, which bindItem sets to this same
	 * object beforehand.
	 */
	private void setItemBaseInfo(Item currentItem) {
		
		// PVP防御
		if (0 != currentItem.pvp1Base 
				|| 0 != currentItem.pvp1Bonus) {
			addPairStat(R.string.charaterstat_pvp1, currentItem.pvp1Base, currentItem.pvp1Bonus);
		}
		// PVP攻撃
		if (0 != currentItem.pvp2Base 
				|| 0 != currentItem.pvp2Bonus) {
			addPairStat(R.string.charaterstat_pvp2, currentItem.pvp2Base, currentItem.pvp2Bonus);
		}
		// 攻撃
		if (0 != currentItem.attBase 
				|| 0 != currentItem.attBonus) {
			addPairStat(R.string.charaterstat_att, currentItem.attBase, currentItem.attBonus);
		}
		// 命中
		if (0 != currentItem.hitBase 
				|| 0 != currentItem.hitBonus) {
			addPairStat(R.string.charaterstat_hit, currentItem.hitBase, currentItem.hitBonus);
		}
		// クリティカルヒット
		if (0 != currentItem.crihitBase 
				|| 0 != currentItem.crihitBonus) {
			addPairStat(R.string.charaterstat_crihit, currentItem.crihitBase, currentItem.crihitBonus);
		}
		// 防御
		if (0 != currentItem.defBase 
				|| 0 != currentItem.defBonus) {
			addPairStat(R.string.charaterstat_def, currentItem.defBase, currentItem.defBonus);
		}
		// 回避
		if (0 != currentItem.evasionBase 
				|| 0 != currentItem.evasionBonus) {
			addPairStat(R.string.charaterstat_evasion, currentItem.evasionBase, currentItem.evasionBonus);
		}
		// クリティカル回避
		if (0 != currentItem.crievasionBase 
				|| 0 != currentItem.crievasionBonus) {
			addPairStat(R.string.charaterstat_crievasion, currentItem.crievasionBase, currentItem.crievasionBonus);
		}
		// 体力値
		if (0 != currentItem.hpBase 
				|| 0 != currentItem.hpBonus) {
			addPairStat(R.string.charaterstat_hp, currentItem.hpBase, currentItem.hpBonus);
		}
		// SP
		if (0 != currentItem.cpBase 
				|| 0 != currentItem.cpBonus) {
			addPairStat(R.string.charaterstat_cp, currentItem.cpBase, currentItem.cpBonus);
		}
		// SP自動回復
		if (0 != currentItem.cpregBase 
				|| 0 != currentItem.cpregBonus) {
			addPairStat(R.string.charaterstat_cpreg, currentItem.cpregBase, currentItem.cpregBonus);
		}
		// 貫通
		if (0 != currentItem.penetrationBase 
				|| 0 != currentItem.penetrationBonus) {
			addPairStat(R.string.charaterstat_penetration, currentItem.penetrationBase, currentItem.penetrationBonus);
		}
        // 攻撃
        if (0 != currentItem.attRune) {
            // The rune roll is the value shown and statInfo scales the colour rate. statInfo is
            // read only inside these guards, so it must be non-null only when some rune value is
            // nonzero.
            addRandomStat(R.string.charaterstat_att, currentItem.attRune, currentItem.statInfo.att);
        }
        // 命中
        if (0 != currentItem.hitRune) {
            addRandomStat(R.string.charaterstat_hit, currentItem.hitRune, currentItem.statInfo.hit);
        }
        // クリティカルヒット
        if (0 != currentItem.crihitRune) {
            addRandomStat(R.string.charaterstat_crihit, currentItem.crihitRune, currentItem.statInfo.crihit);
        }
        // 防御
        if (0 != currentItem.defRune) {
            addRandomStat(R.string.charaterstat_def, currentItem.defRune, currentItem.statInfo.def);
        }
        // 回避
        if (0 != currentItem.evasionRune) {
            addRandomStat(R.string.charaterstat_evasion, currentItem.evasionRune, currentItem.statInfo.evasion);
        }
        // クリティカル回避
        if (0 != currentItem.crievasionRune) {
            addRandomStat(R.string.charaterstat_crievasion, currentItem.crievasionRune, currentItem.statInfo.crievasion);
        }
        // 貫通
        if (0 != currentItem.penetrationRune) {
            addRandomStat(R.string.charaterstat_penetration, currentItem.penetrationRune, currentItem.statInfo.penetration);
        }
        // 体力
        if (0 != currentItem.hpRune) {
            addRandomStat(R.string.charaterstat_hp, currentItem.hpRune, currentItem.statInfo.hp);
        }
        // SP
        if (0 != currentItem.cpRune) {
            addRandomStat(R.string.charaterstat_cp, currentItem.cpRune, currentItem.statInfo.cp);
        }
        // SP自動回復
        if (0 != currentItem.cpregRune) {
            addRandomStat(R.string.charaterstat_cpreg, currentItem.cpregRune, currentItem.statInfo.cpreg);
        }
	}

	/**
	 * Gem branch: hides the slot type text, picks the gem's slot description by
	 * giftInfo.colorType, and lists jewel and bonus values as single lines. giftInfo must be
	 * non-null. For a colorType outside 0 to 7 the text is not changed before the view is shown.
	 */
	private void setJewelInfo(Item item) {
		
		itemType2Text.setVisibility(View.GONE);
		
		switch (item.giftInfo.colorType) {
                case 0:
                	gemDataText.setText(getResources().getString(R.string.itemcontent_redweapon));
                	break;
                case 1:
                	gemDataText.setText(getResources().getString(R.string.itemcontent_whitehelmat));
                	break;
                case 2:
                	gemDataText.setText(getResources().getString(R.string.itemcontent_yellowtop));
                	break;
                case 3:
                	gemDataText.setText(getResources().getString(R.string.itemcontent_greenpants));
                	break;
                case 4:
                	gemDataText.setText(getResources().getString(R.string.itemcontent_bluegloves));
                	break;
                case 5:
                	gemDataText.setText(getResources().getString(R.string.itemcontent_bluegreenbelt));
                	break;
                case 6:
                	gemDataText.setText(getResources().getString(R.string.itemcontent_purpleshoes));
                	break;
                case 7:
                	gemDataText.setText(getResources().getString(R.string.itemcontent_jewelall));
                	break;
		} 
		gemDataText.setVisibility(View.VISIBLE);
		
		// For each stat the jewel value comes first with the percent marker, then the bonus value
		// without it. Zeros are skipped.
		if (0 != item.pvp1Jewel) {
			addStatLine(R.string.charaterstat_pvp1, item.pvp1Jewel, true);
		}
		if (0 != item.pvp1Bonus) {
			addStatLine(R.string.charaterstat_pvp1, item.pvp1Bonus, false);
		}
		if (0 != item.pvp2Jewel) {
			addStatLine(R.string.charaterstat_pvp2, item.pvp2Jewel, true);
		}
		if (0 != item.pvp2Bonus) {
			addStatLine(R.string.charaterstat_pvp2, item.pvp2Bonus, false);
		}
		if (0 != item.attJewel) {
			addStatLine(R.string.charaterstat_att, item.attJewel, true);
		}
		if (0 != item.attBonus) {
			addStatLine(R.string.charaterstat_att, item.attBonus, false);
		}
		if (0 != item.hitJewel) {
			addStatLine(R.string.charaterstat_hit, item.hitJewel, true);
		}
		if (0 != item.hitBonus) {
			addStatLine(R.string.charaterstat_hit, item.hitBonus, false);
		}
		if (0 != item.crihitJewel) {
			addStatLine(R.string.charaterstat_crihit, item.crihitJewel, true);
		}
		if (0 != item.crihitBonus) {
			addStatLine(R.string.charaterstat_crihit, item.crihitBonus, false);
		}
		if (0 != item.defJewel) {
			addStatLine(R.string.charaterstat_def, item.defJewel, true);
		}
		if (0 != item.defBonus) {
			addStatLine(R.string.charaterstat_def, item.defBonus, false);
		}
		if (0 != item.evasionJewel) {
			addStatLine(R.string.charaterstat_evasion, item.evasionJewel, true);
		}
		if (0 != item.evasionBonus) {
			addStatLine(R.string.charaterstat_evasion, item.evasionBonus, false);
		}
		if (0 != item.crievasionJewel) {
			addStatLine(R.string.charaterstat_crievasion, item.crievasionJewel, true);
		}
		if (0 != item.crievasionBonus) {
			addStatLine(R.string.charaterstat_crievasion, item.crievasionBonus, false);
		}
		if (0 != item.hpJewel) {
			addStatLine(R.string.charaterstat_hp, item.hpJewel, true);
		}
		if (0 != item.hpBonus) {
			addStatLine(R.string.charaterstat_hp, item.hpBonus, false);
		}
		if (0 != item.cpJewel) {
			addStatLine(R.string.charaterstat_cp, item.cpJewel, true);
		}
		if (0 != item.cpBonus) {
			addStatLine(R.string.charaterstat_cp, item.cpBonus, false);
		}
		if (0 != item.cpregJewel) {
			addStatLine(R.string.charaterstat_cpreg, item.cpregJewel, true);
		}
		if (0 != item.cpregBonus) {
			addStatLine(R.string.charaterstat_cpreg, item.cpregBonus, false);
		}
		if (0 != item.penetrationJewel) {
			addStatLine(R.string.charaterstat_penetration, item.penetrationJewel, true);
		}
		if (0 != item.penetrationBonus) {
			addStatLine(R.string.charaterstat_penetration, item.penetrationBonus, false);
		}
	}
	/**
	 * Shows one rune type line for the slot index chosen by useSecondaryRune. With a non-empty
	 * iconName the line is yellow: slots 0 and 9 format defenddetail_atkrune or
	 * defenddetail_dffrune with the element label, 7 and 8 use defenddetail_firewaterdffrune, and
	 * 10 and 11 use dffrune with wind or land. Any other slot shows an empty but visible line.
	 * Without an iconName, those same slots show orange itemcontent_loonsetok text, and any other
	 * slot hides the line.
	 */
	private void setRuneInfo(Item iteminfo) {
        
        String typeString = "";
        
        int addRuneType = useSecondaryRune ? iteminfo.pageIndex : iteminfo.bagIndex;
        if (null != iteminfo.iconName && 0 != iteminfo.iconName.length()) {
                    
            switch (addRuneType) {
                case 0:
                	
                    // An element label id of 0 is treated as no element, and the text is left
                    // empty instead of formatted.
                    if (0 != GameUtil.getElementLabel(iteminfo.elementCode)) {
                        typeString = String.format(getResources().getString(R.string.defenddetail_atkrune), getResources().getString(GameUtil.getElementLabel(iteminfo.elementCode)));
                    } else {
                        typeString = "";
                    } 
                    break;
                case 7:
                case 8:
                    typeString = getResources().getString(R.string.defenddetail_firewaterdffrune);
                    break;
                case 9:
                	
                	if (0 != GameUtil.getElementLabel(iteminfo.elementCode)) {
                        typeString = String.format(getResources().getString(R.string.defenddetail_dffrune), getResources().getString(GameUtil.getElementLabel(iteminfo.elementCode)));
                    } else {
                        typeString = "";
                    } 
                    break;
                case 10:
                    typeString = String.format(getResources().getString(R.string.defenddetail_dffrune), getResources().getString(R.string.systemui_wind));
                    break;
                case 11:
                    typeString = String.format(getResources().getString(R.string.defenddetail_dffrune), getResources().getString(R.string.systemui_land));
                    break;
                default:
                    typeString = "";
                    break;
            }
            
            runeText.setText(typeString);
            runeText.setTextColor(getResources().getColor(R.color.yellow));
            runeText.setVisibility(View.VISIBLE);
        } else if (0 == addRuneType
                || 9 == addRuneType
                || 7 == addRuneType
                || 8 == addRuneType
                || 10 == addRuneType
                || 11 == addRuneType) {
            runeText.setText(R.string.itemcontent_loonsetok);
            runeText.setTextColor(getResources().getColor(R.color.orange));
            runeText.setVisibility(View.VISIBLE);
        } else {
            runeText.setVisibility(View.GONE);
        }
	}

	/**
	 * Rune set branch: shows the set level and one attack line and one defence line. Each nonzero
	 * value of atk1 to atk4 replaces the text before it, so the highest-numbered nonzero one is
	 * shown; def1 to def4 work the same way. Both texts are cleared first, so a set whose values
	 * are all zero leaves them empty instead of showing the previous item's values.
	 */
	private void setRuneIteminfo(RuneSetInfo runeData) {
		
		onRuneSetLevelText.setText(getResources().getString(R.string.itemcontent_setitemlevel)
        		+ " " + runeData.level);
		
		runeAttText.setText("");
		runeDefText.setText("");
		
		if (0 != runeData.atk1) {
			runeAttText.setText(getResources().getString(R.string.itemcontent_atkup) + " " + runeData.atk1);
		}
		if (0 != runeData.atk2) {
			runeAttText.setText(getResources().getString(R.string.itemcontent_atkup) + " " + runeData.atk2);
		}
		if (0 != runeData.atk3) {
			runeAttText.setText(getResources().getString(R.string.itemcontent_atkup) + " " + runeData.atk3);
		}
		if (0 != runeData.atk4) {
			runeAttText.setText(getResources().getString(R.string.itemcontent_atkup) + " " + runeData.atk4);
		}
		
		if (runeData.def1 != 0) {
			runeDefText.setText(getResources().getString(R.string.itemcontent_dtkup) + " " + runeData.def1);
		}
		if (0 != runeData.def2) {
			runeDefText.setText(getResources().getString(R.string.itemcontent_dtkup) + " " + runeData.def2);
		}
		if (0 != runeData.def3) {
			runeDefText.setText(getResources().getString(R.string.itemcontent_dtkup) + " " + runeData.def3);
		}
		if (0 != runeData.def4) {
			runeDefText.setText(getResources().getString(R.string.itemcontent_dtkup) + " " + runeData.def4);
		}

		onRuneSetLevelText.setVisibility(View.VISIBLE);
		runeInfoLayout.setVisibility(View.VISIBLE);
		
		// Shown only on this branch; clearViews hides it for every other item.
		addRunePcText.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one vertical block per SetItemBonus in item.outputs: a title formatted with setLevel,
	 * one row per nonzero stat, and an optional HTML description. A block is active when setCount
	 * reaches setLevel; with setCount 3, levels 2 and 3 are active and level 4 is grey. The name
	 * line reads sourceText(setCount/setTotal), for example "Name(3/5)". An empty list hides both
	 * views, and outputs must be non-null.
	 */
	private void setSetItemPerformance(Item item) {
		
		if (0 != item.outputs.size()) {
			
			boolean active;
			
			// The cast is unchecked, so an element of another type throws ClassCastException
			// inside the loop, not here.
			for (SetItemBonus setData : (ArrayList<SetItemBonus>) item.outputs) {
				
				LinearLayout extLayout = new LinearLayout(getContext());
				// Vertical, so that the title, the stat rows and the description stack inside one
				// block.
				extLayout.setOrientation(LinearLayout.VERTICAL);
				LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				extLayout.setLayoutParams(param);
				
				// Equal counts count as active; setCount 2 activates the level-2 block.
				if (item.setCount >= setData.setLevel) {
					active = true;
				} else {
					active = false;
				}
				
				TextView extTitle = new TextView(getContext());
				
				if (active)
					extTitle.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
				else {
					extTitle.setTextAppearance(getContext(), R.style.tooltip_iteminfo_gstyle);
					extTitle.setTextColor(getResources().getColor(R.color.lightgrey));
				}
				
				extTitle.setText(String.format(getContext().getString(R.string.itemcontent_setinfo), setData.setLevel));
				extLayout.addView(extTitle);
				
				addStatRow(extLayout, R.string.charaterstat_pvp1, setData.pvp1, active);
				addStatRow(extLayout, R.string.charaterstat_pvp2, setData.pvp2, active);
				addStatRow(extLayout, R.string.charaterstat_att, setData.att, active);
				addStatRow(extLayout, R.string.charaterstat_hit, setData.hit, active);
				addStatRow(extLayout, R.string.charaterstat_crihit, setData.crihit, active);			
				
				addStatRow(extLayout, R.string.charaterstat_def, setData.def, active);
				addStatRow(extLayout, R.string.charaterstat_evasion, setData.evasion, active);
				addStatRow(extLayout, R.string.charaterstat_crievasion, setData.crievasion, active);
				addStatRow(extLayout, R.string.charaterstat_hp, setData.hp, active);
				addStatRow(extLayout, R.string.charaterstat_cp, setData.cp, active);
				
				addStatRow(extLayout, R.string.charaterstat_cpreg, setData.cpreg, active);
				addStatRow(extLayout, R.string.charaterstat_penetration, setData.penetration, active);
				
				// その他コメント
				addHtmlRow(extLayout, setData.description, active);
				
				setItemInfoLayout.addView(extLayout);
			}

			setNameText.setText(item.sourceText + "(" + item.setCount+ "/" + item.setTotal + ")");
			
			setNameText.setVisibility(View.VISIBLE);
			setItemInfoLayout.setVisibility(View.VISIBLE);
		} else {
			setItemInfoLayout.setVisibility(View.GONE);
			setNameText.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Redraws the tooltip for item, and a null item is ignored, so the previous content stays. The
	 * order matters: clearViews runs first, then the fields the helpers read are set, then the
	 * header texts, then the kind-specific branch. Only after that is the history margin chosen,
	 * because it reads hasExtraInfo. useSecondary picks pageIndex over bagIndex for both the slot
	 * label and the rune type.
	 */
	public void bindItem(Item item, boolean useSecondary) {
		if (item != null) {
			clearViews();
			
			useSecondaryRune = useSecondary;
			
			currentItem = item;
			
			// アイテム名称
			itemNameText.setText(item.name);
			// GameUtil.getColorRes maps the grade to the colour resource of the name.
			itemNameText.setTextColor(getResources().getColor(GameUtil.getColorRes(item.grade)));
			
			LogUtil.error(this, item.id + "::");
			LogUtil.error(this, item.remainingSeconds + "::");
            
			// Colour by remaining time: at least 86400 seconds is green, at least 3600 yellow, at
			// least 60 orange, and anything less red. For example, 5000 seconds is yellow and
			// exactly 60 is orange.
			if (item.hasTimer) {
				itemTimeText.setText(GameUtil.formatDuration(getContext(), item.remainingSeconds));
				if (item.remainingSeconds >= 86400) { 
					itemTimeText.setTextColor(getResources().getColor(R.color.textgreen));
				} else if (item.remainingSeconds >= 3600) {
				    itemTimeText.setTextColor(getResources().getColor(R.color.yellow));
				} else if (item.remainingSeconds >= 60) {
				    itemTimeText.setTextColor(getResources().getColor(R.color.orange));
				} else {
				    itemTimeText.setTextColor(getResources().getColor(R.color.red));
				}
                itemTimeText.setVisibility(View.VISIBLE);
            } else {
                itemTimeText.setVisibility(View.GONE);
            }
			
			itemType1Text.setText(GameUtil.getItemTypeLabel(item.category));
			
			if (useSecondary) {
				// A slot label is looked up only for indices below 21. A label id of -1 from
				// GameUtil also hides the text; the other branch below uses the same rule with
				// bagIndex.
				if (item.pageIndex < 21) {
					if (GameUtil.getItemSlotLabel(item.pageIndex) != -1) {
						itemType2Text.setText(GameUtil.getItemSlotLabel(item.pageIndex));
						itemType2Text.setVisibility(View.VISIBLE);
					} else
						itemType2Text.setVisibility(View.GONE);
				} else
					itemType2Text.setVisibility(View.GONE);
			} else {
				if (item.bagIndex < 21) {
					if (GameUtil.getItemSlotLabel(item.bagIndex) != -1) {
						itemType2Text.setText(GameUtil.getItemSlotLabel(item.bagIndex));
						itemType2Text.setVisibility(View.VISIBLE);
					} else {
						itemType2Text.setVisibility(View.GONE);
					}
				} else {
					itemType2Text.setVisibility(View.GONE);
				}
			}
			
			// itemLimitCode 0 hides the text. Otherwise a nonzero contentCode takes precedence
			// over the label for itemLimitCode.
			if (item.itemLimitCode == 0) {
				itemType3Text.setVisibility(View.GONE);
			} else {
				if (item.contentCode == 0) {
					itemType3Text.setText(GameUtil.getItemIptLabel(item.itemLimitCode));
					itemType3Text.setVisibility(View.VISIBLE);
				} else {
					itemType3Text.setText(GameUtil.getItemContentLabel(item.contentCode));
					itemType3Text.setVisibility(View.VISIBLE);
				}
			}
			
			// Bind always hides itemType4Text, and itemType8Text below as well.
			itemType4Text.setVisibility(View.GONE);
			
			if (item.equipLevel != 0) {
                itemType5Text.setVisibility(View.VISIBLE);
                itemType5Text.setText(getResources().getString(R.string.itemcontent_equiplevel)
                        + " " + item.equipLevel);
            } else {
                itemType5Text.setVisibility(View.GONE);
            }
			
			if (item.priceValue != 0) {
				itemType6Text.setVisibility(View.VISIBLE);
				// The price text comes from GameUtil.lowThreeDigits, and a price of zero hides the
				// view.
				itemType6Text.setText(GameUtil.lowThreeDigits(item.priceValue));
			} else {
				itemType6Text.setVisibility(View.GONE);
			}
			
			if (item.useLevel != 0) {
				itemType7Text.setVisibility(View.VISIBLE);
				itemType7Text.setText(getResources().getString(R.string.itemcontent_uselevel)
                        + " " + item.useLevel);
			} else {
				itemType7Text.setVisibility(View.GONE);
			}
			
			itemType7Text.setText(getResources().getString(R.string.itemcontent_uselevel)
					+ " " + item.useLevel);
			
			// The PvP or PvE tag is shown only for category 2, 3 and 4. flagged selects PvP.
			if (item.category == 2 || item.category == 3 || item.category == 4) {
				itemType71Text.setVisibility(View.VISIBLE);
				if (item.flagged)
					itemType71Text.setText(R.string.itemipt_pvp);
				else
					itemType71Text.setText(R.string.itemipt_pve);
			} else {
				itemType71Text.setVisibility(View.GONE);
			}
			
			itemType8Text.setVisibility(View.GONE);
			
			// The socket is filled for every item kind before the branch below, so gem, food and
			// rune items also show their socket state.
			setJewelSlot(jewelImage, 
					jewelText, 
					jewelValueText,
					item,
					item.jewelType,
					item.jewelIcon, 
					item.nameText);
			
			// ルーン装備追研情報
			if (null != item.rangeInfo) {
				// The branches exclude each other and are checked in this order, so an item with
				// rangeInfo and kindCode 11 shows only the rune set info. Only the last branch
				// builds stat rows and can set hasExtraInfo.
				setRuneIteminfo(item.rangeInfo);
			} else if (11 == item.kindCode) {
				setJewelInfo(item);
			} else if (6 == item.kindCode) {
				setFoodItemInfo(item);
			} else {
				setRuneInfo(item);
				setItemBaseInfo(item);
			}

			// Runs for every kind after the branch, since clearViews has already hidden
			// elementText.
			setElementPerformance(item);

			// typeName takes precedence over descriptionText. The one used goes into its format
			// string and is parsed as HTML, with a -10 top margin that moves the line up toward
			// the text above.
			if (null != item.typeName && 0 != item.typeName.length()) {
				LayoutParams param = (LayoutParams) effectText.getLayoutParams();
				param.topMargin = -10;
				effectText.setLayoutParams(param);
				String effectString = String.format(getResources().getString(R.string.itemcontent_useinfo), item.typeName);
				effectText.setText(Html.fromHtml(effectString));
				effectText.setVisibility(View.VISIBLE);
			} else if (null != item.descriptionText && 0 != item.descriptionText.length()) {
				LayoutParams param = (LayoutParams) effectText.getLayoutParams();
				param.topMargin = -10;
				effectText.setLayoutParams(param);
				String setingString = String.format(getResources().getString(R.string.itemcontent_setinginfo), item.descriptionText);
				effectText.setText(Html.fromHtml(setingString));
				effectText.setVisibility(View.VISIBLE);
			} else {
				effectText.setVisibility(View.GONE);
			}

			// History margin: when no effect text was shown and no stat rows were added, kindCode
			// 11 and 7 use 10 and every other kind uses -10; in any other case it is 10. For
			// example, a food item with only tagText gets -10.
			if (null != item.tagText && 0 != item.tagText.length()) {
				if ((null == item.typeName || 0 == item.typeName.length())
						&& (null == item.descriptionText || 0 == item.descriptionText.length())
						&& true != hasExtraInfo) {
					LayoutParams param = (LayoutParams) historyText.getLayoutParams();
					if (11 == item.kindCode 
							|| 7 == item.kindCode) {
						param.topMargin = 10;
					} else {
						param.topMargin = -10;
					}
	                historyText.setLayoutParams(param);
				} else {
					LayoutParams param = (LayoutParams) historyText.getLayoutParams();
					param.topMargin = 10;
                    historyText.setLayoutParams(param);
				}
				historyText.setText(Html.fromHtml(item.tagText));
				historyText.setVisibility(View.VISIBLE);
			} else {
				historyText.setVisibility(View.GONE);
			}
			
			// Always called, because it also sets the visibility of the set name and of the
			// container that clearViews only emptied.
			setSetItemPerformance(item);

			// The current durability comes from rarity, where -1 means full. With maxDurability
			// 50, rarity -1 shows 50/50 and rarity 12 shows 12/50. The label view has no cached
			// field and is found by id.
			if (0 < item.maxDurability) {
				durabilityText.setVisibility(View.VISIBLE);
				findViewById(R.id.tooltip_txt_durabilitytxt).setVisibility(View.VISIBLE);
				durabilityText.setText((item.rarity == -1 ? item.maxDurability : item.rarity) + "/" + item.maxDurability);
			} else {
				durabilityText.setVisibility(View.GONE);
				findViewById(R.id.tooltip_txt_durabilitytxt).setVisibility(View.GONE);
			}

			// The estimate text is shown only when hasEstimate is set and estimateHidden is not.
			if (item.hasEstimate) {
				if (!item.estimateHidden)
					estimatedText.setVisibility(View.VISIBLE);
				else
					estimatedText.setVisibility(View.GONE);
			} else {
				estimatedText.setVisibility(View.GONE);
			}
			
			// Each noLimit flag hides its own limit text, and a clear flag shows it.
			if (item.noLimit1)
				itemLimit1Text.setVisibility(View.GONE);
			else
				itemLimit1Text.setVisibility(View.VISIBLE);
			
			if (item.noLimit2)
				itemLimit2Text.setVisibility(View.GONE);
			else
				itemLimit2Text.setVisibility(View.VISIBLE);
			
			if (item.noLimit3)
				itemLimit3Text.setVisibility(View.GONE);
			else
				itemLimit3Text.setVisibility(View.VISIBLE);
			
			if (item.noLimit4)
				itemLimit4Text.setVisibility(View.GONE);
			else
				itemLimit4Text.setVisibility(View.VISIBLE);
			
			// The total is split into gold as thousands and silver as the remainder: 12345 shows
			// 12 gold and 345 silver, while 800 hides gold and shows 800 silver. The block appears
			// only when noLimit2 is set and the total is positive.
			final long totalVal = item.sellPrice * item.count;
			if (item.noLimit2 && totalVal > 0) {
				sellValueLayout.setVisibility(View.VISIBLE);
				
				if (totalVal / 1000 > 0) {
					goldText.setText(String.valueOf(totalVal / 1000));
					goldText.setVisibility(View.VISIBLE);
				} else {
					goldText.setVisibility(View.GONE);
				}
				silverText.setText(String.valueOf(totalVal % 1000));
			} else {
				sellValueLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Returns the item from the latest non-null bind, or null before any bind.
	 */
	public Item getItemInfo() {
		return currentItem;
	}
	
	/**
	 * Shortcut for bindItem with useSecondary false, so bagIndex drives the slot label and the
	 * rune type.
	 */
	public void setItemInfo(Item itemInfo) {
		bindItem(itemInfo, false);
	}
}
