/*
 * Rebuilds a VisionImageMetadataParcel from a Parcel written in the SafeParcel field format. As a
 * Parcelable.Creator, it also creates typed arrays for that class.
 */
package app.vision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

public final class VisionImageMetadataCreator implements Parcelable.Creator {

    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object's data ends, which bounds
        // the field loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long longValue = 0L;
        int firstInt = 0;
        int secondInt = 0;
        int thirdInt = 0;
        int lastInt = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids 1 to 5 map to the constructor arguments in id order. Unknown ids are
            // skipped so extra fields do not stop the read, and any id that is absent leaves its
            // value at 0.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    lastInt = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VisionImageMetadataParcel(firstInt, secondInt, thirdInt, longValue, lastInt);
    }

    public final Object[] newArray(int size) {
        return new VisionImageMetadataParcel[size];
    }
}
