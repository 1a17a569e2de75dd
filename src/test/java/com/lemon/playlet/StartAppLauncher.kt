/*
 * Runs the whole start path once under Robolectric on a 360x640dp xhdpi screen. Native graphics
 * mode lets the views really draw into a bitmap. The BackendServer lives in the companion object:
 * it starts before the single test and stops after it. Robolectric does not launch the next
 * activity itself, so start() builds HomeActivity from the intent the splash started.
 */
package com.lemon.playlet

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.lemon.playlet.ui.activity.HomeActivity
import com.lemon.playlet.ui.activity.SplashActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URI

/**
 * Starts the app; an example, not a test (the normal test run leaves StartApp* out). README:
 *   mvn -q test -Dtest=StartAppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * The backend stand-in runs on 127.0.0.1 first, so the app's start-up calls reach it. SplashActivity
 * gets a launcher intent and goes on to HomeActivity; the texts on screen are printed and the
 * screen is drawn into target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppLauncher {
    companion object {
        private lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // The port of the app's server_url setting, read from its file: the app does not exist yet.
            val setting = File("src/main/res/values/server.xml").readText()
            // Takes the text between the server_url element's tags; !! makes a missing setting
            // fail at once. URI.port is -1 when the URL names no port.
            val url = Regex("name=\"server_url\"[^>]*>([^<]+)<").find(setting)!!.groupValues[1]
            server = BackendServer(URI(url).port).start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() {
            server.stop()
        }
    }

    /**
     * Polls for up to ten seconds, idling the main looper between checks so that queued callbacks
     * such as network answers run. Unlike waitFor in HttpTestSupport, it returns quietly on
     * timeout.
     */
    private fun runUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Walks the view tree depth-first and prints only shown TextViews with text, so hidden or
     * blank labels stay out.
     */
    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        println("SplashActivity:")
        printTexts(splash.window.decorView)
        // The splash finishes once it has started HomeActivity. After this wait,
        // nextStartedActivity holds the home intent.
        runUntil { splash.isFinishing }
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The drama list fills from the server's answer. A missing list or adapter counts as zero
        // items, so the loop keeps waiting.
        runUntil { (home.findViewById<RecyclerView>(R.id.drama_list)?.adapter?.itemCount ?: 0) > 0 }
        val screen = home.window.decorView
        println("HomeActivity:")
        printTexts(screen)
        // The size comes from the decor view's layout, which setup() has already done for the
        // configured screen.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val png = File("target/home.png")
        // PNG is lossless, so Android ignores the quality value 100. use closes the stream even if
        // compress throws.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
    }
}
