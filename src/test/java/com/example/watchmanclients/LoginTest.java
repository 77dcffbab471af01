package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    @Test
    public void opensWithItsFieldAndShowsTheButtonsOnceTheIntroVideoEnds() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        VideoView video = login.findViewById(R.id.videoBackground);
        assertEquals("android.resource://com.example.watchmanclients/" + R.raw.loadingvd, shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginInput).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.loginButton).getVisibility());

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.qrCodeButton).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.instructionsText).getVisibility());
    }

    @Test
    public void aFirstTimeUserGoesOnToTheCodeSentToTheirMobile() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.loginInput)).setText(AGENT);
        login.findViewById(R.id.loginButton).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent otp = next(login);
        assertEquals(otp_code.class.getName(), otp.getComponent().getClassName());
        assertEquals(AGENT, otp.getStringExtra("SP_USERNAME"));
        assertEquals("Jane Smith", otp.getStringExtra("userid"));
        assertEquals("Field Agent", otp.getStringExtra("persnnamm"));
        assertEquals("+256700111222", otp.getStringExtra("usertile"));
        assertTrue(otp.getStringExtra("password").matches("\\d{6}"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void anUnknownUserStaysOnLogin() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.loginInput)).setText("nobody@acme.example");
        login.findViewById(R.id.loginButton).performClick();
        waitFor(() -> "No transactions found".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(next(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aReturningUserIsSignedInAndAskedForTheirPin() {
        signedIn();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(AGENT, text(login.getWindow().getDecorView(), R.id.loginInput));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);

        Intent unlock = next(login);
        assertEquals(lockerone.class.getName(), unlock.getComponent().getClassName());
        assertEquals("Jane Smith", unlock.getStringExtra("userid"));
    }
}
