package com.weltatec.moviflix.model;

/**
 * One drawer entry: the bare name of its icon drawable and its title.
 */
public class NavItem {

    private String iconName;
    private String title;

    /**
     * Both values are fixed here, since there are no setters.
     */
    public NavItem(String iconName, String title) {
        this.iconName = iconName;
        this.title = title;
    }

    public String getIconName() {
        return iconName;
    }

    public String getTitle() {
        return title;
    }
}
