/*
 * Reports whether the current date falls on one of two fixed single days. Each check must match
 * the year, the month and the day of month.
 */
package app.util

import org.threeten.bp.Month
import org.threeten.bp.OffsetDateTime as TrackDate

class PromoWindowChecker {

  fun isFirstWindowActive() =
    currentDate.run {
      when {
        (year == 2020 && month == startMonth && dayOfMonth == 31) -> true
        else -> false
      }
    }

  fun isSecondWindowActive() =
    currentDate.run {
      when {
        (year == 2021 && month == endMonth && dayOfMonth == 14) -> true
        else -> false
      }
    }

  /**
   * The date is read once per class load, so a process running past midnight keeps answering for
   * the day it started.
   */
  companion object {
    // Captured once when the class is loaded
    private val currentDate = TrackDate.now()
    private val startMonth = Month.OCTOBER
    private val endMonth = Month.FEBRUARY
  }
}
