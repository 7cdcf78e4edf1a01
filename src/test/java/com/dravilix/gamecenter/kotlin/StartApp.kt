/*
 * Runs the app once under Robolectric against a GameServer and prints each view's state to
 * standard output. System properties set the server port and can optionally log in and then
 * transfer. After each action, any new toast and then the whole screen are printed. The server is
 * stopped at the end.
 */
package com.dravilix.gamecenter.kotlin

import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.GameServer

/**
 * The app's start here (README): MainActivity launched under Robolectric against the stand-in server,
 * its screen printed. -Duser= and -Dpassword= log in, -Damount= then transfers from the center wallet.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // With the default port 0, any free port is used.
        val server = GameServer(System.getProperty("port", "0").toInt())
        val activity = launch(server.url)
        show(activity)
        System.getProperty("user")?.let { user ->
            activity.username.setText(user)
            activity.password.setText(System.getProperty("password", ""))
            act(activity, "登录")
        }
        System.getProperty("amount")?.let {
            activity.amount.setText(it)
            act(activity, "转账")
        }
        server.stop()
    }

    private fun act(activity: MainActivity, button: String) {
        // These counts are taken before the click, so the wait below can tell when something
        // changed.
        val toasts = ShadowToast.shownToastCount()
        val items = activity.outSpinner.count
        activity.click(button)
        // The wait ends on a new toast, or when the out spinner's item count changes, which
        // happens when the accounts first load after login.
        waitUntil { ShadowToast.shownToastCount() > toasts || activity.outSpinner.count != items }
        // After a transfer, the toast comes before the accounts reload, so this pause gives that
        // second request time to answer before printing.
        Thread.sleep(200)
        idle()
        // The latest toast may belong to an earlier action, so it is printed only if the count
        // grew.
        ShadowToast.getTextOfLatestToast()?.takeIf { ShadowToast.shownToastCount() > toasts }?.let { println("Toast: $it") }
        show(activity)
    }

    private fun show(activity: MainActivity) {
        println("== ${activity.title} ==")
        for (view in activity.views) println(
            when (view) {
                is Spinner -> "Spinner: " + (0 until view.count).joinToString(" | ") {
                    (if (it == view.selectedItemPosition) "[x] " else "") + view.getItemAtPosition(it)
                }
                is TextView -> "${view.javaClass.simpleName}: " + StringBuilder(view.layout?.text ?: view.text).ifEmpty { "(${view.hint})" }
                is WebView -> "WebView: " + shadowOf(view).lastLoadedUrl
                else -> "${view.javaClass.simpleName}: visibility ${view.visibility}"
            }
        )
    }
}
