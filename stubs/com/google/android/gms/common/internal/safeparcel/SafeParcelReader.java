// Stand-in for Play services' SafeParcelReader (not served): reads SafeParcel fields from a Parcel.
package com.google.android.gms.common.internal.safeparcel;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * A field is a header int (low 16 bits the id, high 16 bits the size; size 0xFFFF means the size
 * follows as an int) and then its bytes. An object starts with a field of id 0x4F45 ("OE") whose
 * size covers all of its fields.
 */
public final class SafeParcelReader {
    private static final int OBJECT_HEADER = 0x4F45;

    private SafeParcelReader() {
    }

    /**
     * The real reader signals these errors with its own ParseException, not
     * BadParcelableException.
     */
    public static int readHeader(Parcel parcel) {
        if (parcel.dataAvail() < 4) {
            throw new BadParcelableException("No field header at " + parcel.dataPosition());
        }
        return parcel.readInt();
    }

    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        return parcel.dataPosition() + size;
    }

    public static int readInt(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        expectSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object should end at " + end + ", reading stopped at " + parcel.dataPosition());
        }
    }

    /** The field's size; it must fit in the data left. */
    private static int readSize(Parcel parcel, int header) {
        int size = header >>> 16;
        if (size == 0xFFFF) {
            size = readHeader(parcel); // the real size follows as an int
        }
        if (size < 0 || size > parcel.dataAvail()) {
            throw new BadParcelableException("Field of size " + size + " runs past the data at " + parcel.dataPosition());
        }
        return size;
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            throw new BadParcelableException("Field 0x" + Integer.toHexString(getFieldId(header)) + " has size " + size + ", expected " + expected);
        }
    }
}
