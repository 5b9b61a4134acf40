package com.selvavik.app.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag, content language, topic or location from the meta data. Parcelable, as it is passed as
 * a navigation argument; url is the language's flag and null for the other types.
 */
public class MetaData implements Parcelable {
    public enum Type {
        Tag,
        Language,
        Topic,
        Location
    }

    private final Type type;
    private final String id;
    private final String name;
    private final Uri url;

    /**
     * type must not be null, because writeToParcel calls type.name(); url may be null.
     */
    public MetaData(final Type type, final String id, final String name, final Uri url) {
        this.type = type;
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public Type getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written by enum name, not ordinal, so reordering Type keeps parcels readable but
        // renaming a constant does not.
        dest.writeString(type.name());
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(url, flags);
    }

    public static final Creator<MetaData> CREATOR = new Creator<MetaData>() {
        @Override
        public MetaData createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads follow the write order: type,
            // id, name, url.
            return new MetaData(Type.valueOf(in.readString()), in.readString(), in.readString(),
                    in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public MetaData[] newArray(int size) {
            return new MetaData[size];
        }
    };
}
