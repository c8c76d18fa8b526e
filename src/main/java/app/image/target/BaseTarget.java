/*
 * Gives a target a fixed size chosen at construction, keeps the Request handed to it, and leaves
 * the load and lifecycle callbacks empty so subclasses override only what they need. onLoadCleared
 * and onResourceReady are not implemented here and are left to subclasses.
 */
package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.request.Request;



public abstract class BaseTarget<T> implements Target<T> {
    private final int height;
    private Request request;
    private final int width;

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public BaseTarget() {
        // Integer.MIN_VALUE for both sides is the value the constructor's check and message call
        // Target#SIZE_ORIGINAL, so this target asks for the source's own size.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public BaseTarget(int width, int height) {
        // Zero, negative or mixed values end in IllegalArgumentException, so getSize can only
        // report sizes that Util.isValidDimensions accepts.
        if (Util.isValidDimensions(width, height)) {
            this.width = width;
            this.height = height;
            return;
        }
        throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + width + " and height: " + height);
    }

    @Override
    public final void getSize(SizeReadyCallback sizeReadyCallback) {
        // The size is known up front, so the callback runs at once on the caller's thread and is
        // never stored; that is why removeCallback has nothing to undo.
        sizeReadyCallback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void removeCallback(SizeReadyCallback sizeReadyCallback) {
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }
}
