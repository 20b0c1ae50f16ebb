/*
 * Stand-in for the StartApp SDK's ad, the type its listeners receive.
 */
package com.startapp.android.publish;

public abstract class Ad {
}
