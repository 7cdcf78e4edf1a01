/*
 * Checks the parts of MainActivity that work without a server. It starts the app from the
 * manifest's launcher intent and checks the title from resources and the home page. It also checks
 * that the chrome client drives the progress bar, and both outcomes of opening the file chooser.
 * The picked-file test installs SystemWebView first so that parseResult has a provider under
 * Robolectric.
 */
package com.dravilix.gamecenter.kotlin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.widget.ProgressBar
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.SystemWebView

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsFromManifestWithLabelFromResources() {
        val app = RuntimeEnvironment.getApplication()
        // !! fails the test at once if the manifest declares no launcher activity for the package.
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, start).setup().get()
        assertEquals("游戏中心", activity.title.toString())
        // With no server extra, the home URL is loaded.
        assertEquals("https://www.gamecenter.example/", shadowOf(activity.web).lastLoadedUrl)
    }

    @Test
    fun progressBarShowsWhileThePageLoads() {
        val activity = launch()
        val chrome = shadowOf(activity.web).webChromeClient
        val bar = activity.views.filterIsInstance<ProgressBar>().single()
        // Progress below 100 shows the bar and sets its value.
        chrome.onProgressChanged(activity.web, 50)
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(50, bar.progress)
        // At 100 the bar is hidden again.
        chrome.onProgressChanged(activity.web, 100)
        assertEquals(View.GONE, bar.visibility)
    }

    @Test
    fun fileInputOpensChooserAndHandsThePickedFileToThePage() {
        SystemWebView.install()
        val activity = launch()
        var picked: Array<Uri>? = null
        // true means the chooser was started and the callback is now held by the activity.
        assertTrue(shadowOf(activity.web).webChromeClient.onShowFileChooser(activity.web, ValueCallback { picked = it }, null))
        val started = shadowOf(activity).nextStartedActivityForResult
        // This matches the request code that onActivityResult checks for.
        assertEquals(1001, started.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        val file = Uri.parse("content://media/external/images/1")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(file))
        assertArrayEquals(arrayOf(file), picked)
        assertNull(activity.fileChooserCallback)
    }

    @Test
    fun chooserThatCannotOpenClearsTheCallbackAndSaysSo() {
        val activity = launch()
        // Starting an activity that nothing resolves now throws, so the chooser cannot open.
        shadowOf(activity.application).checkActivities(true)
        // false tells the page that no chooser was shown.
        assertFalse(shadowOf(activity.web).webChromeClient.onShowFileChooser(activity.web, ValueCallback {}, null))
        assertNull(activity.fileChooserCallback)
        assertEquals("无法打开相册", ShadowToast.getTextOfLatestToast())
    }
}
