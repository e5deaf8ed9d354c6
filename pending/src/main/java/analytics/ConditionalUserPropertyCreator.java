/*
 * Rebuilds an I_2 from a safe-parcel encoded Parcel. It reads the object header to find the end
 * position, then loops over field headers: fields 2 and 4 become strings, field 3 an H_2 built
 * through its CREATOR, and field 5 a long.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        com.google.android.gms.measurement.internal.H_2 data = null;
        String origin = null;
        // Fields missing from the parcel keep these defaults: null for the objects and 0 for the
        // time.
        long time = 0L;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)){
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    data = (com.google.android.gms.measurement.internal.H_2) SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.measurement.internal.H_2.CREATOR);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    time = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped using their header, so extra fields do not
                    // stop the loop.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if the loop did not stop exactly at the end position read from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new com.google.android.gms.measurement.internal.I_2(name, data, origin, time);
    }

    @Override
    public final Object[] newArray(int size) {
        return new com.google.android.gms.measurement.internal.I_2[size];
    }
}
