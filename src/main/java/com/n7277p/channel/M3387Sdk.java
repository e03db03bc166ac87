/*
 * Adapts the base channel SDK contract to the TheeOperate API. Each base call (init, login,
 * logout, pay, role data, exit) forwards to one TheeOperate call. The listeners built in
 * registerSDKListener turn TheeOperate callbacks into N7277SDK result codes and results. The
 * listener fields stay null until registerSDKListener runs, so it must run before initSDK, login,
 * pay and exit for any callback to arrive. getInstance keeps one shared instance, which both the
 * pay and user adapters use.
 */
package com.n7277p.channel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.n7277p.sdk.open.BaseChannelSdk;
import com.n7277p.sdk.open.InitResult;
import com.n7277p.sdk.open.N7277Log;
import com.n7277p.sdk.open.N7277OrderInfo;
import com.n7277p.sdk.open.N7277Params;
import com.n7277p.sdk.open.N7277RoleInfo;
import com.n7277p.sdk.open.N7277SDK;
import com.mivaria.operate.api.TheeDataListener;
import com.mivaria.operate.api.TheeListener;
import com.mivaria.operate.api.TheeOperate;
import com.mivaria.operate.api.TheeOptions;
import com.mivaria.operate.api.TheeOrder;
import com.mivaria.operate.api.TheeRoleInfo;
import com.mivaria.operate.api.TheeUser;
import com.mivaria.operate.api.TheeUserListener;

import java.util.HashMap;

public class M3387Sdk extends BaseChannelSdk {

    private static final String TAG = "3387 Sdk";

    private TheeListener mInitTheeListener = null;

    private TheeUserListener mTheeUserListener = null;

    private TheeDataListener<TheeUser> mTheeDataListener = null;

    private TheeListener mPayTheeListener = null;

    private TheeOperate.OnQuitGameListener onQuitGameListener = null;

    /**
     * 实例化
     *
     * @return M3387Sdk
     */
    public static BaseChannelSdk getInstance() {
        // The instance is created on the first call, and later calls return that same object.
        if (instance == null) {
            instance = new M3387Sdk();
        }
        return instance;
    }

    /**
     * SDK退出
     */
    @Override
    public void exit() {
        // This only asks TheeOperate whether to quit. Teardown happens in onQuitGameListener, and
        // only when that listener reports success.
        TheeOperate.shouldQuitGame(mActivity, onQuitGameListener);
    }

