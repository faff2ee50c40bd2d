package com.torravio.afunbet

import android.content.Context

class Utils {

    fun getSharedPrefs(context: Context): String? {
        return PEpePrEfRepa(context).getLastPPE()
    }

}
