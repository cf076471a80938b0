/*
 * Links native game code with Android services. The native methods are implemented in native code,
 * and Java calls them to report events such as ad downloads, purchases, a Facebook token, a back
 * press or the end of a video. The static methods hand requests to the GameHandlerInterface held
 * by PublicService. Most wrap the request in a Runnable given to loadHandlerPostMethod, so it runs
 * whenever the handler chooses. isVideoReady, getRandApp, getMainApp, getVersion and
 * isAppInstalled instead call the handler at once and return its answer on the caller's thread. A
 * handler must be set in PublicService before any of these methods is called.
 */
package org.cocos2dx.cpp;

public class BridgeJNI {
	/**
	 * Written only by pushMessage, which stores its delay in seconds here; it stays 0 until then.
	 */
	static int score_param=0;
	/**
	 * Together with int_para2, this holds the arguments of the most recent showInterstritial call;
	 * nothing in this class reads them back.
	 */
	static int int_para1=0;
	static int int_para2=0;
	/**
	 * These have no Java body, so calling any of them before the native library is loaded throws
	 * UnsatisfiedLinkError.
	 */
	public static native void OnAdsImageDownloadOk(String image_path,String link_path);
	public static native void OnGoogleItemOwned(String id);

	public static native void OnGoogleItemBuyOk(String id);
	public static native void OnGoogleItemBuyFailed();

	public static native void OnFacebookToken(String token);
	public static native void OnBackPressed();

	/**
	 * Reports whether the video played to the end (true) or stopped early (false).
	 */
	public static native void OnVideoFinished(boolean isFinish);

