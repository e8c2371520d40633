/*
 * Inflates the choice row layout and checks that checking its root recolors the text1 child:
 * colorAccent when checked and text_primary once unchecked. Both colors are resolved from the
 * app's resources rather than written into the test.
 */
package com.evvelio.mobilesync.classes;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;

import com.evvelio.mobilesync.R;
import com.evvelio.mobilesync.databinding.ChoiceItemBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckableLinearLayoutTest {
    @Test
    public void checkingTheChoiceRowChecksItsText() {
        ChoiceItemBinding row = ChoiceItemBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        int checked = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.colorAccent);
        int unchecked = ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.text_primary);

        row.getRoot().setChecked(true);
        assertEquals(checked, row.text1.getCurrentTextColor());
        // toggle flips the checked state, so here it goes from checked to unchecked.
        row.getRoot().toggle();
        assertEquals(unchecked, row.text1.getCurrentTextColor());
    }
}
