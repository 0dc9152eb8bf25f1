/*
 * Robolectric tests of the launcher screen, started from the manifest's launch intent: the list
 * contents and title lookup, the tap that starts the gallery, the share menu's chooser, and column
 * scaling with screen width. PhotoIndexTest reuses startLauncher and recycler.
 */
package com.mivorio.dev690869.app804039;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Starts the manifest's MAIN/LAUNCHER activity as Android does; the README's start command. */
    static AppCompatActivity startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry, so the test follows the
        // manifest whatever class the launcher is.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends AppCompatActivity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(AppCompatActivity.class);
        // setup runs create, start, postCreate, resume and visible, so by the time it returns the
        // recycler has laid out its children.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    static RecyclerView recycler(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler);
    }

    @Test
    public void launcherListsScreens() throws Exception {
        AppCompatActivity dashboard = startLauncher();
        RecyclerView recycler = recycler(dashboard);
        // The printed lines only help when reading test output; the assertions follow.
        System.out.println("Launcher screen: " + dashboard.getTitle());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            System.out.println("  entry " + i + ": " + ((TextView) recycler.getChildAt(i)).getText());
        }
        // Exactly one entry is expected, titled through its _activity_title string rather than
        // shown as the raw class name.
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("Photo Index", ((TextView) recycler.getChildAt(0)).getText().toString());
        assertTrue(dashboard.getSupportActionBar().isShowing());

        // The click goes through ActivityLauncher, and the next assertion needs the interstitial
        // to have run the start by the time performClick returns.
        recycler.getChildAt(0).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery153445.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void shareMenuSharesTheApp() throws Exception {
        AppCompatActivity dashboard = startLauncher();
        // Expects a chooser wrapping a share intent whose text starts with the app name and ends
        // with the package's store id, as DeviceUtils.createShareIntent builds it.
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text itself is the failure message, so a failure shows the whole string.
        assertTrue(text, text.startsWith("Photo Wallpapers") && text.endsWith("id=" + dashboard.getPackageName()));
    }

    @Test
    public void spanCountFollowsTheWidth() throws Exception {
        // Reference width 360dp over 2 columns: a 180 px target at mdpi.
        GridLayoutManager narrow = (GridLayoutManager) recycler(startLauncher()).getLayoutManager();
        assertEquals(2, narrow.getSpanCount());
        // New qualifiers apply only to activities started afterwards, so the launcher is started
        // again to see the 800dp width.
        RuntimeEnvironment.setQualifiers("w800dp-h600dp");
        RecyclerView recycler = recycler(startLauncher());
        GridLayoutManager wide = (GridLayoutManager) recycler.getLayoutManager();
        // 800 over the 180 target is about 4.4, which gives 4 columns.
        assertEquals(4, wide.getSpanCount());
        // Detached and attached again, it recomputes from the requested 2 columns, not from 4.
        ViewGroup parent = (ViewGroup) recycler.getParent();
        // Removing and re-adding the view detaches and reattaches the recycler, which is when the
        // manager recomputes its span count.
        parent.removeView(recycler);
        parent.addView(recycler);
        assertEquals(4, wide.getSpanCount());
    }
}
