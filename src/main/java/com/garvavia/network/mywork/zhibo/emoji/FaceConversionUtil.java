package com.garvavia.network.mywork.zhibo.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * The emoji set of the comment bars. Emoji are plain Unicode characters; a message that carries
 * an emoji by its bracketed name, e.g. "[微笑]", shows the character instead.
 */
public class FaceConversionUtil {
    static final String[][] FACES = {
            {"[微笑]", "😊"}, {"[大笑]", "😄"}, {"[偷笑]", "😁"}, {"[笑哭]", "😂"}, {"[眨眼]", "😉"},
            {"[亲亲]", "😘"}, {"[色]", "😍"}, {"[酷]", "😎"}, {"[思考]", "🤔"}, {"[尴尬]", "😅"},
            {"[惊讶]", "😮"}, {"[流泪]", "😢"}, {"[大哭]", "😭"}, {"[发怒]", "😠"}, {"[睡]", "😴"},
            {"[强]", "👍"}, {"[鼓掌]", "👏"}, {"[OK]", "👌"}, {"[爱心]", "❤"}, {"[玫瑰]", "🌹"}};

    private static FaceConversionUtil sInstance;

    public static synchronized FaceConversionUtil getInstace() {
        if (sInstance == null) {
            sInstance = new FaceConversionUtil();
        }
        return sInstance;
    }

    public SpannableString getExpressionString(Context context, String text) {
        for (String[] face : FACES) {
            text = text.replace(face[0], face[1]);
        }
        return new SpannableString(text);
    }
}
