/*
 * Tests the game host's start-up under Robolectric: a normal start that reaches the login prompt,
 * and starts spoiled by single config keys. MistakenConfig shadows ParamsTools.getAssetPropConfig.
 * It calls the real method through a reflector and overlays the static changes map, so a test
 * edits only the keys it puts. The map is shared by every start in a test, so it is cleared
 * between starts and after each test.
 */
package com.n7277p.minigame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;

import com.n7277p.minigame.tools.ParamsTools;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameHostTest {

    @Test
    public void startInitsFetchesGameInfoAndAsksForLogin() {
        startToLoginPrompt();
        assertTrue(logged("WebEngine", "application started: com.n7277p.channel.M3387Application"));
        assertTrue(mainLogged("onResult(); code=1"));
        assertTrue(logged("RequestTools", "post https://api.minigame-sdk.example/unite/AppInfo -> {\"code\":0"));
        assertTrue(logged("RequestTools", "background image set: https://cdn.minigame-sdk.example/unite/bg.png"));
    }

    @Test
    @Config(shadows = MistakenConfig.class, instrumentedPackages = "com.n7277p.minigame.tools")
    public void configMistakesStopBeforeLoginUntilATap() {
        // an empty Thee game id: init fails with code 2
        MistakenConfig.changes.put("GameId", "");
        startGame();
        idle(Duration.ofSeconds(2));
        assertTrue(mainLogged("onResult(); code=2"));
        assertFalse(mainLogged("onResult(); code=1"));
        assertNull(loginPrompt());

        // a wrong signing key: the game server refuses AppInfo
        MistakenConfig.changes.clear();
        // The game server signs with app_key from the project's properties file, so a different
        // key in the app gives a different md5 and a 403.
        MistakenConfig.changes.put("app_key", "not-the-key");
        MainActivityBG activity = startGame();
        idleUntil(() -> mainLogged("获取游戏信息失败->HTTP 403"));
        // The extra 2 s shows that no login prompt appears later either.
        idle(Duration.ofSeconds(2));
        assertNull(loginPrompt());
        // a tap on the background asks for the login again
        activity.findViewById(id(activity, "game_bgview")).performClick();
        idle(Duration.ofSeconds(1));
        assertNotNull(loginPrompt());
    }

    /**
     * The map is static, so without this its entries would reach the next test that uses this
     * shadow.
     */
    @After
    public void clearConfigChanges() {
        MistakenConfig.changes.clear();
    }

    /** The asset config with some keys changed by the test. */
    @Implements(ParamsTools.class)
    public static class MistakenConfig {
        static final Map<String, String> changes = new HashMap<>();

        @Implementation
        protected static Map<String, String> getAssetPropConfig(Context context, String fileName) {
            // Runs the real ParamsTools method; putAll then replaces existing keys and adds
            // missing ones.
            Map<String, String> map = reflector(Original.class).getAssetPropConfig(context, fileName);
            map.putAll(changes);
            return map;
        }

        @ForType(ParamsTools.class)
        interface Original {
            @Static
            @Direct
            Map<String, String> getAssetPropConfig(Context context, String fileName);
        }
    }
}
