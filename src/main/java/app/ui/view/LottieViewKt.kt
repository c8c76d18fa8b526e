/*
 * Starts or cancels a Lottie animation from a single boolean.
 */
@file:JvmName("LottieViewKt")

package app.ui.view

import com.airbnb.lottie.LottieAnimationView

fun LottieAnimationView.setAnimating(animate: Boolean) {
    if (animate) {
        playAnimation()
    } else {
        cancelAnimation()
    }
}
