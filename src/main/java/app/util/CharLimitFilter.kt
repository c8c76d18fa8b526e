/*
 * Caps a field's text at max UTF-16 chars. filter works out how much room the edit leaves, then
 * rejects the incoming text, accepts it unchanged, or passes it to truncateToLength to be cut at a
 * whole-character boundary.
 */
package app.util

import android.text.InputFilter
import android.text.Spanned
import java.text.BreakIterator

class CharLimitFilter(private val max: Int) : InputFilter {
    
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val destLength = dest.length
        val removedLength = dest.subSequence(dstart, dend).toString().length
        // The room left after the dend-dstart replaced chars are gone; for example, max 5 with
        // dest "abc" and a plain insert gives 2.
        val remaining = max - (destLength - removedLength)
        val incomingLength = source.subSequence(start, end).toString().length
        
        return when {
            remaining <= 0 -> ""
            remaining >= incomingLength -> null
            else -> truncateToLength(source, start, end, remaining)
        }
    }

    private fun truncateToLength(
        source: CharSequence,
        start: Int,
        end: Int,
        maxLength: Int
    ): CharSequence {
        val iterator = BreakIterator.getCharacterInstance().apply {
            setText(source.subSequence(start, end).toString())
        }
        
        // Advances over whole characters (grapheme boundaries) until the limit is reached.
        val finalEnd = generateSequence(start to maxLength) { (currentEnd, remaining) ->
            if (remaining <= 0 || iterator.next() == BreakIterator.DONE) null
            else {
                val nextEnd = iterator.current()
                // Keeps the last boundary that fits within maxLength chars. Pasting d, a two-char
                // emoji, then e into room 2 gives boundaries at 1 and 3, so only "d" survives.
                if (nextEnd <= maxLength) (start + nextEnd) to (remaining - 1) else null
            }
        }.lastOrNull()?.first ?: start
        
        val result = source.subSequence(start, finalEnd)
        // A lone trailing high surrogate would split a pair, so in that case nothing is inserted.
        return result.lastOrNull()?.takeIf { Character.isHighSurrogate(it) }?.let { "" } ?: result
    }
}
