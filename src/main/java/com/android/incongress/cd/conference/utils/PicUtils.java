/*
 * Loads pictures into image views through Glide, from a web address or a local file. Each request
 * is tied to the given context's lifecycle.
 */
package com.android.incongress.cd.conference.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class PicUtils {

    public static void loadImageUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadHomeImageFile(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * The round shape comes from the view, a CircleImageView.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // dontAnimate skips Glide's transition, so the loaded picture is set directly and then
        // drawn inside the view's own circular clip.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }
}
