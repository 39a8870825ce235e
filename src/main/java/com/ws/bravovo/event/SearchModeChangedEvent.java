/*
 * Carries whether search mode is on. The no-argument constructor leaves the flag false until
 * setSearchMode is called.
 */
package com.ws.bravovo.event;

public class SearchModeChangedEvent {

    private boolean isSearchMode;

    public boolean isSearchMode() {
        return isSearchMode;
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    public SearchModeChangedEvent(boolean isSearchMode){
        this.isSearchMode=isSearchMode;
    }
    public SearchModeChangedEvent(){}

}
