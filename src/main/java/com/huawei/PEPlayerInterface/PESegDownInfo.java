/*
 * Carries one segment download report (URL, result, response code and speed) as a Parcelable, and
 * PEPlayer passes it to the segment monitor listener.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PESegDownInfo implements Parcelable {
    public String url;
    public int result;
    public int respCode;
    public int downSpeed;

    public PESegDownInfo() {

    }

    /**
     * Fields are written in declaration order and PESegDownInfo(Parcel) reads them back in the
     * same order; both methods must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.result);
        dest.writeInt(this.respCode);
        dest.writeInt(this.downSpeed);
    }    	

    public static final Parcelable.Creator<PESegDownInfo> CREATOR = new Parcelable.Creator() {
        @Override
        public PESegDownInfo createFromParcel(Parcel p) {
            return parseParcel(p);
        }

        public PESegDownInfo parseParcel(Parcel p) {
            return new PESegDownInfo(p);
        }

        @Override
        public PESegDownInfo[] newArray (int size) {
            return createArray(size);
        }

        public PESegDownInfo[] createArray (int size) {
            return new PESegDownInfo[size];
        }

    };

    public int describeContents() {
        return 0;
    }

    public PESegDownInfo(Parcel parcel) {
        this.url = parcel.readString();
        this.result = parcel.readInt();
        this.respCode = parcel.readInt();
        this.downSpeed = parcel.readInt();
    }
}
