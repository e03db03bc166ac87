// Stand-in for the web engine's application base class, which cannot be had here.
package com.mivaria.operate.dll.WebClient;

import android.app.Application;
import android.util.Log;

public class WebEngineApplication extends Application {
    public WebEngineApplication(int flags) {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("WebEngine", "application started: " + getClass().getName());
    }
}
