package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalkthroughTest extends AppTestBase {

    @Test
    public void theIntroIsShownOnceThenLoginOpensDirectly() {
        WalkthroughActivity first = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        ViewPager pages = first.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        idle();
        pages.findViewById(R.id.button4).performClick();
        assertEquals(Login.class.getName(), next(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertTrue(app().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("isIntroOpnend", false));

        WalkthroughActivity again = Robolectric.buildActivity(WalkthroughActivity.class).setup().get();
        assertEquals(Login.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
