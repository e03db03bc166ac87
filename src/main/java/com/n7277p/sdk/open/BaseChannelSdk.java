/*
 * Base for channel integrations. init stores the activity, registers the subclass's listeners and
 * then initialises its SDK with ParamsTools.mParams.
 */
package com.n7277p.sdk.open;

import android.app.Activity;

import com.n7277p.minigame.tools.ParamsTools;

/**
 * 渠道 SDK 基类，渠道适配层实现各接口
 */
public abstract class BaseChannelSdk {
    protected static BaseChannelSdk instance;

    protected Activity mActivity;

    public void init(Activity activity) {
        mActivity = activity;
        // Listeners are registered before initSDK so that results raised during initialisation
        // already have a receiver. mParams must be loaded by this point.
        registerSDKListener();
        initSDK(activity, ParamsTools.mParams);
    }

    public abstract void registerSDKListener();

    public abstract void initSDK(Activity activity, N7277Params params);

    public abstract void login();

    public abstract void logout();

    public abstract void pay(N7277OrderInfo orderInfo);

    public abstract boolean submitExtraData(N7277RoleInfo roleInfo);

    public abstract void exit();
}
