/*
 * Checks what the theme gives once ThemeChooser.apply wraps the application context in
 * R.style.Androidian. One table maps each standard widget attr to the style and art the theme must
 * give it, and is matched against ThemeChooser's own table. Another maps theme attrs to the
 * resource each must point at. The tests read the themed context's theme directly, through
 * ThemeChooser.styleAndArt and art, and through a real TextView, and also check that style lookups
 * include items from parent styles.
 */
package com.syveren.theme.Androidian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs on Robolectric against API 29, so the application context and its resources exist without a
 * device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 29)
public class ThemeTest {

	/**
	 * JUnit builds a new instance for each test, so both contexts are fresh per test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Declared after context because fields initialize in text order; if the two were swapped,
	 * apply would be given a null base context.
	 */
	private final Context themed = ThemeChooser.apply(context);

	/** Each standard widget's theme attr, the style that the theme gives it, and that style's art. */
	private static final int[][] WIDGETS = {
		{android.R.attr.buttonStyle, R.style.RosieWidget_Button, R.drawable.btn_default},
		{android.R.attr.buttonStyleSmall, R.style.RosieWidget_Button_Small, R.drawable.btn_default_small},
		{android.R.attr.buttonStyleInset, R.style.RosieWidget_Button_Inset, R.drawable.button_inset},
		{android.R.attr.buttonStyleToggle, R.style.RosieToggleButton, R.drawable.btn_toggle},
		{android.R.attr.checkboxStyle, R.style.RosieWidget_Button_CompoundButton_CheckBox, R.drawable.btn_check},
		{android.R.attr.radioButtonStyle, R.style.RosieWidget_Button_CompoundButton_RadioButton, R.drawable.btn_radio},
		{android.R.attr.starStyle, R.style.RosieWidget_Button_CompoundButton_Star, R.drawable.btn_star},
		{android.R.attr.progressBarStyle, R.style.RosieWidget_ProgressBar, R.drawable.progress_medium},
		{android.R.attr.progressBarStyleLarge, R.style.RosieWidget_ProgressBar_Large, R.drawable.progress_large},
		{android.R.attr.progressBarStyleSmall, R.style.RosieWidget_ProgressBar_Small, R.drawable.progress_small},
		{android.R.attr.progressBarStyleSmallTitle, R.style.RosieWidget_ProgressBar_Small_Title, R.drawable.progress_small_titlebar},
		{android.R.attr.progressBarStyleHorizontal, R.style.RosieWidget_ProgressBar_Horizontal, R.drawable.progress_horizontal},
		{android.R.attr.seekBarStyle, R.style.RosieWidget_SeekBar, R.drawable.seek_thumb},
		{android.R.attr.ratingBarStyle, R.style.RosieWidget_RatingBar, R.drawable.ratingbar_full},
		{android.R.attr.ratingBarStyleIndicator, R.style.RosieWidget_RatingBar_Indicator, R.drawable.ratingbar},
		{android.R.attr.ratingBarStyleSmall, R.style.RosieWidget_RatingBar_Small, R.drawable.ratingbar_small},
		{android.R.attr.textViewStyle, R.style.RosieWidget_TextView, R.color.text_selection_highlight},
		{android.R.attr.listSeparatorTextViewStyle, R.style.RosieWidget_TextView_ListSeparator, R.drawable.dark_header},
		{android.R.attr.editTextStyle, R.style.RosieWidget_EditText, R.drawable.edit_text},
		{android.R.attr.imageButtonStyle, R.style.RosieWidget_ImageButton, R.drawable.btn_default},
		{android.R.attr.autoCompleteTextViewStyle, R.style.RosieWidget_AutoCompleteTextView, R.drawable.spinner_dropdown_background},
		{android.R.attr.spinnerStyle, R.style.RosieWidget_Spinner, R.drawable.btn_dropdown},
		{android.R.attr.spinnerDropDownItemStyle, R.style.RosieWidget_DropDownItem_Spinner, R.drawable.btn_radio},
		{android.R.attr.listViewStyle, R.style.RosieWidget_ListView, R.drawable.list_selector_background},
		{android.R.attr.listViewWhiteStyle, R.style.RosieWidget_ListView_White, R.drawable.list_selector_background},
		{android.R.attr.expandableListViewStyle, R.style.RosieWidget_ExpandableListView, R.drawable.list_selector_background},
		{android.R.attr.gridViewStyle, R.style.RosieWidget_GridView, R.drawable.grid_selector_background},
		{android.R.attr.tabWidgetStyle, R.style.RosieWidget_TabWidget, R.drawable.tab_bottom_left},
	};

