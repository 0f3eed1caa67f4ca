package com.drabevex.eos.common.model;

/**
 * One row of the gift box (715) or of the event box (725). Gift rows fill senderName and sendDate,
 * event rows fill eventSender and eventDate instead, which is how PresentDetailFragment tells them apart.
 */
public class BattleEntry {
	public long id;
	/** Gift rows only: 0 and 2 gift, 1 hope (wish) mail. */
	public int type;
	public String senderName;
	public String sendDate;
	public String eventSender;
	public String eventDate;
	/** Expiry date text, turned into days left by GameUtil.toDays. */
	public String remainingTime;
	public int code;
	public boolean opened;
}
