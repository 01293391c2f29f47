package com.miremex.view.tag;

import com.miremex.bean.buying.commodity.InfoCommodityTagBean;

/**
 * A commodity tag (item of InfoCommodityTagList); the same record as InfoCommodityTagBean.
 */
public class TagBean extends InfoCommodityTagBean {
}
