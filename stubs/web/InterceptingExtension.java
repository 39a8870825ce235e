// Stand-in for AgentWeb (not served): an extension that also takes the back key.
package web;

public interface InterceptingExtension extends WebExtension, BackInterceptor {
}
