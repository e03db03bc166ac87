/*
 * Carries whether the SDK exited during init. Nothing assigns extension, so getExtension always
 * returns null.
 */
package com.n7277p.sdk.open;

public class InitResult {
    private final boolean isSDKExit;
    private String extension;

    public InitResult(boolean isSDKExit) {
        this.isSDKExit = isSDKExit;
    }

    public boolean isSDKExit() {
        return isSDKExit;
    }

    public String getExtension() {
        return extension;
    }
}
