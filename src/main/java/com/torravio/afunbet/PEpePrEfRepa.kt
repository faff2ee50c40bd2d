package com.torravio.afunbet

import android.content.Context

class PEpePrEfRepa(context: Context) {

    private val prefs = context.getSharedPreferences("PEpePrEfRepa", Context.MODE_PRIVATE)

    fun getLastPPE(): String? {
        return prefs.getString("LAST_URL", null)
    }

    fun LASTsaveIURL(url: String) {
        prefs.edit().putString("LAST_URL", url).apply()
    }
}
