// Stand-in for AgentWeb (not served): gets the back key before the page history does.
package web;

public interface BackInterceptor {
    boolean intercept();
}
