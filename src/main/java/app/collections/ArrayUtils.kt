/*
 * Provides shared empty arrays, rounding of requested array sizes, and binary search over the
 * sorted first `size` elements of int and long arrays.
 */
package app.collections

@JvmField
val EMPTY_INTS = IntArray(0)
@JvmField
val EMPTY_LONGS = LongArray(0)
@JvmField
val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

fun idealIntArraySize(need: Int) = idealByteArraySize(need * 4) / 4

fun idealLongArraySize(need: Int) = idealByteArraySize(need * 8) / 8

/**
 * Returns the smallest (1 shl i) - 12 for i in 4..31 that holds need, else need itself; e.g. need
 * 40 gives 52, so idealIntArraySize(10) yields 13.
 */
fun idealByteArraySize(need: Int): Int {
    for (i in 4..31) {
        if (need <= (1 shl i) - 12) {
            return (1 shl i) - 12
        }
    }
    return need
}

inline fun binarySearchInts(
        array: IntArray,
        size: Int,
        value: Int
): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        val midVal = array[mid]
        when {
            midVal < value -> lo = mid + 1
            midVal > value -> hi = mid - 1
            else -> return mid
        }
    }
    // The bitwise inverse of the insertion point is negative when the value is missing; searching
    // 5 in [1, 3, 7] ends with lo 2 and returns -3.
    return lo.inv()
}

inline fun binarySearchLongs(
        array: LongArray,
        size: Int,
        value: Long
): Int {
    var lo = 0
    var hi = size - 1
    while (lo <= hi) {
        val mid = (lo + hi) ushr 1
        val midVal = array[mid]
        when {
            midVal < value -> lo = mid + 1
            midVal > value -> hi = mid - 1
            else -> return mid
        }
    }
    return lo.inv()
}

inline fun Any?.objectEquals(other: Any?): Boolean = this == other
