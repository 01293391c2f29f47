package com.miremex.ui.usercenter.bean;

/**
 * A page of bought commodities for the share-order picker.
 */
public class ShareOrderCommodityListBean extends BaseShareOrderBean<ShareOrderCommodityBean> {
}
