// Stand-in for AgentWeb (not served): how links to other apps would be opened; the plain WebView here opens none.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        ASK
    }
}
