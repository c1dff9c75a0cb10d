/*
 * Integer codes marking whether a recorded scene came from an activity or a fragment.
 */
package com.midaria.behaviormonitor.constants;

public class Component {
    public static final int ACTIVITY = 1;
    public static final int FRAGMENT = 2;
}