	/** Each attr that the theme sets to a resource of its own, and that resource. */
	private static final int[][] THEME_ATTRS = {
		{android.R.attr.dialogTheme, R.style.Rosie_Dialog},
		{android.R.attr.alertDialogTheme, R.style.Rosie_Dialog_Alert},
		{android.R.attr.windowBackground, R.drawable.background},
		{R.attr.com_valsaro_theme_colorPrimary, R.color.color_primary},
		{R.attr.com_valsaro_theme_colorSecondary, R.color.color_secondary},
		{R.attr.com_valsaro_faves_backgroundTint, R.color.faves_tint},
		{R.attr.com_valsaro_faves_gridSelectedBorderColor, R.color.faves_grid_border},
		{R.attr.com_valsaro_faves_faveButtonBarStyle, R.style.FaveButtonBarStyle},
		{R.attr.com_valsaro_faves_faveButtonBarLeftBackground, R.drawable.rosie_main_bb_btn_left},
		{R.attr.com_valsaro_faves_faveButtonBarCenterBackground, R.drawable.rosie_main_bb_btn_middle},
		{R.attr.com_valsaro_faves_faveButtonBarRightBackground, R.drawable.rosie_main_bb_btn_right},
		{R.attr.com_valsaro_framework_expandedMenuTheme, R.style.Rosie_ExpandedMenu},
		{R.attr.com_valsaro_framework_iconMenuTheme, R.style.Rosie_IconMenu},
		{R.attr.com_valsaro_widget_bigSplitButtonLeftStyle, R.style.BigSplitButtonLeftStyle},
		{R.attr.com_valsaro_widget_bigSplitButtonRightStyle, R.style.BigSplitButtonRightStyle},
		{R.attr.com_android_launcher_workspaceIconStyleLandscape, R.style.com_android_launcher_WorkspaceIcon_Landscape},
		{R.attr.com_android_launcher_workspaceIconStylePortrait, R.style.com_android_launcher_WorkspaceIcon_Portrait},
		{R.attr.com_android_launcher_allAppsGridViewStyle, R.style.com_android_launcher_AllAppsGridView},
		{R.attr.com_android_contacts_dialpadButtonDeleteStyle, R.style.com_android_contacts_DialpadButtonDelete},
		{R.attr.com_android_contacts_dialpadButtonDeleteActiveStyle, R.style.com_android_contacts_DialpadButtonDeleteActive},
		{R.attr.com_android_contacts_dialpadEditTextStyle, R.style.com_android_contacts_DialpadEditText},
		{R.attr.com_android_contacts_dialpadEditTextActiveStyle, R.style.com_android_contacts_DialpadEditTextActive},
		{R.attr.com_htc_widget_tabSwitchStyle, R.style.HtcTabSwitchWidget},
		{R.attr.com_htc_widget_listViewStyle, R.style.HtcListViewWidget},
		{R.attr.com_htc_widget_actionBarStyle, R.style.HtcActionBarWidget},
		{R.attr.com_htc_widget_titleBarStyle, R.style.HtcTitleBarStyle},
		{R.attr.com_htc_widget_titleInputStyle, R.style.HtcTitleInputStyle},
		{R.attr.com_htc_widget_titleSearchStyle, R.style.HtcTitleSearchStyle},
		{R.attr.com_htc_widget_buttonBarStyle, R.style.HtcButtonBarStyle},
		{R.attr.com_htc_widget_buttonBarButtonStyle, R.style.HtcButtonBarButtonStyle},
		{R.attr.com_htc_widget_buttonBarImageButtonStyle, R.style.HtcButtonBarImageButtonStyle},
		{R.attr.com_htc_widget_taskBarStyle, R.style.HtcTaskBarStyle},
		{R.attr.com_htc_widget_buttonStyle, R.style.HtcButtonStyle},
		{R.attr.com_htc_widget_buttonLeft, R.style.HtcButtonBarLeftButtonStyle},
		{R.attr.com_htc_widget_buttonMiddle, R.style.HtcButtonBarMiddleButtonStyle},
		{R.attr.com_htc_widget_buttonRight, R.style.HtcButtonBarRightButtonStyle},
		{R.attr.com_htc_widget_imageButtonLeft, R.style.HtcButtonBarLeftImageButtonStyle},
		{R.attr.com_htc_widget_imageButtonMiddle, R.style.HtcButtonBarMiddleImageButtonStyle},
		{R.attr.com_htc_widget_imageButtonRight, R.style.HtcButtonBarRightImageButtonStyle},
		{R.attr.com_htc_widget_autocompletetextviewStyle, R.style.htcAutoCompleteTextViewStyle},
		{R.attr.com_htc_widget_edittextStyle, R.style.htcEditTextStyle},
		{R.attr.com_htc_widget_lockScreenBarStyle, R.style.HtcLockScreenBarStyle},
		{R.attr.com_htc_widget_bubbleTextStyle, R.style.HtcBubbleTextStyle},
		{R.attr.com_htc_widget_rosieButtonBarStyle, R.style.HtcRosieButtonBarStyle},
		{R.attr.com_htc_widget_rosieStyle, R.style.HtcRosieStyle},
		{R.attr.com_htc_widget_alertDialogStyle, R.style.RosieAlertDialog},
	};

