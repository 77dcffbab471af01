package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends AppTestBase {

    @Test
    public void showsTheStoredUserAndGoesBack() {
        signedIn();
        abaout profile = Robolectric.buildActivity(abaout.class).setup().get();
        View root = profile.getWindow().getDecorView();
        assertEquals("Jane Smith", text(root, R.id.textView32));
        assertEquals("+256700111222", text(root, R.id.textView39));
        assertEquals("Field Agent", text(root, R.id.textView40));
        profile.finisha(null);
        assertTrue(profile.isFinishing());
    }
}
