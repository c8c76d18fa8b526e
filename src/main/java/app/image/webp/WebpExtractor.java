/*
 * Recognises WebP input by peeking at its RIFF header in sniff() and passes init, read and seek
 * straight to a SingleSampleExtractor configured for image/webp, which handles all output and
 * position tracking. The only state of its own is the four-byte scratch buffer, which both header
 * comparisons reuse.
 */
package app.image.webp;

import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

import androidx.media3.common.util.ParsableByteArray;


/**
 * All reading goes to webpReader, which is set up for "image/webp". This class only adds the
 * header check in sniff().
 */
public final class WebpExtractor implements Extractor {

    /**
     * Four bytes matches the size of each header field compared in sniff().
     */
    private final ParsableByteArray scratch = new ParsableByteArray(4);
    private final SingleSampleExtractor webpReader = new SingleSampleExtractor(-1, -1, "image/webp");

    @Override
    public void init(ExtractorOutput extractorOutput) {
        webpReader.init(extractorOutput);
    }

    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException, IOException {
        return webpReader.read(extractorInput, positionHolder);
    }

    @Override
    public void seek(long positionUs, long timeUs) {
        webpReader.seek(positionUs, timeUs);
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException, IOException {
        boolean isWebp;
        // reset(4) rewinds the buffer to position 0 with a limit of 4, so readUnsignedInt reads
        // exactly the bytes just peeked, as a big-endian value.
        this.scratch.reset(4);
        // Peeking does not move the read position. Input shorter than four bytes ends in
        // EOFException rather than a false result.
        extractorInput.peekFully(this.scratch.getData(), 0, 4);
        // "RIFF" container header
        if (this.scratch.readUnsignedInt() != 1380533830L) {
            return false;
        }
        // Skips the four-byte size field that lies between the RIFF tag and the form type, so the
        // next peek lands on the form type.
        extractorInput.advancePeekPosition(4);
        this.scratch.reset(4);
        // The buffer is reset again before this peek so that the second comparison reads only the
        // newly peeked bytes.
        extractorInput.peekFully(this.scratch.getData(), 0, 4);
        // "WEBP" form type
        if (this.scratch.readUnsignedInt() == 1464156752L) {
            isWebp = true;
        } else {
            isWebp = false;
        }
        return isWebp;
    }

    @Override
    public void release() {
    }
}
