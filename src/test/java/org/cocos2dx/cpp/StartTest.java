/*
 * Checks that launching the activity registers it in PublicService, and that a bridge call made
 * from another thread shows its dialog only after the main looper runs the posted work.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the game: AppActivity launched as the host would, then a bridge call from the game's thread. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startRegistersHandlerAndRunsPostedCallsOnMainThread() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(activity, PublicService.getInstance().getGameHandler());

        Thread game = new Thread(BridgeJNI::showLoading);
        game.start();
        game.join();
        // After join no dialog exists yet: the call was posted to the main thread, not run on the
        // game thread.
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
