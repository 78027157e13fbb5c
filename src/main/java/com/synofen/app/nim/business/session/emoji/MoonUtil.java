package com.synofen.app.nim.business.session.emoji;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;

/**
 * Puts the pictures of normal emoji into text: every "[name]" that EmojiManager knows is drawn as
 * its picture, other text stays as written. Also makes the links of a message text open only on a
 * plain tap (isClick is false while a long-press menu is up).
 */
public class MoonUtil {

    /** False while a long-press menu is shown, so the tap that ends it opens no link. */
    public static boolean isClick = true;

    /** Returns the text with the emoji pictures in it. */
    public static CharSequence replaceEmoji4Spannable(Context context, SpannableString text) {
        if (context == null || text == null) {
            return text;
        }
        Matcher matcher = EmojiManager.getPattern().matcher(text);
        while (matcher.find()) {
            Drawable drawable = emojiDrawable(context, matcher.group());
            if (drawable != null) {
                text.setSpan(new ImageSpanAlignCenterForIcon(drawable), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    /** Draws the emoji in the count characters typed at start of an input. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (context == null || editable == null || count <= 0) {
            return;
        }
        int end = Math.min(editable.length(), start + count);
        // An emoji typed in the middle may complete a "[name]" that began before start.
        int from = 0;
        Matcher matcher = EmojiManager.getPattern().matcher(editable.subSequence(from, editable.length()));
        while (matcher.find()) {
            int matchStart = from + matcher.start();
            int matchEnd = from + matcher.end();
            if (matchEnd <= start || matchStart >= end) {
                continue;
            }
            if (editable.getSpans(matchStart, matchEnd, ImageSpan.class).length > 0) {
                continue;
            }
            Drawable drawable = emojiDrawable(context, matcher.group());
            if (drawable != null) {
                editable.setSpan(new ImageSpan(drawable), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Shows value in the view with its emoji drawn (align is kept for the callers' -1). */
    public static void identifyFaceExpressionAndATags(Context context, TextView textView, String value, int align) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            textView.setText(value);
            return;
        }
        textView.setText(replaceEmoji4Spannable(context, new SpannableString(value)));
    }

    /** Replaces the view's link spans by ones that open the link in a browser, and only on a plain tap. */
    public static void interceptHyperLink(final Context context, TextView textView) {
        if (textView == null || !(textView.getText() instanceof Spannable)) {
            return;
        }
        Spannable text = (Spannable) textView.getText();
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!isClick || context == null) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                        // No app can open this link.
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static Drawable emojiDrawable(Context context, String text) {
        Drawable drawable = EmojiManager.getDrawable(context, text);
        if (drawable != null) {
            int size = EmojiManager.getEmojiSize();
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}
