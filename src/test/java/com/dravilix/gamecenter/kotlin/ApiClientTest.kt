/*
 * Tests ApiClient against an HTTP server on loopback that counts hits and records the method, URI
 * and Authorization header of the last request. It replies with whatever the test set through
 * answer. A second base URL points at a port that was free a moment ago and now has no listener,
 * so requests to it fail to connect. Together the tests fix the client's failover, retries, error
 * messages and redirect handling.
 */
package com.dravilix.gamecenter.kotlin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ApiClientTest {
    private val hits = AtomicInteger()
    private var seen = ""
    private var reply: (HttpExchange) -> Unit = {}
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { ex ->
            hits.incrementAndGet()
            // For example, "GET /accounts Bearer t1". With no token, the header part reads null.
            seen = ex.requestMethod + " " + ex.requestURI + " " + ex.requestHeaders.getFirst("Authorization")
            // use closes the exchange after the reply is written.
            ex.use(reply)
        }
        start()
    }
    private val live = "http://127.0.0.1:${server.address.port}/"
    /**
     * The free port is closed at once, so nothing listens on it.
     */
    private val dead = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"

    @After
    fun stop() = server.stop(0)

    private fun answer(status: Int, body: String, location: String? = null) {
        reply = { ex ->
            location?.let { ex.responseHeaders.set("Location", it) }
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.write(bytes)
        }
    }

    private fun failure(vararg baseUrls: String): ApiException =
        assertThrows(ApiException::class.java) { ApiClient({ null }, baseUrls.toList()).request("accounts") }

    @Test
    fun deadMirrorFailsOverToTheNextWithTheToken() {
        answer(200, """{"ok":true}""")
        // dead comes first and fails to connect, so the answer comes from live, still carrying the
        // token.
        val json = ApiClient({ "t1" }, listOf(dead, live)).request("accounts")
        assertEquals(true, json.getBoolean("ok"))
        assertEquals("GET /accounts Bearer t1", seen)
    }

    @Test
    fun clientErrorIsThrownAtOnceWithTheServersMessageOrErrors() {
        answer(401, """{"message":"请先登录"}""")
        val e = failure(live, live)
        assertEquals(401, e.status)
        assertEquals("请先登录", e.message)
        // There are two live bases but only one hit, so a 4xx is neither retried nor sent to the
        // next base.
        assertEquals(1, hits.get())
        answer(422, """{"message":"The given data was invalid.","errors":{"amount":["金额必须大于 0","余额不足"]}}""")
        // Validation errors are joined with a full-width semicolon, in the order the server gave
        // them.
        assertEquals("金额必须大于 0；余额不足", failure(live).message)
    }

    @Test
    fun serverErrorIsRetriedOnEveryMirrorThenReported() {
        answer(503, """{"message":"维护中"}""")
        val e = failure(live, live)
        assertEquals(0, e.status)
        assertEquals("维护中", e.message)
        // Six hits across two bases means each base was tried three times. After that the status
        // is reported as 0, but the message is still the server's.
        assertEquals(6, hits.get())
    }

    @Test
    fun postFailsOverOnlyWhileNothingWasSent() {
        answer(503, """{"message":"维护中"}""")
        val e = assertThrows(ApiException::class.java) {
            ApiClient({ null }, listOf(dead, live)).request("transfer", "POST", JSONObject().put("amount", "1"))
        }
        assertEquals(503, e.status)
        // The dead base failed before anything was sent, so the client moved on to live. The 503
        // from live comes back with its status after a single hit.
        assertEquals(1, hits.get())
    }

    @Test
    fun redirectIsRefused() {
        answer(302, "", location = "http://elsewhere.example/")
        assertEquals("网络异常，请稍后重试", failure(live).message)
    }

    @Test
    fun bodyThatIsNotJsonIsAnInvalidResponse() {
        answer(200, "<html></html>")
        assertEquals("服务器返回了无效响应", failure(live).message)
    }
}
