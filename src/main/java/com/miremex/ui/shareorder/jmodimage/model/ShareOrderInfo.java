package com.miremex.ui.shareorder.jmodimage.model;

import java.util.ArrayList;

/**
 * The share order being written: its images with their labels, the linked commodity and the text.
 */
public class ShareOrderInfo {

    public ArrayList<ShareOrderItem> items = new ArrayList<ShareOrderItem>();
    public int goodInfoid;
    public String intro;
    public String goodImageUrl;

    public void add(ShareOrderItem item) {
        items.add(item);
    }

    /**
     * One image of the draft: a local file path or, for a re-edited order, its remote url.
     */
    public static class ShareOrderItem {
        public String imageFilePath;
        public ArrayList<LabelInfo> labelList = new ArrayList<LabelInfo>();
    }
}
