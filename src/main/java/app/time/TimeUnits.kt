package app.time

import java.util.concurrent.TimeUnit

fun microsToSeconds(micros: Long): Long = TimeUnit.MICROSECONDS.toSeconds(micros)
