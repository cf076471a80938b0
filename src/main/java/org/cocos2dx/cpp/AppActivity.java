package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zalvador.noti.LocalPush;

/**
 * The game's activity, and the handler that BridgeJNI hands its work to.
 */
public class AppActivity extends Activity implements GameHandlerInterface {
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PublicService.getInstance().setGameHandler(this);
        setContentView(new FrameLayout(this));
    }

    @Override
    public void onBackPressed() {
        BridgeJNI.OnBackPressed();
    }

    public void loadHandlerPostMethod(Runnable r) {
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

    public boolean showInterstritial(int minOverTime, int interval) {
        return false;
    }

    public void showVideo() {
    }

    public void gotoMore() {
        gotoLink("market://search?q=pub:Zalvador");
    }

    public void gotoLink(String link) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public void showAds() {
    }

    public void hideAds() {
    }

    public void GASend(String strCategory, String strAction) {
    }

    public void share(String share_str) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, share_str);
        startActivity(Intent.createChooser(intent, null));
    }

    public void pushMessage(String text, int score_param) {
        Intent intent = new Intent(this, LocalPush.class);
        intent.setAction("com.zalvador.whitetiles5s.noti");
        intent.putExtra("body", text);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + score_param * 1000L, pendingIntent);
    }

    public boolean isVideoReady() {
        return false;
    }

    public String getRandApp() {
        return null;
    }

    public String getMainApp() {
        return null;
    }

    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void GoogleItemBuy(String id) {
    }

    public void GoogleItemInit(String itemId) {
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
    }
}
