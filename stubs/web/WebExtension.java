// Stand-in for AgentWeb (not served): an extension of the web page; none is installed here.
package web;

public interface WebExtension {
}
