// Stand-in for AgentWeb (not served): gets the back key before the page history does.
package com.just.agentweb;

public interface EventInterceptor {
    boolean event();
}
