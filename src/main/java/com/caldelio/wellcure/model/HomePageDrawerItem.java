/*
 * Mutable holder for one drawer entry's title string.
 */
package com.caldelio.wellcure.model;

public class HomePageDrawerItem {
    private String itemTittle;

    /**
     * Leaves the title null until setItemTittle is called, so readers must allow for null.
     */
    public HomePageDrawerItem()
    {

    }
    public HomePageDrawerItem(String itemTittle)
    {
        this.itemTittle=itemTittle;
    }

    public String getItemTittle() {
        return itemTittle;
    }

    public void setItemTittle(String itemTittle) {
        this.itemTittle = itemTittle;
    }
}
