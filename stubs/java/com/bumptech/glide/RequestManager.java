// Stand-in for Glide 4's RequestManager: starts loads; while paused, loads wait (showing their
// placeholder) and run when resumed.
package com.bumptech.glide;

import java.util.ArrayList;
import java.util.List;

public class RequestManager {

    private final List<RequestBuilder> pending = new ArrayList<>();
    private boolean paused;

    RequestManager() {
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(this, url);
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(this, resourceId);
    }

    public void pauseRequests() {
        paused = true;
    }

    public void resumeRequests() {
        paused = false;
        List<RequestBuilder> waiting = new ArrayList<>(pending);
        pending.clear();
        for (RequestBuilder request : waiting) request.run();
    }

    /**
     * Returns true when the request has to wait for resumeRequests(). A waiting request for the
     * same ImageView is dropped: the newer load replaces it, as in a recycled list row.
     */
    boolean deferIfPaused(RequestBuilder request) {
        if (!paused) return false;
        pending.removeIf(other -> other.target == request.target);
        pending.add(request);
        return true;
    }
}
