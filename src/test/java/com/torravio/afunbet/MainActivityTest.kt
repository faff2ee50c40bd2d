/*
 * Drives MainActivity through its country-based offer URL, saving and reopening the first finished
 * page, the file chooser round trip and the back key. Each test builds a fresh activity, but the
 * saved URL lives in preferences and the pending chooser callback in FileUpload, so the chooser
 * test checks that slot is cleared afterwards.
 */
package com.torravio.afunbet

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers.getField

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun triesTheOfferUrlForTheNetworkCountry() {
        // The country must be set before start, since the app reads it when building the offer
        // URL; the test sees that URL only through the APP_CHECK log.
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
        // A second finished page must not replace the stored one.
        client.onPageFinished(webView, "https://other.example/")
        assertEquals(page, Utils().getLastUrl(app))

        // A second launch must reopen the stored page; it is served locally so the fetch succeeds.
        assertEquals(page, awaitPage(webViewOf(startMain())))
    }

    /**
     * Fixed chooser parameters: a GET_CONTENT intent for any type, single file, no capture.
     */
    private val params = object : FileChooserParams() {
        override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        override fun getMode() = MODE_OPEN
        override fun getAcceptTypes() = arrayOf("*/*")
        override fun isCaptureEnabled() = false
        override fun getTitle(): CharSequence? = null
        override fun getFilenameHint(): String? = null
    }

    @Test
    fun chosenFileReachesThePageAndAPendingChooserGetsNull() {
        // FileChooserParams.parseResult hands off to the WebView provider, which Robolectric
        // lacks, so the stub is installed first.
        installWebViewProvider()
        val activity = startMain()
        val webView = webViewOf(activity)
        val chrome = shadowOf(webView).webChromeClient
        // The first starts as an empty array, not null, so the assertNull below proves the second
        // chooser call answered the earlier callback with null.
        var first: Array<Uri>? = arrayOf()
        var second: Array<Uri>? = null
        assertTrue(chrome.onShowFileChooser(webView, { first = it }, params))
        assertTrue(chrome.onShowFileChooser(webView, { second = it }, params))
        assertNull(first)

        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MainActivity.REQUEST_SELECT_FILE, chooser.requestCode)
        val file = Uri.parse("content://files/photo.jpg")
        // RESULT_OK with the file as intent data must reach the second callback as a one-item
        // array and then empty FileUpload.uploadMessage.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), second)
        assertNull(FileUpload.uploadMessage)
    }

    @Test
    fun chooserThatNoAppTakesReturnsFalse() {
        // With activity checking on, starting an intent that nothing handles throws, so
        // onShowFileChooser must report false.
        shadowOf(app).checkActivities(true)
        val webView = webViewOf(startMain())
        assertFalse(shadowOf(webView).webChromeClient.onShowFileChooser(webView, {}, params))
    }

    /** Hands the back key to the WebView's key listener, as a device's WebView does. */
    private fun pressBack(webView: WebView, action: Int = KeyEvent.ACTION_DOWN): Boolean {
        // The key listener sits in View's private mListenerInfo, with no getter, so it is read by
        // reflection.
        val listener = getField<View.OnKeyListener>(getField(webView, "mListenerInfo"), "mOnKeyListener")
        return listener.onKey(webView, KeyEvent.KEYCODE_BACK, KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun backKeyGoesBackInTheWebViewWhenItCan() {
        val webView = webViewOf(startMain())
        // Without history the listener returns false, leaving the back key to the activity.
        assertFalse(pressBack(webView))
        shadowOf(webView).setCanGoBack(true)
        assertTrue(pressBack(webView))
        // The count stays at 1 after ACTION_UP, so the WebView goes back only on key down.
        pressBack(webView, KeyEvent.ACTION_UP)
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }
}
