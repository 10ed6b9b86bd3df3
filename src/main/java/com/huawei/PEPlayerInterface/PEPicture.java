package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for one captured frame; the parcel layout is pixel, size, pixFormat, width,
 * height, and the reading constructor must keep that same order.
 */
public class PEPicture implements Parcelable {
    public byte [] pixel;  //pixel data
    public int size;  //pixel data size
    public int pixFormat; //PixFormat
    public int width; //width of capturing picture    
    public int height; //height of capturing picture
    
    /**
    *create PEPicture instance
    *@param none
    */    
    public PEPicture() {
        
    }
    
    /**
    *for implement Parcelable interface
    *@param dest parcelable object
    *@param flags for writing objects into a Parcel
    */    	
    public void writeToParcel(Parcel dest, int flags) {
        //write pixel,size,pixFormat,width,height to parcelable object
        dest.writeValue(this.pixel);   
        // size is sent separately from the array and is not checked against pixel.length on either
        // side.
        dest.writeInt(this.size);
        dest.writeInt(this.pixFormat);
        dest.writeInt(width);
        dest.writeInt(height);
    }    	
    
    /**
    *CREATOR object	implements the Parcelable.Creator interface, must be provided
    */
    public static final Parcelable.Creator<PEPicture> CREATOR = new Parcelable.Creator() {
        @Override
        public PEPicture createFromParcel(Parcel p) {
            //construct PEPicture instance according to the given parcel
            return parseParcel(p);
        }

        public PEPicture parseParcel(Parcel p) {
            //construct PEPicture instance according to the given parcel
            return new PEPicture(p);
        }
        
        @Override
        public PEPicture[] newArray (int size) {
            return createArray(size);
        }

        public PEPicture[] createArray (int size) {
			return new PEPicture[size];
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
    public PEPicture(Parcel parcel) {
        // readValue undoes the writeValue above, so a null pixel array comes back as null.
        this.pixel = (byte [])parcel.readValue(Byte.class.getClassLoader());
        this.size = parcel.readInt();
        this.pixFormat = parcel.readInt();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }
}
