/*
 * Extends WebEngineApplication, always passing 0 to the base constructor whatever argument is
 * given, and calls TheeOperate.onGameStart after the base onCreate.
 */
package com.n7277p.channel;

import com.mivaria.operate.api.TheeOperate;
import com.mivaria.operate.dll.WebClient.WebEngineApplication;

public class M3387Application extends WebEngineApplication {
    public M3387Application() {
        super(0);
    }

    public M3387Application(int i) {
        super(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK初始化
        TheeOperate.onGameStart(this);
    }
}
