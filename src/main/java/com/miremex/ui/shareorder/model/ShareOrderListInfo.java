/*
 * Models share-order list data. The page holds ShareOrderListItemInfo entries, and add appends to
 * its infolist. Each item carries flags and counts plus ImageTags, one entry per image, and each
 * image lists its labels as ShareOrderImgTagInfo. parseLabelInfo converts one posted label into
 * the LabelInfo used for drawing, so data flows item → ImageTags → imgtag → parseLabelInfo.
 */
package com.miremex.ui.shareorder.model;

import com.miremex.ui.shareorder.jmodimage.model.LabelInfo;
import com.miremex.ui.usercenter.bean.BaseShareOrderBean;

import java.util.List;

/**
 * A page of share orders ({infocount, infolist}); list screens also use it to collect the pages
 * loaded so far.
 */
public class ShareOrderListInfo extends BaseShareOrderBean<ShareOrderListInfo.ShareOrderListItemInfo> {

    /**
     * Appends to the inherited list in place; if getInfolist() returns null, this throws
     * NullPointerException.
     */
    public void add(ShareOrderListItemInfo item) {
        getInfolist().add(item);
    }

    /**
     * One share order. PUserID (with PraiseVal "1") is set when the viewer liked it, CUserID when
     * the viewer starred it. Status 2 means it did not pass review; Selected 1 marks an editor's
     * pick. InfoId below 1 means no linked commodity.
     */
    public static class ShareOrderListItemInfo {

        private int SSID;
        private int UserID;
        /**
         * A value of 0 (the int default when unset) already counts as "no linked commodity".
         */
        private int InfoId;
        private String SSTitle;
        private String InfoContent;
        private String MainImage;
        private String HeadImage;
        private String NickName;
        /**
         * Kept as text; nothing here parses it.
         */
        private String UpdateTime;
        /**
         * Null until set, because object fields default to null; callers iterating it must allow
         * for that.
         */
        private List<ShareOrderImageTagsInfo> ImageTags;
        /**
         * Counts as delivered; nothing here updates them when the viewer comments or likes.
         */
        private int CommentCount;
        private int PraiseGoodCount;
        /**
         * PUserID, PraiseVal and CUserID are strings, not booleans, so a liked check compares
         * text, e.g. PraiseVal equals "1".
         */
        private String PUserID;
        private String PraiseVal;
        private String CUserID;
        /**
         * Compared against plain ints, e.g. Status 2 for a rejected order and Selected 1 for a
         * pick.
         */
        private int Status;
        private int Selected;

        public int getSSID() {
            return SSID;
        }

