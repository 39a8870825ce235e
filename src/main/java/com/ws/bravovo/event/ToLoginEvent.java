/*
 * Marker with no fields that BaseActivity.requireLogin posts on RxBus when no user is logged in.
 */
package com.ws.bravovo.event;

public class ToLoginEvent {

    public ToLoginEvent(){

    }
}
