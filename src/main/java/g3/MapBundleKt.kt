/*
 * Converts maps for Android use: drops null values, or copies entries into a Bundle using typed
 * put calls.
 */
package g3

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * filterValues builds a new map without null-valued entries, which is then retyped to non-null
 * values.
 */
@Suppress("UNCHECKED_CAST")
inline fun <K, V> Map<K, V?>.filterNotNullValues() = filterValues { it != null } as Map<K, V>

/**
 * Copies every entry into [bundle] with the put method matching the value's type.
 */
@Suppress("DEPRECATION")
fun Map<String, *>.putAllToBundle(bundle: Bundle = Bundle()) = bundle.apply {
    // The first matching branch wins, so order matters: an Int is boxed and Serializable but is
    // stored with putInt, and a String lands in putCharSequence. A null value or an unlisted type
    // throws IllegalArgumentException, leaving entries already copied in the bundle.
    forEach { (key, any) ->
        when (any) {
            is IBinder -> putBinder(key, any)
            is Bundle -> putBundle(key, any)
            is Byte -> putByte(key, any)
            is ByteArray -> putByteArray(key, any)
            is Char -> putChar(key, any)
            is CharArray -> putCharArray(key, any)
            is CharSequence -> putCharSequence(key, any)
            is Short -> putShort(key, any)
            is ShortArray -> putShortArray(key, any)
            is Int -> putInt(key, any)
            is IntArray -> putIntArray(key, any)
            is Float -> putFloat(key, any)
            is FloatArray -> putFloatArray(key, any)
            is Double -> putDouble(key, any)
            is DoubleArray -> putDoubleArray(key, any)
            is Parcelable -> putParcelable(key, any)
            is Serializable -> putSerializable(key, any)
            is Size -> putSize(key, any)
            is SizeF -> putSizeF(key, any)
            else -> throw IllegalArgumentException("$any is of a type that is currently not supported")
        }
    }
}
