/*
 * Event type with no fields; its class alone carries the signal.
 */
package com.ws.bravovo.event;

public class UpdateUserInfoEvent {
}
