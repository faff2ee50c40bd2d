/*
 * Walks the real launch path: the launcher intent opens the first activity, 1.5 s of looper time
 * lets it start the next one, which is built from the intent it sent. Then it waits for the
 * WebView's page, calls onPageFinished by hand so the URL gets saved, and prints each step.
 */
package com.torravio.afunbet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Starts the app in Robolectric and does the host's part (the README's start command).
// Its name keeps it out of a plain `mvn test`.
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest names no launcher activity.
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val webView = start(shadowOf(splash).nextStartedActivity).findViewById<WebView>(R.id.webView)
        val url = awaitPage(webView)
        println("APP: WebView opened $url")
        // Robolectric's WebView loads nothing, so the finished-page callback is fired by hand to
        // trigger saving.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        println("APP: saved URL: ${Utils().getLastUrl(app)}")
    }

    private fun start(intent: Intent): Activity {
        // Builds whatever activity the intent names, so the run follows the manifest and splash
        // instead of fixed classes; setup takes it through create, start and resume.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("APP: showing ${type.simpleName}")
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
