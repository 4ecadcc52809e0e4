/*
 * Uses reflection over every nested type class of the generated R to check that each constant id
 * resolves back to the name package:type/entry. It also checks that the id one above the highest
 * in each type is not assigned.
 */
package com.google.android.talk.overlay.pitchblack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void everyNameOfRResolvesAtItsIdAndNothingFollowsTheLast() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            String typeName = type.getSimpleName();
            int last = 0;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // Style ids appear in R with underscores in place of dots, so Theme_Promo is
                // expected to resolve as Theme.Promo.
                String entry = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
                assertEquals(R.class.getPackage().getName() + ":" + typeName + "/" + entry,
                        resources.getResourceName(id));
                // The maximum is tracked because getFields gives no ordering guarantee.
                last = Math.max(last, id);
            }
            // If a type's largest id is N, asking for the name of N+1 must throw, so no resource
            // sits past the last declared one; the lambda needs this separate, effectively final
            // local.
            int next = last + 1;
            // The type name serves as the failure message, showing which R type broke.
            assertThrows(typeName, Resources.NotFoundException.class, () -> resources.getResourceName(next));
        }
    }
}
