// Stand-in for AgentWeb (not served): the page client an app extends.
package com.just.agentweb;

import web.WebViewClientBase;

public class WebViewClient extends WebViewClientBase {
}
