package app.image.target;

import android.graphics.drawable.Drawable;

import r2.i_2;

import app.image.target.c_2;

import w2.b_2;

public interface Target<R> extends i_2 {
    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void getSize(c_2 sizeReadyCallback);

    /**
     * setRequest and getRequest let the target hold the request currently bound to it.
     */
    void setRequest(u2.c_2 request);

    void removeCallback(c_2 sizeReadyCallback);

    void onResourceReady(R r, b_2<? super R> transition);

    u2.c_2 getRequest();
}
