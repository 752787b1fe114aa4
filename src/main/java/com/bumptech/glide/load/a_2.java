/*
 * Asks a list of image header parsers, in list order, for an orientation or an image type, reading
 * from one of three sources: a file descriptor rewinder, an input stream or a byte buffer. Each
 * public method wraps its source in an anonymous g_2 or h_2 callback that runs one parser and then
 * puts the source back at its start. The loops in d and h call that callback parser by parser and
 * return the first real answer, which is anything other than -1 or UNKNOWN. Because the source is
 * restored after every attempt, each parser reads the same bytes from the same starting point.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public final class a_2 {
    /**
     * Each parser gets a new pooled buffered stream over the descriptor. The stream is released
     * and the rewinder's rewindAndGet() is called whether the parser returns or throws.
     */
    public static int a(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool options) throws IOException {
        // d stops at the first parser that returns something other than -1, so later parsers never
        // open the descriptor.
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                int orientation;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), options);
                    // The parser reads from the start of the file, because rewindAndGet was called
                    // just before the stream was built over the descriptor.
                    orientation = parser.getOrientation(is, options);
                } catch (Throwable th) {
                    if (is != null) {
                        is.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                is.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return orientation;
            }
        });
    }

    public static int b(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool options) throws IOException {
        // A null stream gives -1 without consulting any parser.
        if (is == null) {
            return -1;
        }
        // Every parser must be able to reset to the same start, so a stream without mark support
        // is wrapped in a pooled buffered stream that has it.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, options);
        }
        // A parser may read at most 5242880 bytes past this mark; beyond that, reset can no longer
        // return to it.
        is.mark(5242880);
        // is was reassigned above, so the anonymous class needs this final copy to capture it.
        final InputStream markedStream = is;
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    int orientation = parser.getOrientation(markedStream, options);
                    return orientation;
                } finally {
                    // The reset runs even when the parser throws, which leaves the stream at the
                    // mark for the caller; the exception still ends the search.
                    markedStream.reset();
                }
            }
        });
    }

    public static int c(List<ImageHeaderParser> parsers, final ByteBuffer buffer, final ArrayPool options) throws IOException {
        // A null buffer gives -1 without consulting any parser.
        if (buffer == null) {
            return -1;
        }
        return d(parsers, new g_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    int orientation = parser.getOrientation(buffer, options);
                    return orientation;
                } finally {
                    // Rewinding after each parser lets the next one read the buffer from its
                    // start, however far the previous parser advanced it.
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * Returns the first result that is not -1. An empty list, or -1 from every parser, gives -1,
     * and an exception from any parser propagates at once.
     */
    private static int d(List<ImageHeaderParser> parsers, g_2 parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            int result = parser.a(parsers.get(i));
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Each kind of source has its own implementation, so d holds the loop and the callback holds
     * the source-specific read and rewind.
     */
    private interface g_2 {
        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Handles the descriptor the same way as a, but getType is called without the pool.
     */
    public static ImageHeaderParser.ImageType e(List<ImageHeaderParser> parsers, ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool options) throws IOException {
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                ImageHeaderParser.ImageType type;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), options);
                    type = parser.getType(is);
                } catch (Throwable th) {
                    if (is != null) {
                        is.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                    throw th;
                }
                is.release();
                parcelFileDescriptorRewinder.rewindAndGet();
                return type;
            }
        });
    }

    public static ImageHeaderParser.ImageType f(List<ImageHeaderParser> parsers, InputStream is, final ArrayPool options) throws IOException {
        // A null stream gives UNKNOWN without consulting any parser.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, options);
        }
        is.mark(5242880);
        final InputStream markedStream = is;
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    ImageHeaderParser.ImageType type = parser.getType(markedStream);
                    return type;
                } finally {
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Unlike c, this method takes no pool, because getType on a buffer is called without one.
     */
    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(parsers, new h_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                try {
                    ImageHeaderParser.ImageType type = parser.getType(buffer);
                    return type;
                } finally {
                    ByteBufferUtil.rewind(buffer);
                }
            }
        });
    }

    /**
     * Mirrors d with UNKNOWN as the no-answer value. The first other type wins, and UNKNOWN comes
     * back when no parser recognises the data.
     */
    private static ImageHeaderParser.ImageType h(List<ImageHeaderParser> parsers, h_2 parser) throws IOException {
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType result = parser.a(parsers.get(i));
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
