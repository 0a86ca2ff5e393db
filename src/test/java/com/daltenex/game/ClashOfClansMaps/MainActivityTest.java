/*
 * Robolectric checks of MainActivity's screens selected through the htype extra: titles, tiles,
 * grid columns, tap targets, drawer actions, back handling and the rating prompt. Shared helpers
 * launch an activity, idle the main looper, and then read state from views. The banner is read
 * from the last child of llMain, the tiles from the RecyclerView adapter, the drawer from the
 * NavigationView menu, and navigation from the shadow's next started intent. Each started() call
 * consumes one intent, so a check made after a tap reads the intent that tap produced.
 */
package com.daltenex.game.ClashOfClansMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import hotchemi.android.rate.AppRate;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity launch(String htype) {
        Intent intent = new Intent().putExtra("htype", htype);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Flushes work posted during setup so lists, dialogs and toasts exist before anything is
        // asserted.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static boolean hasBanner(MainActivity activity) {
        LinearLayout llMain = activity.findViewById(R.id.llMain);
        // AdBaner.addGoogleAd appends the banner with addView, so it is the last child; an empty
        // llMain gives getChildAt(-1), which is null, so the result is false.
        return llMain.getChildAt(llMain.getChildCount() - 1) instanceof AdView;
    }

    /** The names of the tiles that the list shows. */
    static String tiles(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.listViewRecycle);
        // The adapter shown must count the same rows as listData, so the names returned describe
        // what is on screen.
        assertEquals(activity.listData.size(), list.getAdapter().getItemCount());
        return activity.listData.stream().map(item -> item.name).collect(Collectors.joining(","));
    }

    static Menu drawer(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    static Intent started(MainActivity activity) {
        // Returns null when nothing has been started since the previous call.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void tap(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.listViewRecycle);
        // A holder exists only for positions already laid out, so a position off screen yields
        // null and throws here; this is why the tap test uses a large screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void launchShowsHomeTilesDrawerAndBanner() {
        MainActivity activity = launch(null);
        assertEquals("Base Maps", activity.getTitle().toString());
        assertEquals("Home Village,Builder Base,Free Gems,Gems Calculator,XP Calculator,More Apps", tiles(activity));
        assertEquals(15, drawer(activity).size());
        assertTrue(hasBanner(activity));
    }

    @Test
    public void sectionsShowTheirTitlesAndTilesWithBackIcon() {
        // Each entry is htype:title:leading tile names:tile count. For wiki, split gives an empty
        // third field, and startsWith("") is always true, so only the title and the count of 0 are
        // checked.
        String[] sections = {"th:Town Hall:Top Maps:6", "bb:Buider Base:Builder Base Layouts:3", "gem:Free Gems:Gems Free:2",
                "more:More Our Apps:Clash Wallpapers HD:10", "wiki:Base Maps::0"};
        for (String section : sections) {
            String[] s = section.split(":");
            MainActivity activity = launch(s[0]);
            assertEquals(s[1], activity.getTitle().toString());
            assertTrue(tiles(activity).startsWith(s[2]));
            assertEquals(Integer.parseInt(s[3]), activity.listData.size());
            // Section screens have an empty drawer menu and a back icon instead.
            assertEquals(0, drawer(activity).size());
            assertNotNull(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon());
        }
    }

    static int columns(String htype) {
        RecyclerView list = launch(htype).findViewById(R.id.listViewRecycle);
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    @Test
    public void columnsFollowScreenWidthFromFourTiles() {
        // The column count is screen pixels divided by the tile width in whole tiles, so 4 means
        // four whole home tiles fit across 1080dp, while gem keeps one column.
        RuntimeEnvironment.setQualifiers("w1080dp-h1920dp");
        assertEquals(4, columns("home"));
        assertEquals(1, columns("gem"));
        // Narrower than one tile: no columns fit, the list still shows in one.
        RuntimeEnvironment.setQualifiers("w200dp-h320dp");
        assertEquals(1, columns("home"));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void tilesOpenSectionsAppsAndStore() {
        MainActivity home = launch(null);
        // Tile 0 opens the th section and tile 5 the more section, while tile 2, Free Gems, starts
        // nothing, so the next intent is null.
        tap(home, 0);
        assertEquals("th", started(home).getStringExtra("htype"));
        tap(home, 5);
        assertEquals("more", started(home).getStringExtra("htype"));
        tap(home, 2);
        assertNull(started(home));

        MainActivity more = launch("more");
        tap(more, 0);
        // With the app not installed, openApp toasts the quoted name and opens the store page for
        // the package.
        assertEquals("market://details?id=com.daltenex.app.ClashOfClansWallpapersHD", started(more).getDataString());
        assertEquals("'Clash Wallpapers HD' is on the store", ShadowToast.getTextOfLatestToast());
        tap(more, 9);
        // Tile 9 opens the store search.
        assertEquals("market://search?q=pub:Daltenex", started(more).getDataString());
        ResolveInfo installed = new ResolveInfo();
        installed.activityInfo = new ActivityInfo();
        installed.activityInfo.packageName = "com.tgames.gibbet";
        installed.activityInfo.name = "Main";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tgames.gibbet");
        // Registering a launcher activity for the package makes getLaunchIntentForPackage return
        // an intent, so tile 1 starts that app directly instead of the store.
        shadowOf(more.getPackageManager()).addResolveInfoForIntent(main, installed);
        tap(more, 1);
        assertEquals("Main", started(more).getComponent().getClassName());
    }

    @Test
    public void drawerEntriesDoTheirActions() {
        MainActivity activity = launch(null);
        Menu menu = drawer(activity);
        menu.performIdentifierAction(R.id.nav_coc_bb_app, 0);
        assertEquals("market://details?id=com.SuperAp.BuilderBases.ClashOfClans", started(activity).getDataString());
        menu.performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals("market://details?id=" + activity.getPackageName(), started(activity).getDataString());
        menu.performIdentifierAction(R.id.nav_more_app, 0);
        assertEquals(Intent.ACTION_VIEW, started(activity).getAction());
        menu.performIdentifierAction(R.id.nav_remove_ads, 0);
        assertEquals(RemoveAdsActivity.class.getName(), started(activity).getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_policy, 0);
        assertNull(started(activity));
        menu.performIdentifierAction(R.id.nav_contact_us, 0);
        // Contact us opens a dialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A store page that no app can open is reported, not thrown.
        shadowOf((Application) activity.getApplicationContext()).checkActivities(true);
        // checkActivities(true) makes a start that no activity resolves throw
        // ActivityNotFoundException; Keys.openUrl catches it and passes it to reportCrash.
        menu.performIdentifierAction(R.id.nav_rate_us, 0);
    }

    @Test
    public void backLeavesSectionsAtOnceAndHomeOnSecondPressWithin2s() {
        MainActivity section = launch("th");
        Toolbar toolbar = section.findViewById(R.id.toolbar);
        // The navigation icon is the toolbar's ImageButton child; its click reaches
        // CommonActivity's home branch, which calls onBackPressed.
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        assertTrue(section.isFinishing());

        MainActivity home = launch(null);
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the first press no longer counts, so the next press only warns again, and
        // the immediate third press finishes the activity.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratingPromptShowsOnThirdLaunch() {
        // Resets the rating library's stored settings so that launches are counted from zero.
        AppRate.with(RuntimeEnvironment.getApplication()).clearSettingsParam();
        launch(null);
        launch(null);
        assertNull(ShadowDialog.getLatestDialog());
        launch(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
