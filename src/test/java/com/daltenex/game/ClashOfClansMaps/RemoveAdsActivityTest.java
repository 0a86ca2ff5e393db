/*
 * Checks the ad removal and the daily reminder under Robolectric. The first test opens
 * RemoveAdsActivity with the intent the drawer starts. It shows that a failed purchase leaves the
 * ads and the banner in place, and that onProductPurchased clears Keys.checkIsAds and drops the
 * banner from the next MainActivity. The second test launches twice and expects one repeating
 * daily alarm. It then delivers that alarm's broadcast to AlarmReceiver and follows the
 * notification back to MainActivity.
 */
package com.daltenex.game.ClashOfClansMaps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daltenex.game.ClashOfClansMaps.alarm.AlarmReceiver;
import com.daltenex.game.ClashOfClansMaps.common.Keys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsActivityTest {

    @Test
    public void adsGoOnlyWhenTheStoreReportsThePurchase() {
        MainActivity home = MainActivityTest.launch(null);
        MainActivityTest.drawer(home).performIdentifierAction(R.id.nav_remove_ads, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        RemoveAdsActivity activity = Robolectric.buildActivity(RemoveAdsActivity.class, intent).setup().get();
        assertEquals("Remove Ads", activity.getTitle().toString());

        // The click ends in the failure toast and writes nothing, so ads stay on.
        activity.findViewById(R.id.btnRemoveAds).performClick();
        assertEquals("The purchase could not be made", ShadowToast.getTextOfLatestToast());
        assertTrue(Keys.checkIsAds(activity));
        assertTrue(MainActivityTest.hasBanner(MainActivityTest.launch(null)));

        // Calls the billing callback directly, as the processor would after a purchase; only this
        // writes the preference.
        activity.onProductPurchased(Keys.REMOVE_ADS, null);
        assertFalse(Keys.checkIsAds(activity));
        // A fresh launch reads the preference, so its layout gets no banner.
        assertFalse(MainActivityTest.hasBanner(MainActivityTest.launch(null)));
    }

    @Test
    public void eachLaunchLeavesOneDailyReminderThatOpensTheApp() {
        MainActivityTest.launch(null);
        MainActivityTest.launch(null);
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Both launches schedule through an equal PendingIntent, so the second replaces the first
        // and one alarm remains.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // The alarm's saved intent is the AlarmReceiver broadcast, and delivering it by hand posts
        // the reminder as a firing alarm would.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, fired);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Base Maps", shadowOf(n).getContentTitle());
        // The notification's content intent leads back to MainActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
