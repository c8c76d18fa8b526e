/*
 * Asks a list of ImageHeaderParser instances, in list order, for an image's type or orientation
 * and returns the first answer that is not "unknown" (UNKNOWN for types, -1 for orientation). The
 * public methods accept an InputStream, a ByteBuffer or a FileDescriptorRewinder, wrap the single
 * parser call in an f_2 or g_2 callback, and hand it to the loop in c or g. Stream inputs are
 * marked once and reset after every parser so each parser reads from the same start. File inputs
 * open a fresh buffered stream for each parser and call rewindAndGet() again afterwards.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import rewind.FileDescriptorRewinder;

import pool.ByteArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class a_2 {

    /**
     * Callback for one parser's orientation lookup; c calls it per parser until one gives a value
     * other than -1.
     */
    private interface f_2 {
      int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Callback for one parser's type lookup; g calls it per parser until one gives a value other
     * than UNKNOWN.
     */
    private interface g_2 {
      ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers,
                                                final InputStream is,
                                                final ByteArrayPool byteArrayPool)
                                           throws IOException {
      // A null stream gives UNKNOWN without consulting any parser.
      if (is == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      }

      final InputStream markableStream;
      // A stream that cannot mark is wrapped in a pooled-buffer stream so reset() can move it back
      // between parsers.
      if (is.markSupported()) {
        markableStream = is;
      } else {
        markableStream = new RecyclableBufferedInputStream(is, byteArrayPool);
      }

      // The mark allows up to MARK_LIMIT_BYTES, which is 5 * 1024 * 1024 = 5,242,880 bytes; by the
      // InputStream contract, reset may fail if a parser reads further than that.
      markableStream.mark(MARK_LIMIT_BYTES);
      return g(parsers, new g_2() {
        @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
            throws IOException {
          try {
            return parser.getType(markableStream);
          } finally {
            // Reset runs in finally so the next parser starts at the mark even when this one
            // throws.
            markableStream.reset();
          }
        }
      });
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers,
                                                final ByteBuffer buffer) throws IOException {
      if (buffer == null) {
         return ImageHeaderParser.ImageType.UNKNOWN;
      }

      // The buffer goes to each parser as is; nothing here changes its position between parsers.
      return g(parsers, new g_2() {
         @Override
        public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
            throws IOException {
          return parser.getType(buffer);
        }
      });
    }

    private static ImageHeaderParser.ImageType g(
            List<ImageHeaderParser> parsers, g_2 call)
        throws IOException {
      // Stops at the first parser whose answer is not UNKNOWN. For example, with parsers [p1, p2],
      // where p1 gives UNKNOWN and p2 gives a type, p2's type is returned. An empty list yields
      // UNKNOWN.
      int size = parsers.size();
      for (int i = 0; i < size; i++) {
        ImageHeaderParser.ImageType result = call.a(parsers.get(i));
        if (result != ImageHeaderParser.ImageType.UNKNOWN) {
          return result;
        }
      }
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Read limit for marking streams that are parsed more than once.
    private static final int MARK_LIMIT_BYTES = 5 * 1024 * 1024;

    public static int b(List<ImageHeaderParser> parsers,
                        final InputStream is,
                        final ByteArrayPool byteArrayPool)
            throws IOException {
       // A null stream gives -1, the same value c uses when no parser finds an orientation.
       if (is == null) {
        return -1;
      }

      final InputStream markableStream;
      if (is.markSupported()) {
        markableStream = is;
      } else {
        markableStream = new RecyclableBufferedInputStream(is, byteArrayPool);
      }

      markableStream.mark(MARK_LIMIT_BYTES);
      return c(parsers, new f_2() {
        @Override
        public int a(ImageHeaderParser parser) throws IOException {
          try {
            return parser.getOrientation(markableStream, byteArrayPool);
          } finally {
            markableStream.reset();
          }
        }
      });
    }

    public static int a(List<ImageHeaderParser> parsers,
                        final FileDescriptorRewinder sourceFile,
                        final ByteArrayPool byteArrayPool)
            throws IOException {
      return c(parsers, new f_2() {
        @Override
        public int a(ImageHeaderParser parser) throws IOException {
          InputStream is = null;
          // A new stream is opened for each parser on the descriptor from rewindAndGet(), so no
          // parser reads from a stream another one has used.
          try {
            is = new RecyclableBufferedInputStream(new FileInputStream(sourceFile.rewindAndGet().getFileDescriptor()),
                byteArrayPool);
            return parser.getOrientation(is, byteArrayPool);
          } finally {
            if (is != null) {
              try {
                // Close failures are swallowed so they do not replace the parser's result or the
                // exception it threw.
                is.close();
              } catch (IOException ignored) {
                // ignored
              }
            }

            // rewindAndGet() is called again after the close, before the next parser or the caller
            // uses the descriptor.
            sourceFile.rewindAndGet();
          }
        }
      });
    }

    private static int c(
            List<ImageHeaderParser> parsers,
            f_2 call)
            throws IOException {
      // This is the same first-match loop as g, with -1 as the "unknown" marker; an empty list
      // gives -1.
      int size = parsers.size();
      for (int i = 0; i < size; i++) {
        int result = call.a(parsers.get(i));
        if (result != -1) {
          return result;
        }
      }
      return -1;
    }

    public static ImageHeaderParser.ImageType d(List<ImageHeaderParser> parsers,
                                                final FileDescriptorRewinder sourceFile,
                                                final ByteArrayPool byteArrayPool)
            throws IOException {
      // This is the type lookup over a file descriptor, with the same open, parse, close and
      // rewindAndGet steps as a.
      return g(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser)
                    throws IOException {
              InputStream is = null;
              try {
                is = new RecyclableBufferedInputStream(new FileInputStream(sourceFile.rewindAndGet().getFileDescriptor()),
                        byteArrayPool);
                return parser.getType(is);
              } finally {
                if (is != null) {
                  try {
                    is.close();
                  } catch (IOException ignored) {
                    // ignored
                  }
                }

                sourceFile.rewindAndGet();
              }
            }
          });
    }
  }
