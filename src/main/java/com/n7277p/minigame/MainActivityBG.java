/*
 * Hosts an H5 mini-game in a full-screen WebView and drives start-up through SDK callbacks.
 * onCreate loads config and starts SDK init; onInitResult sets isInit and fetches game info; a
 * good response calls login; and onAuthResult stores mLoginResult and loads the game URL with
 * login parameters. A background image covers the WebView until a game page finishes loading.
 * Logout clears mLoginResult, shows the background, blanks the page and logs in again, while a
 * successful exit ends the process. Lifecycle callbacks are forwarded to N7277Game.
 */
package com.n7277p.minigame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.n7277p.minigame.tools.DataUtils;
import com.n7277p.minigame.tools.MiniGameLog;
import com.n7277p.minigame.tools.MiniGameTools;
import com.n7277p.minigame.tools.ParamsTools;
import com.n7277p.minigame.tools.RequestTools;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.LoginResult;
import com.n7277p.sdk.open.N7277Game;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.PayResult;
import com.n7277p.sdk.open.SDKListener;
import com.mivaria.operate.dll.WebClient.MyWebViewClientSystem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 小游戏：MainActivityBG
 * */
public class MainActivityBG extends Activity {
    private final String TAG = "MiniGame MainActivity";

    private Activity mActivity;
    private WebView mWebView;
    private ImageView mGameBGView;

    private Button btn_logout;

    /**
     * Format template with two %s slots, filled in onCreate with the game id and then the channel.
     * A minigame_url meta-data value replaces it first.
     */
    private String mMiniGameUrl = "https://cdn.minigame-sdk.example/unite/h5sdk/%s/%s/sdk.html";

    /**
     * Null until an auth succeeds. login() does nothing while it is set, and loadH5Game passes it
     * to the query-string builder.
     */
    private LoginResult mLoginResult = null;

    /**
     * Set when the init result arrives; before that login() returns at once.
     */
    private boolean isInit = false;
    /**
     * Armed by failures and consumed by a background tap. While it is false, taps do nothing.
     */
    private boolean isResLogin = false;

