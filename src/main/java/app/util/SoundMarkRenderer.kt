/*
 * Makes "sound mark" PNGs by cutting a source bitmap with a mask drawable and writing the result
 * to a file. saveDefaultSoundMark decodes a randomly chosen waveform drawable as its source, while
 * saveSoundMark uses the caller's thumbnail; both then go through common and compress to PNG. Both
 * catch any exception while writing, log it and carry on. They always return the output path,
 * whether or not an image was written.
 */
package app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.drawable.toBitmap
import app.fragment.DrawableRes
import java.io.File
import java.io.FileOutputStream
import androidx.appcompat.content.res.AppCompatResources
import timber.log.Timber

object SoundMarkRenderer {
    
    private val waveformResIds = intArrayOf(
        DrawableRes.sound_mark_image_1, DrawableRes.sound_mark_image_2, DrawableRes.sound_mark_image_3, DrawableRes.sound_mark_image_3,
        DrawableRes.sound_mark_image_4, DrawableRes.sound_mark_image_5, DrawableRes.sound_mark_image_6, DrawableRes.sound_mark_image_7,
        DrawableRes.sound_mark_image_8, DrawableRes.sound_mark_image_9, DrawableRes.sound_mark_image_10, DrawableRes.sound_mark_image_11, DrawableRes.sound_mark_image_12, DrawableRes.sound_mark_image_13,
        DrawableRes.sound_mark_image_14, DrawableRes.sound_mark_image_15, DrawableRes.sound_mark_image_16, DrawableRes.sound_mark_image_17, DrawableRes.sound_mark_image_18, DrawableRes.sound_mark_image_19,
        DrawableRes.sound_mark_image_20, DrawableRes.sound_mark_image_21, DrawableRes.sound_mark_image_22, DrawableRes.sound_mark_image_23,
        DrawableRes.sound_mark_image_24, DrawableRes.sound_mark_image_25, DrawableRes.sound_mark_image_26, DrawableRes.sound_mark_image_27, DrawableRes.sound_mark_image_28, DrawableRes.sound_mark_image_29
    )
    
    private val maskResIds = intArrayOf(
        DrawableRes.sound_mark_mask
    )
    
    // Keeps only the parts of the bitmap covered by the mask drawable.
    private fun common(context: Context, skeletalDrawable: Int, bitmap: Bitmap): Bitmap {
        val drawable = AppCompatResources.getDrawable(context, skeletalDrawable)!!
        // Renders the mask at the source's size, so masks of any intrinsic size line up pixel for
        // pixel.
        val skeletal = drawable.toBitmap(bitmap.width, bitmap.height)
        val matrix = Matrix()
        // ARGB_8888 keeps an alpha channel, which the masking needs to leave transparent areas.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // DST_IN keeps the pixels already drawn and multiplies their alpha by the mask's: mask
            // alpha 255 keeps a pixel, 0 clears it, and 128 halves it.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        
        // The source must be drawn first so it is the destination that the mask then cuts.
        canvas.drawBitmap(bitmap, matrix, null)
        canvas.drawBitmap(skeletal, matrix, paint)
        return result
    }

    fun saveDefaultSoundMark(context: Context, out: File): String {
        try {
            // Opening the stream creates or truncates out before decoding starts, and use closes
            // it even when an exception is thrown.
            FileOutputStream(out).use { fos ->
                val bits = BitmapFactory.decodeResource(
                    context.resources,
                    waveformResIds[waveformResIds.indices.random()]
                )!!
                // maskResIds has one entry, so this always picks sound_mark_mask.
                val skeletal = maskResIds[maskResIds.indices.random()]
                
                val composite = common(context, skeletal, bits)

                // PNG is lossless, so quality 85 is ignored.
                composite.compress(Bitmap.CompressFormat.PNG, 85, fos)
            }
        } catch (couldNotCreateImage: Exception) {
            Timber.e("Error when generating SoundMark: $couldNotCreateImage")
        }
        
        return out.absolutePath
    }

    fun saveSoundMark(context: Context, thumbnailBitmap: Bitmap, out: File): String {
        try {
            FileOutputStream(out).use { fos ->
                val skeletal = maskResIds[maskResIds.indices.random()]
                val composite = common(context, skeletal, thumbnailBitmap)

                composite.compress(Bitmap.CompressFormat.PNG, 85, fos)
            }
        } catch (couldNotCreateImage: Exception) {
            Timber.e("Error when generating SoundMark: $couldNotCreateImage")
        }
        
        return out.absolutePath
    }
}
