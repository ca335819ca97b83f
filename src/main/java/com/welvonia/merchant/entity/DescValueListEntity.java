/*
 * A Parcelable record of one description entry: code, merchantFlag, name, sort, id, displayFlag
 * and a list of labels. writeToParcel writes the seven fields in a fixed order. The Parcel
 * constructor (reached through CREATOR) and readFromParcel read them back in that same order, so
 * all three must change together. The all-fields constructor builds an entry directly without a
 * Parcel.
 */
package com.welvonia.merchant.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DescValueListEntity implements Parcelable {
    private String code;

    private int merchantFlag;

    private String name;

    private int sort =0;

    private String id;

    private String displayFlag;

    private List<String> labels;

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Swapping any two reads would
     * misalign every later value, for example reading sort's int where the id string is expected.
     */
    protected DescValueListEntity(Parcel in) {
        code = in.readString();
        merchantFlag = in.readInt();
        name = in.readString();
        sort = in.readInt();
        id = in.readString();
        displayFlag = in.readString();
        // createStringArrayList pairs with writeStringList, so a null labels list that was written
        // comes back as null, not as an empty list.
        labels = in.createStringArrayList();
    }

    /**
     * Lets Android rebuild instances from a Parcel. newArray only allocates an array of the
     * requested size, with every slot null.
     */
    public static final Creator<DescValueListEntity> CREATOR = new Creator<DescValueListEntity>() {
        @Override
        public DescValueListEntity createFromParcel(Parcel in) {
            return new DescValueListEntity(in);
        }

        @Override
        public DescValueListEntity[] newArray(int size) {
            return new DescValueListEntity[size];
        }
    };

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getMerchantFlag() {
        return merchantFlag;
    }

    public void setMerchantFlag(int merchantFlag) {
        this.merchantFlag = merchantFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplayFlag() {
        return displayFlag;
    }

    public void setDisplayFlag(String displayFlag) {
        this.displayFlag = displayFlag;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public DescValueListEntity(String code, int merchantFlag, String name, int sort, String id, String displayFlag, List<String> labels) {
        this.code = code;
        this.merchantFlag = merchantFlag;
        this.name = name;
        this.sort = sort;
        this.id = id;
        this.displayFlag = displayFlag;
        this.labels = labels;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(merchantFlag);
        dest.writeString(name);
        dest.writeInt(sort);
        dest.writeString(id);
        dest.writeString(displayFlag);
        dest.writeStringList(labels);
    }

    /**
     * Refills this existing object in place, using the same read order as the Parcel constructor.
     * All seven fields are overwritten, including labels, which gets a new list.
     */
    public void readFromParcel(Parcel source) {
        code = source.readString();
        merchantFlag = source.readInt();
        name = source.readString();
        sort = source.readInt();
        id = source.readString();
        displayFlag = source.readString();
        labels = source.createStringArrayList();
    }
}
