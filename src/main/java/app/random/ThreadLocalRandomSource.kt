/*
 * Backs PlatformRandom with the calling thread's ThreadLocalRandom, looked up on each call instead
 * of stored.
 */
package app.random

import random.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : PlatformRandom() {
    override fun javaRandom(): Random = ThreadLocalRandom.current()
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
