package com.example.watchmanclients;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.LenderServer;

// Every test runs against a fresh lender server stand-in on the proxy port
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String AGENT = "agent@acme.example";
    LenderServer server;

    @Before
    public void startServer() throws Exception {
        server = LenderServer.start(Integer.getInteger("http.proxyPort"), Paths.get("stubs/lender-seed.tsv"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    // What otp_code and lockscreen leave behind for a signed-in agent with PIN 1234
    static void signedIn() {
        app().getSharedPreferences("com.app.DigifricaPos", Context.MODE_PRIVATE).edit()
                .putString("username", AGENT).putString("userid", "Jane Smith").putString("persnnamm", "Field Agent")
                .putString("usertile", "+256700111222").putString("", "1234").commit();
    }

    static Home_main openHome() {
        signedIn();
        return Robolectric.buildActivity(Home_main.class).setup().get();
    }

    // Selects one of Home_main's tabs and gives its page's view
    static View page(Home_main home, int position) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(position).select();
        idle();
        return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    // Picks a date in the date picker that is showing
    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("com.app.DigifricaPos", Context.MODE_PRIVATE);
    }

    // Lets the background requests finish and their answers run on the main thread
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // Enters an amount in a deposit or loan payment sheet, ticks its print box and sends it
    static void pay(Dialog sheet, String amount) {
        ((EditText) sheet.findViewById(R.id.etAmountInput)).setText(amount);
        ((CheckBox) sheet.findViewById(R.id.cbPrintOption)).setChecked(true);
        sheet.findViewById(R.id.btnLoanPayment).performClick();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // Lays a list out so that its rows exist
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    // The lines of text on the pages of a PDF that the PDF stand-in wrote
    static List<String> pdfText(File pdf) throws IOException {
        List<String> lines = new ArrayList<>();
        Matcher text = Pattern.compile("\\((.*)\\) Tj").matcher(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1));
        while (text.find()) {
            lines.add(text.group(1));
        }
        return lines;
    }

    static int rows(ViewGroup list) {
        return ((RecyclerView) list).getAdapter().getItemCount();
    }
}
