package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of zoom factors written as two doubles, X then Y.
 */
public class PEScaling implements Parcelable {

    public double scaleX;    //zoom x
    public double scaleY;    //zoom y
    
    /**
    *create PEScaling instance
    *@param none
    */
    public PEScaling() {
    }
    

    /**
    *for implement Parcelable interface
    *@param dest parcelable object
    *@param flags for writing objects into a Parcel
    */
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reading constructor: scaleX first, then scaleY.
        dest.writeDouble(scaleX);  
        dest.writeDouble(scaleY);
        
    }

    /**
    *CREATOR object	implements the Parcelable.Creator interface, must be provided
    */
    public static final Parcelable.Creator<PEScaling> CREATOR = new Parcelable.Creator() {
        @Override
        public PEScaling createFromParcel(Parcel p) {
            //construct PEScaling instance according to the given parcel
            return parseParcel(p);
        }

        public PEScaling parseParcel(Parcel p) {
            //construct PEScaling instance according to the given parcel
            return new PEScaling(p);
        }
        
        @Override
        public PEScaling[] newArray (int size) {
            return createArray(size);
        }

        public PEScaling[] createArray (int size) {
			return new PEScaling[size];
        }

    };

    /**
    *describeContents is related to the natural flags of the object, the default return 0
    */
    public int describeContents() {
        return 0;
    }

    /**
    *constructor function for parcel object
    *@param parcel parcelable object to be read
    */
    public PEScaling(Parcel parcel) {
        // Reads back in the same order as writeToParcel.
        this.scaleX = parcel.readDouble();
        this.scaleY = parcel.readDouble();
    }

}
