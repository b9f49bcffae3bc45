/*
 * Inflates each XML file in the layout resource folder inside a Robolectric activity, looking up
 * its id through the matching R.layout field. For layouts whose root carries the data-binding tag,
 * it also checks that DataBindingUtil returns the binding class named after the file. The count of
 * such layouts is fixed at 16, so adding or removing one means changing that number.
 */
package com.zenroro.titanicapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout inflates; a data-binding one does so through DataBindingUtil into its own binding class. */
    @Test
    public void everyLayoutInflatesAndEachBindingLayoutIntoItsClass() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        int bindings = 0;
        // The relative path only resolves when the working directory is the module folder;
        // requireNonNull makes a missing folder fail at once instead of looping over nothing.
        for (File file : Objects.requireNonNull(new File("src/main/res/layout").listFiles())) {
            String name = file.getName().replace(".xml", "");
            // A file with no matching generated field throws NoSuchFieldException, which fails the
            // test.
            int id = R.layout.class.getField(name).getInt(null);
            View view = inflater.inflate(id, parent, false);
            // Only a root tagged layout/<name>_0 is treated as a binding layout; any other layout
            // just has to inflate.
            if (!("layout/" + name + "_0").equals(view.getTag())) continue;
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
            StringBuilder type = new StringBuilder();
            // Capitalises each underscore-separated part: fragment_profile gives FragmentProfile,
            // so the expected class is FragmentProfileBinding.
            for (String part : name.split("_")) {
                if (!part.isEmpty()) type.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(name, "com.zenroro.titanicapp.databinding." + type + "Binding", binding.getClass().getName());
            bindings++;
        }
        assertEquals(16, bindings);
        assertTrue(inflater.inflate(R.layout.gender_option_item, parent, false) instanceof android.widget.TextView);
    }
}
