/*
 * Robolectric runs these in place of BridgeJNI's native callbacks; each call appends one line to a
 * static list kept until cleared.
 */
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side: records each native callback of BridgeJNI as its name and
 * arguments joined by single spaces.
 */
@Implements(BridgeJNI.class)
public class ShadowBridgeJNI {
    public static final List<String> calls = new ArrayList<>();

    private static void record(String... parts) {
        calls.add(String.join(" ", parts));
    }

    @Implementation
    public static void OnAdsImageDownloadOk(String image_path, String link_path) {
        record("OnAdsImageDownloadOk", image_path, link_path);
    }

    @Implementation
    public static void OnGoogleItemOwned(String id) {
        record("OnGoogleItemOwned", id);
    }

    @Implementation
    public static void OnGoogleItemBuyOk(String id) {
        record("OnGoogleItemBuyOk", id);
    }

    @Implementation
    public static void OnGoogleItemBuyFailed() {
        record("OnGoogleItemBuyFailed");
    }

    @Implementation
    public static void OnFacebookToken(String token) {
        record("OnFacebookToken", token);
    }

    @Implementation
    public static void OnBackPressed() {
        record("OnBackPressed");
    }

    @Implementation
    public static void OnVideoFinished(boolean isFinish) {
        record("OnVideoFinished", String.valueOf(isFinish));
    }
}
