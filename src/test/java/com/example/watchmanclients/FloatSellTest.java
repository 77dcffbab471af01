/*
 * Drives the float_sell screen. With a quantity missing, it expects a warning toast and no dialog.
 * With all nine denomination quantities filled, it expects a confirmation of their total and, once
 * that is accepted, one cash certificate PDF whose rows and total are read back from its text.
 */
package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FloatSellTest extends AppTestBase {
    /**
     * Ordered from 50,000 down to 100, so each id lines up with the same index in the entered
     * quantities.
     */
    private static final int[] QUANTITIES = {R.id.edit_50000_qty, R.id.edit_20000_qty, R.id.edit_10000_qty, R.id.edit_5000_qty,
            R.id.edit_2000_qty, R.id.edit_1000_qty, R.id.edit_500_qty, R.id.edit_200_qty, R.id.edit_100_qty};

    @Test
    public void missingQuantitiesAreRefused() {
        float_sell screen = Robolectric.buildActivity(float_sell.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_50000_qty)).setText("2");
        // Eight of the nine fields are still empty, which the screen must refuse before any dialog
        // opens.
        screen.findViewById(R.id.button_get_total).performClick();
        assertEquals("Please enter valid quantities", ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());
    }

    @Test
    public void theTotalIsConfirmedAndTheCertificateWritten() throws Exception {
        // The agent name shown on the screen comes from the saved sign-in details.
        signedIn();
        float_sell screen = Robolectric.buildActivity(float_sell.class).setup().get();
        assertEquals("Jane Smith", text(screen.getWindow().getDecorView(), R.id.text_agent_name));
        String[] entered = {"1", "0", "2", "0", "0", "3", "0", "0", "4"};
        for (int i = 0; i < QUANTITIES.length; i++) {
            ((EditText) screen.findViewById(QUANTITIES[i])).setText(entered[i]);
        }
        screen.findViewById(R.id.button_get_total).performClick();
        AlertDialog confirm = (AlertDialog) latestDialog();
        // 1×50000 + 2×10000 + 3×1000 + 4×100 = 73400; the rows with zero add nothing.
        assertEquals("Total Float: UGX 73400\nWould you like to sell this float?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the confirm button run before the folder is listed.
        idle();
        File[] written = new File(app().getExternalFilesDir(null), "Acme Reports").listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().startsWith("Cash_Certificate_"));
        assertTrue(ShadowToast.showedToast("PDF saved at " + written[0].getAbsolutePath()));
        List<String> text = pdfText(written[0]);
        // quantity and total of the 50,000, 10,000 and 100 rows
        assertEquals(List.of("50,000", "1", "50000"), text.subList(text.indexOf("50,000"), text.indexOf("50,000") + 3));
        assertEquals(List.of("10,000", "2", "20000"), text.subList(text.indexOf("10,000"), text.indexOf("10,000") + 3));
        // lastIndexOf takes the final line reading 100, so an earlier line with the same text is
        // not taken for that row.
        assertEquals(List.of("100", "4", "400"), text.subList(text.lastIndexOf("100"), text.lastIndexOf("100") + 3));
        assertEquals(List.of("Total", "73400"), text.subList(text.indexOf("Total"), text.indexOf("Total") + 2));
    }
}
