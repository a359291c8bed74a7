// Stand-in for TinyPinyin's Chinese city lexicon (not served): the readings of city names whose
// characters are not read the usual way (e.g. 重庆 CHONG QING, not ZHONG QING).
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.PinyinDict;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class CnCityDict implements PinyinDict {

    private static final String[][] CITIES = {
            {"重庆", "CHONG QING"}, {"长沙", "CHANG SHA"}, {"长春", "CHANG CHUN"},
            {"长治", "CHANG ZHI"}, {"长白", "CHANG BAI"}, {"长葛", "CHANG GE"},
            {"长乐", "CHANG LE"}, {"长兴", "CHANG XING"}, {"长汀", "CHANG TING"},
            {"长寿", "CHANG SHOU"}, {"长垣", "CHANG YUAN"}, {"厦门", "XIA MEN"},
            {"蚌埠", "BENG BU"}, {"六安", "LU AN"}, {"成都", "CHENG DU"}, {"昌都", "CHANG DU"},
            {"都匀", "DU YUN"}, {"都江堰", "DU JIANG YAN"}, {"喀什", "KA SHI"},
            {"番禺", "PAN YU"}, {"单县", "SHAN XIAN"}, {"铅山", "YAN SHAN"}, {"蔚县", "YU XIAN"},
            {"泌阳", "BI YANG"}, {"乐清", "YUE QING"}, {"乐亭", "LAO TING"}, {"莘县", "SHEN XIAN"},
            {"尉氏", "WEI SHI"}, {"荥阳", "XING YANG"}, {"涡阳", "GUO YANG"}, {"黄陂", "HUANG PI"},
            {"枞阳", "ZONG YANG"}, {"犍为", "QIAN WEI"}, {"大埔", "DA BU"}, {"洪洞", "HONG TONG"},
            {"句容", "JU RONG"}, {"解州", "XIE ZHOU"}, {"覃塘", "QIN TANG"}, {"东阿", "DONG E"},
            {"宿迁", "SU QIAN"}, {"宿州", "SU ZHOU"}, {"沈阳", "SHEN YANG"}, {"朝阳", "CHAO YANG"},
            {"无锡", "WU XI"}, {"万宁", "WAN NING"}, {"大理", "DA LI"}, {"大同", "DA TONG"},
    };

    private static CnCityDict sInstance;

    private final Map<String, String[]> mWords = new HashMap<>();

    private CnCityDict() {
        for (String[] city : CITIES) {
            mWords.put(city[0], city[1].split(" "));
        }
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CnCityDict();
        }
        return sInstance;
    }

    @Override
    public Set<String> words() {
        return Collections.unmodifiableSet(mWords.keySet());
    }

    @Override
    public String[] toPinyin(String word) {
        String[] readings = mWords.get(word);
        return readings == null ? null : readings.clone();
    }
}
