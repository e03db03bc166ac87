/*
 * Drives MainActivityBG end to end through the login dialog, the page's JavaScript interfaces, the
 * back key and the quit dialog. Each test checks what the activity logs, which URL the WebView
 * loads and whether the background view shows. Every test starts from the login prompt with the
 * background image loaded. Calls on MiniGameJs are made directly on the test thread, so anything
 * they post to the main looper appears only after an idle.
 */
package com.n7277p.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest extends GameHostTest {
    /**
     * Prefix of the page URL after signing in as player1; the token that follows must be
     * non-empty.
     */
    private static final String GAME_PAGE = "https://cdn.minigame-sdk.example/unite/h5sdk/1001/3387/sdk.html?game_id=1001&channel=3387&uid=player1&token=";

    private MainActivityBG activity;
    private WebView webView;
    private View background;

    private void start() {
        activity = startToLoginPrompt();
        webView = activity.findViewById(id(activity, "game_webview"));
        background = activity.findViewById(id(activity, "game_bgview"));
    }

    private ShadowWebView web() {
        return shadowOf(webView);
    }

    @Test
    public void loginLoadsGamePageAndHidesBackgroundWhenItFinishes() {
        start();
        signIn("player1");
        // Signing in logs a result with code 3, then the auth result for the entered user id.
        assertTrue(mainLogged("onResult(); code=3"));
        assertTrue(mainLogged("onAuthResult(); UserID=player1"));
        String url = web().getLastLoadedUrl();
        assertTrue(url, url.startsWith(GAME_PAGE) && url.length() > GAME_PAGE.length());

        WebViewClient client = web().getWebViewClient();
        // A finished load of the blank page must not hide the background, even three seconds
        // later.
        client.onPageFinished(webView, "about:blank");
        idle(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, background.getVisibility());
        client.onPageFinished(webView, url);
        // The background hides exactly 1500 ms after the game page finishes: it is still visible
        // at 1499 ms and gone at 1500 ms.
        idle(Duration.ofMillis(1499));
        assertEquals(View.VISIBLE, background.getVisibility());
        idle(Duration.ofMillis(1));
        assertEquals(View.GONE, background.getVisibility());
    }

    @Test
    public void emptyAccountFailsAndOneBackgroundTapAsksAgain() {
        start();
        AlertDialog first = loginPrompt();
        signIn("");
        // An empty account is rejected with code 4, the page stays blank, and no new prompt opens
        // by itself.
        assertTrue(mainLogged("onResult(); code=4"));
        assertEquals("about:blank", web().getLastLoadedUrl());
        assertNull(loginPrompt());

        // A tap on the background brings up a fresh dialog instance, not the first one.
        background.performClick();
        idle(Duration.ofMillis(500));
        AlertDialog again = loginPrompt();
        assertNotSame(first, again);
        again.dismiss();
        // Once that dialog is dismissed, a second tap shows nothing, so only one tap asks again.
        background.performClick();
        idle(Duration.ofMillis(500));
        assertNull(loginPrompt());
    }

    @Test
    public void logoutFromPageShowsBackgroundAndAsksAgain() {
        start();
        signIn("player1");
        MiniGameJs page = (MiniGameJs) web().getJavascriptInterface("AggH5Game");
        // Logout from the page logs code 5, blanks the page, shows the background and reopens the
        // prompt.
        page.logout();
        idle(Duration.ofMillis(500));
        assertTrue(mainLogged("onResult(); code=5"));
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals("about:blank", web().getLastLoadedUrl());
        assertTrue(loginPrompt() != null);
    }

    @Test
    public void payFromPageReachesRechargeUnlessPriceOrJsonIsBad() {
        start();
        MiniGameJs page = (MiniGameJs) web().getJavascriptInterface("AggH5Game");
        // The string price "6.00" reaches the operate log tag as the number 6.0, and every other
        // field passes through unchanged.
        page.pay("{\"price\":\"6.00\",\"order_id\":\"o-1\",\"product_name\":\"Gems\",\"server_id\":\"s1\","
                + "\"server_name\":\"North\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"7\"}");
        assertTrue(logged("TheeOperate", "recharge TheeOrder{price=6.0, orderId=o-1, productName=Gems, serverId=s1, "
                + "serverName=North, roleId=r1, roleName=Hero, roleLevel=7}"));

        // A non-numeric price escapes pay as a NumberFormatException, since MiniGameJs catches
        // only JSONException.
        assertThrows(NumberFormatException.class, () -> page.pay("{\"price\":\"six\",\"order_id\":\"o-2\"}"));
        // Truncated JSON is caught and logged, and neither bad order reaches the operate log.
        page.pay("{\"price\":");
        assertFalse(logged("TheeOperate", "orderId=o-2"));
        assertTrue(logged("MiniGame Js", "pay: bad json"));
    }

    @Test
    public void roleReportFromPageSendsRoleInfo() {
        start();
        MiniGameJs page = (MiniGameJs) web().getJavascriptInterface("AggH5Game");
        assertTrue(page.submitExtraData("{\"server_id\":\"s1\",\"server_name\":\"North\",\"role_id\":\"r1\","
                + "\"role_name\":\"Hero\",\"role_level\":\"7\",\"power\":\"900\"}"));
        // power is logged as the role CE value, and the fields the role object lacks are logged as
        // -1.
        assertTrue(logged("TheeOperate", "sendRoleInfo TheeRoleInfo{serverId=s1, serverName=North, roleId=r1, "
                + "roleName=Hero, roleLevel=7, roleCE=900, roleStage=-1, roleRechargeAmount=-1, roleGuild=-1}"));
        // Unparseable JSON returns false instead of throwing.
        assertFalse(page.submitExtraData("not json"));
    }

    @Test
    public void backKeyAsksToQuitAndConfirmedExitEndsTheProcess() {
        start();
        // Dismissing the prompt makes the dialog found after the back key the quit dialog.
        loginPrompt().dismiss();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Declining the quit dialog leaves the activity running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(Duration.ZERO);
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager before = System.getSecurityManager();
        // The manager allows every permission, so the old manager can be put back, and turns
        // System.exit into an ExitTrapped that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The exit runs only when the main looper is idled, not inside performClick, so the
            // throw comes from idle.
            ExitTrapped exit = assertThrows(ExitTrapped.class, () -> idle(Duration.ZERO));
            assertEquals(0, exit.status);
        } finally {
            // Restored in finally so that later tests run without the trapping manager.
            System.setSecurityManager(before);
        }
        // Before the exit, the operate log recorded destroy, code 11 was logged and the activity
        // began finishing.
        assertTrue(logged("TheeOperate", "destroy"));
        assertTrue(mainLogged("onResult(); code=11"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void timescaleIsTheEngineSpeed() {
        start();
        JObject page = (JObject) web().getJavascriptInterface("JObject");
        // The JObject interface reports an engine speed of exactly 1.0 at start.
        assertEquals(1.0, page.getTimescale(), 0);
    }

    /**
     * Extends SecurityException, the type checkExit is declared to throw, and keeps the requested
     * exit status for the assertion.
     */
    static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }
}
