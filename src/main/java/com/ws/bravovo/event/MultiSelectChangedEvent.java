/*
 * Event carrying one flag for whether multi-select is on; the no-argument constructor leaves it
 * false.
 */
package com.ws.bravovo.event;

public class MultiSelectChangedEvent {

    private boolean isMultiSelect;

    public MultiSelectChangedEvent() {
    }

    public MultiSelectChangedEvent(boolean isMultiSelect) {
        this.isMultiSelect = isMultiSelect;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }
}
