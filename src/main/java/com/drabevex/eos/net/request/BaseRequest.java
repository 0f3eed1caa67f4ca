/*
 * Builds the JSON text sent for one request. Each subclass supplies a head code, one of the int
 * constants below, and fills a payload object; toJsonString wraps both as
 * {"MSG":{"Data":payload,"HeadCode":code}}, logs the text and returns it. For CastleRequest that
 * gives a MSG object with an empty Data and a HeadCode of 310.
 */
package com.drabevex.eos.net.request;

import com.drabevex.eos.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest {

	private final String headKey = "HeadCode";
	private final String msgKey = "MSG";
	private final String dataKey = "Data";
	
	/**
	 * Plain per-instance ints that subclasses inherit and return from getHeadCode; the comments
	 * below mark numbers left out of the list.
	 */
	protected final int code3 = 3;
	protected final int code5 = 5;
	
	protected final int code100 = 100;
	protected final int code101 = 101;
	protected final int code108 = 108;
	protected final int code109 = 109;
	protected final int code111 = 111;
	protected final int code113 = 113;
	protected final int code115 = 115;
	
	protected final int code400 = 400;
	protected final int code402 = 402;
	protected final int code200 = 200;
	protected final int code202 = 202;
	protected final int code204 = 204;
	protected final int code206 = 206;
	protected final int code208 = 208;
	
	protected final int code300 = 300;
	protected final int code302 = 302;
	protected final int code304 = 304;
	
	protected final int code405 = 405;
	protected final int code407 = 407;
	protected final int code409 = 409;
	protected final int code411 = 411;
	protected final int code413 = 413;
	
	protected final int code420 = 420;
	protected final int code422 = 422;
	protected final int code424 = 424;
	
	protected final int code501 = 501;
	protected final int code503 = 503;
	protected final int code505 = 505;
	protected final int code507 = 507;
	protected final int code509 = 509;
	protected final int code511 = 511;
	protected final int code513 = 513;
	protected final int code515 = 515;
	protected final int code517 = 517;
	protected final int code518 = 518;
	
	protected final int code600 = 600;
	protected final int code602 = 602;
	
	protected final int code104 = 104;
	
	protected final int code415 = 415;
	protected final int code417 = 417;
	
	protected final int code306 = 306;
	protected final int code308 = 308;
	protected final int code310 = 310;
	
	protected final int code606 = 606;
	
	protected final int code117 = 117;
	protected final int code120 = 120;
	protected final int code210 = 210;
	protected final int code216 = 216;
	protected final int code218 = 218;
	protected final int code212 = 212;
	protected final int code214 = 214;
	protected final int code122 = 122;
	
	protected final int code700 = 700;
	protected final int code702 = 702;
	protected final int code704 = 704;
	protected final int code706 = 706;
	protected final int code708 = 708;
	protected final int code710 = 710;
	protected final int code712 = 712;
	protected final int code714 = 714;
	protected final int code718 = 718;
	protected final int code720 = 720;
	protected final int code722 = 722;
	protected final int code724 = 724;
	protected final int code726 = 726;
	//No 728
	protected final int code730 = 730;
	protected final int code732 = 732;
	protected final int code734 = 734;
	protected final int code736 = 736;
	protected final int code738 = 738;
	protected final int code740 = 740;
	protected final int code742 = 742;
	//No 744
	//No 746
	protected final int code748 = 748;
	
	protected final int code802 = 802;
	protected final int code804 = 804;
	
	protected final int code900 = 900;
	protected final int code902 = 902;
	protected final int code904 = 904;
	protected final int code906 = 906;
	protected final int code908 = 908;
	protected final int code910 = 910;
	protected final int code912 = 912;
	//No 914
	protected final int code916 = 916;
	protected final int code919 = 919;
	
	/**
	 * Value stored under "HeadCode"; it is read after buildData has already run.
	 */
	protected abstract int getHeadCode();
	/**
	 * Called once per toJsonString with a new empty object; implementations add their keys and
	 * return it, and returning it untouched sends an empty Data.
	 */
	protected abstract JSONObject buildData(JSONObject data) throws JSONException;

	public String toJsonString() {
		JSONObject json = new JSONObject();
		JSONObject msg = new JSONObject();
		// If buildData throws JSONException, msg is never attached to json, so the stack trace is
		// printed and the returned text is "{}".
		try {
			msg.put(dataKey, buildData(new JSONObject()));
			msg.put(headKey, getHeadCode());
			json.put(msgKey, msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// toString runs twice, once for the log and once for the result, and each call renders the
		// same object.
		LogUtil.debug(this, json.toString());
		return json.toString();
	}
}
