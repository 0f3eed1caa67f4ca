/*
 * Holds the app-wide game data tables in one lazily created instance. initCaches, initSkillCache
 * and initAbilityCache build their loaders from bundled JSON files and leave existing ones alone.
 * clearCaches empties and drops a subset of them, so the next init call rebuilds only those. Many
 * getters dereference a loader without a null check, so an init call must come first.
 * parseRackInfo and attachItemInfo join server JSON with the product and shop tables to build Deck
 * and Card objects, and loadAchievements totals a player's achievements against the achievement
 * table.
 */
package com.drabevex.eos.common;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import com.drabevex.eos.common.model.AchievementInfo;
import com.drabevex.eos.common.model.Bundle2;
import com.drabevex.eos.common.model.Card;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.ItemInfo;
import com.drabevex.eos.net.response.ItemEntry;
import com.drabevex.eos.util.LogUtil;

public class GameDataManager {
    private static GameDataManager instance;
    private ForbiddenWordsLoader forbiddenWordsLoader;
    private CategoryListParser categoryListParser;    
    private ProductListParser productListParser;
    private ShopPackageParser shopTable;
    private ShopItemParser itemTable;
    private AchievementTable achievementTable;
    private GuildLevelTable guildLevelTable;
    private SharedStringTable sharedStringTable;    
    private UserTitleData userTitleData;
    private ProfessionRequirementLoader professionRequirementLoader;
    private RecipeDataLoader recipeDataLoader;
    /**
     * JSON keys of a rack object: R1 holds the group id looked up in the product table, I1 the
     * locked flag and P1 the array of items.
     */
    private final String rackIdKey = "R1";
    private final String rackEnabledKey = "I1";
    private final String rackItemsKey = "P1";
    /**
     * Keys inside each item object; slotKey shares its literal with rackItemsKey, but the two are
     * read at different nesting levels. itemKey names the nested object handed to
     * Card.readFromJson.
     */
    private final String slotKey = "P1";
    private final String countKey = "P2";
    private final String itemKey = "I1";
    
    private GameDataManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; its tables stay
     * empty until initCaches runs.
     */
    public static GameDataManager getInstance() {
        if (instance == null) {
            instance = new GameDataManager();
        }

        return instance;
    }

    /**
     * Adds value to the point total and bumps the count. It also bumps one per-type counter chosen
     * by category. A category outside 1–3 and 5–10 still counts toward the totals but toward
     * no type.
     */
    private void accumulateStats(AchievementInfo achievementInfo, Achievement logGroup, int value) {
        achievementInfo.accumulatedPoints += value;
        achievementInfo.accumulatedCount += 1;

        switch (logGroup.category) {
        case 1:
            achievementInfo.accumulatedTypeOne += 1;
            break;
        case 2:
            achievementInfo.accumulatedTypeTwo += 1;
            break;
        case 3:
            achievementInfo.accumulatedTypeThree += 1;
            break;    
        case 5:
            achievementInfo.accumulatedTypeFive += 1;
            break;
        case 6:
            achievementInfo.accumulatedTypeSix += 1;
            break;
        case 7:
            achievementInfo.accumulatedTypeSeven += 1;
            break;
            
        case 8:
            achievementInfo.accumulatedTypeEight += 1;
            break;
        case 9:
            achievementInfo.accumulatedTypeNine += 1;
            break;
        case 10:
            achievementInfo.accumulatedTypeTen += 1;
            break;
        }
    }
    
    public Deck attachItemInfo(Deck rackInfo, int choice) {
        Deck selectInfo = rackInfo.duplicate();
        // rackInfo's groupId must exist in the product table, or productInfo is null and the field
        // copies below throw NullPointerException.
        ItemInfo productInfo = productListParser.getProducts().get(rackInfo.groupId);
        selectInfo.title = productInfo.title;
        selectInfo.active = productInfo.active;
        selectInfo.enabled = productInfo.enabled;
        selectInfo.special = productInfo.special;

        // choice is used as the key into the shop table; a missing key gives null here and a
        // NullPointerException when the card is filled.
        Bundle2 bundleInfo = (Bundle2) shopTable.getItems().get(choice);
        Card rackItem = new Card(Objects.requireNonNull(selectInfo));
        rackItem.index = choice;
        rackItem.slot2 = bundleInfo.kind;
        rackItem.label = bundleInfo.subtitle;
        rackItem.choices = bundleInfo.items;
        rackItem.extra = rackInfo.extra;
        // Appends the one card built from the chosen shop entry and sets index to 0.
        selectInfo.choices.add(rackItem);
        selectInfo.index = 0;
        
        return selectInfo;
    }
    
