/*
 * An immutable, Serializable holder for one media item: a url, a label and a video flag, all fixed
 * once by the constructor.
 */
package com.welvonia.merchant.entity;

import java.io.Serializable;

public class BrightKitchenMediaBean implements Serializable {
    private final String url;
    private final String label;
    /**
     * True marks the item as a video; the class itself does nothing else with this flag.
     */
    private final boolean video;

    public BrightKitchenMediaBean(String url, String label, boolean video) {
        this.url = url;
        this.label = label;
        this.video = video;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public boolean isVideo() {
        return video;
    }
}
