// Stand-in for AgentWeb (not served): the page client an app extends.
package web;

public class BaseWebViewClient extends WebViewClientBase {
}
