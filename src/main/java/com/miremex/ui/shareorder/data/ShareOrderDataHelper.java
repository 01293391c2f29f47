/*
 * Holds one process-wide share-order draft: a ShareOrderInfo with a product id, image URL, intro
 * text and a list of image items. Callers add items, or load a draft from a given ShareOrderInfo
 * or from a server list entry. To re-edit one item, callers call edit with a position, then
 * getEditingItem and saveReEdit. Every loading path leaves info non-null with a non-null item
 * list, which add, edit and the getters rely on.
 */
package com.miremex.ui.shareorder.data;

import com.miremex.ui.shareorder.jmodimage.model.LabelInfo;
import com.miremex.ui.shareorder.jmodimage.model.ShareOrderInfo;
import com.miremex.ui.shareorder.model.ShareOrderListInfo;

import java.util.ArrayList;

public class ShareOrderDataHelper {
    
    private ShareOrderDataHelper() {
        initData();
    }

    private static ShareOrderDataHelper instance;

    /**
     * Creates the helper on the first call and returns that same object after, so every caller
     * shares one draft.
     */
    public static ShareOrderDataHelper getInstance() {
        if (instance == null) {
            instance = new ShareOrderDataHelper();
        }
        return instance;
    }

    private ShareOrderInfo info;
    /**
     * Stays -1 until edit accepts a position; getEditingItem and saveReEdit index the item list
     * with it.
     */
    private int edittingPosition = -1;

    public void add(ShareOrderInfo.ShareOrderItem item) {
        if (item != null) {
            this.info.add(item);
        }
    }

    public ShareOrderInfo getInfo() {
        return info;
    }

    /**
     * A null draft, or one whose item list is null or empty, is not kept; a fresh empty draft
     * takes its place.
     */
    public void setInfo(ShareOrderInfo info) {
        if (info != null && info.items != null && info.items.size() >= 1) {
            this.info = info;
        } else {
            initData();
        }
    }

    public void setInfo(ShareOrderListInfo.ShareOrderListItemInfo netInfo) {
        if (netInfo == null || netInfo.getImageTags() == null) {
            initData();
            return;
        }

        // Server data replaces the current draft: a fresh draft takes the server's product, text
        // and images, so nothing of an earlier draft or post stays.
        initData();
        ShareOrderInfo info = this.info;
        info.goodInfoid = netInfo.getInfoId();
        info.intro = netInfo.getInfoContent();
        for (ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo it : netInfo.getImageTags()) {
            ShareOrderInfo.ShareOrderItem item = new ShareOrderInfo.ShareOrderItem();
            item.imageFilePath = it.getImgname();
            ArrayList<LabelInfo> labelList = new ArrayList<LabelInfo>();
            for (ShareOrderListInfo.ShareOrderListItemInfo.ShareOrderImageTagsInfo.ShareOrderImgTagInfo t : it.getImgtag()) {
                LabelInfo l = new LabelInfo();
                l.input1Text = t.getCommodityname();
                l.input2Text = t.getCommodityprice();
                l.input3Text = t.getMallname();
                // The tag's left and top values become the label's position on its image.
                l.pcX = t.getLeft();
                l.pcY = t.getTop();
                l.style = t.getShowtype();
                labelList.add(l);
            }
            item.labelList = labelList;
            info.add(item);
        }

    }

    private void initData() {
        this.info = new ShareOrderInfo();
        this.info.items = new ArrayList<ShareOrderInfo.ShareOrderItem>();
    };

    /**
     * Records the position only when it is below the item count. With three items, 2 is accepted,
     * while 3 returns false and keeps the earlier position.
     */
    public boolean edit(int position) {
        if (position < this.info.items.size()) {
            this.edittingPosition = position;
            return true;
        }
        return false;
    }

    public ShareOrderInfo.ShareOrderItem getEditingItem() {
        return this.info.items.get(this.edittingPosition);
    }

    /**
     * Removing and then inserting at the same index swaps in the new item without moving the
     * others: items [a, b, c] with position 1 become [a, x, c].
     */
    public void saveReEdit(ShareOrderInfo.ShareOrderItem item) {
        this.info.items.remove(this.edittingPosition);
        this.info.items.add(this.edittingPosition, item);
    }

    public void setGoodInfoId(int goodinfoid) {
        this.info.goodInfoid = goodinfoid;
    }

    public int getGoodInfoId() {
        return this.info.goodInfoid;
    }

    public void setGoodImageUrl(String url) {
        this.info.goodImageUrl = url;
    }

    /**
     * Like initData, but it also sets the product id to 0 and the image URL to null on the new
     * draft.
     */
    public void clearData() {
        this.info = new ShareOrderInfo();
        this.info.items = new ArrayList<ShareOrderInfo.ShareOrderItem>();
        this.info.goodInfoid = 0;
        this.info.goodImageUrl = null;
    }
}
