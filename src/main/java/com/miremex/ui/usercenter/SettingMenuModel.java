package com.miremex.ui.usercenter;

/**
 * One row of the user-centre settings list. A menu row (isMenu true) is handled by its menuID;
 * any other row opens menuClass.
 */
public class SettingMenuModel {

    private int menuID;
    private int iconRes;
    private String menuName;
    private Class<?> menuClass;
    private boolean isMenu;

    public SettingMenuModel(int menuID, int iconRes, String menuName, Class<?> menuClass, boolean isMenu) {
        this.menuID = menuID;
        this.iconRes = iconRes;
        this.menuName = menuName;
        this.menuClass = menuClass;
        this.isMenu = isMenu;
    }

    public SettingMenuModel(int menuID, int iconRes, String menuName, boolean isMenu) {
        this(menuID, iconRes, menuName, null, isMenu);
    }

    public int getMenuID() {
        return menuID;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getMenuName() {
        return menuName;
    }

    public Class getMenuClass() {
        return menuClass;
    }

    public boolean isMenu() {
        return isMenu;
    }
}
