/*
 * Declared in Glide's package only for access to the package-private tearDown; each call discards
 * the current Glide singleton.
 */
package com.bumptech.glide;

/**
 * Glide is a static singleton and its tearDown is package-private: tests that load images call
 * this after each test.
 */
public final class GlideTestHelper {

    private GlideTestHelper() {
    }

    public static void tearDown() {
        Glide.tearDown();
    }
}
