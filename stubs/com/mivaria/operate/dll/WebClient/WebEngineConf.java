// Stand-in for the web engine's settings, which cannot be had here: the game runs at speed 1.0.
package com.mivaria.operate.dll.WebClient;

public class WebEngineConf {
    private static final WebEngineConf INSTANCE = new WebEngineConf();

    private double currentSpeed = 1.0;

    public static WebEngineConf getInstance() {
        return INSTANCE;
    }

    public double getCurrentSpeed() {
        return currentSpeed;
    }
}
