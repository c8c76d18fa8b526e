package app.track

/**
 * Bound by app.di7.ServiceModule (one instance answering TrackSource and TrackSink) and asked for
 * by nothing: no file says what a track source or sink reads or writes, so they declare no members
 * and the loader takes whatever the binding hands it.
 */
interface TrackSource

interface TrackSink

class TrackLoader(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
) : TrackSource, TrackSink
