/*
 * A success may carry a null code; a failure carries a numeric code and a message.
 */
package app.callback

/** The result of a WeChat authorisation: the auth code, or why there is none. */
interface OnBindCallback {
    fun onFailed(code: Int, msg: String)

    fun onSuccess(code: String?)
}
