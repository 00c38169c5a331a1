/*
 * The initializer runs before onCreate, so the inherited gallery shows r1 to r13.
 */
package com.tortatro.thealtius;

/**
 * The rooms' pictures r1 to r13, shown as GalleryActivityHotel shows its own.
 */
public class GalleryActivityRooms extends GalleryActivityHotel {
	{
		prefix = "r";
		pictures = 13;
	}
}
