/*
 * Holds the screen state, which is only an export-finished flag, starting from the unfinished
 * EMPTY value.
 */
package com.zalsalin.ap3.share.progress

data class Ap3ExportToDeviceViewState(val isFinished: Boolean) {

    companion object {
        val EMPTY = Ap3ExportToDeviceViewState(isFinished = false)
    }
}
