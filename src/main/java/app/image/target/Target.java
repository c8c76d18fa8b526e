/*
 * Declares what a load request drives: it asks getSize for dimensions, reports start, failure,
 * clear and the finished resource with its transition, and keeps its Request through setRequest
 * and getRequest, with lifecycle events inherited from LifecycleListener.
 */
package app.image.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;

import com.bumptech.glide.request.target.SizeReadyCallback;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.Request;




public interface Target<R> extends LifecycleListener {
    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void getSize(SizeReadyCallback sizeReadyCallback);

    void setRequest(Request request);

    void removeCallback(SizeReadyCallback sizeReadyCallback);

    void onResourceReady(R r, Transition<? super R> transition);

    Request getRequest();
}
