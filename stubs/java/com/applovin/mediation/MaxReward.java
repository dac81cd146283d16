// Stand-in for AppLovin MAX SDK: com.applovin.mediation.MaxReward (passed to onUserRewarded; the app reads nothing from it).
package com.applovin.mediation;

public class MaxReward {
}
