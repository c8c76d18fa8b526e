/*
 * Wraps one packed 32-bit ARGB colour held as a single Int.
 */
package app.util

class ArgbColor(val argb: Int)
