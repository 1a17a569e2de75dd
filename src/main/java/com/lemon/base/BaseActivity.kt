/*
 * Runs setup as onCreate, then initActivity, which sets the layout and calls initView and then
 * initData. It also keeps a registry of result lambdas: startActivityForResult with a callback
 * takes a new request code and stores the lambda under it. onActivityResult looks the code up,
 * removes the entry and calls the lambda once; codes it does not know go to the platform handler.
 */
package com.lemon.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/**
 * Activity base: sets the layout, then runs initView and initData; results of
 * startActivityForResult(intent) { resultCode, data -> } go back to the callback.
 */
abstract class BaseActivity : FragmentActivity() {

    private val resultCallbacks = SparseArray<(Int, Intent?) -> Unit>()
    private var nextRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initActivity()
    }

    open fun initActivity() {
        // An id of 0 or less skips setContentView, and initView then runs with no layout set.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId())
        }
        initView()
        initData()
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    /** The view the layout was set into. */
    fun getContentView(): ViewGroup? = findViewById(android.R.id.content)

    fun startActivity(clazz: Class<out Activity>) {
        startActivity(Intent(this, clazz))
    }

    fun startActivityForResult(intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) {
        // The mask keeps codes within 16 bits, as FragmentActivity requires. After 65535 the
        // counter wraps to 0, and codes can repeat.
        val requestCode = nextRequestCode++ and 0xFFFF
        resultCallbacks.put(requestCode, callback)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val callback = resultCallbacks.get(requestCode)
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // The entry is removed before the call, so each callback runs at most once.
        resultCallbacks.remove(requestCode)
        callback(resultCode, data)
    }

}
