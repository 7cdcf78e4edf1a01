/*
 * Sends JSON requests over HttpURLConnection and returns the parsed reply, moving through a list
 * of base URLs when an attempt fails. request runs the retry loop and hands each single attempt to
 * requestOnce. Failures come back either as ApiException with an HTTP status or as raw exceptions,
 * which isTransportError classifies and friendlyNetworkMessage turns into a status-0 ApiException.
 * extractMessage builds the text for non-2xx replies, and the token supplier is read again on
 * every attempt.
 */
package com.dravilix.gamecenter.kotlin

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONArray
import org.json.JSONObject

/**
 * 精简版 API 客户端。
 *
 *  - 使用原生 [HttpURLConnection]。
 *  - 对端到端传输异常按固定镜像顺序重试,降低单节点抖动影响。
 */
class ApiClient(
    private val token: () -> String?,
    private val baseUrls: List<String> = BASE_URLS,
) {

    companion object {
        // 按顺序尝试的镜像入口,最后一个为保底入口,同样只走 https
        private val BASE_URLS = listOf(
            "https://api.gamecenter.example/api/app/v1/",
            "https://www.gamecenter.example/api/app/v1/",
            "https://api.gamecenter.example/api/app/v1/",
        )
        /**
         * Number of full passes over baseUrls; with the three default entries a GET may be tried
         * up to 3 × 3 = 9 times before giving up.
         */
        private const val MAX_TRANSPORT_ATTEMPTS = 3
    }

    fun request(path: String, method: String = "GET", body: JSONObject? = null): JSONObject {
        // POST 不幂等:服务端可能已处理时不再重发,只在连接尚未建立时换镜像
        val idempotent = !method.equals("POST", ignoreCase = true)
        var lastError: Exception? = null
        repeat(MAX_TRANSPORT_ATTEMPTS) {
            for (baseUrl in baseUrls) {
                try {
                    return requestOnce(baseUrl + path, method, body)
                } catch (e: ApiException) {
                    // 4xx 业务错误不重试;其它状态视为瞬时错误,GET 继续轮询其它镜像。
                    if (e.status in 400..499 || !idempotent) throw e
                    lastError = e
                } catch (e: Exception) {
                    // These three failures happen before the request could reach the server, which
                    // is why only they let a POST move on to the next base URL.
                    val notSent = e is ConnectException || e is UnknownHostException || e is SSLHandshakeException
                    // Non-transport errors, and transport errors on a POST that may already have
                    // been sent, end the loop at once with status 0.
                    if (!isTransportError(e) || !(idempotent || notSent)) {
                        throw ApiException(0, friendlyNetworkMessage(e))
                    }
                    lastError = e
                }
            }
        }
        // Reached only after every pass failed; the most recent failure decides the message shown.
        throw ApiException(0, friendlyNetworkMessage(lastError))
    }

    private fun requestOnce(url: String, method: String, body: JSONObject?): JSONObject {
        val conn = (URL(url).openConnection() as HttpURLConnection).apply {
            requestMethod = method.uppercase()
            connectTimeout = 15_000
            readTimeout = 20_000
            // With redirects off, a 3xx status reaches the check below instead of being resolved
            // by the connection.
            instanceFollowRedirects = false
            setRequestProperty("Accept", "application/json")
            setRequestProperty("Connection", "close")
            token()?.takeIf { it.isNotBlank() }?.let { setRequestProperty("Authorization", "Bearer $it") }
            if (body != null) {
                doOutput = true
                setRequestProperty("Content-Type", "application/json; charset=utf-8")
            }
        }

        try {
            if (body != null) {
                OutputStreamWriter(conn.outputStream, Charsets.UTF_8).use { w -> w.write(body.toString()) }
            }

            val status = conn.responseCode
            // 严禁跟随重定向（含 0.0.0.0 等内网地址）；若收到 3xx，说明服务端配置异常
            if (status in 300..399) {
                val loc = conn.getHeaderField("Location").orEmpty()
                val host = try { URL(loc).host } catch (_: Exception) { null }
                if (!host.isNullOrBlank() && host != "0.0.0.0" && host != "127.0.0.1") {
                    throw IOException("redirect:$loc")
                }
                throw IOException("服务器跳转配置异常")
            }
            // errorStream can be null for error statuses, leaving raw empty so the reply parses as
            // an empty object.
            val stream = if (status in 200..299) conn.inputStream else conn.errorStream
            val raw = stream?.let { s ->
                BufferedReader(InputStreamReader(s, Charsets.UTF_8)).use { it.readText() }
            }.orEmpty()

            val json = try {
                if (raw.isBlank()) JSONObject() else JSONObject(raw)
            } catch (_: Exception) {
                throw ApiException(
                    status,
                    if (status in 200..299) "服务器返回了无效响应" else "请求失败（$status）"
                )
            }

            if (status !in 200..299) {
                throw ApiException(status, extractMessage(json, status))
            }
            return json
        } finally {
            conn.disconnect()
        }
    }

    /** 仅对真正的传输层故障（IO）返回 true,业务错误不重试。 */
    private fun isTransportError(e: Exception): Boolean {
        // Walks the cause chain so a failure wrapped inside another exception is still recognised.
        var x: Throwable? = e
        while (x != null) {
            if (x is SSLException) return true
            val m = x.message.orEmpty().lowercase()
            if (m.contains("ssl") || m.contains("handshake") || m.contains("connection reset") ||
                m.contains("connection refused") || m.contains("failed to connect") ||
                m.contains("timeout") || m.contains("cleartext")) {
                return true
            }
            if (x is IOException) return true
            x = x.cause
        }
        return false
    }

    /**
     * 把各种底层网络异常统一映射为用户友好的中文提示。
     * 这里通过关键字兜底,避免无信息的提示。
     */
    private fun friendlyNetworkMessage(e: Exception?): String {
        val m = e?.message.orEmpty()
        // Branches are checked in order, so a message mentioning both SSL and timeout gets the
        // encryption text.
        return when {
            m.contains("SSL", ignoreCase = true) ||
            m.contains("handshake", ignoreCase = true) ||
            m.contains("Connection reset", ignoreCase = true) -> "网络加密连接失败，请切换 Wi‑Fi/4G 后重试"
            m.contains("timeout", ignoreCase = true) ||
            m.contains("timed out", ignoreCase = true) -> "网络超时，请稍后重试"
            m.contains("Unable to resolve host", ignoreCase = true) ||
            m.contains("UnknownHost", ignoreCase = true) -> "无法解析服务器地址，请检查网络"
            m.contains("跳转配置异常") -> "服务器跳转配置异常，请联系客服处理"
            m.startsWith("redirect:") -> "网络异常，请稍后重试"
            // Short messages with no matching keyword are shown as they are; long ones, ones
            // containing ssl=, and a null error get the generic text.
            m.isNotBlank() && m.length < 80 && !m.contains("ssl=", ignoreCase = true) -> m
            else -> "网络异常，请稍后重试"
        }
    }

    /** 从响应中安全地抽取错误/提示消息(包含 errors 字段中的校验信息)。 */
    private fun extractMessage(json: JSONObject, status: Int): String {
        // The generic validation sentence is skipped here so field errors take precedence; for
        // example {"message":"The given data was invalid.","errors":{"name":["required"]}} yields
        // "required".
        json.optString("message").takeIf { it.isNotBlank() && it != "The given data was invalid." }?.let { return it }
        json.optJSONObject("errors")?.let { errs ->
            val list = mutableListOf<String>()
            for (k in errs.keys()) {
                when (val v = errs.opt(k)) {
                    is JSONArray -> for (i in 0 until v.length()) {
                        v.optString(i).takeIf { it.isNotBlank() }?.let { list.add(it) }
                    }
                    is Any -> v.toString().takeIf { it.isNotBlank() }?.let { list.add(it) }
                }
            }
            if (list.isNotEmpty()) return list.joinToString("；")
        }
        // Only reached when errors gave nothing, so even the generic sentence wins over the status
        // fallback.
        json.optString("message").takeIf { it.isNotBlank() }?.let { return it }
        return "请求失败（$status）"
    }
}
