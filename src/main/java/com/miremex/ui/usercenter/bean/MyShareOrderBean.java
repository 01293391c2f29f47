package com.miremex.ui.usercenter.bean;

import com.miremex.ui.shareorder.model.ShareOrderListInfo;

/**
 * A share order of the user's own list; the same record as any share-order list item.
 */
public class MyShareOrderBean extends ShareOrderListInfo.ShareOrderListItemInfo {
}
