// Stand-in for AgentWeb (not served): the web page's video (full-screen) handler; none is installed here.
package com.just.agentweb;

public interface IVideo {
}
