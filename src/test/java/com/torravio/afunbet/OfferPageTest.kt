package com.torravio.afunbet

import android.telephony.TelephonyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class OfferPageTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun triesTheOfferUrlForTheNetworkCountry() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("de")
        startMain()
        assertTrue(ShadowLog.getLogsForTag("APP_CHECK").any { it.msg == "https://offer-host.example?geo=de" })
    }

    @Test
    fun firstFinishedPageIsSavedAndOpenedOnTheNextLaunch() {
        val page = serve("Welcome")
        val webView = webViewOf(startMain())
        val client = shadowOf(webView).webViewClient
        client.onPageFinished(webView, page)
        client.onPageFinished(webView, "https://other.example/")
        assertEquals(page, Utils().getSharedPrefs(app))

        assertEquals(page, awaitPage(webViewOf(startMain())))
    }
}
