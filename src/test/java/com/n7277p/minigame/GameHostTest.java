/*
 * Shared setup for activity tests. It starts the local game server once, launches MainActivityBG
 * through Robolectric, and offers helpers that drive the paused main looper, find the login dialog
 * and search captured logs. Network work runs on real threads while the main looper moves only
 * when a test idles it, so the waits alternate real sleeps with looper time.
 */
package com.n7277p.minigame;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import gameserver.GameServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the stand-in game server and MainActivityBG as the host does, and waits on the main looper. */
public abstract class GameHostTest {
    /**
     * Static, so the server start is attempted once per loaded copy of this class rather than
     * before every test.
     */
    private static boolean serverStarted;

    @Before
    public void startGameServer() throws Exception {
        if (!serverStarted) {
            try {
                GameServer.start();
            } catch (BindException alreadyServing) {
                // another sandbox of this run started it
            }
            // Set even after a BindException, since the port is then already being served.
            serverStarted = true;
        }
    }

    static MainActivityBG startGame() {
        // setup drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivityBG.class).setup().get();
    }

    /** Starts the game and waits for the login prompt and the background image. */
    static MainActivityBG startToLoginPrompt() {
        MainActivityBG activity = startGame();
        ImageView background = activity.findViewById(id(activity, "game_bgview"));
        // The login dialog and the downloaded background arrive on their own schedules, so the
        // wait needs both before the screen counts as ready.
        idleUntil(() -> loginPrompt() != null && background.getDrawable() != null);
        return activity;
    }

    static int id(MainActivityBG activity, String name) {
        // Returns 0 for an unknown name, and findViewById then yields null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The showing Thee sign-in dialog, or null. */
    static AlertDialog loginPrompt() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog counts as the prompt only while it is showing and only if its custom view is an
        // EditText.
        boolean prompt = dialog != null && dialog.isShowing() && shadowOf(dialog).getView() instanceof EditText;
        return prompt ? dialog : null;
    }

    static void signIn(String account) {
        AlertDialog prompt = loginPrompt();
        ((EditText) shadowOf(prompt).getView()).setText(account);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling for zero runs every task already due on the main looper without advancing its
        // clock.
        idle(Duration.ZERO);
    }

    static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper, 50 ms of its clock at a time, until done holds; fails after 10 s. */
    static void idleUntil(BooleanSupplier done) {
        // The 10 s limit is wall-clock time, while each round advances the looper clock by only 50
        // ms.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The real sleep gives background threads, such as the image download, time to
                // post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(Duration.ofMillis(50));
        }
    }

    static boolean logged(String tag, String text) {
        // Matches a substring in any entry captured for that tag so far.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    static boolean mainLogged(String text) {
        return logged("MiniGame MainActivity", text);
    }
}
