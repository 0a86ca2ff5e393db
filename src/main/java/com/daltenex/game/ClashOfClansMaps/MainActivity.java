/*
 * Builds a menu screen of image tiles whose content depends on the "htype" string extra of the
 * starting Intent. onCreate reads that value through getHtype, sets isHome from it, and then calls
 * loadDrawMenu, which needs isHome to decide between a navigation drawer and a back icon. After
 * that, initView needs htype to pick one of the getList* builders, set the toolbar title and lay
 * the tiles out in a grid. When ads are enabled, the grid adapter is wrapped so native ads are
 * mixed in and refreshed every minute, a banner is added, and on the home screen the back key must
 * be pressed twice to leave.
 */
package com.daltenex.game.ClashOfClansMaps;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.clockbyte.admobadapter.AdmobRecyclerAdapterWrapper;
import com.clockbyte.admobadapter.ContentAdLayoutContext;
import com.clockbyte.admobadapter.EAdType;
import com.clockbyte.admobadapter.InstallAppAdLayoutContext;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gvdoor.lib.helper.Function;
import com.daltenex.game.ClashOfClansMaps.adapters.HomeRecAdapter;
import com.daltenex.game.ClashOfClansMaps.ads.AdBaner;
import com.daltenex.game.ClashOfClansMaps.alarm.AlarmUtil;
import com.daltenex.game.ClashOfClansMaps.common.CommonActivity;
import com.daltenex.game.ClashOfClansMaps.common.HelperPath;
import com.daltenex.game.ClashOfClansMaps.common.Keys;
import com.daltenex.game.ClashOfClansMaps.models.HomeItem;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends CommonActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Alias for this activity, passed wherever a Context is needed.
     */
    Context ctx = this;
    /**
     * Tiles currently displayed; initView replaces the whole list with one builder's result, so it
     * stays empty if htype matches none of the five known values.
     */
    List<HomeItem> listData = new ArrayList<>();
    /**
     * Default only; onCreate overwrites it with the Intent extra before any view is built.
     */
    String htype = "home";
    /**
     * Decides both the drawer-versus-back-icon choice in loadDrawMenu and the double-press exit
     * rule in onBackPressed.
     */
    boolean isHome = true;
    /**
     * Built on every initView call, but only attached to the list and refreshed when ads are shown
     * in the grid.
     */
    AdmobRecyclerAdapterWrapper adapterWrapper;
    Timer updateAdsTimer;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Builds the root screen's tiles; list order, not creation order, is display order, so the
     * town-hall tile comes before the builder-base tile.
     */
    List<HomeItem> getListHome() {
        List<HomeItem> list = new ArrayList<HomeItem>();
        HomeItem hBuilderBase = new HomeItem();
        hBuilderBase.name = "Builder Base";
        hBuilderBase.id = 106;
        hBuilderBase.imgResId = R.drawable.ic_home_bb;

        HomeItem hTownHall = new HomeItem();
        hTownHall.name = "Home Village";
        hTownHall.id = 105;
        hTownHall.imgResId = R.drawable.ic_home_th;

        HomeItem hGemFree = new HomeItem();
        hGemFree.name = "Free Gems";
        hGemFree.id = 4;
        hGemFree.imgResId = R.drawable.ic_free_gems_v;

        HomeItem hGemFreeHome = new HomeItem();
        hGemFreeHome.name = "Free Gems";
        hGemFreeHome.id = 41;
        hGemFreeHome.imgResId = R.drawable.ic_home_gem;


        HomeItem hGemCalc = new HomeItem();
        hGemCalc.name = "Gems Calculator";
        hGemCalc.id = 5;
        hGemCalc.imgResId = R.drawable.ic_gem_calculator;

        HomeItem hXPCalc = new HomeItem();
        hXPCalc.name = "XP Calculator";
        hXPCalc.id = 7;
        hXPCalc.imgResId = R.drawable.ic_level_up;

        HomeItem more = new HomeItem();
        more.name = "More Apps";
        more.id = 13;
        more.imgResId = R.drawable.ic_more_app;


        list.add(hTownHall);
        list.add(hBuilderBase);
        list.add(hGemFree);
        list.add(hGemCalc);
        list.add(hXPCalc);
        list.add(more);

        return list;
    }




    /**
     * Builds the six tiles shown when htype is "th", in the order they are added.
     */
    List<HomeItem> getListTH() {
        List<HomeItem> list = new ArrayList<HomeItem>();

        HomeItem hMap = new HomeItem();
        hMap.name = "Top Maps";
        hMap.id = 1;
        hMap.imgResId = R.drawable.ic_top_base;

        HomeItem hMapFun = new HomeItem();
        hMapFun.name = "Funny Bases";
        hMapFun.id = 101;
        hMapFun.imgResId = R.drawable.funy_map;


        HomeItem hGuideHome = new HomeItem();
        hGuideHome.name = "3 Stars Guide";
        hGuideHome.id = 31;
        hGuideHome.imgResId = R.drawable.ic_tip_3stars_home;

        HomeItem hGuide = new HomeItem();
        hGuide.name = "Guide - Tips - Tricks";
        hGuide.id = 3;
        hGuide.imgResId = R.drawable.ic_tip_3stars;

        HomeItem hWiki = new HomeItem();
        hWiki.name = "Wiki";
        hWiki.id = 2;
        hWiki.imgResId = R.drawable.ic_wiki;

        HomeItem ccVideo = new HomeItem();

        ccVideo.name = "Town Hall Videos";
        ccVideo.id = 104;
        ccVideo.imgResId = R.drawable.ic_th_video;

        HomeItem hArmy = new HomeItem();
        hArmy.name = "Tactics";
        hArmy.id = 8;
        hArmy.imgResId = R.drawable.ic_troops_home;

        list.add(hMap);
        list.add(hMapFun);
        list.add(hGuide);
        list.add(hWiki);
        list.add(ccVideo);
        list.add(hArmy);

        return list;
    }


    /**
     * Builds the three tiles shown when htype is "bb".
     */
    List<HomeItem> getListBB() {
        List<HomeItem> list = new ArrayList<HomeItem>();

        HomeItem bbMaps = new HomeItem();
        bbMaps.name = "Builder Base Layouts";
        bbMaps.id = 89;
        bbMaps.imgResId = R.drawable.ic_bb_layout;

        HomeItem bbVideo = new HomeItem();
        bbVideo.name = "Videos";
        bbVideo.id = 103;
        bbVideo.imgResId = R.drawable.ic_bb_video;


        HomeItem bbGuide = new HomeItem();
        bbGuide.name = "Buider Base Guide";
        bbGuide.id = 102;
        bbGuide.imgResId = R.drawable.ic_bb_guide;


        list.add(bbMaps);
        list.add(bbVideo);
        list.add(bbGuide);

        return list;
    }

    /**
     * Builds the two tiles for htype "gem", reusing ids 4 and 5 from the home list.
     */
    List<HomeItem> getListGems() {
        List<HomeItem> list = new ArrayList<HomeItem>();

        HomeItem hGemFree = new HomeItem();
        hGemFree.name = "Gems Free";
        hGemFree.id = 4;
        hGemFree.imgResId = R.drawable.ic_free_gems_v;

        HomeItem hGemCalc = new HomeItem();
        hGemCalc.name = "Gems Calculator";
        hGemCalc.id = 5;
        hGemCalc.imgResId = R.drawable.ic_gem_calculator;

        list.add(hGemFree);
        list.add(hGemCalc);
        return list;
    }

    /**
     * Builds ten tiles for htype "more"; every tile except the final store tile carries a
     * packageName, and display order follows the add calls below.
     */
    List<HomeItem> getListMoreApp() {
        List<HomeItem> list = new ArrayList<HomeItem>();
        HomeItem more = new HomeItem();
        more.name = "More Apps Store";
        more.id = 10;
        more.imgResId = R.drawable.ic_more_app;

        HomeItem tool = new HomeItem();
        tool.name = "Clash Toolkit";
        tool.id = 11;
        tool.imgResId = R.drawable.ic_app_clash_tool;
        tool.packageName = "com.daltenex.game.ClashOfClansToolkits";


        HomeItem clashWP = new HomeItem();
        clashWP.name = "Clash Wallpapers HD";
        clashWP.id = 12;
        clashWP.imgResId = R.drawable.ic_app_clash_wp;
        clashWP.packageName = "com.daltenex.app.ClashOfClansWallpapersHD";

        HomeItem clashRoyale = new HomeItem();
        clashRoyale.name = "Royale Toolkit";
        clashRoyale.id = 14;
        clashRoyale.imgResId = R.drawable.ic_app_clash_royale;
        clashRoyale.packageName = "com.daltenex.app.ClashRoyale.Toolkit";


        HomeItem csGo = new HomeItem();
        csGo.name = "CS:GO Guide";
        csGo.id = 15;
        csGo.imgResId = R.drawable.ic_app_csgo;
        csGo.packageName = "com.gvdoor.cs.guide";

        HomeItem mcPE = new HomeItem();
        mcPE.name = "Minecraft: Maps";
        mcPE.id = 16;
        mcPE.imgResId = R.drawable.ic_app_mcpe;
        mcPE.packageName = "com.daltenex.game.MineCraftMaps";


        HomeItem gibbet = new HomeItem();
        gibbet.name = "super Gibbet";
        gibbet.id = 17;
        gibbet.imgResId = R.drawable.ic_game_gibbet;
        gibbet.packageName = "com.tgames.gibbet";

        HomeItem kissBall = new HomeItem();
        kissBall.name = "Kiss Balls";
        kissBall.id = 18;
        kissBall.imgResId = R.drawable.ic_game_kiss_balls;
        kissBall.packageName = "com.daltenex.game.KissBalls";

        HomeItem fatyNinja = new HomeItem();
        fatyNinja.name = "Faty Ninja";
        fatyNinja.id = 19;
        fatyNinja.imgResId = R.drawable.ic_game_faty_ninja;
        fatyNinja.packageName = "com.terabytesgames.FattyNinja";


        HomeItem tBreak = new HomeItem();
        tBreak.name = "Ttemple Break";
        tBreak.id = 20;
        tBreak.imgResId = R.drawable.ic_game_temple_break;
        tBreak.packageName = "com.tgames.TempleBreak";


        list.add(clashWP);
        list.add(gibbet);
        list.add(kissBall);
        list.add(fatyNinja);
        list.add(tBreak);
        list.add(tool);
        list.add(clashRoyale);
        list.add(csGo);
        list.add(mcPE);
        list.add(more);

        return list;
    }


    /**
     * Returns the "htype" extra, or "home" when the Intent carries none, so the later string
     * comparisons never see null.
     */
    String getHtype() {
        String rs = getIntent().getStringExtra("htype");
        if (rs == null)
            rs = "home";
        return rs;
    }

    RecyclerView listViewRecycle;

    /**
     * Fills listData and the toolbar title from htype, then sizes tiles to the screen and installs
     * either the ad-wrapped adapter or the plain one.
     */
    void initView() {
        if (htype.equals("home")) {
            listData = getListHome();
            super.setTitleTB(getString(R.string.app_name));
        } else if (htype.equals("th")) {
            listData = getListTH();
            super.setTitleTB("Town Hall");
        } else if (htype.equals("bb")) {
            listData = getListBB();
            super.setTitleTB("Buider Base");
        } else if (htype.equals("gem")) {
            listData = getListGems();
            super.setTitleTB("Free Gems");
        } else if (htype.equals("more")) {
            listData = getListMoreApp();
            super.setTitleTB("More Our Apps");
        }

        listViewRecycle = findViewById(R.id.listViewRecycle);
        // imgW splits the screen width evenly across columns, with Math.max avoiding division by
        // zero; the division is on ints, so 1000 px over 3 columns gives 333 before Math.round
        // sees it.
        int colums = Keys.getColumnForGrid(ctx, 250);
        int sW = Function.getScreenW1(ctx);
        int imgW = Math.round(sW / Math.max(colums, 1));

        // Fewer than 4 tiles always use one column, but imgW above still uses the computed
        // column count.
        if (colums == 0 || listData.size() < 4) colums = 1;
        if (listData.size() < 4)
            colums = 1;
        // GridLayoutManager extends LinearLayoutManager, which is why the declared type is the
        // parent class.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, colums);
        listViewRecycle.setLayoutManager(layoutManager);

        HomeRecAdapter adapterList = new HomeRecAdapter(ctx, listData, imgW);
        String admobReleaseUnitId = getString(R.string.ad_id_na_list);

        // The wrapper mixes install-app and content native ads into the tile adapter; the limit of
        // 30 set next is replaced by the column-based branch below.
        adapterWrapper = new AdmobRecyclerAdapterWrapper(this, admobReleaseUnitId, EnumSet.of(EAdType.ADVANCED_INSTALLAPP, EAdType.ADVANCED_CONTENT));
        adapterWrapper.setLimitOfAds(30);
        adapterWrapper.setAdapter(adapterList);

        InstallAppAdLayoutContext installContext = new InstallAppAdLayoutContext(R.layout.ad_app_install_list);
        adapterWrapper.setInstallAdsLayoutContext(installContext);

        ContentAdLayoutContext contentContext = new ContentAdLayoutContext(R.layout.ad_content_list);
        adapterWrapper.setContentAdsLayoutContext(contentContext);

        // Grids with more than 3 columns get up to 3 ads spaced 2 tiles apart; narrower grids,
        // including every list under 4 tiles, get up to 2 ads spaced 4 apart; both place the first
        // ad at index 2.
        if (colums > 3) {
            adapterWrapper.setLimitOfAds(3);
            adapterWrapper.setNoOfDataBetweenAds(2);
            adapterWrapper.setFirstAdIndex(2);
        } else {
            adapterWrapper.setLimitOfAds(2);
            adapterWrapper.setNoOfDataBetweenAds(4);
            adapterWrapper.setFirstAdIndex(2);
        }

        // The ad wrapper and its refresh timer are used only when all three ad flags hold;
        // otherwise the tiles go straight to the list.
        if (Keys.checkIsAds(ctx) && Keys.isADSInGrid && isAds) {
            listViewRecycle.setAdapter(adapterWrapper);
            initUpdateAdsTimer();
        } else
            listViewRecycle.setAdapter(adapterList);

    }

    /**
     * Timer tasks run on a background thread, so each refresh is posted to the UI thread before
     * touching the adapter.
     */
    private void initUpdateAdsTimer() {
        updateAdsTimer = new Timer();

        TimerTask updateAdsTask = new TimerTask() {
            @Override
            public void run() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterWrapper.requestUpdateAd();
                    }
                });

            }
        };

        // refresh the ads after one minute and then every minute
        updateAdsTimer.schedule(updateAdsTask, 60000l, 60000l);
    }


    /**
     * Request code passed to requestPermissions so a result callback can tell this request apart.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;

    /**
     * Resolves a storage path immediately if write permission is already granted; otherwise only
     * asks for it. Out-of-memory errors are swallowed and other exceptions go to Keys.reportCrash.
     */
    void checkPermision() {
        try {
            boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                    == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                        REQUEST_WRITE_STORAGE);
            } else {

                HelperPath.findBestSdCardPath(this, null);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            Keys.reportCrash(e);
        }
    }

    /**
     * Steps run in order: layout, superclass setup, htype and isHome, drawer, tile grid, banner,
     * alarm, rate prompt, analytics.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);
        htype = getHtype();
        isHome = false;
        if (htype.equals("home")) isHome = true;
        loadDrawMenu();
        initView();
        startAds();
        AlarmUtil.setAutoAlarm(this);
        setRateApp();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }


    /**
     * Configures the rating prompt to become eligible from the install day after 3 launches with a
     * reminder interval of 2. monitor records the launch before the condition check, and any
     * failure is ignored so startup continues.
     */
    void setRateApp() {
        try {
            AppRate.with(this)
                    .setInstallDays(0)
                    .setLaunchTimes(3)
                    .setRemindInterval(2)
                    .setShowLaterButton(true)
                    .setDebug(false)
                    .setCancelable(false)
                    .monitor();
            AppRate.showRateDialogIfMeetsConditions(this);
        } catch (OutOfMemoryError e) {

        } catch (Exception e) {

        }
    }

    /**
     * Shows a contact message with a single OK button whose listener does nothing beyond the
     * dialog's own dismissal.
     */
    void showContactUs() {
        new AlertDialog.Builder(ctx)
                .setTitle(getString(R.string.contact_us))
                .setMessage(ctx.getString(R.string.str_contact_us))
                .setNegativeButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        })
                .setIcon(R.drawable.ic_contact_mail_black_24dp).show();
    }

    void checkUpdateApp() {
    }

    /**
     * Items from the first case group do nothing. Items that link to apps pass a quoted display
     * name and a package to Keys.openApp, and the remove-ads item starts RemoveAdsActivity.
     * Returning true marks every item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_coc_wp:
            case R.id.nav_royale_wp:
            case R.id.nav_coc_cats:
            case R.id.nav_coc_maps:
            case R.id.nav_policy:
                break;

            case R.id.nav_coc_maps_app:
                Keys.openApp(ctx, "'Maps for Clash of Clans'", "com.ruby.coc.maps");

                break;
            case R.id.nav_coc_bb_app:
                Keys.openApp(ctx, "'Builder Base for Clash of Clans'", "com.SuperAp.BuilderBases.ClashOfClans");
                break;

            case R.id.nav_game_gibbet:
                Keys.openApp(ctx, "'super Gibbet'", "com.tgames.gibbet");
                break;
            case R.id.nav_coc_tool_app:
                Keys.openApp(ctx, "'Toolkit Guide: Clash of Clans'", "com.daltenex.game.ClashOfClansToolkits");
                break;
            case R.id.nav_clash_wp:
                Keys.openApp(ctx, "'Clash Wallpapers HD'", "com.daltenex.app.ClashOfClansWallpapersHD");
                break;
            case R.id.nav_royale_app:
                Keys.openApp(ctx, "'Toolkit for Clash Royale'", "com.daltenex.app.ClashRoyale.Toolkit");
                break;
            case R.id.nav_rate_us:
                Keys.showRateUs(ctx);

                break;
            case R.id.nav_contact_us:
                showContactUs();
                break;
            case R.id.nav_more_app:
                Keys.showMoreAPP(ctx);
                break;
            case R.id.nav_remove_ads:
                Intent intent = new Intent(this, RemoveAdsActivity.class);
                startActivity(intent);
                break;
            default:
                id = item.getOrder();
        }

        return true;
    }


    /**
     * Makes the toolbar the action bar. Only the home screen gets a drawer toggle and a navigation
     * menu; other screens get a back icon.
     */
    void loadDrawMenu() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (isHome) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();


            NavigationView navigationView = findViewById(R.id.nav_view);
            // Clearing before inflating keeps items from being duplicated if the menu was already
            // filled.
            navigationView.getMenu().clear(); //clear old inflated items.
            navigationView.inflateMenu(R.menu.activity_main_drawer); //inflate new items.
            navigationView.setNavigationItemSelectedListener(this);
            // A null tint list keeps the menu icons in their own colours instead of a uniform
            // tint.
            navigationView.setItemIconTintList(null);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Read by initView as one of the three conditions for showing ads in the grid.
     */
    Boolean isAds = false;

    /**
     * Skips SDK initialisation and the banner entirely when ads are disabled.
     */
    void startAds() {
        if (!Keys.checkIsAds(this)) return;

        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_app_id));
        LinearLayout layout = findViewById(R.id.llMain); // Get ref of the layout on the created activity
        AdBaner.addGoogleAd(getString(R.string.ad_banner_id), layout);
    }

    /**
     * Set by the first back press on the home screen and cleared 2000 ms later by a posted
     * Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Pressing back at t=0 shows the toast and sets the flag. A second press at 1.5 s exits; a
     * press at 2.5 s finds the flag cleared and shows the toast again. Non-home screens go back at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (!isHome) {
            super.onBackPressed();
            return;
        }
        try {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();

            } else {
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getString(R.string.doubleBackToExitPressedOnce), Toast.LENGTH_SHORT).show();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        } catch (Exception e) {
        }
    }
}
