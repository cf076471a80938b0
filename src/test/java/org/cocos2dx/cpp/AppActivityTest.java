/*
 * Robolectric tests drive AppActivity mostly through BridgeJNI's static calls. ShadowBridgeJNI
 * records native callbacks as strings, and Robolectric shadows are used to inspect alarms,
 * notifications, dialogs, started activities, logs and the package manager. Each test builds a
 * fresh, fully set-up activity that becomes the registered handler. Calls made from a separate
 * thread are joined and then followed by idling the main looper, so the work they posted has run
 * before any assertion.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.Billing;
import stubs.Promo;

/**
 * The Robolectric runner supplies the Android framework and the shadows, and BridgeJNI's native
 * callbacks are replaced by ShadowBridgeJNI.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private AppActivity activity;
    private ShadowNotificationManager notifications;

    @Before
    public void start() {
        // setup() runs onCreate, so this activity is now the handler that BridgeJNI calls reach.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The list is cleared after setup to drop the image-download callback from onCreate, so
        // each test sees only its own calls.
        ShadowBridgeJNI.calls.clear();
        notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Idling the main looper delivers the broadcast to its receiver before the assertions run.
     */
    private void broadcast(String action) {
        activity.sendBroadcast(new Intent(action).putExtra("body", "Play!").putExtra("id", 7));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * join ensures every bridge call has posted its work before idle() runs the queued runnables.
     */
    private void fromGameThread(Runnable calls) throws InterruptedException {
        Thread game = new Thread(calls);
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notifyBroadcastPostsNotificationThatOpensGame() {
        // A broadcast with another action posts nothing, so the receiver filters on the action.
        broadcast("other.action");
        assertEquals(0, notifications.size());
        broadcast("com.zalvador.whitetiles5s.noti");
        Notification notification = notifications.getNotification(7);
        assertEquals("Play!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushMessageSetsAlarmThatNotifies() throws Exception {
        // Robolectric's wall clock stands still unless advanced, so the expected trigger time is
        // exactly now plus 60000 ms.
        long now = ShadowSystem.currentTimeMillis();
        fromGameThread(() -> {
            BridgeJNI.pushMessage("Come back", 60);
            BridgeJNI.pushMessage("Play again", 120);
        });
        var alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The earliest alarm is the 60-second one, even though the calls were made in order of
        // increasing delay.
        assertEquals(now + 60000, alarms.peekNextScheduledAlarm().triggerAtTime);
        for (var alarm : alarms.getScheduledAlarms()) {
            // Firing each PendingIntent by hand delivers the broadcasts that a real alarm would
            // send.
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Distinct delays give distinct ids, here 60 and 120, so both notifications coexist.
        assertEquals("Come back", notifications.getNotification(60).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Play again", notifications.getNotification(120).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void backKeyGoesToTheGame() {
        activity.onBackPressed();
        assertEquals("[OnBackPressed]", ShadowBridgeJNI.calls.toString());
        // isFinishing stays false because onBackPressed does not call super.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loadingDialogShowsAndGoes() {
        // Removing before anything is shown checks the null case, which must not throw.
        BridgeJNI.removeLoading();
        BridgeJNI.showLoading();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        BridgeJNI.removeLoading();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linksOpenTheirPages() {
        BridgeJNI.gotoLink("https://example.com/x");
        assertEquals("https://example.com/x", shadowOf(activity).getNextStartedActivity().getDataString());
        BridgeJNI.gotoMore();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("market://search?q=pub:Zalvador", more.getDataString());
    }

    @Test
    public void shareOffersText() {
        BridgeJNI.share("My score");
        // The chooser wraps the original send intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("My score", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void versionAndInstalledAppsComeFromPackageManager() {
        assertEquals("1.0", BridgeJNI.getVersion());
        assertFalse(BridgeJNI.isAppInstalled("com.example.other"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        // Once the package manager knows the package, the same lookup succeeds.
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertTrue(BridgeJNI.isAppInstalled("com.example.other"));
    }

    @Test
    public void bannerShowsAndHides() {
        BridgeJNI.hideAds();
        assertEquals(View.GONE, activity.banner.getVisibility());
        BridgeJNI.showAds();
        assertEquals(View.VISIBLE, activity.banner.getVisibility());
    }

    @Test
    public void interstitialWaitsForStartAndInterval() {
        // At 0 s the 30-second start delay has not passed.
        assertFalse(activity.showInterstritial(30, 60));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        BridgeJNI.showInterstritial(30, 60);
        // The interstitial appears as a dialog, so checking the latest dialog shows it was
        // displayed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        // Only 59 s after the last interstitial, below the 60-second interval.
        assertFalse(activity.showInterstritial(30, 60));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Exactly 60 s after the last one passes, because the interval check is strictly
        // less-than.
        assertTrue(activity.showInterstritial(30, 60));
    }

    @Test
    public void videoReportsWatchedWhenClosed() {
        assertTrue(BridgeJNI.isVideoReady());
        BridgeJNI.showVideo();
        // Dismissing the video dialog fires the listener, which reports the video as watched to
        // the end.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[OnVideoFinished true]", ShadowBridgeJNI.calls.toString());
    }

    @Test
    public void purchasesReportOwnedPaidAndUnpaid() throws Exception {
        // With the default Billing the init reports nothing and the purchase fails, giving only
        // OnGoogleItemBuyFailed.
        BridgeJNI.GoogleItemInit("noads");
        BridgeJNI.GoogleItemBuy("noads");
        // Replacing the field takes effect at once, since each purchase call reads billing anew.
        activity.billing = new Billing() {
            public boolean isOwned(String itemId) {
                return true;
            }

            public boolean buy(String itemId) {
                return true;
            }
        };
        BridgeJNI.GoogleItemInit("noads");
        BridgeJNI.GoogleItemBuy("noads");
        // Calls from the game thread are recorded after the looper idles, in the order they were
        // made.
        fromGameThread(() -> {
            BridgeJNI.GoogleItemBuy("coins");
            BridgeJNI.GoogleItemBuy("noads");
        });
        assertEquals("[OnGoogleItemBuyFailed, OnGoogleItemOwned noads, OnGoogleItemBuyOk noads, "
                + "OnGoogleItemBuyOk coins, OnGoogleItemBuyOk noads]", ShadowBridgeJNI.calls.toString());
    }

    @Test
    public void facebookLoginHandsTokenToGame() {
        BridgeJNI.loginFacebook();
        // The token must be a single run of non-space characters, which the random UUID satisfies.
        assertTrue(ShadowBridgeJNI.calls.get(0).matches("OnFacebookToken \\S+"));
    }

    @Test
    public void analyticsSendsEachEvent() throws Exception {
        fromGameThread(() -> {
            BridgeJNI.GASend("game", "start");
            BridgeJNI.GASend("game", "over");
        });
        // Each event appears as one log line under the Analytics tag, with category and action
        // joined by a space.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("Analytics");
        assertEquals(2, events.size());
        assertEquals("game start", events.get(0).msg);
        assertEquals("game over", events.get(1).msg);
    }

    @Test
    public void promotionListsGamesAndDownloadsMainImageAtStart() {
        String main = BridgeJNI.getMainApp();
        assertEquals(Promo.GAMES[0], main);
        assertTrue(Arrays.asList(Promo.GAMES).contains(BridgeJNI.getRandApp()));
        // A second activity is built after the list was cleared, so its onCreate download callback
        // is the first entry. It shares the app-wide cache directory with the first activity.
        Robolectric.buildActivity(AppActivity.class).setup();
        String[] call = ShadowBridgeJNI.calls.get(0).split(" ");
        assertEquals("OnAdsImageDownloadOk", call[0]);
        assertEquals(activity.getCacheDir(), new File(call[1]).getParentFile());
        // A non-empty file shows the image bytes were actually copied.
        assertTrue(new File(call[1]).length() > 0);
        assertEquals("market://details?id=" + main, call[2]);
    }
}
