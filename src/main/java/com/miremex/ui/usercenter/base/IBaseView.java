package com.miremex.ui.usercenter.base;


/**
 * Basic view contract: show or hide the loading bar, and show toasts.
 */
public interface IBaseView {

    void ShowLoadingBar();

    void HideLoadingBar();

    /*
    显示 （Int Toast 框）
     */
    void showToast(int tip);

     /*
    显示 （String Toast 框）
     */

    void showToast(String message);



}
