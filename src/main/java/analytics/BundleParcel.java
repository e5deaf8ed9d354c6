/*
 * Wraps one Bundle for safe-parcel transport; it is written as field 1 inside an object header and
 * read back by BundleCreator through CREATOR.
 */
package analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BundleParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new BundleCreator();

    public final Bundle bundle;

    public BundleParcel(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int code = SafeParcelWriter.beginObjectHeader(dest);
        // false is writeBundle's write-null flag; the begin and finish header calls must bracket
        // every field write.
        SafeParcelWriter.writeBundle(dest, 1, this.bundle, false);
        SafeParcelWriter.finishObjectHeader(dest, code);
    }
}
