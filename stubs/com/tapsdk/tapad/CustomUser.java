/*
 * Stand-in for the TapTap ad service's custom user value; this program never supplies one.
 */
package com.tapsdk.tapad;

public class CustomUser {
}
