/*
 * Stand-in for the device's system WebView provider, which Robolectric lacks (a renderer is not
 * rebuilt here): it answers only WebChromeClient.FileChooserParams.parseResult, with the picked
 * file of a successful result and null for any other.
 */
package stubs

import android.app.Activity
import android.content.Intent
import android.webkit.WebViewFactory
import android.webkit.WebViewFactoryProvider
import java.lang.reflect.Proxy

object SystemWebView {
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args -> answer(method.name, args ?: arrayOf()) })

    /** Makes this the provider that android.webkit calls. */
    fun install() {
        val statics = proxy(WebViewFactoryProvider.Statics::class.java) { name, args ->
            if (name == "parseFileChooserResult" && args[0] == Activity.RESULT_OK) (args[1] as Intent?)?.data?.let { arrayOf(it) } else null
        }
        val provider = proxy(WebViewFactoryProvider::class.java) { name, _ -> if (name == "getStatics") statics else null }
        WebViewFactory::class.java.getDeclaredField("sProviderInstance").apply { isAccessible = true }.set(null, provider)
    }
}
