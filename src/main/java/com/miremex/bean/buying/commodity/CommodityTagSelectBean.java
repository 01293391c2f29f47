/*
 * Carries one commodity's header data (id, title, price text, image) together with its per-tag
 * items and its selectable attribute groups. Setting the tag list also fills the four min/max
 * price and fee strings, so those getters return null until setInfoCommodityTagList has run or
 * their own setters are used. Whichever call comes last wins: a later setMinTagPrice overrides the
 * computed value, and a later tag list overwrites values set by hand.
 */
package com.miremex.bean.buying.commodity;

import com.miremex.ui.usercenter.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class CommodityTagSelectBean extends BaseBean{

    private int iInfoID;
    private String strInfoTitle;
    private String strCommodityPrice;
    private String strMainImage;
    private List<InfoCommodityTagBean> InfoCommodityTagList;
    /**
     * Attribute groups whose AttributeSelectBean items build the selectable values; stored as
     * given.
     */
    private List<AttributeSelectBean> AttributeTagFormatJson;
    /**
     * Strings with two decimals, written by setInfoCommodityTagList as well as by their own
     * setters.
     */
    private String minTagPrice;
    private String maxTagPrice;
    private String maxFremdnessFee;
    private String minFremdnessFee;

    public String getMinTagPrice() {
        return minTagPrice;
    }

    public void setMinTagPrice(String minTagPrice) {
        this.minTagPrice = minTagPrice;
    }

    public String getMaxTagPrice() {
        return maxTagPrice;
    }

    public void setMaxTagPrice(String maxTagPrice) {
        this.maxTagPrice = maxTagPrice;
    }

    public String getMaxFremdnessFee() {
        return maxFremdnessFee;
    }

    public void setMaxFremdnessFee(String maxFremdnessFee) {
        this.maxFremdnessFee = maxFremdnessFee;
    }

    public String getMinFremdnessFee() {
        return minFremdnessFee;
    }

    public void setMinFremdnessFee(String minFremdnessFee) {
        this.minFremdnessFee = minFremdnessFee;
    }

    public int getiInfoID() {
        return iInfoID;
    }

    public void setiInfoID(int iInfoID) {
        this.iInfoID = iInfoID;
    }

    public String getStrInfoTitle() {
        return strInfoTitle;
    }

    public void setStrInfoTitle(String strInfoTitle) {
        this.strInfoTitle = strInfoTitle;
    }

    public String getStrCommodityPrice() {
        return strCommodityPrice;
    }

    public void setStrCommodityPrice(String strCommodityPrice) {
        this.strCommodityPrice = strCommodityPrice;
    }

    public String getStrMainImage() {
        return strMainImage;
    }

    public void setStrMainImage(String strMainImage) {
        this.strMainImage = strMainImage;
    }

    public List<InfoCommodityTagBean> getInfoCommodityTagList() {
        return InfoCommodityTagList;
    }

    // Also computes the price and fee ranges over all tags
    public void setInfoCommodityTagList(List<InfoCommodityTagBean> InfoCommodityTagList) {
        this.InfoCommodityTagList = InfoCommodityTagList;
        // The first tag seeds all four running extremes, so the list must hold at least one tag
        // and every tag's price and fee must be non-null; an empty list or a null amount throws
        // here or in the loop.
        InfoCommodityTagBean bean = InfoCommodityTagList.get(0);
        double minDecTagPrice =  bean.getDecTagPrice().setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        double minDecFremdnessFee = bean.getDecFremdnessFee().setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        double maxDecTagPrice =  bean.getDecTagPrice().setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        double maxDecFremdnessFee = bean.getDecFremdnessFee().setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        for(int i=0;i<InfoCommodityTagList.size();i++){
            InfoCommodityTagBean infoCommodityTagBean = InfoCommodityTagList.get(i);
            // Each amount is rounded half up to two places before comparing, so 10.004 and 10.001
            // both compare as 10.00, and 12.345 becomes 12.35.
            double decTagPrice= infoCommodityTagBean.getDecTagPrice().setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            double decFremdnessFee = infoCommodityTagBean.getDecFremdnessFee().setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            if(minDecTagPrice > decTagPrice){
                minDecTagPrice = decTagPrice;
            }
            if(maxDecTagPrice < decTagPrice){
                maxDecTagPrice = decTagPrice;
            }

            if(minDecFremdnessFee > decFremdnessFee){
                minDecFremdnessFee = decFremdnessFee;
            }
            if(maxDecFremdnessFee < decFremdnessFee){
                maxDecFremdnessFee = decFremdnessFee;
            }
        }
        // Rounding again after new BigDecimal(double) removes the binary fraction that the double
        // carries, and the scale of 2 gives the string two decimals. For example, prices 9.5,
        // 12.345 and 10.004 give minTagPrice "9.50" and maxTagPrice "12.35".
        minTagPrice = new BigDecimal(minDecTagPrice).setScale(2,BigDecimal.ROUND_HALF_UP)+"";
        maxTagPrice = new BigDecimal(maxDecTagPrice).setScale(2,BigDecimal.ROUND_HALF_UP)+"";
        minFremdnessFee = new BigDecimal(minDecFremdnessFee).setScale(2,BigDecimal.ROUND_HALF_UP)+"";
        maxFremdnessFee = new BigDecimal(maxDecFremdnessFee).setScale(2,BigDecimal.ROUND_HALF_UP)+"";
    }

    public List<AttributeSelectBean> getAttributeTagFormatJson() {
        return AttributeTagFormatJson;
    }

    public void setAttributeTagFormatJson(List<AttributeSelectBean> AttributeTagFormatJson) {
        this.AttributeTagFormatJson = AttributeTagFormatJson;
    }


}
