/*
 * Plain Java snapshot of a call that Android code can pass between components as a Parcelable; all
 * data stays in public fields. writeToParcel and readFromParcel must agree on order: four strings
 * (remoteNumber, aCodecName, vCodecName, vSizeName), then mediaType and callState. prevCallState
 * and mediaDir are not written, so a copy rebuilt from a parcel holds 0 in both.
 */
package ceres.cminterface;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public final class CMCallInfo implements Parcelable{
	public static final String THIS_FILE = "CMCallInfo";
   
	public String remoteNumber;
    public String aCodecName;
    public String vCodecName;
    public String vSizeName;
    public int mediaType;
    public int callState;

    public int prevCallState;
    public int mediaDir;

    public CMCallInfo() {
    	Log.d(THIS_FILE,"Call CMCallInfo Constructor!!!");
    }
    
    /**
     * Parcelable extra creator
     */
    public static final Parcelable.Creator<CMCallInfo> CREATOR = new Parcelable.Creator<CMCallInfo>() {
        // Android calls this to rebuild an object, and it reads the fields in the same order that
        // writeToParcel wrote them.
        public CMCallInfo createFromParcel(Parcel in) {
            return new CMCallInfo(in);
        }

        public CMCallInfo[] newArray(int size) {
            return new CMCallInfo[size];
        }
    };
    
    /**
     * Contructor to make object from parcel data
     * 
     * @param in the parcel
     */
    public CMCallInfo(Parcel in) {
        readFromParcel(in);
    }

    
    /**
     * The flags argument is ignored, and the overload below writes the identical sequence.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(remoteNumber);
        out.writeString(aCodecName);
        out.writeString(vCodecName);
        out.writeString(vSizeName);
        out.writeInt(mediaType);
        out.writeInt(callState);
    }    // end of writeToParcel
    
    public void writeToParcel(Parcel out) {
        out.writeString(remoteNumber);
        out.writeString(aCodecName);
        out.writeString(vCodecName);
        out.writeString(vSizeName);
        out.writeInt(mediaType);
        out.writeInt(callState);
    }    // end of writeToParcel
    
    
    /**
     * Reading in any other order would put each string into the wrong field.
     */
    public void readFromParcel(Parcel in) {
        remoteNumber = in.readString();
        aCodecName = in.readString();
        vCodecName = in.readString();
        vSizeName = in.readString();
        mediaType = in.readInt();
        callState = in.readInt();
    }
    
    public int describeContents() {
        return 0;
    }
}
