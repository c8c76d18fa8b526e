package app.rx

import sd.v_2

/**
 * Bundles the io, computation and main values so they are injected as one dependency.
 */
data class AppRxSchedulers(
    val io: v_2,
    val computation: v_2,
    val main: v_2
)
