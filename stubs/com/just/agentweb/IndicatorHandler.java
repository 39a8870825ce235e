// Stand-in for AgentWeb (not served): holds the page-load progress bar, if one was asked for.
package com.just.agentweb;

public class IndicatorHandler {
    public final WebIndicator mBaseIndicatorSpec;

    public IndicatorHandler(WebIndicator indicator) {
        this.mBaseIndicatorSpec = indicator;
    }
}