    /**
     * SDK初始化
     *
     * @param activity Activity
     * @param params   N7277Params
     */
    @Override
    public void initSDK(Activity activity, N7277Params params) {
        N7277Log.dLog(TAG, "initSDK();");

        // This passes the field's current value, which is null unless registerSDKListener has
        // already run.
        TheeOperate.setUserListener(mTheeUserListener);

        // 渠道SDK初始化
        String game_id = params.getString("GameId");
        // Falls back to 0, the landscape constant in ActivityInfo, when this activity's manifest
        // entry can't be found.
        int orientation = 0;

        try {
            // Reads mActivity rather than the activity argument, so mActivity must already be set.
            // Only NameNotFoundException is caught here.
            PackageManager pm = mActivity.getPackageManager();
            ComponentName cn = new ComponentName(mActivity.getPackageName(), mActivity.getClass().getName());
            ActivityInfo activityInfo = pm.getActivityInfo(cn, 0);
            orientation = activityInfo.screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // 适配刘海屏
        TheeOptions options = new TheeOptions.Builder(activity)
                .setGameId(game_id)
                .setOrientation(orientation)
                .compatNotch(true)
                .build();

        TheeOperate.init(mActivity, options, mInitTheeListener);
    }

    /**
     * 登录验证
     */
    @Override
    public void login() {
        N7277Log.dLog(TAG, "login start");
        // The outcome arrives in mTheeDataListener, which passes uid and token to N7277SDK on
        // success.
        TheeOperate.login(mActivity, mTheeDataListener);
    }

    /**
     * 注销
     */
    @Override
    public void logout() {
        TheeOperate.logout();
    }

    /**
     * 支付
     *
     * @param orderInfo N7277OrderInfo
     */
    @Override
    public void pay(N7277OrderInfo orderInfo) {
        N7277Log.dLog(TAG, "原始参数：" + orderInfo.toString());

        // The price string is parsed as a double, e.g. "6.00" gives 6.0. A non-numeric price
        // throws NumberFormatException before any order is sent.
        TheeOrder theeOrder = new TheeOrder(Double.parseDouble(orderInfo.getPrice()), orderInfo.getOrderID(), orderInfo.getProductName());
        theeOrder.serverId(orderInfo.getServerId());
        theeOrder.serverName(orderInfo.getServerName());
        theeOrder.roleId(orderInfo.getRoleId());
        theeOrder.roleName(orderInfo.getRoleName());
        theeOrder.roleLevel(orderInfo.getRoleLevel());
        // mPayTheeListener ignores every result, so no pay outcome reaches N7277SDK from this
        // class.
        TheeOperate.recharge(mActivity, theeOrder, mPayTheeListener);
    }

    /**
     * 上传额外数据
     *
     * @param roleInfo N7277RoleInfo
     * @return boolean
     */
    @Override
    public boolean submitExtraData(N7277RoleInfo roleInfo) {
        N7277Log.dLog("submitExtraData()", roleInfo.toString());

        TheeRoleInfo theeRoleInfo = new TheeRoleInfo();
        theeRoleInfo.setServerId(roleInfo.getServerID());
        theeRoleInfo.setServerName(roleInfo.getServerName());
        theeRoleInfo.setRoleId(roleInfo.getRoleID());
        theeRoleInfo.setRoleName(roleInfo.getRoleName());
        theeRoleInfo.setRoleLevel(roleInfo.getRoleLevel());
        theeRoleInfo.setRoleCE(roleInfo.getPower());

        // 未知的字段传 -1
        theeRoleInfo.setRoleStage("-1");
        theeRoleInfo.setRoleRechargeAmount("-1");
        theeRoleInfo.setRoleGuild("-1");

        //提交数据
        TheeOperate.sendRoleInfo(theeRoleInfo, new TheeListener() {
            @Override
            public void onResult(boolean isSuc, int code, String msg) {
            }
        });
        // Returns true whatever sendRoleInfo later reports, because its callback is empty.
        return true;
    }

    /**
     * 注册 SDK 接口监听
     */
    @Override
    public void registerSDKListener() {
        // On success this reports code 1 and then an InitResult built with false. On failure it
        // reports code 2 with the TheeOperate message.
        mInitTheeListener = new TheeListener() {
            @Override
            public void onResult(boolean isSuc, int code, String msg) {
                if (isSuc) {
                    N7277SDK.getInstance().onResult(1, TAG + " init success");

                    InitResult initResult = new InitResult(false);
                    N7277SDK.getInstance().onInitResult(initResult);
                } else {
                    N7277SDK.getInstance().onResult(2, TAG + " init failure " + msg);
                }
            }
        };

        mTheeDataListener = new TheeDataListener<TheeUser>() {
            @Override
            public void onResult(boolean isSuc, int code, String msg, final TheeUser user) {
                if (isSuc) {
                    N7277SDK.getInstance().onResult(3, TAG + " login success");
                    // Builds a map with keys uid (the account) and token. The user parameter is
                    // final so the map's initializer block can read it.
                    HashMap<String, String> groupMap = new HashMap<String, String>() {
                        {
                            put("uid", user.getAccount()); //用户帐号ID
                            put("token", user.getToken()); //用户Token
                        }
                    };
                    N7277SDK.getInstance().onLoginResult(groupMap);
                } else {
                    // Code 4 carries both the failure code and the message in its text.
                    N7277SDK.getInstance().onResult(4, TAG + " login failure: code = " + code + ", msg = " + msg);
                }
            }
        };

        mTheeUserListener = new TheeUserListener() {
            @Override
            public void onLogout() {
                // Reports code 5 first, then the logout itself.
                N7277SDK.getInstance().onResult(5, TAG + " logout success");
                N7277SDK.getInstance().onLogout();
            }
        };

        mPayTheeListener = new TheeListener() {
            @Override
            public void onResult(boolean isSuc, int code, String msg) {
                // NOOP
            }
        };

        onQuitGameListener = new TheeOperate.OnQuitGameListener() {
            @Override
            public void onQuitGame(boolean isSuc) {
                // A false result does nothing, so the game keeps running.
                if (isSuc) {
                    TheeOperate.destroy(mActivity);
                    N7277SDK.getInstance().onResult(11, TAG + " exit success");
                    N7277SDK.getInstance().onExitResult();
                }
            }
        };
    }
}
