// Stand-in for AppLovin MAX SDK: com.applovin.sdk.AppLovinSdkConfiguration (handed to the init listener; the app reads nothing from it).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
