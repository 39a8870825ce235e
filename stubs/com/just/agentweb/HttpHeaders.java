// Stand-in for AgentWeb (not served): extra HTTP headers kept per site (scheme://host[:port]).
package com.just.agentweb;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HttpHeaders {
    public final Map<String, Map<String, String>> mHeaders = new HashMap<>();

    public String urlKey(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return url;
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
    }
}
