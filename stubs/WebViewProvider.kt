// Stand-in for the device's WebView provider, which Robolectric lacks: it turns a file chooser's
// result into the chosen URIs, as WebChromeClient.FileChooserParams.parseResult asks of it.
package com.torravio.afunbet

import android.app.Activity
import android.content.Intent
import android.webkit.WebViewFactory
import android.webkit.WebViewFactoryProvider
import java.lang.reflect.Proxy
import org.robolectric.util.ReflectionHelpers

fun installWebViewProvider() {
    val loader = WebViewFactoryProvider::class.java.classLoader
    // Every Statics method here returns this URI array or null, unlike the real provider's
    // distinct methods.
    val statics = Proxy.newProxyInstance(loader, arrayOf(WebViewFactoryProvider.Statics::class.java)) { _, _, args ->
        val uri = (args[1] as Intent?)?.data
        if (args[0] == Activity.RESULT_OK && uri != null) arrayOf(uri) else null
    }
    val provider = Proxy.newProxyInstance(loader, arrayOf(WebViewFactoryProvider::class.java)) { _, _, _ -> statics }
    ReflectionHelpers.setStaticField(WebViewFactory::class.java, "sProviderInstance", provider)
}
