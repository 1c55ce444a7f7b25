/*
 * Carries a file path and a downloaded flag through a Parcel, so it can travel in Intents and
 * Bundles.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

/** A status image or video file; downloaded marks a copy in the app's WDownload folder. */
public class MediaItem implements Parcelable {
    public String path;
    public boolean downloaded;

    public MediaItem(String path, boolean downloaded) {
        this.path = path;
        this.downloaded = downloaded;
    }

    protected MediaItem(Parcel in) {
        path = in.readString();
        // Reads fields in the order writeToParcel writes them, the path and then one byte, so any
        // new field must go into both at the same place.
        downloaded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The flag is stored as byte 1 or 0 and read back as non-zero.
        dest.writeByte((byte) (downloaded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };
}
