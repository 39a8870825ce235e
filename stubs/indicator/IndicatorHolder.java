// Stand-in for AgentWeb (not served): holds the page-load progress bar, if one was asked for.
package indicator;

import web.ProgressIndicator;

public class IndicatorHolder {
    public final ProgressIndicator indicator;

    public IndicatorHolder(ProgressIndicator indicator) {
        this.indicator = indicator;
    }
}
