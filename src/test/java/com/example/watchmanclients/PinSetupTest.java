package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PinSetupTest extends AppTestBase {

    private lockscreen open() {
        Intent intent = new Intent(app(), lockscreen.class).putExtra("SP_USERNAME", AGENT).putExtra("userid", "Jane Smith")
                .putExtra("persnnamm", "Field Agent").putExtra("usertile", "+256700111222");
        return Robolectric.buildActivity(lockscreen.class, intent).setup().get();
    }

    private static void enter(lockscreen screen, String pin, String again) {
        ((EditText) screen.findViewById(R.id.editTextNumberPassword)).setText(pin);
        ((EditText) screen.findViewById(R.id.editTextNumberPassword2)).setText(again);
        screen.findViewById(R.id.button6).performClick();
    }

    @Test
    public void aShortPinOrTwoDifferentPinsAreRefused() {
        lockscreen screen = open();
        enter(screen, "12", "12");
        assertEquals("The OTP Code must be 4 Digits", ((EditText) screen.findViewById(R.id.editTextNumberPassword)).getError().toString());

        enter(screen, "1234", "4321");
        assertEquals("The Codes Don't Match !", ((EditText) screen.findViewById(R.id.editTextNumberPassword2)).getError().toString());
        assertNull(next(screen));
        assertNull(prefs().getString("", null));
    }

    @Test
    public void matchingPinsAreStoredAndTheSuccessPageLeadsHome() {
        lockscreen screen = open();
        enter(screen, "1234", "1234");
        assertEquals("1234", prefs().getString("", null));
        Intent success = next(screen);
        assertEquals(successpage_signup.class.getName(), success.getComponent().getClassName());

        successpage_signup page = Robolectric.buildActivity(successpage_signup.class, success).setup().get();
        View root = page.getWindow().getDecorView();
        assertEquals("Jane Smith", text(root, R.id.textView32));
        assertEquals("+256700111222", text(root, R.id.textView39));
        assertEquals("Field Agent", text(root, R.id.textView40));
        page.tohome(null);
        assertEquals(Home_main.class.getName(), next(page).getComponent().getClassName());
    }
}
