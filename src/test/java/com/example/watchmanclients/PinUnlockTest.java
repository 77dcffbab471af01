package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PinUnlockTest extends AppTestBase {

    private static String digits(lockerone screen) {
        return text(screen.getWindow().getDecorView(), R.id.pinDigit1) + text(screen.getWindow().getDecorView(), R.id.pinDigit2)
                + text(screen.getWindow().getDecorView(), R.id.pinDigit3) + text(screen.getWindow().getDecorView(), R.id.pinDigit4);
    }

    @Test
    public void thePadFillsTheDigitsAndDeleteClearsTheLast() {
        signedIn();
        lockerone screen = Robolectric.buildActivity(lockerone.class).setup().get();
        screen.findViewById(R.id.btn1).performClick();
        screen.findViewById(R.id.btn2).performClick();
        screen.findViewById(R.id.btnDelete).performClick();
        screen.findViewById(R.id.btn0).performClick();
        assertEquals("10", digits(screen));
    }

    @Test
    public void theRightPinOpensHome() {
        signedIn();
        lockerone screen = Robolectric.buildActivity(lockerone.class).setup().get();
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4}) {
            screen.findViewById(id).performClick();
        }
        assertEquals(Home_main.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWrongPinIsRefusedAndCleared() {
        signedIn();
        lockerone screen = Robolectric.buildActivity(lockerone.class).setup().get();
        for (int id : new int[]{R.id.btn9, R.id.btn9, R.id.btn9, R.id.btn9}) {
            screen.findViewById(id).performClick();
        }
        assertEquals("Pin Incorrect, Try Again !", ShadowToast.getTextOfLatestToast());
        assertEquals("", digits(screen));
        assertNull(next(screen));
    }
}
