/*
 * Static helpers that load an image into an ImageView through Picasso, each from a different
 * source: a URL string, a drawable resource ID, a file path or a File. Every method first checks
 * for an empty source and shows the placeholder resource directly; otherwise it builds a Picasso
 * request with that placeholder, adds the optional transformation only when it is non-null,
 * applies any resize and center crop, and hands it to into, which loads asynchronously. Any
 * exception thrown while building the request, such as a NullPointerException from a null URL or
 * path, is caught and printed, leaving the view unchanged.
 */
package com.elvovel.utility;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;

public class ImageLoaderUtils {

    /**
     * Loads the URL at its natural size with no resize or crop, so the bitmap is scaled only by
     * the ImageView itself; an empty string shows the placeholder without starting a request.
     */
    public static void loadImageFromURLWithoutResize(final Context context, String url, final ImageView view,
                                                     final int iPlaceholder, @Nullable Transformation transformation) {
        try {
            if (url.isEmpty()) {
                view.setImageResource(iPlaceholder);
            } else {
                // The request is built in two branches because Picasso rejects a null
                // transformation, so it cannot simply be passed through.
                if (transformation != null) {
                    Picasso.with(context)
                            .load(url)
                            .placeholder(iPlaceholder)
                            .transform(transformation)
                            .into(view);
                } else {
                    Picasso.with(context)
                            .load(url)
                            .placeholder(iPlaceholder)
                            .into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * iW and iH are dimension resource IDs, not pixels: resizeDimen looks each one up in the
     * resources, so a plain 200 is treated as a resource ID, not as 200 pixels. centerCrop then
     * fills that box and cuts off the overflow, and Picasso needs the resize for centerCrop to be
     * accepted.
     */
    public static void loadImageFromURL(final Context context, String url, final ImageView view,
                                        final int iPlaceholder, @Nullable Transformation transformation, int iW, int iH) {
        try {
            if (url.isEmpty()) {
                view.setImageResource(iPlaceholder);
            } else {
                if (transformation != null) {
                    Picasso.with(context)
                            .load(url)
                            .placeholder(iPlaceholder)
                            .transform(transformation)
                            .resizeDimen(iW, iH)
                            .centerCrop()
                            .into(view);
                } else {
                    Picasso.with(context)
                            .load(url)
                            .placeholder(iPlaceholder)
                            .resizeDimen(iW, iH)
                            .centerCrop()
                            .into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadImageFromURL except iW and iH are raw pixel sizes passed to resize, so the
     * target box does not depend on screen density; for example 300 and 200 ask for a 300 by 200
     * pixel crop on every device.
     */
    public static void loadImageFromURLForClassicView(final Context context, String url, final ImageView view,
                                                      final int iPlaceholder, @Nullable Transformation transformation, int iW, int iH) {
        try {
            if (url.isEmpty()) {
                view.setImageResource(iPlaceholder);
            } else {
                if (transformation != null) {
                    Picasso.with(context)
                            .load(url)
                            .placeholder(iPlaceholder)
                            .transform(transformation)
                            .resize(iW, iH)
                            .centerCrop()
                            .into(view);
                } else {
                    Picasso.with(context)
                            .load(url)
                            .placeholder(iPlaceholder)
                            .resize(iW, iH)
                            .centerCrop()
                            .into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pixel-size loader that reports the outcome: the anonymous Callback forwards Picasso's
     * onSuccess or onError to the caller's callback, checking for null each time, so null may be
     * passed when no notice is wanted. When the URL is empty the placeholder is set directly and
     * neither callback method runs, and neither runs if building the request throws.
     */
    public static void loadImageFromURLWithListener(final Context context, String url, final ImageView view,
                                                    final int iPlaceholder, @Nullable Transformation transformation,
                                                    final Callback callback, int iW, int iH) {
        try {
            if (url.isEmpty()) {
                view.setImageResource(iPlaceholder);
            } else {
                if (transformation != null) {
                    Picasso.with(context)
                            .load(url)
                            .placeholder(iPlaceholder)
                            .transform(transformation)
                            .resize(iW, iH)
                            .centerCrop()
                            .into(view, new Callback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                }
                            });
                } else {
                    Picasso.with(context)
                            .load(url)
                            .placeholder(iPlaceholder)
                            .resize(iW, iH)
                            .centerCrop()
                            .into(view, new Callback() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onError() {
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a drawable resource through Picasso so the transformation can apply to it; a resource
     * ID of 0 is treated as no image and the placeholder is shown instead, since 0 is never a
     * valid Android resource ID.
     */
    public static void loadImageFromDrawable(final Context context, int resource, final ImageView view,
                                             final int iPlaceholder, @Nullable Transformation transformation) {
        try {
            if (resource == 0) {
                view.setImageResource(iPlaceholder);
            } else {
                if (transformation != null) {
                    Picasso.with(context)
                            .load(resource)
                            .placeholder(iPlaceholder)
                            .transform(transformation)
                            .into(view);
                } else {
                    Picasso.with(context)
                            .load(resource)
                            .placeholder(iPlaceholder)
                            .into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the path into a file URI so Picasso reads from local storage. Resize by dimension
     * resources and center crop happen only when a transformation is given; without one the file
     * loads at its natural size and w and h are not used.
     */
    public static void loadImageFromPath(final Context context, String path, final ImageView view,
                                         final int iPlaceholder, @Nullable Transformation transformation, int w, int h) {
        try {
            // Only the empty path matches here; a null path throws at this call and is caught
            // below.
            if (path.equalsIgnoreCase("")) {
                view.setImageResource(iPlaceholder);
            } else {
                Uri uri = Uri.fromFile(new File(path));
                if (transformation != null) {
                    Picasso.with(context)
                            .load(uri)
                            .placeholder(iPlaceholder)
                            .transform(transformation)
                            .resizeDimen(w, h)
                            .centerCrop()
                            .into(view);
                } else {
                    Picasso.with(context)
                            .load(uri)
                            .placeholder(iPlaceholder)
                            .into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * File variant of loadImageFromPath: Picasso is given the File directly, null selects the
     * placeholder, and as there the w and h dimension resources with center crop apply only
     * alongside a transformation.
     */
    public static void loadImageFromFile(final Context context, File file, final ImageView view,
                                         final int iPlaceholder, @Nullable Transformation transformation, int w, int h) {
        try {
            if (file == null) {
                view.setImageResource(iPlaceholder);
            } else {
                if (transformation != null) {
                    Picasso.with(context)
                            .load(file)
                            .placeholder(iPlaceholder)
                            .transform(transformation)
                            .resizeDimen(w, h)
                            .centerCrop()
                            .into(view);
                } else {
                    Picasso.with(context)
                            .load(file)
                            .placeholder(iPlaceholder)
                            .into(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
