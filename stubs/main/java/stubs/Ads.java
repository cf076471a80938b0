package stubs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ad network, which can't be had here: a placeholder banner, an interstitial
 * and a rewarded video that is always ready and always watched to the end.
 */
public final class Ads {
    public interface VideoListener {
        void onVideoClosed(boolean watchedToEnd);
    }

    public static View banner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("AD");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        return banner;
    }

    public static void showInterstitial(Context context) {
        new AlertDialog.Builder(context).setMessage("Interstitial ad").show();
    }

    public static boolean isVideoReady() {
        return true;
    }

    public static void showVideo(Context context, VideoListener listener) {
        new AlertDialog.Builder(context).setMessage("Video ad")
                .setOnDismissListener(dialog -> listener.onVideoClosed(true)).show();
    }
}
