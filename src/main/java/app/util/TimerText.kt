/*
 * Turns a "minutes:seconds" timer string into words, choosing the minute wording for 0, 1 or more
 * minutes.
 */
package app.util

fun formatTimer(timerValue: String): String {
  val split = timerValue.split(":")
  val minute = split[0].toInt()
  // Input without a colon throws IndexOutOfBoundsException, and non-digit parts throw
  // NumberFormatException.
  val seconds = split[1].toInt()
  var res = when (minute) {
    0 -> {
      var result = "${seconds.toString()}" + "seconds"
      // Singular only for exactly one second: "0:1" gives "1 second".
      if (seconds == 1) {
        result = "${seconds.toString()}" + " second"
      }
      result
    }

    1 -> {
      var result = "1 minute" + "${seconds.toString()}" + "seconds"
      if (seconds == 1) {
        result = "1 minute" + "${seconds.toString()}" + " second"
      }
      result
    }
    else -> {
      var result = "${minute.toString()}" + "minutes" + "${seconds.toString()}" + "seconds"
      if (seconds == 1) {
        result = "${minute.toString()}" + "minutes" + "${seconds.toString()}" + " second"
      }
      result
    }
  }
  return res
}
