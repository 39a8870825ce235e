/*
 * Marker class with no fields, so its type alone is the message.
 */
package com.ws.bravovo.event;

public class HaveNewDataEvent {

}
