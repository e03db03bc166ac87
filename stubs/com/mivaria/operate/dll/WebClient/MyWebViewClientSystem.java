// Stand-in for the web engine's WebView client, which cannot be had here.
package com.mivaria.operate.dll.WebClient;

import android.webkit.WebViewClient;

public class MyWebViewClientSystem extends WebViewClient {
}
