package com.talletor.sliders;

/**
 * One drawer entry: its menu id, the title shown and, for web-page entries, the page URL.
 */
public class LeftSliderDataModel {

    private int menuId;
    private String title;
    private String url;

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
