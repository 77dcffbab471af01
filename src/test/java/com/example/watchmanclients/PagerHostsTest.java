package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

// The signup and transfer pages, and the bottom sheets, in their hosts
public class PagerHostsTest extends AppTestBase {

    @Test
    public void theResidenceAndBankPagesGoOnToTheCode() {
        signup screen = Robolectric.buildActivity(signup.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.viewPager);
        assertEquals(4, pages.getAdapter().getCount());

        pages.setCurrentItem(1);
        idle();
        screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof signup_residence)
                .findFirst().get().getView().findViewById(R.id.button2).performClick();
        assertEquals(otp_code.class.getName(), next(screen).getComponent().getClassName());

        pages.setCurrentItem(2);
        idle();
        assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof signup_nextofkin));
        pages.setCurrentItem(3);
        idle();
        screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof signup_bank)
                .findFirst().get().getView().findViewById(R.id.button2).performClick();
        assertEquals(otp_code.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theHistoryPageListsItsEntries() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = screen.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        idle();
        RecyclerView history = pages.findViewById(R.id.reccever);
        assertEquals(4, rows(history));
        View entry = row(history, 0);
        assertEquals("Incoming Transfer", text(entry, R.id.textView5));
        assertEquals("Jordan Lee - A123467B78", text(entry, R.id.textView6));
        assertEquals("5000", text(entry, R.id.textView7));
    }

    @Test
    public void theBottomSheetClosesFromItsImage() {
        FragmentActivity host = Robolectric.buildActivity(userpinsetup.class).setup().get();
        BottomSheetFragment sheet = new BottomSheetFragment();
        sheet.show(host.getSupportFragmentManager(), "sheet");
        idle();
        sheet.getView().findViewById(R.id.imageView).performClick();
        idle();
        assertFalse(sheet.isAdded());
    }
}
