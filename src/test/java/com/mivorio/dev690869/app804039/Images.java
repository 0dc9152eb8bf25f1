/*
 * Test helpers for Glide loads. awaitBitmap polls a view until a drawable appears, and hasColour
 * checks a decoded solid-colour JPEG by its centre pixel.
 */
package com.mivorio.dev690869.app804039;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

/** Waits for Glide's loads, which finish on its own threads. */
final class Images {

    private Images() {
    }

    static Bitmap awaitBitmap(ImageView view) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds in all. Each round idles the main looper
        // so that Glide's callback posted to the main thread can run.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no image loaded", view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The bitmap's middle pixel is within a few steps of the solid colour of its JPEG. */
    static boolean hasColour(Bitmap bitmap, int red, int green, int blue) {
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Each channel may differ by at most 5 from the expected value, which allows for JPEG's
        // lossy colour shifts.
        return Math.abs(Color.red(pixel) - red) < 6 && Math.abs(Color.green(pixel) - green) < 6
                && Math.abs(Color.blue(pixel) - blue) < 6;
    }
}
