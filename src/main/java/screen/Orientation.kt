package screen

import androidx.fragment.app.Fragment
import camera.texture.isLandscape

/** True while the fragment's configuration is landscape. */
fun Fragment.isLandscape(): Boolean = isLandscape(resources)
