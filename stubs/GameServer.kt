/*
 * Stand-in for the game center's server, which can't be had here: not the real server, only the
 * calls the app makes, under /api/app/v1/ on loopback, with users, tokens and balances in memory.
 *   POST login {username, password} -> {token}
 *   GET accounts (Bearer)           -> {accounts: [{id, name, balance}]}, id 1 the center wallet
 *   POST transfer {out, in, amount} -> moves the amount between the user's accounts
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/** Listens on [port] (0: any free one); [url] is the server's root. */
class GameServer(port: Int = 0) {
    private class Reject(val status: Int, val body: JSONObject) : Exception()

    private val names = mapOf(1 to "中心钱包", 2 to "体育场馆", 3 to "真人场馆")
    private val passwords = mapOf("demo" to "demo123")
    private val tokens = ConcurrentHashMap<String, String>()

    /** Each user's balances by account id. */
    val balances = passwords.keys.associateWith {
        linkedMapOf(1 to BigDecimal("1000.00"), 2 to BigDecimal("0.00"), 3 to BigDecimal("0.00"))
    }

    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/api/app/v1/") { ex -> ex.use { respond(it) } }
        start()
    }

    val url get() = "http://127.0.0.1:${http.address.port}/"

    fun stop() = http.stop(0)

    private fun respond(ex: HttpExchange) {
        val (status, json) = try {
            200 to route(ex)
        } catch (e: Reject) {
            e.status to e.body
        }
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    private fun fail(status: Int, message: String): Nothing = throw Reject(status, JSONObject().put("message", message))

    private fun invalid(field: String, message: String): Nothing = throw Reject(
        422,
        JSONObject().put("message", "The given data was invalid.")
            .put("errors", JSONObject().put(field, JSONArray().put(message))),
    )

    @Synchronized
    private fun route(ex: HttpExchange): JSONObject {
        val call = ex.requestMethod + " " + ex.requestURI.path.removePrefix("/api/app/v1/")
        val text = ex.requestBody.reader().readText()
        val body = if (text.isBlank()) JSONObject() else JSONObject(text)
        if (call == "POST login") {
            val user = body.optString("username")
            if (user.isBlank() || passwords[user] != body.optString("password")) fail(422, "用户名或密码错误")
            return JSONObject().put("token", UUID.randomUUID().toString().also { tokens[it] = user })
        }
        val bearer = ex.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        val wallet = balances.getValue(tokens[bearer] ?: fail(401, "请先登录"))
        return when (call) {
            "GET accounts" -> JSONObject().put("accounts", JSONArray(wallet.map { (id, balance) ->
                JSONObject().put("id", id).put("name", names[id]).put("balance", balance.toPlainString())
            }))
            "POST transfer" -> {
                val from = body.optInt("out")
                val to = body.optInt("in")
                val amount = body.optString("amount").toBigDecimalOrNull()
                if (from !in wallet || to !in wallet || from == to) invalid("in", "请选择不同的转出与转入账户")
                if (amount == null || amount.signum() <= 0) invalid("amount", "金额必须大于 0")
                if (amount > wallet.getValue(from)) invalid("amount", "余额不足")
                wallet[from] = wallet.getValue(from) - amount
                wallet[to] = wallet.getValue(to) + amount
                JSONObject().put("message", "转账成功")
            }
            else -> fail(404, "接口不存在")
        }
    }
}
