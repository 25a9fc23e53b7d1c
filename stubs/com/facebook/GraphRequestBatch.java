package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's request batch (a sign-in service): runs its requests on the
 * main looper, then tells its callbacks.
 */
public class GraphRequestBatch {
    private final List<GraphRequest> requests;
    private final List<Callback> callbacks = new ArrayList<Callback>();

    public interface Callback {
        void onBatchCompleted(GraphRequestBatch batch);
    }

    public GraphRequestBatch(GraphRequest... requests) {
        this.requests = new ArrayList<GraphRequest>(Arrays.asList(requests));
    }

    public boolean add(GraphRequest request) {
        return requests.add(request);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void executeAsync() {
        // Requests run on the main looper here, not on a background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (GraphRequest request : requests)
                request.execute();
            for (Callback callback : callbacks)
                callback.onBatchCompleted(this);
        });
    }
}
