package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class SettingsTabTest extends AppTestBase {

    @Test
    public void myProfileOpensTheProfilePageAndTheOtherRowsNothing() {
        Home_main home = openHome();
        View page = page(home, 3);
        RecyclerView profile = page.findViewById(R.id.recyclerView);
        RecyclerView settings = page.findViewById(R.id.recyclerView2);
        assertEquals(1, rows(profile));
        assertEquals(4, rows(settings));
        assertEquals("Change Pin", text(row(settings, 0), R.id.textView));

        row(settings, 0).performClick();
        assertNull(next(home));
        row(profile, 0).performClick();
        assertEquals(abaout.class.getName(), next(home).getComponent().getClassName());
    }
}
