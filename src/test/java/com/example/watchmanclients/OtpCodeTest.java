package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OtpCodeTest extends AppTestBase {

    private otp_code open() {
        Intent intent = new Intent(app(), otp_code.class).putExtra("SP_USERNAME", AGENT).putExtra("password", "482913")
                .putExtra("userid", "Jane Smith").putExtra("persnnamm", "Field Agent").putExtra("usertile", "+256700111222");
        return Robolectric.buildActivity(otp_code.class, intent).setup().get();
    }

    @Test
    public void aWrongCodeIsRefused() {
        otp_code otp = open();
        EditText code = otp.findViewById(R.id.editTextNumberPassword3);
        code.setText("111111");
        otp.findViewById(R.id.button).performClick();

        assertEquals("The OTP Is Invalid !", code.getError().toString());
        assertNull(next(otp));
        assertFalse(prefs().contains("username"));
    }

    @Test
    public void theRightCodeStoresTheUserAndOpensPinSetup() {
        otp_code otp = open();
        assertEquals("Enter 6-Digit code sent to +256700111222 to confirm ownership.", text(otp.getWindow().getDecorView(), R.id.textView3));
        ((EditText) otp.findViewById(R.id.editTextNumberPassword3)).setText("482913");
        otp.findViewById(R.id.button).performClick();

        Intent pin = next(otp);
        assertEquals(lockscreen.class.getName(), pin.getComponent().getClassName());
        assertEquals("Jane Smith", pin.getStringExtra("userid"));
        assertEquals("+256700111222", pin.getStringExtra("usertile"));
        assertEquals(AGENT, prefs().getString("username", null));
        assertEquals("Jane Smith", prefs().getString("userid", null));
        assertEquals("+256700111222", prefs().getString("usertile", null));
    }
}
