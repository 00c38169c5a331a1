package com.dm.zbar.android.scanner;

/**
 * Stand-in for the ZBar scanner library's constants (the library is not served here).
 */
public interface ZBarConstants {
	String SCAN_RESULT = "SCAN_RESULT";
}
