/*
 * Pay adapter bound to the shared M3387Sdk instance that handles payments.
 */
package com.n7277p.channel;

import android.app.Activity;

import com.n7277p.sdk.adapter.BasePayAdapter;

public class M3387Pay extends BasePayAdapter {

    public M3387Pay(Activity activity) {
        super(activity);
        mChannelSdk = M3387Sdk.getInstance();
    }
}
