package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's profile tracker (a sign-in service): while started, it is told
 * each change of the current profile.
 */
public abstract class ProfileTracker {
    private static final List<ProfileTracker> started = new ArrayList<ProfileTracker>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    /**
     * Must be called here; the real tracker starts in its constructor.
     */
    public void startTracking() {
        if (!started.contains(this))
            started.add(this);
    }

    public void stopTracking() {
        started.remove(this);
    }

    static void profileChanged(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(started))
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
    }
}
