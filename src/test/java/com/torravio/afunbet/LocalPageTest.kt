/*
 * Checks the fallback to the bundled page: when the fetch fails, and when the reopened page
 * contains the internet-error text, MainActivity must load index.html from the appassets host and
 * register JSBridge. Its client must then serve both the asset and compiled app resources,
 * matching the bytes on disk and in resources.
 */
package com.torravio.afunbet

import android.net.Uri
import android.webkit.WebResourceRequest
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalPageTest {

    private val local = "https://appassets.androidplatform.net"

    /**
     * With no saved URL the app tries an offer URL on an .example host, which cannot resolve, so
     * the fetch fails.
     */
    @Test
    fun fetchThatFailsShowsTheLocalPage() = assertShowsLocalPage(startMain())

    @Test
    fun pageWithAnInternetErrorShowsTheLocalPage() {
        // Saving the served URL first makes the app reopen it, and its body carries the error
        // text.
        PrefsRepository(RuntimeEnvironment.getApplication()).saveLastUrl(serve("An internet error occurred"))
        assertShowsLocalPage(startMain())
    }

    private fun assertShowsLocalPage(activity: MainActivity) {
        val webView = webViewOf(activity)
        assertEquals("$local/assets/index.html", awaitPage(webView))
        assertNotNull(shadowOf(webView).getJavascriptInterface("JSBridge"))

        val client = shadowOf(webView).webViewClient
        // Requests go through shouldInterceptRequest by hand because Robolectric's WebView fetches
        // nothing itself.
        val page = client.shouldInterceptRequest(webView, get("$local/assets/index.html"))
        assertArrayEquals(File("src/main/assets/index.html").readBytes(), page.data.readBytes())
        val drawable = client.shouldInterceptRequest(webView, get("$local/res/drawable/bg_gradient.xml"))
        assertArrayEquals(activity.resources.openRawResource(R.drawable.bg_gradient).readBytes(), drawable.data.readBytes())
    }

    /**
     * A bare main-frame GET with no headers and no gesture.
     */
    private fun get(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
