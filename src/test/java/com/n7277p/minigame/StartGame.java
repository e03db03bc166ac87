/*
 * Starts the game server (a BindException, taken to mean one is already listening on the port, is
 * only reported) and sets up MainActivityBG. It then alternates real sleeps with main-looper
 * idling so that work on other threads and callbacks posted to the main thread can both finish.
 */
package com.n7277p.minigame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.time.Duration;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The host's part: starts MainActivityBG with the manifest's application, runs it and prints the log. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void run() throws Exception {
        try {
            GameServer.start();
        } catch (BindException alreadyServing) {
            System.out.println("game server already running");
        }
        Robolectric.buildActivity(MainActivityBG.class).setup();
        // 60 rounds of a 50 ms sleep and a 100 ms idle: about 3 s of wall time and 6 s of looper
        // time.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // ShadowLog keeps every android.util.Log call made during the test, including the stubs'
        // tags.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
