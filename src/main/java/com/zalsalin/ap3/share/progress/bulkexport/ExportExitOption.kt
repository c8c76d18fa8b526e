/*
 * Closed set of exactly two singleton choices, exit or stay, that code handling an export exit can
 * match exhaustively.
 */
package com.zalsalin.ap3.share.progress.bulkexport

sealed class ExportExitOption {
	object ExitChoice : ExportExitOption()
	object StayChoice : ExportExitOption()
}
