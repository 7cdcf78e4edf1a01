/*
 * Connects a WebView to the hosting activity: page load progress drives a ProgressBar, and file
 * inputs open a system chooser whose pending callback is stored on the activity's
 * fileChooserCallback field.
 */
package com.dravilix.gamecenter.kotlin

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

// -----------------------------------------------------------------------------
// WebView 辅助类
// -----------------------------------------------------------------------------

/**
 * WebView 的进度条显示与文件选择。
 *   - <input type="file"> 通过 onShowFileChooser 调起系统选图。
 */
internal class WebPageChromeClient(
    private val progress: ProgressBar,
    private val activity: MainActivity,
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progress.progress = newProgress
        // The bar shows only while loading is partly done; both 0 and 100 hide it.
        progress.visibility = if (newProgress in 1..99) View.VISIBLE else View.GONE
    }

    override fun onShowFileChooser(
        webView: WebView?,
        callback: ValueCallback<Array<Uri>>?,
        params: FileChooserParams?,
    ): Boolean {
        // A callback still pending from an earlier chooser is answered with null first, since it
        // gets no result once replaced.
        activity.fileChooserCallback?.onReceiveValue(null)
        activity.fileChooserCallback = callback

        val intent: Intent = try {
            params?.createIntent() ?: run {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }
            }
        } catch (_: Exception) {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "image/*"
            }
        }

        return try {
            // Request code 1001 identifies this chooser's result to the activity; returning true
            // tells the WebView the stored callback will be answered.
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), 1001)
            true
        } catch (_: Exception) {
            activity.fileChooserCallback = null
            activity.toast("无法打开相册")
            false
        }
    }
}
