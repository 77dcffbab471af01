/*
 * Exercises the Home tab of a signed-in Home_main against the lender server the test base starts.
 * It covers the greeting, the account card and this month's transactions, both quick-action
 * sheets, a deposit below and above the minimum, a search with no matches, a loan payment and the
 * KYC reminder. Payments are checked through their toast and through the receipt PDF recorded by
 * ShadowPrintSpooler.
 */
package com.example.watchmanclients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.ShadowPrintSpooler;

public class HomePageTest extends AppTestBase {

    /**
     * openHome saves the sign-in details first, and position 0 is the Home tab.
     */
    private static View homePage() {
        return page(openHome(), 0);
    }

    private static Dialog quickAction(View page, int position) {
        // Rows exist only after layout, so row lays the quick-action list out before the click;
        // row 0 opens the deposit sheet and row 1 the loan payment sheet.
        row(page.findViewById(R.id.ggggg), position).performClick();
        return latestDialog();
    }

    // Types a search into a sheet's field and waits for the list to show the given number of rows
    private static RecyclerView search(Dialog sheet, int list, int allRows, String text, int found) {
        RecyclerView rows = sheet.findViewById(list);
        // Waits for the full list to load first, so the filter runs on loaded rows rather than on
        // an empty list.
        waitFor(() -> rows(rows) == allRows);
        ((EditText) sheet.findViewById(R.id.editTextTextPersonName)).setText(text);
        // Moves the main looper's clock 500 ms ahead, so work posted with a delay up to that long
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> rows(rows) == found);
        return rows;
    }

    @Test
    public void greetsTheAgentAndShowsTheirCardAndThisMonthsTransactionsWithoutFees() {
        View page = homePage();
        assertEquals("Jane Smith", text(page, R.id.textView45));
        View card = row(page.findViewById(R.id.recyclerView3), 0);
        assertEquals("Jane Smith", text(card, R.id.tv_account_holder));
        assertEquals("ACCOUNT BALANCE", text(card, R.id.textView));

        RecyclerView transactions = page.findViewById(R.id.ggrgr);
        // The rows come from the server's answer, so the test waits for both before reading them;
        // the amount shows as a double, 20000.0.
        waitFor(() -> rows(transactions) == 2);
        assertEquals("Deposit", text(row(transactions, 0), R.id.tvNewAccount1));
        assertEquals("20000.0", text(row(transactions, 0), R.id.tvNewAccount3));
        assertEquals("Withdrawal", text(row(transactions, 1), R.id.tvNewAccount1));
    }

    @Test
    public void theQuickActionsOpenTheDepositAndLoanPaymentSheets() {
        View page = homePage();
        assertEquals("Deposit", text(row(page.findViewById(R.id.ggggg), 0), R.id.textView));
        assertEquals("Loan Payment", text(row(page.findViewById(R.id.ggggg), 1), R.id.textView));
        assertNotNull(quickAction(page, 0).findViewById(R.id.rrrv));
        assertNotNull(quickAction(page, 1).findViewById(R.id.rrrv2));
    }

    @Test
    public void aDepositUnderTheMinimumIsRefusedAndOneAboveIsSentAndPrinted() throws Exception {
        View page = homePage();
        RecyclerView accounts = search(quickAction(page, 0), R.id.rrrv, 3, "grace", 1);
        assertEquals("SAV-0001", text(row(accounts, 0), R.id.tvDescription33));
        // Opens the amount dialog for the one account left after the search.
        row(accounts, 0).findViewById(R.id.linearLayout43).performClick();
        Dialog amount = latestDialog();

        pay(amount, "500");
        // 500 is under the 1000 minimum, so the field shows an error, and the same dialog then
        // takes the next amount.
        assertEquals("Minimum payment is 1000", ((EditText) amount.findViewById(R.id.etAmountInput)).getError().toString());

        pay(amount, "1500.50");
        // The toast appears only after the background request answers, so the test waits for it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Deposit successful! Savings: 46500", ShadowToast.getTextOfLatestToast());
        // Reads back the receipt PDF handed to printing to check the account it names.
        File receipt = ShadowPrintSpooler.lastPrinted();
        assertTrue(receipt.getName().startsWith("Deposit Receipt"));
        assertTrue(pdfText(receipt).contains("Account: SAV-0001"));
    }

    @Test
    public void aSearchWithoutMatchesTakesTheFoundAccountsOffTheSheet() {
        Dialog sheet = quickAction(homePage(), 0);
        RecyclerView accounts = search(sheet, R.id.rrrv, 3, "grace", 1);
        // Lays the found row out first, so the child count of zero below shows that the row was
        // taken off rather than never drawn.
        row(accounts, 0);
        search(sheet, R.id.rrrv, 1, "nobody", 0);
        assertEquals("No transactions found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, accounts.getChildCount());
    }

    @Test
    public void aLoanPaymentGoesToTheSavingsAccountOfTheLoanAndIsPrinted() throws Exception {
        View page = homePage();
        RecyclerView loans = search(quickAction(page, 1), R.id.rrrv2, 3, "sarah", 1);
        assertEquals("LN-0003", text(row(loans, 0), R.id.tv_deposit_label));
        // Picks the one loan left after the search and opens its amount dialog.
        row(loans, 0).findViewById(R.id.cl_main_layout).performClick();

        pay(latestDialog(), "2000.5");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Deposit successful! Savings: 10000", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowPrintSpooler.lastPrinted().getName().startsWith("Loan Deposit Receipt"));
    }

    @Test
    public void theKycReminderIsPostedOnlyWithTheNotificationPermission() {
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        homePage();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // POST_NOTIFICATIONS is granted only before the second opening, so the first opening must
        // post nothing.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        homePage();
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("KYC Registration Reminder", shadowOf(reminder).getContentTitle().toString());
        assertEquals(YourKycRegistrationActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        // Builds that activity as well, so the test fails if it cannot start.
        Robolectric.buildActivity(YourKycRegistrationActivity.class).setup();
    }
}
