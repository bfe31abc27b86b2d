// Stand-in for com.nightonke:blurlockview's Directions (the library is not served by any
// registry here): the show/hide kinds BlurLockView.show/hide take, as LockActivity uses them.
package com.nightonke.blurlockview;

public class Directions {
    public enum ShowType { FADE_IN }

    public enum HideType { FADE_OUT }
}
