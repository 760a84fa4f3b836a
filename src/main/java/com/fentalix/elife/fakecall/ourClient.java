package com.fentalix.elife.fakecall;

import android.webkit.WebViewClient;

/**
 * Privacy's WebViewClient. Being set at all keeps the links of the page inside the WebView rather
 * than handing them to a browser.
 */
class ourClient extends WebViewClient {
}
