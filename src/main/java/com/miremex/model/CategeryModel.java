package com.miremex.model;

import com.miremex.bean.search.CategoryBean;

/**
 * A category of the category menu; the same record as the search screen's categories.
 */
public class CategeryModel extends CategoryBean {
}
