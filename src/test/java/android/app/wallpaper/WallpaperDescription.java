package android.app.wallpaper;

/**
 * Empty: Robolectric 4.18.1's WallpaperManager shadow names this class of a later SDK, and
 * WallpaperManager.getInstance fails to load without it on SDK 35.
 */
public class WallpaperDescription {
}
