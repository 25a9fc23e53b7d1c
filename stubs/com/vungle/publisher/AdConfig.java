package com.vungle.publisher;

/**
 * Stand-in for Vungle's per-play settings (an ad service).
 */
public class AdConfig {
    boolean incentivized = false;
    boolean soundEnabled = true;

    public void setIncentivized(boolean incentivized) {
        this.incentivized = incentivized;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }
}
