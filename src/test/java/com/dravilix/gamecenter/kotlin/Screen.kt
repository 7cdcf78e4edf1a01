/*
 * Helpers shared by the Robolectric tests. They launch MainActivity, run the main looper, wait for
 * work posted from background threads, and find views. views reads the root layout through the web
 * view's parent, so it follows the order in which onCreate adds the views.
 */
package com.dravilix.gamecenter.kotlin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MainActivity as Android starts it, with the `server` extra when given. */
internal fun launch(server: String? = null): MainActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
    server?.let { intent.putExtra("server", it) }
    // Idling runs the work posted during setup before the test looks at anything.
    return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
}

internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [done], while the app's network threads answer. */
internal fun waitUntil(done: () -> Boolean) {
    // Ten seconds in all, polling every 10 ms. check throws IllegalStateException("timed out")
    // when time runs out.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        // Each idle runs whatever the network threads posted with runOnUiThread.
        idle()
    }
}

internal val MainActivity.views: List<View>
    get() = (web.parent as ViewGroup).let { root -> (0 until root.childCount).map(root::getChildAt) }

internal fun MainActivity.click(label: String) {
    // single throws unless exactly one button has this label.
    views.filterIsInstance<Button>().single { it.text == label }.performClick()
}
