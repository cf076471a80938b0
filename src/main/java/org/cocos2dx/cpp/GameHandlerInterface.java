/*
 * Declares the platform actions the game can request: ads, video, links, sharing, local messages,
 * purchases, analytics and Facebook login. It also includes a hook for running a Runnable later,
 * which BridgeJNI uses to defer most of these calls.
 */
package org.cocos2dx.cpp;

public interface GameHandlerInterface {
    void showLoading();
    void removeLoading();
    boolean showInterstritial(int minOverTime,int interval);
    void showVideo();
    void gotoMore();
    void gotoLink(String link);
    void showAds();
    void hideAds();
    void GASend(String strCategory ,String strAction);
    void share(String share_str);
    void pushMessage(String text,int delaySeconds);
    boolean isVideoReady();
    String getRandApp();
    String getMainApp();
    String getVersion();
    void GoogleItemBuy(String id);
    void GoogleItemInit(String itemId);
    boolean isAppInstalled(String strApp);
    void loginFacebook();
    /**
     * BridgeJNI passes every deferred request through here, so the implementation decides on which
     * thread, and when, each request runs.
     */
    void loadHandlerPostMethod(Runnable r);
}
