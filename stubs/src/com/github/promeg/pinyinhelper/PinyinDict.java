// Stand-in for TinyPinyin (not served): a lexicon of words whose reading differs from the
// default reading of their characters.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {

    /** The words this lexicon knows. */
    Set<String> words();

    /** The upper-case reading of each character of a known word, or null. */
    String[] toPinyin(String word);
}
