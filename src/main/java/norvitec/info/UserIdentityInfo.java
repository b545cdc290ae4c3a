/*
 * Holds one identity record of a room user as five values and passes it between components either
 * as a Parcel or through Java serialization. The Parcel form is four ints and then one long, in
 * field order.
 */
package norvitec.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One identity of a room user (noble, ride, badge...): its type, time type, level, extra data (for
 * a ride, the effect id) and remaining time.
 */
public class UserIdentityInfo implements Parcelable, Serializable {
    private int miType;
    private int miTimeType;
    private int miLevel;
    private int miExData;
    private long mi64RemainTime;

    public UserIdentityInfo(int miType, int miTimeType, int miLevel, int miExData, long mi64RemainTime) {
        this.miType = miType;
        this.miTimeType = miTimeType;
        this.miLevel = miLevel;
        this.miExData = miExData;
        this.mi64RemainTime = mi64RemainTime;
    }

    /**
     * Java evaluates these arguments left to right, so the reads follow the write order in
     * writeToParcel: type, time type, level, extra data, remaining time.
     */
    protected UserIdentityInfo(Parcel in) {
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readLong());
    }

    public static final Creator<UserIdentityInfo> CREATOR = new Creator<UserIdentityInfo>() {
        @Override
        public UserIdentityInfo createFromParcel(Parcel in) {
            return new UserIdentityInfo(in);
        }

        @Override
        public UserIdentityInfo[] newArray(int size) {
            return new UserIdentityInfo[size];
        }
    };

    /**
     * A change to this order or to a field type must be made in the Parcel constructor too, or
     * every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(miType);
        dest.writeInt(miTimeType);
        dest.writeInt(miLevel);
        dest.writeInt(miExData);
        dest.writeLong(mi64RemainTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getMiType() {
        return miType;
    }

    public int getMiTimeType() {
        return miTimeType;
    }

    public int getMiLevel() {
        return miLevel;
    }

    public int getMiExData() {
        return miExData;
    }

    public long getMi64RemainTime() {
        return mi64RemainTime;
    }

    /** The identity is a ride: it names an entry effect. */
    public boolean hasRid() {
        // A zero or negative extra data gives false; for example miExData 12 gives true and 0
        // gives false.
        return miExData > 0;
    }
}
