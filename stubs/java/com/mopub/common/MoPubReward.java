// Stand-in for the MoPub SDK: the reward of a completed rewarded ad (opaque to the app).
package com.mopub.common;

public class MoPubReward {
}
