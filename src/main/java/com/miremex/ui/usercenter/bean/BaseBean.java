package com.miremex.ui.usercenter.bean;

import java.io.Serializable;

/**
 * Common base of the fastjson beans. Serializable so any bean can travel in an Intent or Bundle.
 */
public class BaseBean implements Serializable {
}
