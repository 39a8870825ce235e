package com.ws.bravovo.event;

/**
 * 用户状态改变事件
 */
public class UserStatusChangedEvent {

}