	@Test
	public void theChooserShowsTheThemesStrings() {
		assertArrayEquals(new String[] {"Androidian", "Syveren", "Syveren"}, ThemeChooser.about(context));
		// The application label from the manifest must equal the theme name the chooser shows.
		assertEquals("Androidian", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
	}

	@Test
	public void theStandardWidgetsGetTheThemesStylesAndArt() {
		// Keyed by widget attr, so ThemeChooser's table may list the same attrs in a different
		// order.
		Map<Integer, int[]> expected = new HashMap<>();
		for (int[] widget : WIDGETS) {
			expected.put(widget[0], new int[] {widget[1], widget[2]});
		}
		// With the lookups below, this fails when ThemeChooser lists an attr this table lacks or
		// when the counts differ, for instance when a duplicate attr here shrinks the map.
		assertEquals(expected.size(), ThemeChooser.WIDGETS.length);
		for (int[] widget : ThemeChooser.WIDGETS) {
			String name = context.getResources().getResourceEntryName(widget[0]);
			// The entry name, such as buttonStyle, is the failure message, so a miss names the
			// widget instead of printing a raw id.
			assertNotNull(name, expected.get(widget[0]));
			// Compares the style id the theme gives the attr and the resource id of that style's
			// art item, both as ids rather than loaded values.
			assertArrayEquals(name, expected.get(widget[0]), ThemeChooser.styleAndArt(themed, widget[0], widget[1]));
		}
		// A TextView built on the themed context must end up with the same highlight color,
		// showing the value reaches a widget and not only the style lookup; getColor compares the
		// resolved ARGB value, not the id.
		assertEquals(context.getColor(R.color.text_selection_highlight), new TextView(themed).getHighlightColor());
	}

	@Test
	public void eachAttrTheThemeSetsResolvesToItsResource() {
		// One TypedValue is reused; each resolveAttribute overwrites it, so it is read before the
		// next call.
		TypedValue value = new TypedValue();
		for (int[] attr : THEME_ATTRS) {
			String name = context.getResources().getResourceEntryName(attr[0]);
			// With resolveRefs false, an attr set to a reference keeps the referenced resource's
			// id in data instead of following it, which matches the expected ids.
			assertTrue(name, themed.getTheme().resolveAttribute(attr[0], value, false));
			assertEquals(name, attr[1], value.data);
		}
		// The theme must leave these two attrs unset, so resolveAttribute returns false for them.
		assertFalse(themed.getTheme().resolveAttribute(R.attr.com_android_launcher_handleViewStyle, value, false));
		assertFalse(themed.getTheme().resolveAttribute(R.attr.com_valsaro_widget_buttonBarStyle, value, false));
	}

	@Test
	public void stylesInheritTheirParentsItems() {
		// art follows the style's parent chain, so the list separator style must give the same
		// highlight color that WIDGETS lists for the plain TextView style.
		assertEquals(R.color.text_selection_highlight,
				ThemeChooser.art(themed, R.style.RosieWidget_TextView_ListSeparator, android.R.attr.textColorHighlight));
		// The same lookup must find these backgrounds for the landscape workspace icon and active
		// dialpad edit text styles, whether the item is set on the style itself or on an ancestor.
		assertEquals(R.drawable.launcher_shortcut_selector,
				ThemeChooser.art(themed, R.style.com_android_launcher_WorkspaceIcon_Landscape, android.R.attr.background));
		assertEquals(R.drawable.edit_text,
				ThemeChooser.art(themed, R.style.com_android_contacts_DialpadEditTextActive, android.R.attr.background));
		// Gravity is an int flag item, not a resource, so it is read with getInt; CENTER combines
		// vertical and horizontal centering, 17.
		TypedArray button = themed.obtainStyledAttributes(R.style.RosieWidget_Button, new int[] {android.R.attr.gravity});
		assertEquals(Gravity.CENTER, button.getInt(0, 0));
		// TypedArrays are pooled, so it is recycled once read, as art does in its finally block.
		button.recycle();
	}
}
