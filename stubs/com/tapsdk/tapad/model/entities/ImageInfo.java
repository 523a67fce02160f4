/*
 * Stand-in for the TapTap ad service's image entry of a feed ad.
 */
package com.tapsdk.tapad.model.entities;

public class ImageInfo {

    public String imageUrl;
}
