/*
 * Carries a per-file record of source and target paths, validity, code, status, flags, error text
 * and optional bytes, and lets it pass between Android components as a Parcel. Setters return this
 * so calls chain, and getters supply fallback text for a missing error or target path.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package fenretra.vinit.com.eslockdecryptor.result;

import android.os.Parcel;
import android.os.Parcelable;

public class DecryptResult implements Parcelable {
    /**
     * CREATOR is the static field that Android's Parcel machinery looks up to rebuild instances.
     */
    public static final Creator CREATOR = new DecryptResultCreator();
    public String sourcePath;
    public String targetPath;
    public boolean valid;
    public int code;
    public int flags;
    public String error;
    public int status;
    public byte[] data;

    public DecryptResult setCode(int code){
        this.code = code;
        return this;
    }

    public DecryptResult setError(String err){
        this.error = err;
        return this;
    }

    public DecryptResult setValid(boolean v){
        this.valid = v;
        return this;
    }

    public DecryptResult setData(byte[] data){
        this.data = data;
        return this;
    }

    public String getError(){
        // getError never returns null.
        return this.error == null ? "Unknown Error" : this.error;
    }

    public int getCode(){
        return this.code;
    }

    public DecryptResult setStatus(int status){
        this.status = status;
        return this;
    }

    public DecryptResult setTargetPath(String path){
        this.targetPath = path;
        return this;
    }

    public DecryptResult setSourcePath(String path){
        this.sourcePath = path;
        return this;
    }

    public String getTargetPath(){
        return this.targetPath == null ? "UNKNOWN" : this.targetPath;
    }

    public String getSourcePath(){
        return this.sourcePath;
    }

    public DecryptResult() {
    }

    /**
     * Leaves error and data null.
     */
    public DecryptResult(int code, boolean valid, String sourcePath, String targetPath, int status, int flags) {
        this.code = code;
        this.flags = flags;
        this.valid = valid;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.status = status;
    }


    /**
     * No file descriptors are written, so 0.
     */
    public int describeContents() {
        return 0;
    }

    public String getSourceName() {
        // Uses whichever separator comes last, so both slash styles work. For "/sdcard/x.fenretra"
        // the index is 7, giving "x.fenretra". No separator gives -1 and the whole string. A null
        // sourcePath throws.
        int lastIndexOf = Math.max(this.sourcePath.lastIndexOf("/"), this.sourcePath.lastIndexOf("\\"));
        return this.sourcePath.substring(lastIndexOf + 1);
    }

    public String getTargetName() {
        if (this.targetPath != null) {
            int lastIndexOf = Math.max(this.targetPath.lastIndexOf("/"), this.targetPath.lastIndexOf("\\"));
            return this.targetPath.substring(lastIndexOf + 1);
        }
        return "unknown";
    }

    public boolean isValid() {
        return this.valid;
    }

    public int getStatus() {
        return this.status;
    }

    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        parcel.writeInt(getCode());
        parcel.writeString(this.sourcePath);
        parcel.writeByte((byte) (isValid() ? 1 : 0));
        parcel.writeInt(this.status);
        parcel.writeString(this.targetPath);
        parcel.writeString(this.error);
        parcel.writeInt(this.flags);
        // The length is written even for null or empty data so the reader knows whether a byte
        // array follows; null and empty both write 0.
        parcel.writeInt(this.data != null ? this.data.length : 0);
        if (this.data != null && this.data.length != 0) {
            parcel.writeByteArray(this.data);
        }
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; any mismatch would shift every
     * later value.
     */
    public DecryptResult(Parcel parcel) {
        setCode(parcel.readInt());
        setSourcePath(parcel.readString());
        setValid(parcel.readByte() != 0);
        setStatus(parcel.readInt());
        setTargetPath(parcel.readString());
        setError(parcel.readString());
        this.flags = parcel.readInt();
        int i = parcel.readInt();
        // A length of 0 leaves data null, so an empty array comes back as null. readByteArray
        // requires bArr to match the length stored with the array, which is why it is sized from
        // the count read above.
        if (i != 0) {
            byte[] bArr = new byte[i];
            parcel.readByteArray(bArr);
            setData(bArr);
        }
    }
}