        public void setSSID(int SSID) {
            this.SSID = SSID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public int getInfoId() {
            return InfoId;
        }

        public void setInfoId(int infoId) {
            InfoId = infoId;
        }

        public String getSSTitle() {
            return SSTitle;
        }

        public void setSSTitle(String SSTitle) {
            this.SSTitle = SSTitle;
        }

        public String getInfoContent() {
            return InfoContent;
        }

        public void setInfoContent(String infoContent) {
            InfoContent = infoContent;
        }

        public String getMainImage() {
            return MainImage;
        }

        public void setMainImage(String mainImage) {
            MainImage = mainImage;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public void setHeadImage(String headImage) {
            HeadImage = headImage;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String updateTime) {
            UpdateTime = updateTime;
        }

        public List<ShareOrderImageTagsInfo> getImageTags() {
            return ImageTags;
        }

        public void setImageTags(List<ShareOrderImageTagsInfo> imageTags) {
            ImageTags = imageTags;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int commentCount) {
            CommentCount = commentCount;
        }

        public int getPraiseGoodCount() {
            return PraiseGoodCount;
        }

        public void setPraiseGoodCount(int praiseGoodCount) {
            PraiseGoodCount = praiseGoodCount;
        }

        public String getPUserID() {
            return PUserID;
        }

        public void setPUserID(String PUserID) {
            this.PUserID = PUserID;
        }

        public String getPraiseVal() {
            return PraiseVal;
        }

        public void setPraiseVal(String praiseVal) {
            PraiseVal = praiseVal;
        }

        public String getCUserID() {
            return CUserID;
        }

        public void setCUserID(String CUserID) {
            this.CUserID = CUserID;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getSelected() {
            return Selected;
        }

        public void setSelected(int selected) {
            Selected = selected;
        }

        /**
         * One image of a share order (imgname) with its labels (imgtag).
         */
        public static class ShareOrderImageTagsInfo {

            /**
             * Image of this entry, paired with the labels in imgtag.
             */
            private String imgname;
            /**
             * Null until set, like every object field here.
             */
            private List<ShareOrderImgTagInfo> imgtag;

            public String getImgname() {
                return imgname;
            }

            public void setImgname(String imgname) {
                this.imgname = imgname;
            }

            public List<ShareOrderImgTagInfo> getImgtag() {
                return imgtag;
            }

            public void setImgtag(List<ShareOrderImgTagInfo> imgtag) {
                this.imgtag = imgtag;
            }

            /**
             * One label as posted: texts, showtype, and left/top, which are fractions of the image
             * side when at most 1 and pixels when above.
             */
            public static class ShareOrderImgTagInfo {

                private String commodityname;
                private String commodityprice;
                private String mallname;
                /**
                 * Copied unchanged into LabelInfo.style; ModImageActivity writes 1 for labels on
                 * the right half and 0 otherwise.
                 */
                private int showtype;
                /**
                 * A single float carries either unit: values up to 1 are fractions of the image
                 * side, larger values are pixels.
                 */
                private float left;
                private float top;

                public String getCommodityname() {
                    return commodityname;
                }

                public void setCommodityname(String commodityname) {
                    this.commodityname = commodityname;
                }

                public String getCommodityprice() {
                    return commodityprice;
                }

                public void setCommodityprice(String commodityprice) {
                    this.commodityprice = commodityprice;
                }

                public String getMallname() {
                    return mallname;
                }

                public void setMallname(String mallname) {
                    this.mallname = mallname;
                }

                public int getShowtype() {
                    return showtype;
                }

                public void setShowtype(int showtype) {
                    this.showtype = showtype;
                }

                public float getLeft() {
                    return left;
                }

                public void setLeft(float left) {
                    this.left = left;
                }

                public float getTop() {
                    return top;
                }

                public void setTop(float top) {
                    this.top = top;
                }

                /**
                 * The label to draw, read the same way as the list rows do: a coordinate above 1
                 * goes to pxX/pxY, one of at most 1 to pcX/pcY, and if either is in pixels both
                 * fractions are set to -1.
                 */
                public LabelInfo parseLabelInfo() {
                    // The texts map in order: name to input1Text, price to input2Text, mall to
                    // input3Text.
                    LabelInfo labelInfo = new LabelInfo();
                    labelInfo.input1Text = commodityname;
                    labelInfo.input2Text = commodityprice;
                    labelInfo.input3Text = mallname;
                    labelInfo.style = showtype;
                    // Exactly 1 still counts as a fraction, the far edge of the image.
                    if (left > 1) {
                        labelInfo.pxX = left;
                    } else {
                        // Example: left 0.3 and top 0.6 give pcX 0.3 and pcY 0.6, while pxX and
                        // pxY stay 0.
                        labelInfo.pcX = left;
                    }
                    if (top > 1) {
                        labelInfo.pxY = top;
                    } else {
                        labelInfo.pcY = top;
                    }
                    // Matters for mixed input. Example: left 540 and top 0.5 first set pxX 540 and
                    // pcY 0.5; this step then sets both fractions to -1, so pxY stays 0 and the
                    // label reads as the pixel point (540, 0).
                    if (left > 1 || top > 1) {
                        labelInfo.pcX = -1;
                        labelInfo.pcY = -1;
                    }
                    // The label returned is a fresh object each call, so changing it does not
                    // alter this tag.
                    return labelInfo;
                }
            }
        }
    }
}
