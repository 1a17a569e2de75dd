/*
 * Base for tests that talk to BackendServer. A fresh server starts before each test on the port of
 * the app's server_url string and stops after it. waitFor and call let a test pump the main
 * looper, where answers are delivered, instead of blocking it.
 */
package com.lemon.playlet.http

import android.os.Looper
import backend.BackendServer
import com.lemon.playlet.R
import org.robolectric.RuntimeEnvironment
import java.net.URI
import com.hjq.http.listener.OnHttpListener
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** Runs the backend stand-in on the app's server_url port for each test. */
abstract class HttpTestSupport {
    /**
     * Visible to subclasses so they can read what the server received, or stop and restart it
     * mid-test.
     */
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        // The port of the app's server_url setting.
        server = BackendServer(URI(RuntimeEnvironment.getApplication().getString(R.string.server_url)).port).start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Lets the main looper run until the condition holds (network answers arrive there). */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Throws IllegalStateException with "timed out" when ten seconds pass without the
        // condition holding.
        check(condition()) { "timed out" }
    }

    /** Makes one request and returns what reached its listener: the result or the exception. */
    inline fun <reified T> call(request: (OnHttpListener<T>) -> Unit): Any {
        // The function is inline and reified, so the listener has the request's own result type.
        // answer is set from the main looper and stays null until a callback arrives.
        var answer: Any? = null
        request(object : OnHttpListener<T> {
            override fun onSucceed(result: T) {
                answer = result
            }

            override fun onFail(e: Exception) {
                answer = e
            }
        })
        waitFor { answer != null }
        return answer!!
    }
}
