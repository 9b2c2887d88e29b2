package cn.dalberex.feparks.feature.member.index.bar.bean;

import java.nio.charset.Charset;

/**
 * 可按首字母索引的条目：getTarget() 给出用于排序和分组的文字（如姓名），
 * 索引字母取其首字的拼音首字母（A-Z），其余归入 "#"
 */
public abstract class IndexableEntity {

    public static final String OTHER_TAG = "#";

    /** GB2312 一级汉字按拼音排列，各字母起始的区位码 */
    private static final int[] GB_BOUNDARIES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] GB_LETTERS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z'};

    private String indexTag;

    /**
     * 用于排序和索引的文字
     */
    public abstract String getTarget();

    /**
     * 索引字母（A-Z 或 #）
     */
    public String getIndexTag() {
        if (indexTag == null) {
            indexTag = letterOf(getTarget());
        }
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }

    /**
     * 文字首字的索引字母：英文字母取其大写，一级汉字取拼音首字母，其它为 "#"
     */
    public static String letterOf(String text) {
        if (text == null || text.trim().isEmpty()) {
            return OTHER_TAG;
        }
        char c = text.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            if (code >= GB_BOUNDARIES[0] && code < GB_BOUNDARIES[GB_BOUNDARIES.length - 1]) {
                for (int i = GB_LETTERS.length - 1; i >= 0; i--) {
                    if (code >= GB_BOUNDARIES[i]) {
                        return String.valueOf(GB_LETTERS[i]);
                    }
                }
            }
        }
        return OTHER_TAG;
    }
}
