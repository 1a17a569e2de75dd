/*
 * Builds styled text step by step. append records the range of the newest piece, setClickSpan
 * makes that range tappable, and create writes the result into the view with link handling turned
 * on. Spans must therefore be set right after the piece they cover.
 */
package com.lemon.playlet.utils

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/** Builds a text piece by piece; a span applies to the piece appended last. */
class SpanUtils private constructor(private val view: TextView?) {

    private val builder = SpannableStringBuilder()
    /**
     * start and end bound the last piece that was appended; both are 0 before any append.
     */
    private var start = 0
    private var end = 0

    companion object {
        /**
         * Each call starts a new, empty builder. A null view still allows building, and create
         * then only returns the text.
         */
        fun with(view: TextView?, context: Context?): SpanUtils = SpanUtils(view)
    }

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        end = builder.length
        return this
    }

    /**
     * The newline becomes the last piece, so a span set next covers only the line break.
     */
    fun appendLine(): SpanUtils = append("\n")

    /**
     * The line break is added outside the piece. After appendLine("ab") the range is 0 to 2 while
     * the length is 3.
     */
    fun appendLine(text: CharSequence): SpanUtils {
        append(text)
        builder.append('\n')
        return this
    }

    /** The last piece takes this colour and runs [action] when tapped. */
    fun setClickSpan(color: Int, underline: Boolean, action: (View) -> Unit): SpanUtils {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action(widget)
            }

            override fun updateDrawState(paint: TextPaint) {
                // Overrides the default link colour with the given one.
                paint.color = color
                paint.isUnderlineText = underline
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /** Puts the text into the view, with its links clickable. */
    fun create(): SpannableStringBuilder {
        view?.text = builder
        // Without LinkMovementMethod, ClickableSpan never receives taps.
        view?.movementMethod = LinkMovementMethod.getInstance()
        // Stops the press highlight from painting over the tapped link.
        view?.highlightColor = Color.TRANSPARENT
        return builder
    }
}
