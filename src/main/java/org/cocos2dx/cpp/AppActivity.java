/*
 * The activity registers itself as the process-wide handler in PublicService as it is created,
 * lays out a banner pinned to the bottom of the screen, and copies the main promoted game's image
 * into the cache before reporting its path and store link to native code. The game calls the other
 * public methods through BridgeJNI, and answers go back through BridgeJNI's static callbacks.
 * StartTest shows that such a call made from another thread takes effect only once the main looper
 * runs. The startTime and lastInterstitial fields pace interstitials across calls.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.zalvador.noti.LocalPush;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import stubs.Ads;
import stubs.Analytics;
import stubs.Billing;
import stubs.Promo;
import stubs.SignIn;

/**
 * The game's activity, and the handler that BridgeJNI hands its work to.
 */
public class AppActivity extends Activity implements GameHandlerInterface {
    /**
     * Holds the dialog currently shown, or null once it is removed, so a second removeLoading does
     * nothing.
     */
    private ProgressDialog loading;
    View banner;
    /**
     * Uses elapsedRealtime, which keeps counting while the device sleeps and does not jump with
     * clock changes, as the baseline for the minimum time before a first interstitial.
     */
    private long startTime;
    /**
     * -1 means no interstitial has been shown yet, so only the start delay applies.
     */
    private long lastInterstitial = -1;
    /**
     * Not final and package-visible, so it is read again on each purchase call and a test can swap
     * it.
     */
    Billing billing = new Billing();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new activity replaces the earlier one in the singleton, so handler calls reach the
        // most recently created activity.
        PublicService.getInstance().setGameHandler(this);
        startTime = SystemClock.elapsedRealtime();
        FrameLayout layout = new FrameLayout(this);
        banner = Ads.banner(this);
        layout.addView(banner, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(layout);
        // Runs synchronously on the UI thread during onCreate.
        downloadPromoImage();
    }

    private void downloadPromoImage() {
        String game = getMainApp();
        // The file is named after the package and overwritten on each launch.
        File file = new File(getCacheDir(), game + ".png");
        try (InputStream in = Promo.image(this, game); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a read or write error the method returns without any callback to the game.
            return;
        }
        BridgeJNI.OnAdsImageDownloadOk(file.getPath(), "market://details?id=" + game);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes the activity and only the game
        // decides.
        BridgeJNI.OnBackPressed();
    }

    public void loadHandlerPostMethod(Runnable r) {
        // Runs r at once when already on the UI thread, otherwise posts it to the main looper.
        runOnUiThread(r);
    }

    public void showLoading() {
        loading = ProgressDialog.show(this, null, "Loading...");
    }

    public void removeLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /**
     * Both arguments are seconds, widened with 1000L before multiplying. With 30 and 60: at 29 s
     * it returns false, at 30 s it shows and stamps the time, 59 s later it is still false, and at
     * 60 s it is true because the test is strictly less-than.
     */
    public boolean showInterstritial(int minOverTime, int interval) {
        long now = SystemClock.elapsedRealtime();
        if (now - startTime < minOverTime * 1000L
                || (lastInterstitial >= 0 && now - lastInterstitial < interval * 1000L)) {
            return false;
        }
        lastInterstitial = now;
        Ads.showInterstitial(this);
        return true;
    }

    public void showVideo() {
        // The listener's watched-to-end flag is passed straight to OnVideoFinished.
        Ads.showVideo(this, BridgeJNI::OnVideoFinished);
    }

    public void gotoMore() {
        gotoLink("market://search?q=pub:Zalvador");
    }

    public void gotoLink(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public void showAds() {
        banner.setVisibility(View.VISIBLE);
    }

    public void hideAds() {
        banner.setVisibility(View.GONE);
    }

    public void GASend(String strCategory, String strAction) {
        Analytics.send(strCategory, strAction);
    }

    public void share(String share_str) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, share_str);
        startActivity(Intent.createChooser(intent, null));
    }

    public void pushMessage(String text, int delaySeconds) {
        Intent intent = new Intent(this, LocalPush.class);
        intent.setAction("com.zalvador.whitetiles5s.noti");
        intent.putExtra("body", text).putExtra("id", delaySeconds);
        // delaySeconds serves as request code and notification id. Two messages with the same
        // delay share a PendingIntent, and FLAG_UPDATE_CURRENT makes the later text replace the
        // earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, delaySeconds, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device when the alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + delaySeconds * 1000L, pendingIntent);
    }

    public boolean isVideoReady() {
        return Ads.isVideoReady();
    }

    public String getRandApp() {
        // Picks a uniformly random index, so the main game can also be returned.
        return Promo.GAMES[new Random().nextInt(Promo.GAMES.length)];
    }

    public String getMainApp() {
        return Promo.GAMES[0];
    }

    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns null if the app's own package can't be found.
            return null;
        }
    }

    public void GoogleItemBuy(String id) {
        // The purchase result is reported synchronously, and exactly one of the two callbacks
        // fires.
        if (billing.buy(id)) {
            BridgeJNI.OnGoogleItemBuyOk(id);
        } else {
            BridgeJNI.OnGoogleItemBuyFailed();
        }
    }

    public void GoogleItemInit(String itemId) {
        // Only an owned item gets a callback; an item that is not owned produces no call at all.
        if (billing.isOwned(itemId)) {
            BridgeJNI.OnGoogleItemOwned(itemId);
        }
    }

    public boolean isAppInstalled(String strApp) {
        try {
            getPackageManager().getPackageInfo(strApp, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void loginFacebook() {
        BridgeJNI.OnFacebookToken(SignIn.login());
    }
}
