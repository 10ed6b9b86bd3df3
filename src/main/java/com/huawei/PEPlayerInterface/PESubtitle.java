/*
 * Holds one subtitle cue with its timing, text and styling, and is passed across boundaries as a
 * Parcelable; PEPlayer hands arrays of it to the subtitle listener. Equality and hashing depend
 * only on startTS and endTS, so two cues with the same times but different text or style count as
 * the same entry in sets and maps.
 */
package com.huawei.PEPlayerInterface;

import android.os.Parcel;
import android.os.Parcelable;

public class PESubtitle implements Parcelable {
    public int startTS;  //start time
    public int endTS;    //end time
    public String subtitle;  //subtitle information
    public int fontSize;  //font size
    public int foregroundColor;  //forgroundcolor
    public int backgroundColor;  //backgroundcolor
    public float scaleX;
    public float scaleY;
    public float italic;
    public float roll;
    public float bold;

    public int underline;
    public int strikeout;
    public float stroke;
    public int shadow;
    public int horSpacing;
    public int verSpacing;
    
    public int horAlign;
    public int verAlign;
    public int horMarginIsPercent;
    public int verMarginIsPercent;
    public float marginLeft;
    public float marginTop;	
    /*
    * return true when both start time and end time are equal
    */
    @Override
    public boolean equals(Object ob) {
        if (null == ob) {
            return false;
        }

        if (!(ob instanceof PESubtitle)) {
            return false;
        }

        PESubtitle sub = (PESubtitle) ob;
        
        // Example: two cues both spanning 1000 to 2000 are equal even if their subtitle text and
        // styling differ.
        if ((sub.endTS == this.endTS) && (sub.startTS == this.startTS)) {
            return true;
        }

        return false;
    }
    
    /**
    * a very simple hash function
    */	
    @Override
    public int hashCode() {
        // Consistent with equals since both use only the two timestamps; distinct cues can
        // collide, e.g. 1000-2000 and 500-2500 both hash to 3000, and the sum wraps on int
        // overflow.
        return this.endTS + this.startTS;
    }
    
    /**
    *for implement Parcelable interface
    *@param dest parcelable object
    *@param flags for writing objects into a Parcel
    */		
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format: backgroundColor is written before foregroundColor,
        // unlike the field declaration order, and PESubtitle(Parcel) must read in exactly this
        // sequence or every later field gets a shifted value.
        dest.writeInt(this.startTS);  
        dest.writeInt(this.endTS);
        dest.writeString(this.subtitle);
        dest.writeInt(this.fontSize);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.foregroundColor);
        dest.writeFloat(this.scaleX);
        dest.writeFloat(this.scaleY);
        dest.writeFloat(this.italic);
        dest.writeFloat(this.roll);
        dest.writeFloat(this.bold);

        dest.writeInt(this.underline);
        dest.writeInt(this.strikeout);
        dest.writeFloat(this.stroke);
        dest.writeInt(this.shadow);
        dest.writeInt(this.horSpacing);
        dest.writeInt(this.verSpacing);
        dest.writeInt(this.horAlign);
        dest.writeInt(this.verAlign);
        dest.writeInt(this.horMarginIsPercent);
        dest.writeInt(this.verMarginIsPercent);
        dest.writeFloat(this.marginLeft);
        dest.writeFloat(this.marginTop);
    }	
    
    /**
    *CREATOR object	implements the Parcelable.Creator interface, must be provided
    */
    public static final Parcelable.Creator<PESubtitle> CREATOR = new Parcelable.Creator() {
        @Override
        public PESubtitle createFromParcel(Parcel p) {
            return parseParcel(p);
        }

        public PESubtitle parseParcel(Parcel p) {
            return new PESubtitle(p);
        }
        
        @Override
        public PESubtitle[] newArray (int size) {
            return createArray(size);
        }

        public PESubtitle[] createArray (int size) {
			return new PESubtitle[size];
        }

    };

    /**
    *describeContents is related to the natural flags of the object, the default return 0
    */
    public int describeContents() {
        return 0;
    }    
    
    public PESubtitle() {

    }    

    public PESubtitle(Parcel parcel) {
        // Mirrors writeToParcel field for field; a new field must be added at the same position in
        // both methods.
        this.startTS = parcel.readInt();
        this.endTS = parcel.readInt();
        this.subtitle = parcel.readString();
        this.fontSize = parcel.readInt();
        this.backgroundColor = parcel.readInt();
        this.foregroundColor = parcel.readInt();
        this.scaleX = parcel.readFloat();
        this.scaleY = parcel.readFloat();
        this.italic = parcel.readFloat();
        this.roll = parcel.readFloat();
        this.bold = parcel.readFloat();
        
        this.underline = parcel.readInt();
        this.strikeout = parcel.readInt();
        this.stroke = parcel.readFloat();
        this.shadow = parcel.readInt();
        this.horSpacing = parcel.readInt();
        this.verSpacing = parcel.readInt();
        this.horAlign = parcel.readInt();
        this.verAlign = parcel.readInt();
        this.horMarginIsPercent = parcel.readInt();
        this.verMarginIsPercent = parcel.readInt();
        this.marginLeft = parcel.readFloat();
        this.marginTop = parcel.readFloat();
    }

}
