package com.miremex.ui.usercenter;

/**
 * One cell of the user-centre grid: icon, title and the screen it opens.
 */
public class UserMenuModel {

    private int iconRes;
    private Class<?> menuClass;
    private String title;

    public UserMenuModel(int iconRes, Class<?> menuClass, String title) {
        this.iconRes = iconRes;
        this.menuClass = menuClass;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class getMenuClass() {
        return menuClass;
    }

    public String getTitle() {
        return title;
    }
}
