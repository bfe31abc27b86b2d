/*
 * Static helper that builds an Android CursorWindow with a caller-chosen name and size.
 */
package database;

import android.database.CursorWindow;

public abstract class CursorWindowFactory {

	public static CursorWindow createCursorWindow(String name, long windowSize) {
		return new CursorWindow(name, windowSize);
	}

}
