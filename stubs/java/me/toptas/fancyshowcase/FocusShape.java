// Stand-in for the FancyShowCaseView library: the shape of the focus around the shown view.
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE,
    ROUNDED_RECTANGLE
}
