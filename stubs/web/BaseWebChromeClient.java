// Stand-in for AgentWeb (not served): the browser-chrome client an app extends.
package web;

public class BaseWebChromeClient extends WebChromeClientBase {
}
