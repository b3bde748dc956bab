/*
 * Builds DecryptResult objects and arrays for Parcel reads; the Object-typed interface methods
 * delegate to the typed helpers.
 */
package fenretra.vinit.com.eslockdecryptor.result;

import android.os.Parcel;
import android.os.Parcelable;

final class DecryptResultCreator implements Parcelable.Creator {
    DecryptResultCreator() {
    }

    public DecryptResult newResult(Parcel parcel) {
        return new DecryptResult(parcel);
    }

    public DecryptResult[] newResultArray(int i) {
        return new DecryptResult[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newResult(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        // Returns an array of i null slots for the caller to fill.
        return newResultArray(i);
    }
}
