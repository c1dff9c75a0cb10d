/*
 * Integer codes for the four lifecycle callbacks that BehaviorUtil records as scene types.
 */
package com.midaria.behaviormonitor.constants;

public class LifeCircle {
    public static final int ON_CREATE = 1;
    public static final int ON_RESUME = 2;
    public static final int ON_PAUSE = 3;
    public static final int ON_DESTROY = 4;
}
