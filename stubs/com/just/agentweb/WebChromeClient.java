// Stand-in for AgentWeb (not served): the browser-chrome client an app extends.
package com.just.agentweb;

import web.WebChromeClientBase;

public class WebChromeClient extends WebChromeClientBase {
}
