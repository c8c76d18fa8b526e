package adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.databinding.adapters.ImageViewBindingAdapter;

/**
 * Image adapters the generated bindings call: the data binding library's image adapters
 * (setImageDrawable, setImageUri) under the name the bindings use.
 */
public class ImageBindingAdapters extends ImageViewBindingAdapter {

    /** Shows the drawable in the image view; null clears it. */
    public static void setDrawable(ImageView view, Drawable drawable) {
        setImageDrawable(view, drawable);
    }
}
