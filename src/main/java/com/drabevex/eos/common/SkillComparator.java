/*
 * Orders BonusReward objects by price, highest first. compare casts both arguments and returns -1
 * when the first costs more, 1 when it costs less and 0 when they are equal; the owner is only
 * stored.
 */
package com.drabevex.eos.common;

import com.drabevex.eos.common.model.BonusReward;

import java.util.Comparator;

class SkillComparator implements Comparator {
    final ProductData owner;

    SkillComparator(ProductData productdata){
        super();
        owner = productdata;
    }
    
    
    public int compareBonus(BonusReward bonusreward, BonusReward bonusreward1)
    {
        if(bonusreward.price > bonusreward1.price)
            return -1;
        return bonusreward.price >= bonusreward1.price ? 0 : 1;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareBonus((BonusReward)obj, (BonusReward)obj1);
    }
}
