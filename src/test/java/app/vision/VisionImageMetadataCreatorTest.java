/*
 * Builds SafeParcel byte streams by hand and checks that VisionImageMetadataCreator reads back all
 * five values from them, also when an extra field sits among the known ones, and that it rejects a
 * stream that ends early.
 */
package app.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisionImageMetadataCreatorTest {

    /** A SafeParcel object: width 640, height 480, (field 9 if asked), id 7, time, rotation 90. */
    private static Parcel metadata(boolean unknownField) {
        Parcel parcel = Parcel.obtain();
        // A fixed header int is followed by a zero placeholder for the body length, which is
        // patched once every field is written.
        parcel.writeInt(0xFFFF4F45);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        // Each field header packs the payload size in bytes into the upper 16 bits and the field
        // id into the lower 16, so 4 << 16 | 1 is field 1 with four bytes.
        parcel.writeInt(4 << 16 | 1);
        parcel.writeInt(640);
        parcel.writeInt(4 << 16 | 2);
        parcel.writeInt(480);
        if (unknownField) {
            // Field 9 is not one of the five read back; its eight-byte payload has to be skipped
            // by the size in its header.
            parcel.writeInt(8 << 16 | 9);
            parcel.writeLong(-1L);
        }
        parcel.writeInt(4 << 16 | 3);
        parcel.writeInt(7);
        parcel.writeInt(8 << 16 | 4);
        parcel.writeLong(1234567890123L);
        parcel.writeInt(4 << 16 | 5);
        parcel.writeInt(90);
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        // Body length without field 9: four int fields at 8 bytes each plus the long field at 12
        // gives 44; with field 9 it is 56.
        parcel.writeInt(end - start);
        parcel.setDataPosition(0);
        return parcel;
    }

    private static void assertMetadata(Parcel parcel) {
        VisionImageMetadataParcel read = (VisionImageMetadataParcel) new VisionImageMetadataCreator().createFromParcel(parcel);
        assertEquals(640, read.width);
        assertEquals(480, read.height);
        assertEquals(7, read.id);
        assertEquals(1234567890123L, read.timestampMillis);
        assertEquals(90, read.rotation);
    }

    @Test
    public void readsAllFiveFields() {
        assertMetadata(metadata(false));
    }

    @Test
    public void skipsAnUnknownField() {
        assertMetadata(metadata(true));
    }

    @Test
    public void refusesAParcelCutShort() {
        Parcel parcel = metadata(false);
        // Dropping the last 8 bytes removes the rotation field, so the declared length of 44 runs
        // past the data the parcel still holds.
        parcel.setDataSize(parcel.dataSize() - 8);
        assertThrows(BadParcelableException.class, () -> new VisionImageMetadataCreator().createFromParcel(parcel));
    }
}
