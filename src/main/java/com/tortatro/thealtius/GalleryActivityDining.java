/*
 * The initializer runs before onCreate, so the inherited gallery shows d1 to d24.
 */
package com.tortatro.thealtius;

/**
 * The dining pictures d1 to d24, shown as GalleryActivityHotel shows its own.
 */
public class GalleryActivityDining extends GalleryActivityHotel {
	{
		prefix = "d";
		pictures = 24;
	}
}
