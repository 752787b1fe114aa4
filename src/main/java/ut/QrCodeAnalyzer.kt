package ut

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Decodes QR codes from the camera's frames with ZXing, using the luminance (Y) plane that every
 * YUV frame starts with.
 */
class QrCodeAnalyzer(private val listener: Listener) : ImageAnalysis.Analyzer {

    private val reader = QRCodeReader()

    override fun analyze(image: ImageProxy) {
        image.use { frame ->
            val plane = frame.planes[0]
            val buffer = plane.buffer.duplicate().apply { rewind() }
            val luminance = ByteArray(buffer.remaining()).also { buffer.get(it) }
            // The row stride may be wider than the image, so it is the data width.
            val source = PlanarYUVLuminanceSource(
                luminance, plane.rowStride, frame.height, 0, 0, frame.width, frame.height, false,
            )
            val content = try {
                reader.decode(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: ReaderException) {
                // Most frames hold no readable code.
                return
            } finally {
                reader.reset()
            }
            listener.onQrCodeScanned(content)
        }
    }

    interface Listener {
        fun onQrCodeScanned(content: String?)

        fun showPermissionDenied()
    }
}
