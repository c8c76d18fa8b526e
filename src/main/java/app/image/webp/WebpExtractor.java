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
import java.io.InterruptedIOException;

import androidx.media3.common.util.ParsableByteArray;


/**
 * All reading goes to webpReader, which is set up for "image/webp". This class only adds the
 * header check in m().
 */
public final class WebpExtractor implements Extractor {

    /**
     * Four bytes matches the size of each header field compared in m().
     */
    private final ParsableByteArray scratch = new ParsableByteArray(4);
    private final SingleSampleExtractor webpReader = new SingleSampleExtractor(-1, -1, "image/webp");

    @Override
    public void g(ExtractorOutput extractorOutput) {
        webpReader.g(extractorOutput);
    }

    @Override
    public int f(ExtractorInput extractorInput, PositionHolder positionHolder) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return webpReader.f(extractorInput, positionHolder);
    }

    @Override
    public void c(long positionUs, long timeUs) {
        webpReader.c(positionUs, timeUs);
    }

    @Override
    public boolean m(ExtractorInput extractorInput) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        boolean isWebp;
        // The scratch buffer is reused for both four-byte fields, so it is reset before each read.
        this.scratch.Q(4);
        extractorInput.p(this.scratch.e(), 0, 4);
        // "RIFF" container header
        if (this.scratch.J() != 1380533830L) {
            // Input that does not start with the RIFF tag is rejected before the form type is
            // read.
            return false;
        }
        // In a RIFF header the four bytes after the tag hold the chunk size, which plays no part
        // in recognition.
        extractorInput.h(4);
        this.scratch.Q(4);
        extractorInput.p(this.scratch.e(), 0, 4);
        // "WEBP" form type
        if (this.scratch.J() == 1464156752L) {
            isWebp = true;
        } else {
            isWebp = false;
        }
        return isWebp;
    }

    @Override
    public void a() {
    }
}
