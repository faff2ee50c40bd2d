package com.torravio.afunbet

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

class CocoClientCocoJambo(private val context: Context) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (PEpePrEfRepa(context).getLastPPE() == null && Obf().obfuscate()) {
            if (url != null) {
                PEpePrEfRepa(context).LASTsaveIURL(url)
            }
        }
    }

}
