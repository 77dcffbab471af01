package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.ShadowPrintSpooler;

public class TransactionsTabTest extends AppTestBase {

    private static RecyclerView searched(View page) {
        RecyclerView list = page.findViewById(R.id.rrrvtdd);
        page.findViewById(R.id.button7).performClick();
        waitFor(() -> page.findViewById(R.id.progressBar4).getVisibility() == View.GONE);
        return list;
    }

    @Test
    public void listsTheDaysTransactionsWithoutFeesAndPrintsAReceipt() throws Exception {
        View page = page(openHome(), 1);
        assertEquals(LocalDate.now().toString(), text(page, R.id.button3));
        assertEquals(LocalDate.now().plusDays(1).toString(), text(page, R.id.button2));

        RecyclerView list = searched(page);
        assertEquals(2, rows(list));
        View deposit = row(list, 0);
        assertEquals("Deposit", text(deposit, R.id.tvNewAccount1));
        assertEquals("Grace Nakato", text(deposit, R.id.tvNewDescription3));

        deposit.findViewById(R.id.btnNewPrint2).performClick();
        List<String> receipt = pdfText(ShadowPrintSpooler.lastPrinted());
        assertTrue(receipt.containsAll(List.of("Account: SAV-0001", "Amount: 20000.0", "Transaction ID: TX-0001")));
    }

    @Test
    public void aRangeWithoutTransactionsSaysSo() {
        View page = page(openHome(), 1);
        page.findViewById(R.id.button3).performClick();
        idle();
        assertTrue(latestDialog() instanceof DatePickerDialog);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        pickDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        assertEquals(tomorrow.toString(), text(page, R.id.button3));

        assertEquals(0, rows(searched(page)));
        assertEquals("No transactions found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestHidesTheProgressAndSaysSo() {
        View page = page(openHome(), 1);
        server.stop();
        searched(page);
        assertEquals("Failed to fetch data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEndDatePickerSurvivesTheScreenBeingRecreated() {
        ActivityController<Home_main> controller = Robolectric.buildActivity(Home_main.class);
        signedIn();
        page(controller.setup().get(), 1).findViewById(R.id.button2).performClick();
        idle();
        controller.recreate();
        idle();
        LocalDate today = LocalDate.now();
        pickDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        assertEquals(today.toString(), text(page(controller.get(), 1), R.id.button2));
    }

    @Test
    public void exportsTheListedTransactionsToAPdfReport() throws Exception {
        View page = page(openHome(), 1);
        searched(page);
        page.findViewById(R.id.button10).performClick();

        File[] written = new File(app().getExternalFilesDir(null), "Acme Reports").listFiles();
        assertTrue(written[0].getName().startsWith("Daily Transactions Report_"));
        assertEquals("PDF saved at " + written[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        List<String> text = pdfText(written[0]);
        assertEquals(List.of("TX-0001", "SAV-0001", "Grace Nakato", "20000.0"), text.subList(text.indexOf("TX-0001"), text.indexOf("TX-0001") + 4));
        assertTrue(text.contains("TX-0003"));
        assertTrue(!text.contains("TX-0002"));
    }
}
