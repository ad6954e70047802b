/*
 * Home-page configuration: the inherited main item list plus a separate shortcut menu list, which
 * stays null until it is set.
 */
package com.lanlatro.epark.configure.model;

import java.util.List;

/**
 * 首页配置：主列表之外还有快捷菜单列表
 */
public class HomeConfigure extends ItemListConfigure {
    private List<ItemConfigure> shortcutList;

    public List<ItemConfigure> getShortcutList() {
        return shortcutList;
    }

    public void setShortcutList(List<ItemConfigure> shortcutList) {
        this.shortcutList = shortcutList;
    }
}
