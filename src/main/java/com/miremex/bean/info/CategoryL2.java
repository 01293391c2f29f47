package com.miremex.bean.info;

import com.miremex.bean.search.CategoryBean;

/**
 * A second-level category (GetChildCatagoryListJson).
 */
public class CategoryL2 extends CategoryBean {
}
