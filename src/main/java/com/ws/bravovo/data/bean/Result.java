package com.ws.bravovo.data.bean;

/**
 * A value holder the presenters pass along their chains: up to two objects of any type.
 */
public class Result {

    private Object object;
    private Object object2;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject2() {
        return object2;
    }

    public void setObject2(Object object2) {
        this.object2 = object2;
    }
}
