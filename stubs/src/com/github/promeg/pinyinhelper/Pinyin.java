// Stand-in for TinyPinyin (not served): Chinese to upper-case pinyin, handing single characters to
// pinyin4j (first reading) and taking multi-character words from the configured lexicons.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private static volatile List<PinyinDict> sDicts = new ArrayList<>();

    private Pinyin() {
    }

    public static void init(Config config) {
        sDicts = config == null ? new ArrayList<PinyinDict>() : new ArrayList<>(config.mDicts);
    }

    public static Config newConfig() {
        return new Config();
    }

    /**
     * This method is private in this stub, as is toPinyin(char) below; TinyPinyin offers both
     * isChinese(char) and toPinyin(char) as public methods.
     */
    private static boolean isChinese(char c) {
        return (c >= 0x4E00 && c <= 0x9FA5) || c == '\u3007';
    }

    /** Upper-case pinyin of one character; a non-Chinese character is returned as it is. */
    private static String toPinyin(char c) {
        if (isChinese(c)) {
            try {
                // A character with several readings takes pinyin4j's first one, which need not be
                // the reading TinyPinyin picks from its own table.
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (readings != null && readings.length > 0) {
                    return readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // cannot happen with the fixed format above
            }
        }
        return String.valueOf(c);
    }

    /** Pinyin of each character of str joined by separator; lexicon words are matched longest first. */
    public static String toPinyin(String str, String separator) {
        if (str == null || str.length() == 0) {
            return str;
        }
        List<PinyinDict> dicts = sDicts;
        StringBuilder result = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            String[] matched = null;
            int matchedLength = 0;
            for (PinyinDict dict : dicts) {
                for (String word : dict.words()) {
                    if (word.length() > matchedLength && str.startsWith(word, i)) {
                        String[] readings = dict.toPinyin(word);
                        if (readings != null && readings.length == word.length()) {
                            matched = readings;
                            matchedLength = word.length();
                        }
                    }
                }
            }
            if (matched != null) {
                for (String reading : matched) {
                    if (result.length() > 0) {
                        result.append(separator);
                    }
                    result.append(reading);
                }
                i += matchedLength;
            } else {
                if (result.length() > 0) {
                    result.append(separator);
                }
                result.append(toPinyin(str.charAt(i)));
                i++;
            }
        }
        return result.toString();
    }

    public static final class Config {

        private final List<PinyinDict> mDicts = new ArrayList<>();

        private Config() {
        }

        public Config with(PinyinDict dict) {
            if (dict != null) {
                mDicts.add(dict);
            }
            return this;
        }
    }
}