    /**
     * SDK初始化
     */
    private void initSDK() {
        // The listener is set first so that callbacks raised during init reach mSDKListener.
        N7277Game.setSDKListener(mSDKListener);
        N7277Game.init(mActivity);
        N7277Game.onCreate(mActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and requestWindowFeature come before super.onCreate and setContentView,
        // because the title feature must be requested before content is set or Android throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //布局延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // The transparent status bar needs API 21, and the cutout mode below needs API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 全面屏刘海模糊处理
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // 屏幕【恒亮】
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        mActivity = this;
        // 读取渠道配置
        Map<String, String> map = ParamsTools.getAssetPropConfig(this, "n7277p_config.properties");
        ParamsTools.mParams = new N7277Params(map);
        int layoutId = MiniGameTools.getIdByName(mActivity, "layout", "minigame_activity_main_bg");
        setContentView(layoutId);

        // initView must precede initSDK, because the SDK callbacks use mGameBGView and mWebView.
        initView();
        initSDK();

        String meta_url = MiniGameTools.getMetaData(mActivity, "minigame_url");
        if(!TextUtils.isEmpty(meta_url)) {
            mMiniGameUrl = meta_url;
        }
        // For example, a template ending .../%s/%s/sdk.html with game id 12 and channel abc yields
        // .../12/abc/sdk.html. An override must hold the same two placeholders for both ids to
        // land in it.
        mMiniGameUrl = String.format(mMiniGameUrl, ParamsTools.mParams.getGame_id(), ParamsTools.mParams.getCurrChannel());
        // Starts on a blank page; the game URL loads only after auth succeeds.
        loadH5Game("about:blank");
    }

    private void initView() {
        int id = MiniGameTools.getIdByName(mActivity, "id", "game_webview");
        mWebView = findViewById(id);
        mWebView.addJavascriptInterface(new MiniGameJs(), "AggH5Game");
        mWebView.addJavascriptInterface(new JObject(this), "JObject");
        // Remote WebView debugging is turned on only when the app's debuggable flag is set.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        mWebView.setWebViewClient(mViewClient);

        //获取webview的WebSettings对象，用于后续的设置
        WebSettings webSettings = mWebView.getSettings();
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置页面自适应屏幕
        webSettings.setUseWideViewPort(true);// 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(false);// 不缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);

        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置WebView的内容编码方式
        webSettings.setDefaultTextEncodingName("UTF-8");

        mGameBGView = findViewById(MiniGameTools.getIdByName(mActivity, "id", "game_bgview"));
        mGameBGView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                N7277Log.eLog(TAG, "背景图被点击->");
                // isResLogin is set by result code 4 or a failed game info request. Each failure
                // allows one tap-to-retry.
                if (isResLogin) {
                    // Cleared before login, so further taps do nothing until another failure
                    // rearms it.
                    isResLogin = false;
                    login();
                }
            }
        });
    }

    // 第一次加载和退出游戏后重新加载页面
    private void loadH5Game(String url) {
        // The query string is built on every call but used only when url is null. getParams
        // receives mLoginResult, which is null before login.
        String addParams = "?" + ParamsTools.getParams(mActivity, mLoginResult);
        // A null url means load the game; any other value, such as about:blank, is loaded as
        // given.
        url = url == null ? mMiniGameUrl + addParams : url;
        MiniGameLog.d(TAG, url);
        mWebView.loadUrl(url);
    }

    private final WebViewClient mViewClient = new MyWebViewClientSystem() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Only URLs containing the mini-game host hide the background, so about:blank keeps it
            // shown. Hiding waits 1500 ms after the page finishes.
            if (url.contains("minigame-sdk.example")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mGameBGView.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 1500);
            }
        }
    };

    private void login() {
        // Both guards make repeat calls harmless: nothing happens before init or while a login
        // result is held.
        if (!isInit) {
            return;
        }
        if (mLoginResult != null) {
            return;
        }
        // The guards are checked now, not when N7277Game.login runs 500 ms later on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        N7277Game.login();
                    }
                });
            }
        }, 500);
    }

    /*【BEGIN】帐号信息逻辑处理*/
    public void getGameInfor() {
        Map<String, String> postMap = new HashMap<String, String>() {
            {
                // Sends the game id, the channel and the current time in whole seconds, e.g.
                // 12345678 ms gives 12345.
                put("game_id", ParamsTools.mParams.getGame_id() + "");
                put("client_id", ParamsTools.mParams.getCurrChannel());
                put("time", (System.currentTimeMillis() / 1000) + "");
            }
        };
        // The map is replaced by whatever DataUtils.encryptRequestData returns, and that returned
        // map is what gets posted.
        postMap = DataUtils.encryptRequestData(postMap);
        RequestTools.getInstance().post("https://api.minigame-sdk.example/unite/AppInfo", postMap, new RequestTools.HttpCallback() {

            @Override
            public void onFailure(String error) {
                N7277Log.eLog(TAG, "获取游戏信息失败->" + error);
                // Only arms the tap retry; no login is attempted here.
                isResLogin = true;
            }

            @Override
            public void onSuccess(String res) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // A missing app_data or bg_img is not an error; the background simply keeps
                    // its current image.
                    if (jsonObject.has("app_data")) {
                        JSONObject objData = jsonObject.getJSONObject("app_data");
                        if (objData.has("bg_img")) {
                            String bg_img = objData.getString("bg_img");
                            if (!TextUtils.isEmpty(bg_img)) {
                                RequestTools.downloadImage(mGameBGView, bg_img);
                            }
                        }
                    }
                    // Login starts whether or not bg_img is present. On request failure or bad
                    // JSON, a tap on the background starts it.
                    login();
                } catch (JSONException e) {
                    N7277Log.eLog(TAG, "游戏信息返回数据异常->" + e.getMessage());
                    isResLogin = true;
                }
            }
        }, true);
    }
    /*【END】帐号信息逻辑处理*/

    /*【BEGIN】SDK回调处理*/
    private final SDKListener mSDKListener = new SDKListener() {
        @Override
        public void onAuthResult(final LoginResult loginResult) {
            super.onAuthResult(loginResult);
            // This is logged before the success check, so failed results are logged too.
            String strMessage = "UserID=" + loginResult.getGame_uid();
            MiniGameLog.d(TAG, "onAuthResult(); " + strMessage);

            if (loginResult.isSuc()) {
                // Only a successful result is stored. After a failure mLoginResult stays null, so
                // login() can run again.
                mLoginResult = loginResult;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // loadH5Game touches the WebView, so it runs on the UI thread.
                        loadH5Game(null);
                    }
                });
            }
        }

        @Override
        public void onLogout() {
            super.onLogout();
            // Cleared here and again on the UI thread, because login() there needs it null to
            // proceed.
            mLoginResult = null;
            MiniGameLog.e(TAG, "onLogout();");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoginResult = null;
                    // Covers the WebView again, blanks the page, then starts a new login. isInit
                    // stays true, so login()'s guard passes.
                    mGameBGView.setVisibility(View.VISIBLE);
                    loadH5Game("about:blank");
                    login();
                }
            });
        }

        @Override
        public void onExitResult() {
            super.onExitResult();
            // SDK退出后结束游戏进程
            MainActivityBG.this.finish();
            // Ends the whole process after finishing the activity.
            System.exit(0);
        }

        @Override
        public void onResult(final int nCode, final String strData) {
            super.onResult(nCode, strData);
            MiniGameLog.e(TAG, "onResult(); code=" + nCode + ", msg=" + strData);
            // Only code 4 changes state, by arming the tap retry; the other codes are just logged.
            // The values 1 to 5 and 11 match the codes M3387Sdk sends.
            switch (nCode) {
                case 1: {
                    MiniGameLog.d(TAG, "onResult 初始化成功");
                    break;
                }
                case 2: {
                    MiniGameLog.d(TAG, "onResult 初始化失败");
                    break;
                }
                case 3: {
                    MiniGameLog.d(TAG, "onResult 登录成功");
                    break;
                }
                case 4: {
                    isResLogin = true;
                    MiniGameLog.d(TAG, "onResult 登录失败");
                    break;
                }
                case 5: {
                    // 注销成功
                    MiniGameLog.d(TAG, "onResult 注销成功");
                    break;
                }
                case 11: {
                    MiniGameLog.d(TAG, "onResult 退出成功");
                    break;
                }
            }
        }

        @Override
        public void onInitResult(InitResult initResult) {
            super.onInitResult(initResult);
            MiniGameLog.d(TAG, "onInitResult(); result.extension=" + initResult.getExtension());
            // isInit is set and game info is fetched whether or not an exit dialog is reported.
            if (initResult.isSDKExit()) {
                // 有退出框
                MiniGameLog.d(TAG, "onInitResult->有退出框显示");
            }
            isInit = true;
            getGameInfor();
        }

        @Override
        public void onPayResult(final PayResult payResult) {
            super.onPayResult(payResult);
            MiniGameLog.e(TAG, "onPayResult(); result.productName=" + payResult.getProductName());
        }
    };
    /*【END】SDK回调处理*/

    /*【BEGIN】SDK生命周期*/
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity; it asks the SDK
        // to exit instead.
        MiniGameLog.d(TAG, "OnBackPressed.");
        N7277Game.onBackPressed(this);
        N7277Game.exit();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Forwards after super, unlike the other lifecycle hooks here, which forward before it.
        super.onConfigurationChanged(newConfig);
        N7277Game.onConfigurationChanged(this, newConfig);
    }

    public void onDestroy() {
        // The SDK sees each lifecycle event before the Activity base class handles it.
        N7277Game.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key down asks the SDK to exit. Every key returns false, so no key is reported as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            N7277Game.exit();
        }
        return false;
    }

    public void onNewIntent(Intent intent) {
        N7277Game.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    public void onPause() {
        N7277Game.onPause(this);
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        N7277Game.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        N7277Game.onRestart(this);
        super.onRestart();
    }

    public void onResume() {
        N7277Game.onResume(this);
        super.onResume();
    }

    public void onStart() {
        N7277Game.onStart(this);
        super.onStart();
    }

    public void onStop() {
        N7277Game.onStop(this);
        super.onStop();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        N7277Game.onActivityResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }
    /*【END】SDK生命周期*/

}
