/*
 * Computes screen-dependent sizes and loads shared drawables into static fields when initDisplay
 * is called with an activity. It reads the display metrics and derives spacing from the shorter
 * screen side and sizes from the density scale. It also picks an mdpi or hdpi asset folder,
 * decodes each PNG from the class path, and looks up drawable ids by name in the host app's
 * generated R class. Readers of these public statics see only defaults or null until initDisplay
 * has run.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * 显示辅助类
 */
public class DisplayHelper {
    public static DisplayMetrics metrics = new DisplayMetrics();

    /**
     * shortSide and longSide hold the smaller and larger pixel dimension, so neither depends on
     * orientation.
     */
    private static int shortSide;
    public static int longSide;
    public static int buttonHeight;

    public static int spacingSmall;
    public static int spacingLarge;
    public static int spacingMedium;
    public static int colorDefault = 0xFFffffff;
    public static int colorAlt = 0xFFffffff;
    public static int textSize = 16;
    public static int smallSize;
    public static int fortySize;
    public static int fiftySize;
    public static int sixtySize;
    public static int halfSize;
    public static int halfSizeAlt;
    public static int thirtySize;

    public static Drawable backgroundMainDrawable;
    public static Drawable backgroundTopDrawable;
    public static Drawable messageCountDrawable;
    public static Drawable triangleDrawable;
    public static Drawable transparentDrawable;
    public static Drawable placeholderDrawable;
    public static Drawable boultReceiveDrawable;
    public static Drawable dividerDrawable;

    public static Drawable prizesIconDrawable;
    public static Drawable receiveIconDrawable;
    public static Drawable inviteIconDrawable;
    public static Drawable profileIconDrawable;
    public static Drawable scoreIconDrawable;
    public static Drawable otherGameIconDrawable;

    public static int colorLightGray = 0xFFDDDEE0;
    public static int colorGray = 0xFFCBCCCF;
    public static int colorDarkGray = 0xFFB8B9BC;
    public static int colorRed = 0xFFAA1003;

    public static Drawable logoDrawable;
    public static Drawable giftIconDrawable;
    public static Drawable coinIconDrawable;
    public static Drawable messageFlagDrawable;
    /**
     * Resource ids found by reflection in initDisplay. Each stays 0 if the lookup fails before
     * reaching it.
     */
    public static int btnBgBlueId;
    public static int btnBgRedId;
    public static int layoutBgId;
    public static int layoutBgHeadId;
    public static int layoutBgDownId;

    /**
     * Reads a PNG from the class loader's path, such as "hdpi/divider.png", and decodes it. The
     * bitmap is tagged as medium (160 dpi) density, and the stream is closed before the drawable
     * is built.
     */
    private static Drawable loadDrawable(String path) {
        InputStream is = DisplayHelper.class.getClassLoader().getResourceAsStream(path);
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.setDensity(DisplayMetrics.DENSITY_MEDIUM);
        return new BitmapDrawable(bitmap);
    }

    /**
     * Converts fixed dp values to pixels. At density 1.5, buttonHeight becomes 90 and fortySize
     * becomes 60, and the int casts drop any fraction.
     */
    private static void initSizes() {
        buttonHeight = (int) (metrics.density * 60);
        smallSize = (int) (metrics.density * 30);
        halfSize = (int) (metrics.density * 50);
        halfSizeAlt = (int) (metrics.density * 50);
        sixtySize = (int) (metrics.density * 60);
        fortySize = (int) (metrics.density * 40);
        fiftySize = (int) (metrics.density * 50);
        thirtySize = (int) (metrics.density * 30);
    }

