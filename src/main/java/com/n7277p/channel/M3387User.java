/*
 * Builds the user adapter on the shared M3387Sdk instance and immediately initializes that
 * instance with the given activity.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BaseUserAdapter;

public class M3387User extends BaseUserAdapter {

    public M3387User(Activity activity) {
        super(activity);
        mChannelSdk = M3387Sdk.getInstance();
        // 渠道SDK初始化入口
        mChannelSdk.init(activity);
    }
}
