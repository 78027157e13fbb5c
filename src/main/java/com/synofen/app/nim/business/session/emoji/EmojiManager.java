package com.synofen.app.nim.business.session.emoji;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import app.util.ScreenUtils;

/**
 * The app's built-in (normal) emoji: each one is written in text as "[name]" and drawn from the
 * picture assets/emoji/name.png. An app without these assets has no normal emoji; its text then
 * stays as written.
 */
public class EmojiManager {

    public static final String ASSET_DIR = "emoji";

    /** An emoji: its text form "[name]" and the asset its picture is read from. */
    public static class Entry {
        public String text;
        public String assetPath;

        public Entry(String text, String assetPath) {
            this.text = text;
            this.assetPath = assetPath;
        }
    }

    private static final Pattern PATTERN = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");
    private static List<Entry> defaultEntries;
    private static final Map<String, Entry> entryByText = new HashMap<>();
    private static final Map<String, Drawable.ConstantState> drawableCache = new HashMap<>();

    /** Matches the text form of an emoji. */
    public static Pattern getPattern() {
        return PATTERN;
    }

    /** The emoji of the picker, in the order of their asset names. Empty until load has run. */
    public static List<Entry> getDefaultEntries() {
        return defaultEntries == null ? Collections.<Entry>emptyList() : defaultEntries;
    }

    /** Reads the emoji assets once. */
    public static synchronized void load(Context context) {
        if (defaultEntries != null) {
            return;
        }
        List<Entry> entries = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            if (names != null) {
                java.util.Arrays.sort(names);
                for (String name : names) {
                    if (!name.endsWith(".png")) {
                        continue;
                    }
                    Entry entry = new Entry("[" + name.substring(0, name.length() - 4) + "]", ASSET_DIR + "/" + name);
                    entries.add(entry);
                    entryByText.put(entry.text, entry);
                }
            }
        } catch (Exception ignored) {
            // No emoji assets: the lists stay empty.
        }
        defaultEntries = entries;
    }

    /** The picture of the emoji with this text form, or null for text that is no emoji. */
    public static Drawable getDrawable(Context context, String text) {
        load(context);
        Entry entry = entryByText.get(text);
        if (entry == null) {
            return null;
        }
        Drawable.ConstantState state = drawableCache.get(text);
        if (state != null) {
            return state.newDrawable(context.getResources());
        }
        try (InputStream in = context.getAssets().open(entry.assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawableCache.put(text, drawable.getConstantState());
            return drawable;
        } catch (Exception e) {
            return null;
        }
    }

    /** Size an emoji is drawn at inside text. */
    static int getEmojiSize() {
        return ScreenUtils.dp2px(20.0F);
    }
}
