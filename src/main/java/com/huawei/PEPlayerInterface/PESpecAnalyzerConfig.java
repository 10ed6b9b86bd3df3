package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable settings pair: a double attenuation followed by an int cut-off frequency.
 */
public class PESpecAnalyzerConfig implements Parcelable {

    public double attenuation;    //audio freq attenuation coefficient
    public int cutoffFreq;        //cut-off frequency
    
    /**
    *create PESpecAnalyzerConfig instance
    *@param none
    */ 
    public PESpecAnalyzerConfig() {
    }
    

    /**
    *for implement Parcelable interface
    *@param dest parcelable object
    *@param flags for writing objects into a Parcel
    */ 
    public void writeToParcel(Parcel dest, int flags) {
        //write attenuation,cutoffFreq to parcelable object
        dest.writeDouble(this.attenuation);
        // The double comes before the int; reading in another order would misread both values.
        dest.writeInt(this.cutoffFreq);
		
    }

    /**
    *CREATOR object	implements the Parcelable.Creator interface, must be provided
    */
    public static final Parcelable.Creator<PESpecAnalyzerConfig> CREATOR = new Parcelable.Creator() {
        @Override
        public PESpecAnalyzerConfig createFromParcel(Parcel p) {
            //construct PESpecAnalyzerConfig instance according to the given parcel
            return parseParcel(p);
        }

        public PESpecAnalyzerConfig parseParcel(Parcel p) {
            //construct PESpecAnalyzerConfig instance according to the given parcel
            return new PESpecAnalyzerConfig(p);
        }
        
        @Override
        public PESpecAnalyzerConfig[] newArray (int size) {
            return createArray(size);
        }

        public PESpecAnalyzerConfig[] createArray (int size) {
			return new PESpecAnalyzerConfig[size];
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
    public PESpecAnalyzerConfig(Parcel parcel) {
        // Same order as writeToParcel: the double, then the int.
        this.attenuation = parcel.readDouble();
        this.cutoffFreq = parcel.readInt();
		
    }

}
