/*
 * Represents one selectable attribute value with optional CN text and three independent boolean
 * flags for its state in a selection list. AttributeSelectBean creates these enabled and
 * unchecked, and the setters change the flags one at a time with no rule tying them together.
 */
package com.miremex.bean.buying.commodity;

import com.miremex.ui.usercenter.bean.BaseBean;

public class TagValueDataBean extends BaseBean {
    private String TagValueDataCN;
    private String TagValueData;
    private boolean isEnable;
    private boolean isCheck;
    private boolean hasBeanSelect;

    /**
     * Sets the value and two flags; TagValueDataCN stays null and hasBeanSelect stays false until
     * set.
     */
    public TagValueDataBean(String tagValueData, boolean isEnable, boolean isCheck) {
        TagValueData = tagValueData;
        this.isEnable = isEnable;
        this.isCheck = isCheck;
    }

    public String getTagValueDataCN() {
        return TagValueDataCN;
    }

    public void setTagValueDataCN(String tagValueDataCN) {
        TagValueDataCN = tagValueDataCN;
    }

    public boolean isHasBeanSelect() {
        return hasBeanSelect;
    }

    public void setHasBeanSelect(boolean hasBeanSelect) {
        this.hasBeanSelect = hasBeanSelect;
    }

    public String getTagValueData() {
        return TagValueData;
    }

    public void setTagValueData(String tagValueData) {
        TagValueData = tagValueData;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean enable) {
        isEnable = enable;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

}
