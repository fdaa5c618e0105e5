/*
 * Turns review-dialog callbacks into named analytics events and passes each name to reportEvent,
 * the only method a subclass must supply. Each callback picks its event name from the version
 * type: Guidance names contain super5star or super5window, Normal names use 5star or 5window, and
 * any other version type reports nothing.
 */
package com.cylerex.rate.controller

import com.cylerex.rate.strategy.data.VersionType

abstract class DefaultEventReporter : ReviewController.EventListener {

    /**
     * Receives each event name; every callback calls it at most once.
     */
    abstract fun reportEvent(eventId:String)

    override fun onShow5Stars(versionType: VersionType) {
        when(versionType){
            VersionType.Guidance -> reportEvent("show_super5star")
            VersionType.Normal -> reportEvent("show_5star")
            else -> {}
        }
    }

    /**
     * Sends the same names as onShow5Stars with a _flash suffix.
     */
    override fun onShowRateDialog(versionType: VersionType) {
        when(versionType){
            VersionType.Guidance -> reportEvent("show_super5star_flash")
            VersionType.Normal -> reportEvent("show_5star_flash")
            else -> {}
        }

    }

    override fun onRateEvent(versionType: VersionType, rate: Float) {
        when(versionType){
            VersionType.Guidance -> {
                // The rating is bucketed by the highest threshold it reaches: 4.5 reports
                // show_super5star_4, 5 or more reports the _5 event, and anything below 1,
                // including 0, reports nothing.
                if (rate >= 5) {
                    reportEvent("show_super5star_5")
                } else if (rate >= 4) {
                    reportEvent("show_super5star_4")
                } else if (rate >= 3) {
                    reportEvent("show_super5star_3")
                } else if (rate >= 2) {
                    reportEvent("show_super5star_2")
                }else if (rate >= 1) {
                    reportEvent("show_super5star_1")
                }

            }
            VersionType.Normal -> {
                // Uses the same thresholds as the Guidance branch; for example, 2.9 reports
                // show_5star_2.
                if (rate >= 5) {
                    reportEvent("show_5star_5")
                } else if (rate >= 4) {
                    reportEvent("show_5star_4")
                } else if (rate >= 3) {
                    reportEvent("show_5star_3")
                } else if (rate >= 2) {
                    reportEvent("show_5star_2")
                }else if (rate >= 1) {
                    reportEvent("show_5star_1")
                }

            }
            else -> {}
        }
    }

    override fun onRateGood(versionType: VersionType) {
        when(versionType){
            VersionType.Guidance ->   reportEvent("click_super5star_good")
            VersionType.Normal ->   reportEvent("show_5star_good")
            else -> {}
        }
    }

    override fun onRateNotGood(versionType: VersionType) {
        when(versionType){
            VersionType.Guidance ->   reportEvent("click_super5star_notgood")
            VersionType.Normal ->   reportEvent("show_5star_notgood")
            else -> {}
        }
    }

    override fun onFirstRateShow(versionType: VersionType) {
        when(versionType){
            VersionType.Guidance ->   reportEvent("show_super5window")
            VersionType.Normal ->  reportEvent("show_5window")
            else -> {}
        }
    }
}
