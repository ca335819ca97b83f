package com.welvonia.merchant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A goods attribute (e.g. 辣度) with its labels. The attributes screen returns a list of these as a
 * parcelable array list; the product screen hands its list over with putExtra, which takes an
 * ArrayList as Serializable, so the entity is both.
 */
public class EditAttrsEntity implements Parcelable, Serializable {

    private String id;
    private String name;
    private List<String> labels;

    public EditAttrsEntity() {
    }

    /**
     * Read order must match writeToParcel: id, name, labels.
     */
    protected EditAttrsEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        // Gives back null when null was written, so labels can arrive null.
        labels = in.createStringArrayList();
    }

    /**
     * The parcelable array list extra rebuilds each entity through this; it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<EditAttrsEntity> CREATOR = new Creator<EditAttrsEntity>() {
        @Override
        public EditAttrsEntity createFromParcel(Parcel in) {
            return new EditAttrsEntity(in);
        }

        @Override
        public EditAttrsEntity[] newArray(int size) {
            return new EditAttrsEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write id, name, labels in the order the Parcel constructor reads them; changing one side
        // alone garbles every field after it.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeStringList(labels);
    }

    @Override
    public int describeContents() {
        // Nothing here is a file descriptor, so no content flags.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }
}
