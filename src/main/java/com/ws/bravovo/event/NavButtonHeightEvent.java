/*
 * Carries one navigation button height. The constructor sets it and the setter can change it
 * later.
 */
package com.ws.bravovo.event;

public class NavButtonHeightEvent {
    private int navButtonHeight;
    public NavButtonHeightEvent(int navButtonHeight) {
        this.navButtonHeight=navButtonHeight;
    }

    public int getNavButtonHeight() {
        return navButtonHeight;
    }

    public void setNavButtonHeight(int navButtonHeight) {
        this.navButtonHeight = navButtonHeight;
    }


}