	static public void showInterstritial(int nMinOverTime, int nInterval) {
		// The runnable passes on this call's own arguments, so a second call that lands before it
		// runs doesn't change them.
		int_para1=nMinOverTime;
		int_para2=nInterval;

        // This lookup only picks the handler that receives the post. The runnable looks the
        // handler up again when it runs, so it uses whatever handler PublicService holds at that
        // moment.
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
			@SuppressWarnings("deprecation")
			public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
				// The boolean that showInterstritial returns is dropped, so the caller never
				// learns whether an interstitial was shown.
				act.showInterstritial(nMinOverTime,nInterval);
			}
		};
        // The call returns as soon as the runnable is handed over, before any ad is shown.
        pubService.getGameHandler().loadHandlerPostMethod(r);
	}

	static public void showVideo() {
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
			@SuppressWarnings("deprecation")
			public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
				act.showVideo();
			}
		};
        pubService.getGameHandler().loadHandlerPostMethod(r);
	}

	/**
	 * This call is not posted, so the handler answers on the calling thread and may be asked from
	 * a thread other than the one posted work runs on.
	 */
	static public boolean isVideoReady() {
		PublicService pubService = PublicService.getInstance();
		GameHandlerInterface act=pubService.getGameHandler();
		return act.isVideoReady();
	}

	static public void gotoMore() {
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
			@SuppressWarnings("deprecation")
			public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
				act.gotoMore();
			}
		};
        pubService.getGameHandler().loadHandlerPostMethod(r);
	}

	static public void gotoLink(String link) {
		// Only the most recent link is kept in this field; the runnable uses its own captured
		// link, so a later call does not change a pending one.
		gotoLink_str=link;
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
			@SuppressWarnings("deprecation")
			public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
				act.gotoLink(link);

			}
		};
        pubService.getGameHandler().loadHandlerPostMethod(r);
	}

	/**
	 * Last link given to gotoLink; null until the first call.
	 */
	static String gotoLink_str;

	static public void showAds() {
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
			@SuppressWarnings("deprecation")
			public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
				act.showAds();
			}
		};
        pubService.getGameHandler().loadHandlerPostMethod(r);
	}

    static public void hideAds() {
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
            @SuppressWarnings("deprecation")
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
                act.hideAds();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r);
    }


	/**
	 * Like gotoLink, this records the last text in a static field but posts a runnable bound to
	 * this call's own text.
	 */
	public static void share(String text) {
		share_text = text;
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
			@SuppressWarnings("deprecation")
			public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
				act.share(text);
			}
		};
        pubService.getGameHandler().loadHandlerPostMethod(r);
	}

	/**
	 * Last text given to share; null until the first call.
	 */
	static String share_text;

    /**
     * The delay is handed to the handler unchanged. The shown code applies no check on its sign or
     * range, so a zero or negative delay reaches the handler as is.
     */
    static public void pushMessage(String strText,int nDelaySeconds){
        pushMessage_strText=strText;
        score_param=nDelaySeconds;
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
            @SuppressWarnings("deprecation")
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
                act.pushMessage(strText,nDelaySeconds);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r);
    }

    /**
     * Last text given to pushMessage; null until the first call.
     */
    static String pushMessage_strText;

    /**
     * Like getMainApp and getVersion, this returns the handler's string directly and passes on
     * null if the handler returns null.
     */
    static public String getRandApp() {

        PublicService pubService = PublicService.getInstance();
        GameHandlerInterface act=pubService.getGameHandler();
        return act.getRandApp();
    }

    static public String getMainApp() {

        PublicService pubService = PublicService.getInstance();
        GameHandlerInterface act=pubService.getGameHandler();
        return act.getMainApp();
    }

    static public String getVersion() {

        PublicService pubService = PublicService.getInstance();
        GameHandlerInterface act=pubService.getGameHandler();
        return act.getVersion();
    }

    /**
     * Returns before the purchase starts, so any outcome has to come back through a separate path.
     */
    static public void GoogleItemBuy(String id){
		GoogleItemBuy_str=id;
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
            @SuppressWarnings("deprecation")
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
                act.GoogleItemBuy(id);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r);
	}

    /**
     * Last item id given to GoogleItemBuy; null until the first call.
     */
    static String GoogleItemBuy_str;

    /**
     * Records and forwards one item id per call, so each item has to be initialised with its own
     * call.
     */
    static public void GoogleItemInit(String itemId) {
		GoogleItemInit_str=itemId;
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
            @SuppressWarnings("deprecation")
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
                act.GoogleItemInit(itemId);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r);

	}

    /**
     * Last item id given to GoogleItemInit; null until the first call.
     */
    static String GoogleItemInit_str;


    /**
     * Unlike the posted methods, this records the argument and then returns the handler's answer
     * at once on the calling thread.
     */
    static public boolean isAppInstalled(String strApp){
		isAppInstalled_strApp=strApp;
        PublicService pubService = PublicService.getInstance();
        GameHandlerInterface act=pubService.getGameHandler();
		return act.isAppInstalled(strApp);

	}

    /**
     * Last value given to isAppInstalled; null until the first call.
     */
    static String isAppInstalled_strApp;

    /**
     * showLoading and removeLoading are posted the same way, so if the handler runs posted work in
     * order, a remove follows the show it answers.
     */
    static public void showLoading(){
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
            @SuppressWarnings("deprecation")
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
                act.showLoading();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r);
    }

    static public void removeLoading(){
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
            @SuppressWarnings("deprecation")
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
                act.removeLoading();
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r);
    }

    /**
     * Both strings are captured per call, so two quick events each reach the handler with their
     * own category and action.
     */
    static public void GASend(String strCategory,String strAction){
        GASend_strCategory=strCategory;
        GASend_strAction=strAction;
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
            @SuppressWarnings("deprecation")
            public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
                act.GASend(strCategory,strAction);
            }
        };
        pubService.getGameHandler().loadHandlerPostMethod(r);
    }

    /**
     * GASend_strCategory and GASend_strAction hold the latest GASend arguments; nothing in this
     * class reads them back.
     */
    static String GASend_strCategory;
    static String GASend_strAction;

	/**
	 * Only starts the login. The token arrives separately through OnFacebookToken.
	 */
	public static void loginFacebook() {
        PublicService pubService = PublicService.getInstance();
        Runnable r=new Runnable(){
			@SuppressWarnings("deprecation")
			public void run() {
                PublicService pubService = PublicService.getInstance();
                GameHandlerInterface act=pubService.getGameHandler();
				act.loginFacebook();
			}
		};
        pubService.getGameHandler().loadHandlerPostMethod(r);
	}

}
