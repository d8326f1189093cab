/*
 * Encodes a string as an Aztec symbol with AztecWriter, checks the matrix size, and has ZXing's
 * own detector and decoder read the same text back; a request for any other format must be
 * rejected.
 */
package aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class AztecWriterTest {

    @Test
    public void encodesAztecThatReadsBack() throws Exception {
        BitMatrix matrix = new AztecWriter().encode("good morning", BarcodeFormat.AZTEC, 120, 120);

        assertEquals(120, matrix.getWidth());
        assertEquals(120, matrix.getHeight());
        assertEquals("good morning", new Decoder().decode(new Detector(matrix).detect()).getText());
    }

    @Test
    public void refusesOtherFormats() {
        assertThrows(IllegalArgumentException.class,
                () -> new AztecWriter().encode("good morning", BarcodeFormat.QR_CODE, 120, 120));
    }
}
