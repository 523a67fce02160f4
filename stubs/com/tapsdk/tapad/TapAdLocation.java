/*
 * Stand-in for the TapTap ad service's location value; this program never supplies one.
 */
package com.tapsdk.tapad;

public class TapAdLocation {
}
