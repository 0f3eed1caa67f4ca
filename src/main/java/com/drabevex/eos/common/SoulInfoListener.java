package com.drabevex.eos.common;

import com.drabevex.eos.common.model.ProSkill;

/**
 * SoulInfo 정보의 통지를 담당한다
 */
public interface SoulInfoListener {
	public void onSoulInfo(ProSkill... items);
}