    /**
     * Any failure inside, such as a missing R1 or I1 key, a group id absent from the product table
     * or a slot absent from the shop table, is caught and logged with the group id. The result
     * then becomes null, so callers must check for null.
     */
    public Deck parseRackInfo(JSONObject jsonObj) {
        Deck rackInfo = new Deck();
        
        try {
            rackInfo.groupId = jsonObj.getInt(rackIdKey);
            rackInfo.locked = jsonObj.getBoolean(rackEnabledKey);
            // Each parsed rack counts as one.
            rackInfo.count = 1;

            ItemInfo productInfo = productListParser.getProducts().get(rackInfo.groupId);
            rackInfo.title = productInfo.title;
            rackInfo.shortName = productInfo.shortName;
            rackInfo.active = productInfo.active;
            rackInfo.enabled = productInfo.enabled;
            rackInfo.special = productInfo.special;
            rackInfo.visible = productInfo.visible;

            JSONArray itemsArray = jsonObj.optJSONArray(rackItemsKey);

            // The null check sits in the loop condition, so a rack without P1 simply gets no
            // cards.
            for (int i = 0; itemsArray != null && i < itemsArray.length(); i++) {
                JSONObject itemObj = itemsArray.getJSONObject(i);
                Card rackItem = new Card(Objects.requireNonNull(rackInfo));
                rackItem.index = itemObj.getInt(slotKey);
                rackItem.slot2 = itemObj.getInt(countKey);

                // The slot read from P1 doubles as the shop table key; for example, slot 4 reads
                // shop entry 4 for the card's subtitle and items, and then the nested I1 object
                // fills the rest.
                Bundle2 bundleInfo = (Bundle2) shopTable.getItems().get(rackItem.index);
                rackItem.label = bundleInfo.subtitle;
                rackItem.choices = bundleInfo.items;
                rackItem.readFromJson(itemObj.getJSONObject(itemKey));
                rackInfo.choices.add(rackItem);
            }
            // Called after the loop, so every card from P1 is already in choices when index is
            // applied.
            rackInfo.selectChoice(rackInfo.index);
        } catch (Exception e) {
            LogUtil.warn(this, "None RackID->" + rackInfo.groupId);
            e.printStackTrace();
            rackInfo = null;
        }
        
        return rackInfo;
    }
    
    /**
     * Returns null before initCaches has built the profession loader, and also when job has no
     * entry in its table.
     */
    public Inventory getUnitInfo(int job) {
        if (professionRequirementLoader == null) {
            return null;
        } else {
            return (Inventory) (professionRequirementLoader.getProfessions().get(job));
        }
    }


    /**
     * Falls back to the key itself, so a key with no entry in ClientSharedStringTable.json comes
     * back unchanged. sharedStringTable must exist: after clearCaches and before the next
     * initCaches this throws NullPointerException.
     */
    public String getLocalizedString(String key) {
        String message = (String) sharedStringTable.getStringMap().get(key);
        if (message == null) {
            return key;
        } else {
            return message;
        }
    }

    /**
     * Builds each loader only if it is absent, so a call after clearCaches rebuilds just the
     * nulled tables. The forbidden-word loader is among them, so its list is loaded again here.
     */
    public void initCaches(Context context) {
        if (forbiddenWordsLoader == null) {
            forbiddenWordsLoader = new ForbiddenWordsLoader(context);
        }

        if (achievementTable == null) {
            achievementTable = new AchievementTable(context);
        }

        if (sharedStringTable == null) {
            sharedStringTable = new SharedStringTable(context);
        }

        if (userTitleData == null) {
            userTitleData = new UserTitleData(context);
        }

        if (professionRequirementLoader == null) {
            professionRequirementLoader = new ProfessionRequirementLoader(context);
        }

        // The four shop-related parsers are built together and guarded only by categoryListParser.
        // clearCaches never nulls any of them, so they are built at most once per instance.
        if (categoryListParser == null) {
            categoryListParser = new CategoryListParser(context);
            productListParser = new ProductListParser(context);
            shopTable = new ShopPackageParser(context);
            itemTable = new ShopItemParser(context);
        }

        // The profession loader is non-null by this point, so a new ProfessionDataLoader fills the
        // profession table on every call, even when nothing else was rebuilt.
        if (professionRequirementLoader != null) {
            new ProfessionDataLoader(context, professionRequirementLoader.getProfessions());
        }
    }

