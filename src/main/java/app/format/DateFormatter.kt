package app.format

import Lg.j_2
import Ng.b_2

object DateFormatter {
    /**
     * A null date gives the text "null", since string templates print a null value that way.
     */
    fun formatDate(date: j_2?) = "${date?.C(b_2.h)}"
}
