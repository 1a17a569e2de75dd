/*
 * Keeps one optional global report listener. The callback tasks tell it about each request's
 * start, success and failure, always after the ad's own listener.
 */
package ads

/**
 * Global settings of the ad framework.
 */
object AdManager {

    /** Mirrors the start, success and failure of every ad request, e.g. for statistics. */
    interface ReportListener {
        fun onRequestStart(adId: String, adType: String)

        fun onRequestSuccess(adId: String, adType: String)

        /**
         * msg is the failure text passed on from the provider and may be null.
         */
        fun onRequestFailed(adId: String, adType: String, msg: String?)
    }

    object AdConfig {
        private var reportListener: ReportListener? = null

        fun getReportListener(): ReportListener? = reportListener

        /**
         * Setting null stops the reports, because every task checks for a listener on each call.
         */
        fun setReportListener(listener: ReportListener?) {
            reportListener = listener
        }
    }
}
