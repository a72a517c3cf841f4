/*
 * Checks the built resources under Robolectric at API 29. Every id in this package's R class and
 * in the second R class must name a resource of this package with the same type and entry. The
 * toast enter and exit animations must be alpha fades between 0 and 1.
 */
package com.syveren.theme.Androidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 29)
public class PackageTest {

	@Test
	public void everyIdOfBothRClassesIsInThePackage() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int count = 0;
		for (Class<?> rClass : new Class<?>[] {R.class, com.valsaro.theme.Androidian.R.class}) {
			for (Class<?> type : rClass.getClasses()) {
				for (Field field : type.getFields()) {
					int id = field.getInt(null);
					// Style fields use underscores where the resource name has dots, so
					// R.style.RosieWidget_Button must resolve to style/RosieWidget.Button; other
					// types are compared unchanged.
					String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
					assertEquals(field.toString(), "com.syveren.theme.Androidian:" + type.getSimpleName() + "/" + name,
							resources.getResourceName(id));
					count++;
				}
			}
		}
		// Both classes together must hold exactly 1952 fields, so adding or removing a field
		// changes this expectation.
		assertEquals(2 * 976, count);
	}

	@Test
	public void toastEnterFadesInAndToastExitFadesOut() {
		assertFade(R.anim.toast_enter, 0f, 1f);
		assertFade(R.anim.toast_exit, 1f, 0f);
	}

	private static void assertFade(int id, float from, float to) {
		Animation animation = AnimationUtils.loadAnimation(RuntimeEnvironment.getApplication(), id);
		assertTrue(animation instanceof AlphaAnimation);
		Transformation transformation = new Transformation();
		// With the start time at zero, time 0 is the first frame and getDuration() the last, so
		// the alpha read at each is the exact start and end value.
		animation.setStartTime(0);
		animation.getTransformation(0, transformation);
		assertEquals(from, transformation.getAlpha(), 0f);
		animation.getTransformation(animation.getDuration(), transformation);
		assertEquals(to, transformation.getAlpha(), 0f);
	}
}
