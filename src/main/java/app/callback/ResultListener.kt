/*
 * Callback for an outcome; implementers must supply onSucceed, while onError does nothing unless
 * overridden.
 */
package app.callback

interface ResultListener {

    fun onSucceed()

    fun onError(error: String?) {

    }
}
