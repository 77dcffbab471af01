package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.ShadowPrintSpooler;

public class LoansTabTest extends AppTestBase {

    private static RecyclerView search(View page, String text) {
        ((EditText) page.findViewById(R.id.loanSearchById)).setText(text);
        page.findViewById(R.id.buttonSortByAmount).performClick();
        RecyclerView list = page.findViewById(R.id.loanRecyclerView);
        waitFor(() -> rows(list) > 0 || ShadowToast.getTextOfLatestToast() != null);
        return list;
    }

    @Test
    public void listsTheLoansCreatedBetweenItsOwnDatesAndTakesAPayment() throws Exception {
        Home_main home = openHome();
        View transactionsPage = page(home, 1);
        View page = page(home, 2);
        page.findViewById(R.id.buttonWithdrawals1).performClick();
        idle();
        pickDate(2025, 0, 1);
        page.findViewById(R.id.buttonWithdrawals2).performClick();
        idle();
        pickDate(2025, 11, 31);
        assertEquals("2025-01-01", text(page, R.id.buttonWithdrawals1));
        assertEquals("2025-12-31", text(page, R.id.buttonWithdrawals2));
        assertEquals(LocalDate.now().toString(), text(transactionsPage, R.id.button3));

        RecyclerView list = search(page, "");
        assertEquals(1, rows(list));
        View loan = row(list, 0);
        assertEquals("Loan Name: LN-0002", text(loan, R.id.loanIdTextView));
        assertEquals("Client Name: John Mugisha", text(loan, R.id.clientNameTextView));
        assertEquals("Amount: 300000", text(loan, R.id.loanTotalPaidTextView));

        loan.findViewById(R.id.buttonPayLoan).performClick();
        pay(latestDialog(), "5000");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Deposit successful! Savings: 125000", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowPrintSpooler.lastPrinted().getName().startsWith("Loan Deposit Receipt"));
    }

    @Test
    public void anEmptyAnswerTakesTheListedLoansOffTheScreen() throws Exception {
        View page = page(openHome(), 2);
        RecyclerView list = search(page, "john");
        row(list, 0);
        assertEquals(1, list.getChildCount());
        server.stop();
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        empty.start();
        try {
            page.findViewById(R.id.buttonSortByAmount).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("No data received", ShadowToast.getTextOfLatestToast());
            assertEquals(0, list.getChildCount());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void aSearchWithoutLoansSaysSo() {
        View page = page(openHome(), 2);
        assertEquals(0, rows(search(page, "nobody")));
        assertEquals("No transactions found", ShadowToast.getTextOfLatestToast());
    }
}
