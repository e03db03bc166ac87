// Stand-in for the Thee channel SDK (sign-in and billing), which cannot be had here.
package com.mivaria.operate.api;

public interface TheeUserListener {
    void onLogout();
}
