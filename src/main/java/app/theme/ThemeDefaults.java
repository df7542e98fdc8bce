package app.theme;

import font.FontDefaults;
import app.ui.color.FontWeight;

import typography.ThemeTextStyle;

import util.ErrorReporter;

import text.TextStyle;

/**
 * Holds one shared text style, built once when this class initializes; the class is abstract and
 * declares nothing else.
 */
public abstract class ThemeDefaults
{

    // the trailing ints are bit masks of the arguments left at their defaults
    public static final ThemeTextStyle defaultTheme = new ThemeTextStyle(
            new TextStyle(
                    0L,
                    ErrorReporter.sp(16),
                    FontWeight.Normal,
                    FontDefaults.defaultFontStyle,
                    ErrorReporter.em(0.5),
                    ErrorReporter.sp(24),
                    16645977),
            32255
    );
}
