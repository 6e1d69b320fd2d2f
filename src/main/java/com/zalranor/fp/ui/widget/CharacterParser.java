package com.zalranor.fp.ui.widget;

import java.nio.charset.Charset;

/**
 * Turns Chinese text into pinyin letters for sorting by name: each Chinese character of the GB2312
 * first level (the 3755 common characters, which GB2312 orders by pinyin) becomes the lower-case
 * first letter of its pinyin, e.g. "张三" gives "zs"; every other character is kept as it is.
 * (util/PinyinUtils only takes the first letter of a string that is already pinyin, so it can't do
 * this step.)
 */
public class CharacterParser {

    /** GB2312 codes (section * 100 + position) where each initial's characters begin; last = end. */
    private static final int[] SECTION_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
            5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static CharacterParser characterParser = new CharacterParser();

    private Charset gb2312;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    private CharacterParser() {
        try {
            gb2312 = Charset.forName("GB2312");
        } catch (Exception e) {
            gb2312 = null;
        }
    }

    /**
     * The pinyin letter of one character, or the character itself when it has none.
     */
    public String convert(String chs) {
        if (chs == null || chs.length() == 0) {
            return "";
        }
        char c = chs.charAt(0);
        if (c < 128 || gb2312 == null) {
            return String.valueOf(c);
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length != 2) {
            return String.valueOf(c);
        }
        int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < LETTERS.length; i++) {
            if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
                return String.valueOf(LETTERS[i]);
            }
        }
        return String.valueOf(c);
    }

    /**
     * The whole text with each Chinese character turned into its pinyin letter.
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            buffer.append(convert(chs.substring(i, i + 1)));
        }
        return buffer.toString();
    }
}
