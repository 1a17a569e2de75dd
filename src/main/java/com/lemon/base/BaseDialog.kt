/*
 * Wraps Dialog with a fluent, self-typed Builder. Settings are stored until create builds the
 * dialog once; after that the same dialog is reused. Subclasses pass themselves as B so every
 * setter returns the subclass type and chains keep their own methods, as WaitDialog.Builder does.
 * After create, the cancel flags also reach the live dialog, but gravity and animation only take
 * effect on the first create. The builder is its own click listener, and subclasses override
 * onClick for the views registered through setOnClickListener.
 */
package com.lemon.base

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.lemon.playlet.R

/** A dialog made by a [Builder]: content view, gravity, animation and click handling. */
class BaseDialog(context: Context) : Dialog(context, R.style.BaseDialogTheme) {

    /**
     * The cast of this to B only holds when a subclass passes itself as B.
     */
    @Suppress("UNCHECKED_CAST")
    open class Builder<B : Builder<B>>(private val context: Context) : View.OnClickListener {

        private var dialog: BaseDialog? = null
        private var contentView: View? = null
        private var cancelable = true
        private var canceledOnTouchOutside = true
        private var gravity = Gravity.CENTER
        private var animStyle = 0

        /** The activity the dialog belongs to, when its context is one. */
        val activity: Activity?
            get() {
                // Unwraps ContextWrapper layers until it finds an Activity. A theme wrapper around
                // an activity still yields that activity, while an application context ends the
                // loop at a non-wrapper and gives null.
                var ctx: Context? = context
                while (ctx is ContextWrapper) {
                    if (ctx is Activity) return ctx
                    ctx = ctx.baseContext
                }
                return null
            }

        fun setContentView(layoutId: Int): B {
            // Inflated against a throwaway FrameLayout so the root's layout params are read
            // without attaching it anywhere.
            contentView = LayoutInflater.from(context).inflate(layoutId, FrameLayout(context), false)
            return this as B
        }

        fun setCancelable(cancelable: Boolean): B {
            this.cancelable = cancelable
            dialog?.setCancelable(cancelable)
            return this as B
        }

        fun setCanceledOnTouchOutside(cancel: Boolean): B {
            canceledOnTouchOutside = cancel
            dialog?.setCanceledOnTouchOutside(cancel)
            return this as B
        }

        fun setGravity(gravity: Int): B {
            this.gravity = gravity
            return this as B
        }

        fun setAnimStyle(animStyle: Int): B {
            this.animStyle = animStyle
            return this as B
        }

        /**
         * Ids are looked up in the content view, so setContentView must come first; ids that are
         * not found are skipped.
         */
        fun setOnClickListener(vararg ids: Int): B {
            for (id in ids) {
                findViewById<View?>(id)?.setOnClickListener(this)
            }
            return this as B
        }

        fun setOnClickListener(vararg views: View?): B {
            for (view in views) {
                view?.setOnClickListener(this)
            }
            return this as B
        }

        fun <V : View?> findViewById(id: Int): V? = contentView?.findViewById(id)

        fun getColor(id: Int): Int = ContextCompat.getColor(context, id)

        fun create(): BaseDialog {
            // A second create or show returns this same dialog instead of building another.
            dialog?.let { return it }
            val dialog = BaseDialog(context)
            contentView?.let { dialog.setContentView(it) }
            dialog.setCancelable(cancelable)
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.window?.let { window ->
                window.setGravity(gravity)
                // 0 keeps the animation that comes from the dialog theme.
                if (animStyle != 0) window.setWindowAnimations(animStyle)
            }
            this.dialog = dialog
            return dialog
        }

        open fun show() {
            create().show()
        }

        fun dismiss() {
            dialog?.dismiss()
        }

        override fun onClick(view: View) {
        }

        fun startActivity(clazz: Class<out Activity>) {
            startActivity(Intent(context, clazz))
        }

        fun startActivity(intent: Intent) {
            // With no activity behind the context, starting an activity needs NEW_TASK.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
