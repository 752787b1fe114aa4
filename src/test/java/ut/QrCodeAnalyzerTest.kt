/*
 * Passes QrCodeAnalyzer one frame holding a QR code drawn by ZXing and one blank frame, and
 * records what its listener receives. It then checks that only the code's text arrives and that
 * both frames were closed. Frame fakes a single luminance plane whose rows are STRIDE bytes long
 * but only SIZE pixels wide.
 */
package ut

import android.graphics.ImageFormat
import android.graphics.Rect
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class QrCodeAnalyzerTest {

    /**
     * The final assertion wants exactly one entry, so the blank frame must not reach the listener
     * at all, not even as null.
     */
    private val scanned = mutableListOf<String?>()
    private val analyzer = QrCodeAnalyzer(object : QrCodeAnalyzer.Listener {
        override fun onQrCodeScanned(content: String?) {
            scanned += content
        }

        override fun showPermissionDenied() = Unit
    })

    @Test
    fun `a badge's code is read from a frame whose rows are padded, and every frame is closed`() {
        val badge = QRCodeWriter().encode("badge:4711", BarcodeFormat.QR_CODE, SIZE, SIZE)
        val codeFrame = Frame { x, y -> badge[x, y] }
        val blankFrame = Frame { _, _ -> false }

        analyzer.analyze(codeFrame)
        analyzer.analyze(blankFrame)

        assertEquals(listOf("badge:4711"), scanned)
        assertTrue(codeFrame.closed && blankFrame.closed)
    }

    /** A camera frame's luminance plane, its rows wider than the image as devices give them. */
    private class Frame(dark: (Int, Int) -> Boolean) : ImageProxy {
        var closed = false
        /**
         * Byte i sits at column i % STRIDE and row i / STRIDE, so byte 300 is column 44 of row 1.
         * Columns 240 to 255 are padding and stay white.
         */
        private val luminance = ByteArray(STRIDE * SIZE) { i ->
            val x = i % STRIDE
            // 0 is black. -1 is the byte 0xFF, which read as unsigned luminance is 255, white.
            if (x < SIZE && dark(x, i / STRIDE)) 0 else -1
        }
        private val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = STRIDE
            override fun getPixelStride() = 1
            // wrap gives a new buffer at position 0 on each call, so every read starts at the
            // first row.
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luminance)
        }

        override fun close() {
            closed = true
        }

        override fun getCropRect() = Rect(0, 0, SIZE, SIZE)
        override fun setCropRect(rect: Rect?) = Unit
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = SIZE
        override fun getWidth() = SIZE
        override fun getPlanes() = arrayOf<ImageProxy.PlaneProxy>(plane)
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = 0L
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
        }
        override fun getImage() = null
    }

    private companion object {
        const val SIZE = 240
        const val STRIDE = 256
    }
}
