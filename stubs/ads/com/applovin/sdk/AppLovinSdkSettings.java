/*
 * Stand-in for the AppLovin SDK's settings; the stand-in reads none.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {
}
