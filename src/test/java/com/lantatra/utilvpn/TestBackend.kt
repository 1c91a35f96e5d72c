package com.lantatra.utilvpn

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.io.Closeable
import java.net.InetSocketAddress

/**
 * The tests' backend on 127.0.0.1: answers each endpoint with the status and body that a test gives
 * it, records each request, and points the app at itself.
 */
class TestBackend : Closeable {
    val answers = HashMap<String, Pair<Int, String>>()
    val requests = mutableListOf<String>()

    /**
     * Port 0 lets the system pick a free port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/api/android/") { exchange ->
            val (status, body) = answers[exchange.requestURI.path.substringAfterLast('/')] ?: (404 to "")
            requests += exchange.requestURI.toString()
            val bytes = body.toByteArray()
            // -1 tells HttpServer that no body follows.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        // Each new backend points the property at its own port.
        System.setProperty("utilvpn.baseUrl", "http://127.0.0.1:${server.address.port}/api/android/")
    }

    override fun close() = server.stop(0)
}

/** Runs the main looper until the condition gives a value, as the backend answers on other threads. */
fun <T : Any> waitFor(condition: () -> T?): T {
    // About five seconds of sleeping, plus idle time, before it fails.
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("condition not met")
}
