package com.torravio.afunbet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.util.Log
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup

class MainActivity : AppCompatActivity() {

    private var mUploadMessage: ValueCallback<Uri>? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccess = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            domStorageEnabled = true
            allowContentAccess = true
        }
        webView.background = getDrawable(R.drawable.bg_gradient)

        webView.webViewClient = UrlSavingWebViewClient(this)
        webView.webChromeClient = webChromeClient()

        val telephonyManager = (getSystemService(TELEPHONY_SERVICE) as TelephonyManager)
        var url = ""
        if (Utils().getLastUrl(this) == null && Obf().obfuscate()) {
            url = "https://offer-host.example?geo=" + telephonyManager.networkCountryIso
        } else {
            url = Utils().getLastUrl(this).toString()
            if (Obf().obfuscate()) {
                Log.e("APP_CHECK", "last ssilka")
            }
        }
        Log.e("APP_CHECK", url)

        scope.launch {
            try {
                val doc = Jsoup.connect(url).get()
                val body = doc.body().html()

                if (body.contains("An internet error occurred")) {
                    withContext(Dispatchers.Main) {
                        if (Obf().obfuscate()) {
                            Log.e("APP_CHECK", "INTERNETERROR")
                        }
                        loadWebView(webView)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        if (Obf().obfuscate()) {
                            Log.e("APP_CHECK", "openurl")
                        }
                        webView.loadUrl(url)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (Obf().obfuscate()) {
                        Log.e("APP_CHECK", "INTERNETERROR")
                    }
                    loadWebView(webView)
                }
            }
        }

        webView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                webView.goBack()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
    }

    private fun webChromeClient(): WebChromeClient {
        return object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                if (FileUpload.uploadMessage != null) {
                    FileUpload.uploadMessage!!.onReceiveValue(null)
                    FileUpload.uploadMessage = null
                }
                FileUpload.uploadMessage = filePathCallback

                var intent: Intent? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent = fileChooserParams.createIntent()
                }
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    FileUpload.uploadMessage = null
                    return false
                }
                return true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode != REQUEST_SELECT_FILE) {
                return
            }
            Log.e("APP_CHECK", FileUpload.uploadMessage.toString())
            if (FileUpload.uploadMessage == null) {
                return
            }
            FileUpload.uploadMessage!!.onReceiveValue(
                WebChromeClient.FileChooserParams.parseResult(
                    resultCode,
                    data
                )
            )
            FileUpload.uploadMessage = null

        } else {
            if (requestCode != FILECHOOSER_RESULTCODE) {
                return
            }
            if (mUploadMessage == null) {
                return
            }
            val result =
                if (intent == null || resultCode != RESULT_OK) null else intent.data

            mUploadMessage!!.onReceiveValue(result)
            mUploadMessage = null
        }
    }

    internal fun loadWebView(webview: WebView) {
        webview.settings.javaScriptEnabled = true
        webview.addJavascriptInterface(JSBridge(), "JSBridge")

        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler(
                "/assets/",
                WebViewAssetLoader.AssetsPathHandler(this)
            )
            .addPathHandler(
                "/res/",
                WebViewAssetLoader.ResourcesPathHandler(this)
            )
            .build()

        webview.webViewClient = LocalContentWebViewClient(assetLoader)
        if (Obf().obfuscate()) {
            webview.loadUrl("https://appassets.androidplatform.net/assets/index.html")
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    private class LocalContentWebViewClient(private val assetLoader: WebViewAssetLoader) :
        WebViewClientCompat() {

        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            return assetLoader.shouldInterceptRequest(request.url)
        }
    }

    private class JSBridge {

        @JavascriptInterface
        fun openOffer() {
        }
    }

    companion object {

        private const val FILECHOOSER_RESULTCODE   = 1
        const val REQUEST_SELECT_FILE = 100
    }
}
