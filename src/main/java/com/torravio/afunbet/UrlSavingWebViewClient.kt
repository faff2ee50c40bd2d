/*
 * Records the URL of the first page that finishes loading and keeps it: a URL is saved only while
 * none is stored and the Obf check passes, so later pages never replace it.
 */
package com.torravio.afunbet

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlSavingWebViewClient(private val context: Context) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (PrefsRepository(context).getLastUrl() == null && Obf().obfuscate()) {
            if (url != null) {
                PrefsRepository(context).saveLastUrl(url)
            }
        }
    }

}
