/*
 * Holds an amount together with arrays of sequence numbers and names, and passes them through a
 * Parcel. amount goes as a plain int, while both arrays go through writeValue, which tags each
 * value with its type so readValue can build an int[] and a String[] again.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class PECCMulLangs implements Parcelable {

    public int amount;
    public int[] seq;
    public String[] name;

    public static final Parcelable.Creator<PECCMulLangs> CREATOR =
            new Parcelable.Creator<PECCMulLangs>() {
                public PECCMulLangs createFromParcel(Parcel in) {
                    return new PECCMulLangs(in);
                }

                public PECCMulLangs[] newArray(int size) {
                    return new PECCMulLangs[size];
                }
            };

    public String toString() {
        return "Name:" + Arrays.toString(name) + " , seq:" + Arrays.toString(seq);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(amount);
        dest.writeValue(seq);
        dest.writeValue(name);
    }

    public PECCMulLangs() {

    }

    public PECCMulLangs(Parcel in) {
        amount = in.readInt();
        // The casts depend on writeToParcel having written an int[] and then a String[]. A null
        // array reads back as null.
        seq = (int[]) in.readValue(Integer.class.getClassLoader());
        name = (String[]) in.readValue(String.class.getClassLoader());
    }

}
