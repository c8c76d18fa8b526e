/*
 * Plain TextureView subclass; JvmOverloads generates the Java constructors that layout inflation
 * calls.
 */
package com.zalsalin.sessions.cameracommon

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

class CameraPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextureView(context, attrs, defStyleAttr)
