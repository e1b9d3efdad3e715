/*
 * Carries the data for one share action (type, texts, links, image bytes, thumbnail, file and a
 * local flag) across Android components as a Parcelable. writeToParcel flattens it, and CREATOR
 * rebuilds it through the protected Parcel constructor.
 */
package com.ixvitia.business.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class ShareContent implements Parcelable {

    private int shareType;

    private String title;

    private String text;

    private String targetUrl;

    private String imageUrl;

    private String videoUrl;

    private String iconUrl;

    private byte[] imageData;

    private Bitmap thumbnail;

    private File file;

    private boolean isLocal;

    private String tag;

    public ShareContent(){
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one.
        // Adding, removing or reordering a field here without the same change there corrupts every
        // later field.
        dest.writeInt(this.shareType);
        dest.writeString(this.title);
        dest.writeString(this.text);
        dest.writeString(this.targetUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.iconUrl);
        dest.writeByteArray(this.imageData);
        dest.writeParcelable(this.thumbnail, flags);
        dest.writeSerializable(this.file);
        // The boolean goes out as one byte, 1 for true and 0 for false, matched by the != 0 test
        // on read.
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeString(this.tag);
    }

    protected ShareContent(Parcel in) {
        this.shareType = in.readInt();
        this.title = in.readString();
        this.text = in.readString();
        this.targetUrl = in.readString();
        this.imageUrl = in.readString();
        this.videoUrl = in.readString();
        this.iconUrl = in.readString();
        this.imageData = in.createByteArray();
        // Reading with the Bitmap class loader lets the parcel rebuild the thumbnail object.
        this.thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        this.file = (File) in.readSerializable();
        this.isLocal = in.readByte() != 0;
        this.tag = in.readString();
    }

    /**
     * Parcelable needs this: createFromParcel rebuilds one instance and newArray sizes arrays of
     * them.
     */
    public static final Creator<ShareContent> CREATOR = new Creator<ShareContent>() {
        @Override
        public ShareContent createFromParcel(Parcel source) {
            return new ShareContent(source);
        }

        @Override
        public ShareContent[] newArray(int size) {
            return new ShareContent[size];
        }
    };
}
