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

// Starts the app in its host, Robolectric, and does the host's part: the README's start command
// runs it. Its name keeps it out of a plain `mvn test`.
@RunWith(RobolectricTestRunner::class)
class Launch {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val splash = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        val main = start(shadowOf(splash).nextStartedActivity)

        val webView = main.findViewById<WebView>(R.id.webView)
        val url = awaitPage(webView)
        say("WebView opened $url")
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        say("saved URL: ${Utils().getSharedPrefs(app)}")
    }

    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, intent).setup().get().also { say("showing ${type.simpleName}") }
    }

    private fun say(line: String) = println("APP: $line")
}
