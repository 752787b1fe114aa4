package com.quadarix.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import graphics.DrawableTinter;
import resources.DrawableLoader;

/**
 * Static helpers that turn drawables and bitmaps into sized bitmaps.
 */
final class BitmapUtils
{

    /**
     * Converts a drawable to a bitmap with a fixed size.
     *
     * @param drawable         The drawable.
     * @param tintColor        The color.
     * @param width            The width of the resulting bitmap in pixels.
     * @param height           The height of the resulting bitmap in pixels.
     * @param maintainRatio    Whether to maintain the aspect ratio of the bitmap.
     * @return The created bitmap.
     */
    static Bitmap drawableToBitmap(Drawable drawable, int tintColor, int width, int height,
            boolean maintainRatio)
    {
        if (drawable != null)
        {
            // A tint color of 0 means no tint. Tinting changes the passed drawable itself.
            if (tintColor != 0)
                DrawableTinter.tint(drawable, tintColor);

            if (maintainRatio)
            {
                int originalWidth  = drawable.getIntrinsicWidth();
                int originalHeight = drawable.getIntrinsicHeight();
                // Half the size gaps are compared, and the side with the smaller gap keeps its
                // size. Example: target 100x100, intrinsic 50x80 gives 25 vs 10, so height stays
                // 100 and width becomes 100*50/80 = 62.
                int deltaWidth     = width - originalWidth;
                int deltaHeight    = height - originalHeight;
                deltaWidth >>= 1;
                deltaHeight >>= 1;

                if (deltaWidth < deltaHeight)
                {
                    float aspectRatio = (float) originalHeight / (float) originalWidth;
                    height = (int) (width * aspectRatio);
                }
                else
                {
                    float aspectRatio = (float) originalWidth / (float) originalHeight;
                    width = (int) (height * aspectRatio);
                }
            }

            // width and height must be positive, because Bitmap.createBitmap rejects zero or
            // negative sizes.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The drawable is stretched to fill the whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Scales a bitmap width + height.
     *
     * @param bitmap          The bitmap.
     * @param width           The width of the resulting bitmap in pixels.
     * @param height          The height of the resulting bitmap in pixels.
     * @param maintainRatio   Whether to maintain the aspect ratio of the bitmap.
     * @return The scaled bitmap.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean maintainRatio)
    {
        // bitmap must not be null.
        final int originalWidth  = bitmap.getWidth();
        int       desiredWidth   = width;
        final int originalHeight = bitmap.getHeight();
        int       desiredHeight  = height;
        // Don't scale by a very small amount.
        int deltaWidth  = desiredWidth - originalWidth;
        int deltaHeight = desiredHeight - originalHeight;
        // A change of 2 px or less on both sides returns the same instance unscaled. Example:
        // 100x100 to 102x99 returns the input.
        if ((deltaWidth <= 2 && deltaWidth >= -2 && deltaHeight <= 2 && deltaHeight >= -2) ||
                (desiredWidth == originalWidth && desiredHeight == originalHeight))
        {
            return bitmap;
        }

        if (maintainRatio)
        {
            // Equal half-gaps scale to the exact requested size. Otherwise one side is derived
            // from the original ratio. Example: 100x100 to 60x80 gives -20 vs -10, so the result
            // is 60x60.
            deltaWidth >>= 1;
            deltaHeight >>= 1;
            if (deltaWidth != deltaHeight)
            {
                if (deltaWidth < deltaHeight)
                {
                    float aspectRatio = (float) originalHeight / (float) originalWidth;
                    desiredHeight = (int) (desiredWidth * aspectRatio);
                }
                else
                {
                    float aspectRatio = (float) originalWidth / (float) originalHeight;
                    desiredWidth = (int) (desiredHeight * aspectRatio);
                }
            }
        }

        return Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
    }

    /**
     * Converts a drawable resource to a bitmap with a fixed size.
     *
     * @param drawResourceId  The resource id of the drawable.
     * @param tintColor       The color.
     * @param width           The width of the resulting bitmap in pixels.
     * @param height          The height of the resulting bitmap in pixels.
     * @param autoSize        Not used.
     * @param maintainRatio   Whether to maintain the aspect ratio of the bitmap.
     * @return The created bitmap.
     */
    static Bitmap resourceToBitmap(int drawResourceId, int tintColor, int width, int height,
                            @SuppressWarnings("SameParameterValue") boolean autoSize, boolean maintainRatio)
    {
        Context context = QuadaRix.getCore().getApplicationContext();
        // Returns null when there is no application context.
        if (context == null)
            return null;

        // mutate() keeps the tint from changing other drawables that share this resource's state.
        // autoSize is ignored.
        Drawable drawable = DrawableLoader.getDrawable(context.getResources(), drawResourceId, context.getTheme()).mutate();
        return drawableToBitmap(drawable, tintColor, width, height, maintainRatio);
    }
}
