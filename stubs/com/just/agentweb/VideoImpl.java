// Stand-in for AgentWeb (not served): a video handler that also takes the back key (an interface here; none is installed).
package com.just.agentweb;

public interface VideoImpl extends IVideo, EventInterceptor {
}
