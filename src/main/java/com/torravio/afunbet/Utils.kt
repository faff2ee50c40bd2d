package com.torravio.afunbet

import android.content.Context

class Utils {

    fun getLastUrl(context: Context): String? {
        return PrefsRepository(context).getLastUrl()
    }

}
