/*
 * Encodes a string as an Aztec barcode and renders it into a BitMatrix at least as large as the
 * requested size. The public encode methods read optional hints for character set,
 * error-correction percentage and layer count. encodeContent then turns the text into bytes and
 * hands them to the ZXing Aztec Encoder. renderMatrix scales the resulting module grid by a
 * whole-number factor and centres it.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // A null hint map makes the five-argument overload keep its defaults: ISO-8859-1, 33
        // percent error correction and layer count 0.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                            int width, int height,
                            Map<EncodeHintType, ?> hints) {

        Charset charset = StandardCharsets.ISO_8859_1;
        // Default error correction percentage and layer count
        int eccPercent = 33;
        // Passed to Encoder.encode unchanged unless the AZTEC_LAYERS hint replaces it.
        int layers = 0;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                // Hint values are read through toString, so either a Charset or its name works; an
                // unknown name makes Charset.forName throw.
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // Parsed from the value's string form, so a non-numeric hint throws
                // NumberFormatException.
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeContent(contents, format, width, height, charset, eccPercent, layers);
    }

    private static BitMatrix encodeContent(String contents, BarcodeFormat format,
                                           int width, int height,
                                           Charset charset, int eccPercent, int layers) {
        // Any other format is rejected before any encoding work is done.
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderMatrix(aztec, width, height);
    }

    private static BitMatrix renderMatrix(AztecCode aztec, int width, int height) {
        BitMatrix matrix = aztec.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        }
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // Requested sizes smaller than the symbol are raised to the symbol size, so each module
        // gets at least one pixel.
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        // Scale is the largest whole factor fitting both dimensions; e.g. a 23x23 symbol in 100x80
        // gives min(4, 3) = 3, a 69-pixel image, left padding (100-69)/2 = 15 and top padding
        // (80-69)/2 = 5.
        int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
        int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        // Scale each set module up to a scale x scale block
        for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += scale) {
            for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += scale) {
                // Each set module fills a scale x scale block at its padded offset; unset modules
                // leave the new matrix clear.
                if (matrix.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, scale, scale);
                }
            }
        }
        return output;
    }
}
