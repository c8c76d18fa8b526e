/*
 * Presents bytes spread over several byte arrays as one ByteString, without joining them. A
 * directory maps each logical position to a segment and an index inside that segment's array.
 * Digest, equality, hashing and writing to a Buffer walk the segments in place. Hex, base64,
 * lowercasing and toString first copy everything into a plain ByteString. The inherited data array
 * is empty, so every read goes through these overrides.
 */
package okio

import java.security.MessageDigest
import okio.internal.segment

/**
 * A [ByteString] that keeps the byte arrays it was built from instead of copying them into a
 * single array.
 */
class SegmentedByteString internal constructor(
    @Transient internal val segments: Array<ByteArray>,

    /**
     * The end offset of each segment within this byte string, followed by the start position of
     * each segment within its byte array. The [segments].size is half the length of this array.
     */
    @Transient internal val directory: IntArray,
) : ByteString(EMPTY.data) {
    /**
     * The last end offset is the total length. Take two segments: 3 bytes starting at index 2,
     * then 4 bytes starting at index 0. The directory is [3, 7, 2, 0], so the size is 7.
     */
    override fun getSize() = directory[segments.size - 1]

    override fun hex() = materialize().hex()

    override fun base64() = materialize().base64()

    override fun toAsciiLowercase() = materialize().toAsciiLowercase()

    override fun digest(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        var segmentOffset = 0
        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            // Each segment's length is its end offset minus the previous one, so bytes are fed to
            // the digest without being copied.
            messageDigest.update(segments[s], segmentPos, nextSegmentOffset - segmentOffset)
            segmentOffset = nextSegmentOffset
        }
        return ByteString(messageDigest.digest())
    }

    override fun internalGet(pos: Int): Byte {
        // Bounds are checked against the total size before any segment lookup.
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = segment(pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        // With directory [3, 7, 2, 0], pos 4 falls in segment 1, which starts at offset 3 and has
        // array start 0, so it reads index 4 - 3 + 0 = 1.
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun rangeEquals(
        offset: Int,
        other: ByteString,
        otherOffset: Int,
        byteCount: Int,
    ): Boolean {
        // An out-of-range request returns false instead of throwing.
        if (offset < 0 || offset > size - byteCount) return false
        var offset = offset
        var otherOffset = otherOffset

        var bytesLeftInSegment: Int
        var segment = segment(offset)
        var remainingByteCount = byteCount
        while (remainingByteCount > 0) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset
            val segmentPos = directory[segments.size + segment]
            val recordOffset = offset - segmentOffset
            // A comparison is split at segment boundaries. With directory [3, 7, 2, 0], offset 2
            // and byteCount 3 compare 1 byte in segment 0, then 2 bytes in segment 1.
            bytesLeftInSegment = minOf(segmentSize - recordOffset, remainingByteCount)

            if (
                !other.rangeEquals(otherOffset, segments[segment], segmentPos + recordOffset, bytesLeftInSegment)
            ) {
                return false
            }

            otherOffset += bytesLeftInSegment
            offset += bytesLeftInSegment
            remainingByteCount -= bytesLeftInSegment
            segment++
        }

        return true
    }

    override fun rangeEquals(
        offset: Int,
        other: ByteArray,
        otherOffset: Int,
        byteCount: Int,
    ): Boolean {
        // The bounds of other are checked here too, because arrayRangeEquals indexes both arrays
        // directly.
        if (offset < 0 || offset > size - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) {
            return false
        }
        var offset = offset
        var otherOffset = otherOffset

        var bytesLeftInSegment: Int
        var segment = segment(offset)
        var remainingByteCount = byteCount
        while (remainingByteCount > 0) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset
            val segmentPos = directory[segments.size + segment]
            val segmentOffset2 = offset - segmentOffset
            bytesLeftInSegment = minOf(segmentSize - segmentOffset2, remainingByteCount)

            if (
                !arrayRangeEquals(
                    segments[segment], segmentPos + segmentOffset2, other, otherOffset, bytesLeftInSegment,
                )
            ) {
                return false
            }

            otherOffset += bytesLeftInSegment
            offset += bytesLeftInSegment
            remainingByteCount -= bytesLeftInSegment
            segment++
        }

        return true
    }

    /**
     * Allocates a new joined copy on every call.
     */
    override fun internalArray() = toByteArray()

    override fun toByteArray(): ByteArray {
        val result = ByteArray(size)

        var resultPos = 0
        var segmentOffset = 0
        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - segmentOffset
            segments[s].copyInto(result, resultPos, segmentPos, segmentPos + segmentSize)
            resultPos += segmentSize
            segmentOffset = nextSegmentOffset
        }

        return result
    }

    override fun write(
        buffer: Buffer,
        offset: Int,
        byteCount: Int,
    ) {
        var offset = offset
        val segmentListEnd = offset + byteCount
        var segment = segment(offset)
        while (offset < segmentListEnd) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset
            val segmentPos = directory[segments.size + segment]
            // Stops at whichever comes first, the requested end or the end of the current segment.
            val byteCountInThisSegment = minOf(segmentListEnd, segmentOffset + segmentSize) - offset
            val segmentReadFrom = segments[segment]
            val segmentReadFromPos = segmentPos + (offset - segmentOffset)
            // Marked shared and not owned, so the Buffer reads these arrays but never writes into
            // them or reuses them.
            val segmentCopy = Segment(
                data = segmentReadFrom,
                pos = segmentReadFromPos,
                limit = segmentReadFromPos + byteCountInThisSegment,
                shared = true,
                owner = false,
            )
            // An empty buffer gets a one-element circular list that links to itself.
            if (buffer.head == null) {
                segmentCopy.prev = segmentCopy
                segmentCopy.next = segmentCopy
                buffer.head = segmentCopy
            } else {
                // Pushing after head.prev, the tail, appends the segment at the end.
                buffer.head!!.prev!!.push(segmentCopy)
            }
            offset += byteCountInThisSegment
            segment++
        }
        // The buffer size is raised once by the total, after all segments are linked.
        buffer.size += byteCount.toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        // Comparing sizes first skips the range walk for strings of different lengths.
        return other is ByteString && other.size == size && rangeEquals(0, other, 0, size)
    }

    /** Hashes the bytes of every segment in order and caches the result. */
    override fun hashCode(): Int {
        var result = hashCode
        // Zero marks "not yet computed", so bytes that hash to 0 are rehashed on every call.
        if (result != 0) return result

        result = 1
        var segmentOffset = 0
        for (s in segments.indices) {
            val segmentPos = directory[segments.size + s]
            val nextSegmentOffset = directory[s]
            val segmentData = segments[s]
            val segmentEnd = nextSegmentOffset - segmentOffset + segmentPos
            for (i in segmentPos until segmentEnd) {
                // Uses the same formula as java.util.Arrays.hashCode: start at 1, then result * 31
                // + byte.
                result = result * 31 + segmentData[i]
            }
            segmentOffset = nextSegmentOffset
        }
        hashCode = result
        return result
    }

    override fun toString() = materialize().toString()

    /**
     * Copies all bytes on each call; nothing is cached.
     */
    private fun materialize() = ByteString(toByteArray())
}
