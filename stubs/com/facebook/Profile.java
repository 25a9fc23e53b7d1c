package com.facebook;

/**
 * Stand-in for the Facebook SDK's profile (a sign-in service): setting the current profile tells
 * every started ProfileTracker.
 */
public class Profile {
    private static Profile currentProfile = null;
    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        // Trackers are told even when the profile is unchanged.
        ProfileTracker.profileChanged(oldProfile, profile);
    }
}
