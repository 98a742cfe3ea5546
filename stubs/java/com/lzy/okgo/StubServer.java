// Stand-in helper (not part of OkGo): points every http(s) URL at the local API server stand-in
// named by the system property `stub.server`, so that no request leaves the machine.
package com.lzy.okgo;

public final class StubServer {

    private StubServer() {
    }

    /**
     * Replaces scheme, host and port of an http(s) URL with the value of `stub.server`
     * (e.g. http://127.0.0.1:8080), keeping path and query. Without the property, or for
     * anything that is not an http(s) URL, the URL comes back trimmed but otherwise unchanged.
     */
    public static String rewrite(String url) {
        if (url == null) return null;
        String trimmed = url.trim();
        String server = System.getProperty("stub.server");
        if (server == null || server.isEmpty()) return trimmed;
        String lower = trimmed.toLowerCase();
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return trimmed;
        int hostStart = trimmed.indexOf("://") + 3;
        int pathStart = hostStart;
        while (pathStart < trimmed.length() && "/?#".indexOf(trimmed.charAt(pathStart)) < 0) pathStart++;
        String rest = trimmed.substring(pathStart);
        if (!rest.startsWith("/")) rest = "/" + rest;
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return base + rest;
    }
}
