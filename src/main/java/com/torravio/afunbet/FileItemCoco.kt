package com.torravio.afunbet

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

object FileItemCoco {

    var intentData: Intent? = null
    var uploadMessage: ValueCallback<Array<Uri>>? = null
}
