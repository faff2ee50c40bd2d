/*
 * Test helpers that launch MainActivity under Robolectric, find its WebView, wait for the page it
 * is told to open, and serve throwaway local HTTP pages for it to load.
 */
package com.torravio.afunbet

import android.os.Looper
import android.webkit.WebView
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).create().get()

fun webViewOf(activity: MainActivity): WebView = activity.findViewById(R.id.webView)

/** Runs the main looper until the fetch has told the WebView which page to open; returns that URL. */
fun awaitPage(webView: WebView): String? {
    // Gives up after 60 seconds and then returns null; each idle runs the callbacks posted to the
    // main looper, and the 10 ms sleep leaves time for work off that thread to post its result.
    val deadline = System.currentTimeMillis() + 60_000
    while (shadowOf(webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return shadowOf(webView).lastLoadedUrl
}

/** Serves a page with this body on 127.0.0.1 and returns its URL. */
fun serve(body: String): String {
    // Port 0 lets the system pick a free port, which is read back into the returned URL; the
    // server keeps running after this returns.
    val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    // Every path gets the same page, so the URL works with any suffix.
    server.createContext("/") { exchange ->
        val page = "<html><body>$body</body></html>".toByteArray()
        exchange.sendResponseHeaders(200, page.size.toLong())
        exchange.responseBody.use { it.write(page) }
    }
    server.start()
    return "http://127.0.0.1:${server.address.port}/"
}
