/*
 * Process-wide static slots for the file chooser's pending callback and intent, shared across
 * activity instances.
 */
package com.torravio.afunbet

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback

object FileUpload {

    var intentData: Intent? = null
    var uploadMessage: ValueCallback<Array<Uri>>? = null
}
