package com.zalsalin.sessions.livestream.youtubestreamoptions

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.text.method.KeyListener
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

// Single-line text field that shows ellipsized, non-editable text while unfocused
// and becomes editable (with the soft keyboard shown) when it gains focus.
class EllipsizeEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {
    private var savedKeyListener: KeyListener? = null

    init {
        setSingleLine()
        // Captured before makeReadOnlyEllipsized clears it; otherwise makeEditable would restore
        // null and the field could never be edited.
        savedKeyListener = keyListener
        makeReadOnlyEllipsized()
    }

    private fun makeReadOnlyEllipsized() {
        ellipsize = TextUtils.TruncateAt.END
        // Without a key listener the text cannot be typed into, so the unfocused field stays
        // read-only and shows the end-ellipsized text.
        keyListener = null
        invalidate()
    }

    private fun makeEditable() {
        // Editing shows the full text, not a truncated copy.
        ellipsize = null
        keyListener = savedKeyListener
        invalidate()

        // Show the soft keyboard for editing.
        ViewCompat.getWindowInsetsController(this)?.show(WindowInsetsCompat.Type.ime())
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            makeEditable()
        } else {
            makeReadOnlyEllipsized()
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
    }
}
