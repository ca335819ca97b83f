package com.welvonia.merchant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A dine-in or bright-kitchen photo (or video, type "1" in the kitchen list). An empty photo marks
 * a slot not filled yet. photoList and uploading are screen state: the grouped photos of one
 * cover tile, and a local file still being uploaded.
 */
public class DineInPhotoEntity implements Serializable {

    /**
     * Empty marks an unfilled slot, so test for empty text, not only null, before showing the
     * photo.
     */
    private String photo;
    private String photoType;
    private String photoLabel;
    private String coverPhoto;
    private List<String> photoList;
    /**
     * False by default; a tile keeps it true only while its local file is being sent.
     */
    private boolean uploading;

    public DineInPhotoEntity() {
    }

    /**
     * Leaves label, cover and photo list null and uploading false.
     */
    public DineInPhotoEntity(String photo, String photoType) {
        this.photo = photo;
        this.photoType = photoType;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoType() {
        return photoType;
    }

    public void setPhotoType(String photoType) {
        this.photoType = photoType;
    }

    public String getPhotoLabel() {
        return photoLabel;
    }

    public void setPhotoLabel(String photoLabel) {
        this.photoLabel = photoLabel;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

    public List<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<String> photoList) {
        this.photoList = photoList;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }
}
