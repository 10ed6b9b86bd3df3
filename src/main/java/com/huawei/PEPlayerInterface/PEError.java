/*
 * Error record of a code and a spec value, sent through a Parcel as two ints in that order.
 * NativePlayer keeps one instance: onError fills it with a fixed code and MediaPlayer's what, and
 * getLastError returns it.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PEError implements Parcelable {

    public int code;
    public int spec;

    public static final Parcelable.Creator<PEError> CREATOR =
            new Parcelable.Creator<PEError>() {
                public PEError createFromParcel(Parcel in) {
                    return new PEError(in);
                }

                public PEError[] newArray(int size) {
                    return new PEError[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(spec);
    }

    public PEError() {

    }

    public PEError(Parcel in) {
        code = in.readInt();
        spec = in.readInt();
    }

}
