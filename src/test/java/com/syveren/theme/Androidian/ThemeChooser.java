package com.syveren.theme.Androidian;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: does the theme chooser's part, with Robolectric standing in for the phone. It loads the
 * package, shows the theme's name, author and copyright, applies R.style.Androidian and prints, for each
 * standard widget, the style that the theme gives it and the art of that style.
 * Run it with: mvn -q test -Dtest=ThemeChooser
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 29)
public class ThemeChooser {

	/** Each standard widget's theme attr, and the art item of the style that the theme gives it. */
	static final int[][] WIDGETS = {
		{android.R.attr.buttonStyle, android.R.attr.background},
		{android.R.attr.buttonStyleSmall, android.R.attr.background},
		{android.R.attr.buttonStyleInset, android.R.attr.background},
		{android.R.attr.buttonStyleToggle, android.R.attr.background},
		{android.R.attr.checkboxStyle, android.R.attr.button},
		{android.R.attr.radioButtonStyle, android.R.attr.button},
		{android.R.attr.starStyle, android.R.attr.button},
		{android.R.attr.progressBarStyle, android.R.attr.indeterminateDrawable},
		{android.R.attr.progressBarStyleLarge, android.R.attr.indeterminateDrawable},
		{android.R.attr.progressBarStyleSmall, android.R.attr.indeterminateDrawable},
		{android.R.attr.progressBarStyleSmallTitle, android.R.attr.indeterminateDrawable},
		{android.R.attr.progressBarStyleHorizontal, android.R.attr.progressDrawable},
		{android.R.attr.seekBarStyle, android.R.attr.thumb},
		{android.R.attr.ratingBarStyle, android.R.attr.progressDrawable},
		{android.R.attr.ratingBarStyleIndicator, android.R.attr.progressDrawable},
		{android.R.attr.ratingBarStyleSmall, android.R.attr.progressDrawable},
		{android.R.attr.textViewStyle, android.R.attr.textColorHighlight},
		{android.R.attr.listSeparatorTextViewStyle, android.R.attr.background},
		{android.R.attr.editTextStyle, android.R.attr.background},
		{android.R.attr.imageButtonStyle, android.R.attr.background},
		{android.R.attr.autoCompleteTextViewStyle, android.R.attr.popupBackground},
		{android.R.attr.spinnerStyle, android.R.attr.background},
		{android.R.attr.spinnerDropDownItemStyle, android.R.attr.checkMark},
		{android.R.attr.listViewStyle, android.R.attr.listSelector},
		{android.R.attr.listViewWhiteStyle, android.R.attr.listSelector},
		{android.R.attr.expandableListViewStyle, android.R.attr.listSelector},
		{android.R.attr.gridViewStyle, android.R.attr.listSelector},
		{android.R.attr.tabWidgetStyle, android.R.attr.tabStripLeft},
	};

	/** What the chooser shows of the theme: its name, author and copyright. */
	static String[] about(Context context) {
		return new String[] {context.getString(R.string.theme_name), context.getString(R.string.author),
				context.getString(R.string.copyright)};
	}

	/** The context with the theme applied. */
	static Context apply(Context context) {
		return new ContextThemeWrapper(context, R.style.Androidian);
	}

	/** The style that the themed context gives a widget's attr, and the resource of that style's art item. */
	static int[] styleAndArt(Context themed, int widgetAttr, int artAttr) {
		TypedValue style = new TypedValue();
		themed.getTheme().resolveAttribute(widgetAttr, style, false);
		return new int[] {style.data, art(themed, style.data, artAttr)};
	}

	/** The resource that a style, with its parents, gives an attr. */
	static int art(Context themed, int style, int attr) {
		TypedArray values = themed.obtainStyledAttributes(style, new int[] {attr});
		try {
			return values.getResourceId(0, 0);
		} finally {
			values.recycle();
		}
	}

	@Test
	public void start() {
		Context context = RuntimeEnvironment.getApplication();
		Resources resources = context.getResources();
		String[] about = about(context);
		System.out.println(about[0] + " by " + about[1] + ", copyright " + about[2]);
		Context themed = apply(context);
		System.out.println("Applied " + resources.getResourceName(R.style.Androidian));
		for (int[] widget : WIDGETS) {
			int[] styleAndArt = styleAndArt(themed, widget[0], widget[1]);
			System.out.println(resources.getResourceEntryName(widget[0]) + " -> " + resources.getResourceEntryName(styleAndArt[0])
					+ ", " + resources.getResourceEntryName(widget[1]) + " " + resources.getResourceEntryName(styleAndArt[1]));
		}
	}
}
