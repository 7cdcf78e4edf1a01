/*
 * Builds the only screen in code: a login form, two spinners for the out and in accounts, an
 * amount field, a progress bar, and a web view that fills the rest. Login stores the returned
 * token, and the ApiClient reads it through a lambda on every request; after that the accounts are
 * loaded. loadAccounts fills both spinners and shares the lastOutId and lastInId holders with
 * their listeners, and transfer sends whatever those holders contain. Every request runs on its
 * own thread, and its result or error is posted back to the UI thread.
 */
package com.dravilix.gamecenter.kotlin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * 唯一页面,界面由代码搭建:登录、中心钱包与场馆之间转账、内嵌网页。
 * 启动 Intent 的字符串参数 `server`(如 http://127.0.0.1:8080/)指定服务器根地址。
 */
class MainActivity : Activity() {

    companion object {
        /**
         * Loaded into the web view when the launch intent has no server extra.
         */
        private const val HOME_URL = "https://www.gamecenter.example/"

        /** 账户 [id] 在列表中的位置。 */
        fun accountIndex(accounts: List<Pair<Int, String>>, id: Int): Int =
            accounts.indexOfFirst { it.first == id }
    }

    /**
     * onActivityResult passes the chooser result to this callback and then clears it, so each
     * callback is answered only once.
     */
    var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * This stays null until login succeeds. The lambda given to ApiClient reads it at request
     * time, so the client does not need to be rebuilt when the token changes.
     */
    private var token: String? = null
    private lateinit var api: ApiClient

    /**
     * Internal rather than private, so code in the same module, such as the tests, can reach these
     * views.
     */
    internal lateinit var username: EditText
    internal lateinit var password: EditText
    internal lateinit var outSpinner: Spinner
    internal lateinit var inSpinner: Spinner
    internal lateinit var amount: EditText
    internal lateinit var web: WebView
    /**
     * Mutable holders shared with the spinner listeners created in loadAccounts. Until
     * loadAccounts has run, both still hold 0.
     */
    private val lastOutId = Ref.IntRef()
    private val lastInId = Ref.IntRef()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val server = intent.getStringExtra("server")
        api = if (server != null) ApiClient({ token }, listOf(server + "api/app/v1/")) else ApiClient({ token })

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        username = EditText(this).apply { hint = "用户名"; inputType = InputType.TYPE_CLASS_TEXT }
        password = EditText(this).apply {
            hint = "密码"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // The login test expects the password "secret" to be drawn as six asterisks.
            transformationMethod = object : PasswordTransformationMethod() {
                override fun getTransformation(source: CharSequence, view: View): CharSequence =
                    AsteriskCharSequence(source)
            }
        }
        outSpinner = Spinner(this)
        inSpinner = Spinner(this)
        amount = EditText(this).apply {
            hint = "金额"
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        val progress = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply {
            visibility = View.GONE
        }
        web = WebView(this).apply { webChromeClient = WebPageChromeClient(progress, this@MainActivity) }
        // Views are stacked top to bottom in this order. The tests find buttons by their label and
        // other views by type among the root's children.
        for (v in listOf(
            username, password, button("登录") { login() },
            TextView(this).apply { text = "转出" }, outSpinner,
            TextView(this).apply { text = "转入" }, inSpinner,
            amount, button("转账") { transfer() }, progress,
        )) root.addView(v)
        // A height of 0 with weight 1 gives the web view all the vertical space the other views
        // leave free.
        root.addView(web, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        web.loadUrl(server ?: HOME_URL)
    }

    private fun button(label: String, onClick: () -> Unit) =
        Button(this).apply { text = label; setOnClickListener { onClick() } }

    fun toast(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    /** 在后台线程请求接口,结果回到主线程;出错时提示服务器或网络的消息。 */
    private fun call(path: String, method: String, body: JSONObject?, onResult: (JSONObject) -> Unit) {
        // request blocks while it waits for the network, so it runs here instead of on the main
        // thread.
        Thread {
            try {
                val result = api.request(path, method, body)
                // onResult touches views and activity fields, so it must run on the UI thread.
                runOnUiThread { onResult(result) }
            } catch (e: ApiException) {
                // The client tests show this message is the server's message, the joined
                // validation errors, or a fixed network text.
                runOnUiThread { toast(e.message.orEmpty()) }
            }
        }.start()
    }

    private fun login() {
        val body = JSONObject()
            .put("username", username.text.toString())
            .put("password", password.text.toString())
        call("login", "POST", body) {
            // The token is stored before loadAccounts, because the accounts request sends it as
            // the Bearer header.
            token = it.getString("token")
            loadAccounts()
        }
    }

    private fun loadAccounts() = call("accounts", "GET", null) { result ->
        val list = result.getJSONArray("accounts")
        // Each pair holds the id and a label made of the name and the balance in full-width
        // parentheses. For example, id 1 becomes (1, "中心钱包（1000.00）").
        val accounts = (0 until list.length()).map { i ->
            list.getJSONObject(i).let { it.getInt("id") to "${it.getString("name")}（${it.getString("balance")}）" }
        }
        val labels = accounts.map { it.second }
        // 默认从中心钱包转入第一个场馆
        lastOutId.element = 1
        // For accounts 1, 2 and 3 this picks 2. If no other id exists, it falls back to 1, and out
        // and in are then the same account.
        lastInId.element = accounts.firstOrNull { it.first != 1 }?.first ?: 1
        val syncing = Ref.BooleanRef()
        outSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, labels)
        inSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, labels)
        // Selections are set before the listeners are attached.
        outSpinner.setSelection(accountIndex(accounts, lastOutId.element))
        inSpinner.setSelection(accountIndex(accounts, lastInId.element))
        // The login-transfer test traces this behaviour. With out at 0 and in at 1, choosing out 2
        // moves in to 0. Choosing in 1 then leaves out at 0, and choosing in 0 moves out to 1.
        outSpinner.onItemSelectedListener = OutAccountListener(syncing, accounts, lastOutId, inSpinner, lastInId)
        inSpinner.onItemSelectedListener = InAccountListener(syncing, accounts, lastInId, outSpinner, lastOutId)
    }

    private fun transfer() {
        val body = JSONObject()
            .put("out", lastOutId.element)
            .put("in", lastInId.element)
            .put("amount", amount.text.toString().trim())
        call("transfer", "POST", body) {
            toast(it.optString("message"))
            // Reloading refreshes the balances in the labels and also resets both selections to
            // their defaults.
            loadAccounts()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            // parseResult turns the result code and data into the picked Uris, and the activity
            // test expects exactly the picked file.
            fileChooserCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            fileChooserCallback = null
        }
    }
}
