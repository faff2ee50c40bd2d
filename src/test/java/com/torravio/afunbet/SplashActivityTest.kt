/*
 * Checks the splash on Robolectric's paused looper: its spinner is indeterminate, nothing starts
 * at 1499 ms, and one more millisecond starts MainActivity and finishes the splash, so the delay
 * is exactly 1.5 s.
 */
package com.torravio.afunbet

import android.os.Looper
import android.widget.ProgressBar
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun startsMainActivityAfterOneAndAHalfSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertTrue(splash.findViewById<ProgressBar>(R.id.progressBar).isIndeterminate)

        // idleFor advances the fake clock and runs only the callbacks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499))
        assertNull(shadowOf(splash).nextStartedActivity)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }
}
