package extensions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

/** Reads this set's [styleable] attributes in [block], then recycles the typed array. */
fun AttributeSet.use(context: Context, styleable: IntArray, block: TypedArray.() -> Unit) {
    val typedArray = context.obtainStyledAttributes(this, styleable)
    try {
        typedArray.block()
    } finally {
        typedArray.recycle()
    }
}
