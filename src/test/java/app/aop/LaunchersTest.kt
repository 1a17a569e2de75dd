/*
 * Robolectric tests of the static start helpers that open the app's screens. They cover permission
 * checks before launching, the extras each launcher sets, how result codes from the camera, picker
 * and crop screens reach their callbacks, click throttling and skipping work when offline. Results
 * reach a bare Host activity through Robolectric's receiveResult, either directly for the host's
 * own request or through relay, which runs the opened screen and answers the app it hands off to.
 * Callbacks append to events, and most tests compare that list exactly.
 */
package app.aop

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import com.hjq.http.EasyConfig
import com.hjq.http.config.IRequestInterceptor
import com.hjq.http.model.HttpHeaders
import com.hjq.http.model.HttpParams
import com.hjq.http.request.HttpRequest
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.lemon.playlet.app.AppApplication
import com.lemon.playlet.ui.activity.AboutActivity
import com.lemon.playlet.ui.activity.BrowserActivity
import com.lemon.playlet.ui.activity.CameraActivity
import com.lemon.playlet.ui.activity.HomeActivity
import com.lemon.playlet.ui.activity.ImageCropActivity
import com.lemon.playlet.ui.activity.ImagePreviewActivity
import com.lemon.playlet.ui.activity.ImageSelectActivity
import com.lemon.playlet.ui.activity.LoginActivity
import com.lemon.playlet.ui.activity.PasswordResetActivity
import com.lemon.playlet.ui.activity.PhoneResetActivity
import com.lemon.playlet.ui.activity.VideoSelectActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchersTest {
    /**
     * A bare AppActivity with no layout and empty init steps, so the launchers run against the
     * base class alone.
     */
    class Host : AppActivity() {
        override fun getLayoutId() = 0
        override fun initView() {}
        override fun initData() {}
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built per test instance, so each test gets a fresh host with empty started-activity and
     * permission queues.
     */
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()
    private val events = ArrayList<String>()

    private val camera = object : CameraActivity.OnCameraListener {
        override fun onSelected(file: File) { events += "selected" }
        override fun onCancel() { events += "cancel" }
        // Errors record their details text, so assertions see the exact message.
        override fun onError(details: String) { events += details }
    }

    /** The next screen the host started, past the permission requests. */
    private fun next(activity: Activity = host): Intent? = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null }

    /** Runs the screen that [request] opens, answers the app it hands over to, and returns its result to the host. */
    private fun relay(request: Intent, code: Int, data: Intent?) {
        // The class comes from the request's component. setup runs the screen's start-up, which
        // may launch another app for a result.
        val screen = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request).setup().get()
        // If the screen asked for a result, it is answered with the given code and data; otherwise
        // the screen's own result stands.
        shadowOf(screen).nextStartedActivityForResult?.let { shadowOf(screen).receiveResult(it.intent, code, data) }
        // The screen's result code and intent become the host's result for the original request.
        shadowOf(host).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    private fun installAppFor(intent: Intent) {
        // Registers an activity in package other.app for the intent, so the screen finds an app to
        // hand the work to.
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Main" }
        })
    }

    @Before
    fun forgetFileProviderRoots() {
        // FileProvider keeps the roots it resolved; each test here has its own storage folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun needPermissionsRunsTheBodyOnlyOnceGranted() {
        CameraActivity.start(host, camera)
        val denied = shadowOf(host).lastRequestedPermission
        // Three permissions are requested in this order, and denying only the first is enough to
        // keep the screen from starting.
        assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA), denied.requestedPermissions.toList())
        host.onRequestPermissionsResult(denied.requestCode, denied.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        // Nothing with a component was started, so the body did not run.
        assertNull(next())

        // A fresh screen: the platform allows one request at a time per activity.
        val front = Robolectric.buildActivity(Host::class.java).setup().get()
        CameraActivity.start(front, true, camera)
        val granted = shadowOf(front).lastRequestedPermission
        // Granted both in the app's grant state and in the result array: IntArray(3) is three
        // zeros, and zero equals PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(*granted.requestedPermissions)
        front.onRequestPermissionsResult(granted.requestCode, granted.requestedPermissions, IntArray(3))
        val started = next(front)!!
        assertEquals(CameraActivity::class.java.name, started.component!!.className)
        // The three-argument start sets the video extra to true.
        assertEquals(true, started.getBooleanExtra("video", false))
    }

    @Test
    fun cameraResultCodesMapToTheListener() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA)
        // As on a device, DCIM lies under the external storage root that the FileProvider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // Each pair is a result code and its data, sent straight to the host. The expected list
        // maps OK without a file and the unknown code 7 to cancel, -2 with an error extra to that
        // text, and -2 without data to the default text.
        for ((code, data) in listOf(Activity.RESULT_OK to null, Activity.RESULT_CANCELED to null, -2 to Intent().putExtra("error", "boom"), -2 to null, 7 to null)) {
            CameraActivity.start(host, camera)
            shadowOf(host).receiveResult(next()!!, code, data)
        }
        CameraActivity.start(host, camera)
        val request = next()!!
        (request.getSerializableExtra("file") as File).createNewFile()
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, null)
        // No capture app: the screen answers -2 with its own text.
        CameraActivity.start(host, camera)
        // No capture app is registered yet, so the screen itself answers with its error text.
        relay(next()!!, Activity.RESULT_OK, null)
        // With one, the capture writes to a FileProvider Uri and its result code comes back.
        installAppFor(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
        CameraActivity.start(host, camera)
        val screen = Robolectric.buildActivity(CameraActivity::class.java, next()!!).setup().get()
        // The capture intent that the screen started for a result, carrying an output Uri from the
        // app's FileProvider.
        val capture = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals("com.lemon.playlet.provider", (capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT) as Uri?)!!.authority)
        shadowOf(screen).receiveResult(capture, Activity.RESULT_CANCELED, null)
        // The capture's canceled code becomes the camera screen's own result. The host is never
        // told, so events gains nothing here.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(listOf("cancel", "cancel", "boom", "未知错误", "cancel", "selected", "无法打开相机"), events)
    }

    @Test
    fun eachLauncherStartsItsScreenWithItsExtras() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val file = File(app.filesDir, "a.jpg")
        // A null callback is accepted, and only the extras are checked.
        ImageSelectActivity.start(host, 3, null)
        assertEquals(3, next()!!.getIntExtra("maxSelect", 0))
        VideoSelectActivity.start(host, 2, null)
        assertEquals(2, next()!!.getIntExtra("maxSelect", 0))
        ImageCropActivity.start(host, file, 16, 9, null)
        // The extras are compared in the order file, ratio X, ratio Y.
        next()!!.let { assertEquals(listOf(file, 16, 9), listOf(it.getSerializableExtra("imagePath"), it.getIntExtra("cropRatioX", 0), it.getIntExtra("cropRatioY", 0))) }
        ImagePreviewActivity.start(host, listOf("a", "b"), 1)
        val preview = Robolectric.buildActivity(ImagePreviewActivity::class.java, next()!!).setup().get()
        // Index 1 of two images shows as 2/2, counting from one.
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tv_image_preview_indicator).text.toString())
        LoginActivity.startWithTarget(host, Host::class.java)
        assertEquals(Host::class.java, next()!!.getSerializableExtra("target"))
        BrowserActivity.start(host, "file:///a.html")
        assertEquals("file:///a.html", next()!!.getStringExtra("url"))
        BrowserActivity.startWithTitle(host, "file:///b.html", "B")
        next()!!.let { assertEquals(listOf("file:///b.html", "B"), listOf(it.getStringExtra("url"), it.getStringExtra("title"))) }
        PasswordResetActivity.start(host, "13800000000", "1234")
        next()!!.let { assertEquals(listOf("13800000000", "1234"), listOf(it.getStringExtra("phone"), it.getStringExtra("code"))) }
        PhoneResetActivity.start(host, "5678")
        assertEquals("5678", next()!!.getStringExtra("code"))
    }

    @Test
    fun pickerAndCropResultsMapToTheirCallbacks() {
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        val images = object : ImageSelectActivity.ImageSelectCallback {
            override fun onSelected(data: MutableList<String>) { events += data }
            override fun onCancel() { events += "cancel" }
        }
        val videos = object : VideoSelectActivity.OnVideoSelectListener {
            override fun onSelected(data: MutableList<VideoSelectActivity.VideoBean>) { events += data.map { it.videoPath } }
            override fun onCancel() { events += "cancel" }
        }
        val crop = object : ImageCropActivity.ImageCropCallback {
            override fun onSucceed(file: File) { events += "cropped" }
            override fun onCancel() { events += "cancel" }
            override fun onError(details: String) { events += details }
        }
        // The picker screens need an app for ACTION_GET_CONTENT with a matching type and category.
        installAppFor(Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE))
        installAppFor(Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE))
        // Three picked items, against a limit of two.
        val three = Intent().apply { clipData = ClipData.newRawUri(null, Uri.parse("content://m/1")).apply { addItem(ClipData.Item(Uri.parse("content://m/2"))); addItem(ClipData.Item(Uri.parse("content://m/3"))) } }
        ImageSelectActivity.start(host, 2, images)
        // Only the first two URIs reach onSelected, and events += data adds each path as its own
        // entry.
        relay(next()!!, Activity.RESULT_OK, three)
        ImageSelectActivity.start(host, 2, images)
        relay(next()!!, Activity.RESULT_CANCELED, null)
        VideoSelectActivity.start(host, 1, videos)
        relay(next()!!, Activity.RESULT_OK, Intent().setData(Uri.parse("content://v/1")))
        val source = File(app.filesDir, "a.jpg").apply { createNewFile() }
        ImageCropActivity.start(host, source, 1, 1, crop)
        // No crop app is registered yet, so the screen reports its error text.
        relay(next()!!, Activity.RESULT_OK, null)
        // Registers a crop app for the exact FileProvider Uri of the source file. Answering OK
        // with no data is expected to end as cancel.
        installAppFor(Intent("com.android.camera.action.CROP").setDataAndType(FileProvider.getUriForFile(app, "com.lemon.playlet.provider", source), "image/*"))
        ImageCropActivity.start(host, source, 1, 1, crop)
        relay(next()!!, Activity.RESULT_OK, null)
        assertEquals(listOf("content://m/1", "content://m/2", "cancel", "content://v/1", "无法裁剪这张图片", "cancel"), events)
    }

    @Test
    fun singleClickDropsADoubleClick() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Opens the mine tab, whose fragment is tagged page3.
        home.findViewById<View>(R.id.home_tab_mine).performClick()
        val about = home.supportFragmentManager.findFragmentByTag("page3")!!.requireView().findViewById<View>(R.id.mine_about_sb)
        about.performClick()
        // The second click comes at once and is expected to start nothing.
        about.performClick()
        assertEquals(listOf(AboutActivity::class.java.name, null), listOf(next(home)?.component?.className, next(home)))
        // Advancing the looper clock by one second lets the next click through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        about.performClick()
        assertEquals(AboutActivity::class.java.name, next(home)?.component?.className)
    }

    @Test
    fun requiresNetworkSkipsTheBodyOffline() {
        var requests = 0
        // The interceptor counts each request as EasyConfig builds its arguments.
        EasyConfig.with(OkHttpClient()).setServer("http://127.0.0.1:1/").setInterceptor(object : IRequestInterceptor {
            override fun interceptArguments(httpRequest: HttpRequest<*>?, params: HttpParams?, headers: HttpHeaders?) { requests++ }
        }).into()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val network = shadowOf(manager)
        // Kept so the original network can be restored after simulating no connection.
        val online = manager.activeNetworkInfo
        network.setActiveNetworkInfo(null)
        (app as AppApplication).initSdk()
        // Offline, initSdk sends nothing and shows the no-network toast.
        assertEquals(0, requests)
        assertEquals("当前没有网络，请检查网络设置", ShadowToast.getTextOfLatestToast())
        network.setActiveNetworkInfo(online)
        app.initSdk()
        // Back online, the same call sends two requests.
        assertEquals(2, requests)
    }
}