    /**
     * Copies the per-type totals from the job-filtered table, then adds each entry's point.
     * Unknown ids are logged and skipped. The list is emptied afterwards, so the same entries are
     * never counted twice.
     */
    public void loadAchievements(ArrayList entryList, AchievementInfo achievementInfo) {
        // filterByJob runs before the counts are read. achievementTable must exist, so initCaches
        // has to precede this call with no clearCaches in between.
        achievementTable.filterByJob();
        achievementInfo.totalVisible = achievementTable.visibleCount;
        achievementInfo.totalTypeOne = achievementTable.typeOneCount;
        achievementInfo.totalTypeTwo = achievementTable.typeTwoCount;
        achievementInfo.totalTypeThree = achievementTable.typeThreeCount;
        achievementInfo.totalTypeFive = achievementTable.typeFiveCount;
        achievementInfo.totalTypeSix = achievementTable.typeSixCount;
        achievementInfo.totalCompletable = achievementTable.completableCount;
        achievementInfo.totalTypeEight = achievementTable.typeEightCount;
        achievementInfo.totalTypeNine = achievementTable.typeNineCount;
        achievementInfo.totalTypeTen = achievementTable.typeTenCount;

        Iterator iterator = entryList.iterator();

        while (iterator.hasNext()) {
            ItemEntry itemEntry = (ItemEntry) iterator.next();
            // Each entry's itemId keys the achievement table. For example, an achievement with
            // point 30 and category 2 adds 30 to the points, one to the count and one to the
            // type-two counter.
            Achievement achievementInfo2 = (Achievement) achievementTable.getAchievements().get(itemEntry.itemId);
            if (achievementInfo2 == null) {
                LogUtil.warn(this, "NONE achievementID->" + itemEntry.itemId);
                continue;
            } else {
                accumulateStats(achievementInfo, achievementInfo2, achievementInfo2.point);
            }
        }

        entryList.clear();
    }

    /**
     * Only the forbidden-word, achievement, guild level, shared string, title and recipe loaders
     * are dropped. The shop parsers and the profession loader survive, so getShopTable,
     * getProductTable, getUnitList and getUnitInfo keep working, while getLocalizedString and
     * getSharedStrings throw until initCaches runs again.
     */
    public void clearCaches() {
        if (forbiddenWordsLoader != null) {
            forbiddenWordsLoader.getWords().clear();
        }

        forbiddenWordsLoader = null;

        if (achievementTable != null) {
            achievementTable.getAchievements().clear();
        }

        achievementTable = null;

        if (guildLevelTable != null) {
            guildLevelTable.getLevels().clear();
        }

        guildLevelTable = null;

        if (sharedStringTable != null) {
            sharedStringTable.getStringMap().clear();
        }

        sharedStringTable = null;

        if (userTitleData != null) {
            userTitleData.getTitles().clear();
        }

        userTitleData = null;

        // recipeDataLoader is nulled without clearing anything, so the next initAbilityCache call
        // runs the recipe, recipe name and string table loaders into the profession table again.
        if (recipeDataLoader != null) {
            recipeDataLoader = null;
        }
    }

    /**
     * Runs SkillDataLoader only when the guild level list is new; it matches JSON skills to the
     * list's Notice entries by title and updates them in place.
     */
    public void initSkillCache(Context context) {
        if (guildLevelTable == null) {
            guildLevelTable = new GuildLevelTable(context);
            new SkillDataLoader(context, guildLevelTable.getLevels());
        }
    }

    /**
     * Returns the forbidden-word list; throws NullPointerException before initCaches or after
     * clearCaches.
     */
    public ArrayList getItemList() {
        return forbiddenWordsLoader.getWords();
    }

    /**
     * Needs the profession loader from initCaches. The three loaders write into its profession
     * table and run together again only after clearCaches has dropped recipeDataLoader.
     */
    public void initAbilityCache(Context context) {
        if (recipeDataLoader == null) {
            recipeDataLoader = new RecipeDataLoader(context, professionRequirementLoader.getProfessions());
            new RecipeNameLoader(context, professionRequirementLoader.getProfessions());
            new StringTableLoader(context, professionRequirementLoader.getProfessions());
        }
    }

    public HashMap getSharedStrings() {
        return sharedStringTable.getStringMap();
    }

    public SparseArray getTitleTable() {
        return userTitleData.getTitles();
    }

    public SparseArray getCategoryTable() {
        return categoryListParser.getCategories();
    }

    public SparseArray getItemTable() {
        return itemTable.getItems();
    }

    public SparseArray getProductTable() {
        return productListParser.getProducts();
    }

    public SparseArray getShopTable() {
        return shopTable.getItems();
    }
    
    public ArrayList getSkillList() {
    	return guildLevelTable == null ? null : guildLevelTable.getLevels();
    }
    
    public SparseArray getUnitList() {
    	return professionRequirementLoader == null ? null : professionRequirementLoader.getProfessions();
    }
}
