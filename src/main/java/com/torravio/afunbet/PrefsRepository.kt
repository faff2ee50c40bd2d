/*
 * Keeps one URL under a fixed key in private shared preferences; getLastUrl gives null until
 * saveLastUrl has run once.
 */
package com.torravio.afunbet

import android.content.Context

class PrefsRepository(context: Context) {

    private val prefs = context.getSharedPreferences("PEpePrEfRepa", Context.MODE_PRIVATE)

    fun getLastUrl(): String? {
        return prefs.getString("LAST_URL", null)
    }

    fun saveLastUrl(url: String) {
        prefs.edit().putString("LAST_URL", url).apply()
    }
}
