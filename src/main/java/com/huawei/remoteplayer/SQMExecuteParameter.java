/*
 * A Parcelable carrier for one event record: a timestamp, an event type and code, string
 * parameters and int values. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Any new field must be
 * added at the same position in both.
 */
package com.huawei.remoteplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class SQMExecuteParameter implements Parcelable{
    private long timestamp;
    private int eventType;
    private int eventCode;
    private String[] params;
    private int[] values;

    /**
     * Leaves every field at zero or null; otherwise the fields are set only by the Parcel
     * constructor.
     */
    public SQMExecuteParameter(){
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(timestamp);

        parcel.writeInt(eventType);

        parcel.writeInt(eventCode);

        parcel.writeArray(params);

        parcel.writeValue(values);

    }

    public static final Parcelable.Creator<SQMExecuteParameter> CREATOR
            = new Creator<SQMExecuteParameter>() {
        @Override
        public SQMExecuteParameter[] newArray(int size) {
            return new SQMExecuteParameter[size];
        }

        @Override
        public SQMExecuteParameter createFromParcel(Parcel parcel) {
            return new SQMExecuteParameter(parcel);
        }
    };

    public SQMExecuteParameter(Parcel parcel) {

        timestamp = parcel.readLong();

        eventType = parcel.readInt();

        eventCode = parcel.readInt();

        params = (String[])parcel.readArray(String.class.getClassLoader());

        values = (int[])parcel.readValue(Integer.class.getClassLoader());

    }
}