    public static void initDisplay(Activity activity) {
        // Fills the shared metrics object with the default display's size and density.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A 1280x720 screen gives longSide 1280 and shortSide 720 in either orientation.
        if (metrics.widthPixels > metrics.heightPixels) {
            longSide = metrics.widthPixels;
            shortSide = metrics.heightPixels;
        } else {
            longSide = metrics.heightPixels;
            shortSide = metrics.widthPixels;
        }

        // With shortSide 720, integer division gives spacingLarge 28, spacingSmall 14 and
        // spacingMedium 36 pixels.
        spacingLarge = shortSide / 25;
        spacingSmall = shortSide / 50;
        spacingMedium = shortSide / 20;

        // density names the asset folder. It starts as mdpi, low density keeps that value, and
        // high density and every other bucket switch it to hdpi.
        String density = "mdpi";
        // Every branch sets the same dp-based sizes; the cases differ only in the folder they
        // choose.
        switch (metrics.densityDpi) {
        case DisplayMetrics.DENSITY_LOW:
            buttonHeight = (int) (metrics.density * 60);
            smallSize = (int) (metrics.density * 30);
            halfSize = (int) (metrics.density * 50);
            halfSizeAlt = (int) (metrics.density * 50);
            sixtySize = (int) (metrics.density * 60);
            fortySize = (int) (metrics.density * 40);
            fiftySize = (int) (metrics.density * 50);
            thirtySize = (int) (metrics.density * 30);
            break;
        case DisplayMetrics.DENSITY_MEDIUM:
            density = "mdpi";
            buttonHeight = (int) (metrics.density * 60);
            smallSize = (int) (metrics.density * 30);
            halfSize = (int) (metrics.density * 50);
            halfSizeAlt = (int) (metrics.density * 50);
            sixtySize = (int) (metrics.density * 60);
            fortySize = (int) (metrics.density * 40);
            fiftySize = (int) (metrics.density * 50);
            thirtySize = (int) (metrics.density * 30);
            break;
        case DisplayMetrics.DENSITY_HIGH:
            density = "hdpi";
            initSizes();
            break;
        default:
            density = "hdpi";
            initSizes();
            break;
        }

        // Logs the chosen folder and the raw dpi, e.g. density=[hdpi];density.digital=240.
        Log.d("RENDABEX", "density=[" + density + "];density.digital=" + metrics.densityDpi);

        backgroundMainDrawable = new ColorDrawable(0xFFEFEFEF);

        // Each load reads from the folder chosen above, so every PNG has to exist under that
        // folder on the class path.
        backgroundMainDrawable = loadDrawable(density + "/background_main.png");
        backgroundTopDrawable = loadDrawable(density + "/background_top.png");
        messageCountDrawable = loadDrawable(density + "/message_count.png");
        // The transparent and flat gray placeholders are built in code rather than loaded from
        // files.
        transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
        placeholderDrawable = new ColorDrawable(0xFFA9A7A7);

        boultReceiveDrawable = loadDrawable(density + "/boult_receive.png");

        dividerDrawable = loadDrawable(density + "/divider.png");
        triangleDrawable = loadDrawable(density + "/triangle.png");

        prizesIconDrawable = loadDrawable(density + "/icon_prizes.png");
        receiveIconDrawable = loadDrawable(density + "/icon_receive.png");
        inviteIconDrawable = loadDrawable(density + "/icon_invite.png");
        profileIconDrawable = loadDrawable(density + "/icon_profile.png");
        scoreIconDrawable = loadDrawable(density + "/icon_score.png");
        loadDrawable(density + "/icon_notify.png");
        otherGameIconDrawable = loadDrawable(density + "/icon_othergame.png");

        logoDrawable = loadDrawable(density + "/logo_goule.png");
        giftIconDrawable = loadDrawable(density + "/icon_index_gift.png");
        coinIconDrawable = loadDrawable(density + "/icon_index_tomdou.png");

        messageFlagDrawable = loadDrawable(density + "/message_flag.png");

        // 按名称从宿主应用的 R 类中查找 drawable 资源 id
        try {
            // The host app has to define drawables with these exact names. R$drawable is the
            // nested class its build generates under its package name, and each public static int
            // field holds one id.
            Field f = Class.forName(activity.getPackageName() + ".R$drawable").getField("rendabex_btn_bg_b");
            f.setAccessible(true);
            // getInt(null) reads a static field, so no instance is needed.
            int id = f.getInt(null);
            btnBgBlueId = id;

            f = Class.forName(activity.getPackageName() + ".R$drawable").getField("rendabex_btn_bg_r");
            f.setAccessible(true);
            id = f.getInt(null);
            btnBgRedId = id;

            f = Class.forName(activity.getPackageName() + ".R$drawable").getField("rendabex_layout_bg");
            f.setAccessible(true);
            id = f.getInt(null);
            layoutBgId = id;

            f = Class.forName(activity.getPackageName() + ".R$drawable").getField("rendabex_layout_bg_head");
            f.setAccessible(true);
            id = f.getInt(null);
            layoutBgHeadId = id;

            f = Class.forName(activity.getPackageName() + ".R$drawable").getField("rendabex_layout_bg_up");
            f.setAccessible(true);
            id = f.getInt(null);

            f = Class.forName(activity.getPackageName() + ".R$drawable").getField("rendabex_layout_bg_down");
            f.setAccessible(true);
            id = f.getInt(null);
            layoutBgDownId = id;

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets fixed pixel padding of 20 on the left and right and 4 at the bottom, not scaled by
     * density.
     */
    public static void padButton(Button button) {
        button.setPadding(20, 0, 20, 4);
    }
}
