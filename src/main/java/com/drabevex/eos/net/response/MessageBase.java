/*
 * Defines the shared parsing path for server replies. Each subclass names the head code it handles
 * and supplies a parseData step. Callers pass the whole reply to parseMessage, which first masks
 * the text for three head codes and then takes the MSG object. It checks MSG's HeadCode against
 * the subclass code and only then hands MSG's text to parseData. A JSONException on this path is
 * printed and reported as false, so callers see only the boolean.
 */
package com.drabevex.eos.net.response;

import org.json.JSONException;
import org.json.JSONObject;

import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.util.GameUtil;

/**
 * Subclasses are single-use holders: parseMessage writes their public fields in place, and the
 * subclasses shown never reset lists between calls.
 */
public abstract class MessageBase {
	private final String headCodeKey = "HeadCode";
	private final String messageKey = "MSG";
	/**
	 * parseData receives the MSG object's text, and subclasses read their payload under this key
	 * inside it.
	 */
	protected final String dataKey = "Data";
	
	/**
	 * These are final fields with constant initializers, which makes them constant expressions
	 * that parseMessage can use as switch labels.
	 */
	protected final int code4 = 4;
	protected final int code6 = 6;
	protected final int code102 = 102;
	protected final int code110 = 110;
	protected final int code112 = 112;
	protected final int code114 = 114;
	protected final int code116 = 116;
    protected final int code401 = 401;
    protected final int code403 = 403;
	protected final int code201 = 201;
	protected final int code203 = 203;
	protected final int code205 = 205;
	protected final int code207 = 207;
	protected final int code301 = 301;
	protected final int code303 = 303;
	protected final int code305 = 305;
	protected final int code406 = 406;
	protected final int code408 = 408;
	protected final int code410 = 410;
	protected final int code412 = 412;
	protected final int code414 = 414;
	protected final int code421 = 421;
	protected final int code423 = 423;
	protected final int code425 = 425;
	protected final int code426 = 426;
	protected final int code427 = 427;
	protected final int code428 = 428;	
	protected final int code502 = 502;
	protected final int code504 = 504;
	protected final int code506 = 506;
	protected final int code508 = 508;
	protected final int code510 = 510;
	protected final int code512 = 512;
	protected final int code514 = 514;
	protected final int code516 = 516;
	protected final int code601 = 601;
	protected final int code603 = 603;
	protected final int code404 = 404;
	protected final int code500 = 500;
	protected final int code105 = 105;
	protected final int code416 = 416;
	protected final int code418 = 418;
	protected final int code307 = 307;
	protected final int code309 = 309;
	protected final int code311 = 311;
	protected final int code607 = 607;
	protected final int code118 = 118;
	protected final int code119 = 119;
	protected final int code121 = 121;
	protected final int code211 = 211;
	protected final int code217 = 217;
	protected final int code219 = 219;
	protected final int code213 = 213;
	protected final int code215 = 215;
	protected final int code220 = 220;
	protected final int code221 = 221;
	protected final int code222 = 222;
	protected final int code223 = 223;
	protected final int code123 = 123;
	protected final int code608 = 608;
	protected final int code701 = 701;
	protected final int code703 = 703;
	protected final int code705 = 705;
	protected final int code709 = 709;
	protected final int code711 = 711;
	protected final int code713 = 713;
	protected final int code715 = 715;
	protected final int code723 = 723;
	protected final int code725 = 725;
	protected final int code727 = 727;
	protected final int code728 = 728;
	protected final int code731 = 731;
	protected final int code733 = 733;
	protected final int code735 = 735;

	
	
    /**
     * parseMessage parses only when the reply's HeadCode equals this value, so a subclass handed
     * the wrong reply returns false without touching its fields.
     */
    public abstract int getHeadCode();
    /**
     * Receives the text of the MSG object, not the whole reply; returns true on success and may
     * throw JSONException, which parseMessage turns into false.
     */
    protected abstract boolean parseData(String data) throws JSONException;
    
    public boolean parseMessage(JSONObject obj){
    	boolean ok = false;
    	int code = 0;
    	// Only replies for codes 303, 601 and 608 are rewritten by GameUtil.maskWords, using the
    	// item list from GameDataManager, before the rest of the parse.
    	switch (getHeadCode()) {
		case code303:
		case code601:
		case code608:
			{  
				try {
					JSONObject jo = new JSONObject(GameUtil.maskWords(obj.toString(), GameDataManager.getInstance().getItemList()));
					// If the masked text fails to parse, the stack trace is printed and the
					// unmasked obj is used unchanged.
					obj = jo;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
    	
    	try {
			// A missing MSG object or HeadCode throws here and ends with false.
			JSONObject jObj = obj.getJSONObject(messageKey);
			code = jObj.getInt(headCodeKey);
			if (getHeadCode() == code) {
				// MSG is serialized back to text because parseData takes a String and each
				// subclass parses it again.
				ok = this.parseData(jObj.toString());
			};
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	return ok;
    }
}
