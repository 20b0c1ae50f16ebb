/*
 * Stand-in for the Chartboost SDK's errors.
 */
package com.chartboost.sdk.Model;

public class CBError {

    public enum CBImpressionError {
        INVALID_CREDENTIALS
    }
}
