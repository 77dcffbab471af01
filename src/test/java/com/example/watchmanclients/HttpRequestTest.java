package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HttpRequestTest extends AppTestBase {

    @Test
    public void aRequestThatFailsReachesOnFailure() {
        View page = page(openHome(), 0);
        server.stop();
        ShadowToast.reset();
        row(page.findViewById(R.id.ggggg), 1).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Failed to fetch data", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(latestDialog().findViewById(R.id.rrrv2)));
    }
}
