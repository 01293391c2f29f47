/*
 * Holds one selectable attribute: a display name and a list of value strings, each with a parallel
 * CN variant. On first request it turns the values into TagValueDataBean items. That item list is
 * built once from TagValueData and TagValueDataCN and then cached, so later changes to either list
 * do not show up unless the cached list is replaced through its setter.
 */
package com.miremex.bean.buying.commodity;

import com.miremex.ui.usercenter.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AttributeSelectBean extends BaseBean {

    private String TagDisplayCN;
    private List<String> TagValueDataCN;
    private String TagDisplay;
    private List<String> TagValueData;
    private List<TagValueDataBean> tagValueDataBeanList;

    public String getTagDisplayCN() {
        return TagDisplayCN;
    }

    public void setTagDisplayCN(String TagDisplayCN) {
        this.TagDisplayCN = TagDisplayCN;
    }

    public List<String> getTagValueDataCN() {
        return TagValueDataCN;
    }

    public void setTagValueDataCN(List<String> TagValueDataCN) {
        this.TagValueDataCN = TagValueDataCN;
    }

    public String getTagDisplay() {
        return TagDisplay;
    }

    public void setTagDisplay(String TagDisplay) {
        this.TagDisplay = TagDisplay;
    }

    public List<String> getTagValueData() {
        return TagValueData;
    }

    public void setTagValueData(List<String> TagValueData) {
        this.TagValueData = TagValueData;
    }

    /**
     * Builds one item per value, each enabled and unchecked. For example, values [S, M, L] with
     * three CN strings give three items that carry CN text. TagValueData must be set before the
     * first call, or the size lookup fails.
     */
    public List<TagValueDataBean> getTagValueDataBeanList() {
        if(tagValueDataBeanList ==null){
            tagValueDataBeanList =new ArrayList<>();
            for(int i=0;i<TagValueData.size();i++){
                TagValueDataBean bean = new TagValueDataBean(TagValueData.get(i),true,false);
                // Chinese values are only attached when they line up one-to-one with the values
                if(TagValueDataCN!=null&&TagValueDataCN.size()==TagValueData.size()){
                    bean.setTagValueDataCN(TagValueDataCN.get(i));
                }

                tagValueDataBeanList.add(bean);
            }
        }
        return tagValueDataBeanList;
    }

    public void setTagValueDataBeanList(List<TagValueDataBean> tagValueDataBeanList) {
        this.tagValueDataBeanList = tagValueDataBeanList;
    }
}
