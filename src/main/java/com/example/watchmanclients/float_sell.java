/*
 * Lets an agent enter how many notes of each of nine denominations they hold, totals them in UGX,
 * asks for confirmation and, on Yes, writes a one-page cash certificate PDF to app-specific
 * external storage. onCreate fills the agent labels from shared preferences and wires the button
 * to calculateTotal, which parses the counts and passes the sum to showSellPrompt. The dialog's
 * Yes handler re-reads the fields and calls exportCashCertificateToPdf, which draws with
 * drawHeader and drawFooter. All three share one Paint, so text size and style set in one step
 * carry into the next.
 */
package com.example.watchmanclients;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class float_sell extends AppCompatActivity {
    SharedPreferences sp;
    /**
     * One field per denomination, from 50,000 down to 100. The same order appears in
     * calculateTotal, in the dialog's export call and in the arrays in exportCashCertificateToPdf,
     * so all of these must change together.
     */
    private EditText edit50000, edit20000, edit10000, edit5000, edit2000, edit1000, edit500, edit200, edit100;
    private Button buttonGetTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_sell);

        // Values are read from the preferences file with this name in private mode, so whatever
        // stores the login details must write under the same name for these reads to find them.
        sp = getSharedPreferences("com.app.DigifricaPos", Context.MODE_PRIVATE);
        if (sp.contains("username") && sp.contains("")) {
            String username = sp.getString("username", "").trim();
            String fullName = sp.getString("userid", "").trim();
            String roles = sp.getString("persnnamm", "").trim();
            TextView agentName = findViewById(R.id.text_agent_name);
            TextView agentDetails = findViewById(R.id.text_agent_details);
            // The name label shows the value stored under userid and the details label the value
            // under persnnamm; a key that is absent gives an empty string.
            agentName.setText(fullName);
            agentDetails.setText(roles);
        } else {
            Log.e("Login Error", "Username or password not found in SharedPreferences.");
        }
        // Initialize EditText fields
        edit50000 = findViewById(R.id.edit_50000_qty);
        edit20000 = findViewById(R.id.edit_20000_qty);
        edit10000 = findViewById(R.id.edit_10000_qty);
        edit5000 = findViewById(R.id.edit_5000_qty);
        edit2000 = findViewById(R.id.edit_2000_qty);
        edit1000 = findViewById(R.id.edit_1000_qty);
        edit500 = findViewById(R.id.edit_500_qty);
        edit200 = findViewById(R.id.edit_200_qty);
        edit100 = findViewById(R.id.edit_100_qty);

        // Initialize Button
        buttonGetTotal = findViewById(R.id.button_get_total);

        // Set Button Click Listener
        buttonGetTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateTotal();
            }
        });
    }
    /**
     * Quantities arrive in descending denomination order and are paired by index with the
     * denominations and values arrays below. The fixed layout ends near y = 650, inside the
     * 842-point page height, so one page holds everything.
     */
    private void exportCashCertificateToPdf(int qty50000, int qty20000, int qty10000, int qty5000, int qty2000,
                                            int qty1000, int qty500, int qty200, int qty100) {
        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();

        int pageWidth = 595; // A4 width in points
        int pageHeight = 842; // A4 height in points
        // yOffset is the baseline or row top for the next item and only grows. The officer line
        // sits at 160, the header row top at 200, the first data row at 230, nine 30-point rows
        // end at 500, the total row runs from 500 to 530, and the footer lines fall at 570, 590,
        // 610 and 650.
        int yOffset = 100;   // Start content after header

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        // Header
        paint.setTextSize(16);
        drawHeader(canvas, paint, pageWidth);

        // Date and Officer's Name
        paint.setTextSize(14);
        // drawHeader leaves the shared paint at size 12, hence the reset to 14 just above; the
        // date baseline lands at 100 + 40 = 140.
        yOffset += 40; // Space below header
        canvas.drawText("Date: .........................", 20, yOffset, paint);
        yOffset += 20;
        canvas.drawText("Officer's Name: .........................", 20, yOffset, paint);

        // Table Headers
        yOffset += 40;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        // Integer division gives 595 / 4 = 148, so the four columns cover x = 0 to 592.
        int columnWidth = pageWidth / 4;
        int rowHeight = 30;

        String[] headers = {"No", "Notes/Coins", "Quantity", "Total Value"};
        for (int i = 0; i < headers.length; i++) {
            canvas.drawRect(i * columnWidth, yOffset, (i + 1) * columnWidth, yOffset + rowHeight, paint);
            // Text is drawn filled, then the style goes back to STROKE so the next cell's
            // rectangle is only outlined.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(headers[i], i * columnWidth + 10, yOffset + 20, paint);
            paint.setStyle(Paint.Style.STROKE);
        }

        // Add Rows
        yOffset += rowHeight;
        String[] denominations = {"50,000", "20,000", "10,000", "5,000", "2,000", "1,000", "500", "200", "100"};
        int[] quantities = {qty50000, qty20000, qty10000, qty5000, qty2000, qty1000, qty500, qty200, qty100};
        int[] values = {50000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100};
        int grandTotal = 0;

        for (int i = 0; i < denominations.length; i++) {
            // Per-row value: for example, 3 notes of 50,000 give 150,000. The int arithmetic wraps
            // past 2,147,483,647, which 42,950 notes of 50,000 already exceed.
            int totalValue = quantities[i] * values[i];
            grandTotal += totalValue;

            canvas.drawRect(0, yOffset, columnWidth, yOffset + rowHeight, paint); // No
            canvas.drawText(String.valueOf(i + 1), 10, yOffset + 20, paint);

            canvas.drawRect(columnWidth, yOffset, columnWidth * 2, yOffset + rowHeight, paint); // Notes/Coins
            canvas.drawText(denominations[i], columnWidth + 10, yOffset + 20, paint);

            canvas.drawRect(columnWidth * 2, yOffset, columnWidth * 3, yOffset + rowHeight, paint); // Quantity
            canvas.drawText(String.valueOf(quantities[i]), columnWidth * 2 + 10, yOffset + 20, paint);

            canvas.drawRect(columnWidth * 3, yOffset, columnWidth * 4, yOffset + rowHeight, paint); // Total Value
            canvas.drawText(String.valueOf(totalValue), columnWidth * 3 + 10, yOffset + 20, paint);

            yOffset += rowHeight;
        }

        // Total Row
        canvas.drawRect(0, yOffset, columnWidth * 2, yOffset + rowHeight, paint);
        // The label cell drawn just above spans the first two columns (x 0 to 296). The grand
        // total goes in the Quantity column, and the last column gets no box in this row.
        canvas.drawText("Total", 10, yOffset + 20, paint);
        canvas.drawRect(columnWidth * 2, yOffset, columnWidth * 3, yOffset + rowHeight, paint);
        canvas.drawText(String.valueOf(grandTotal), columnWidth * 2 + 10, yOffset + 20, paint);

        // Footer
        yOffset += rowHeight + 40;
        canvas.drawText("Name: .................................", 20, yOffset, paint);
        yOffset += 20;
        canvas.drawText("Sign: .................................", 20, yOffset, paint);
        yOffset += 20;
        canvas.drawText("Relationship Officer", 20, yOffset, paint);
        yOffset += 40;
        canvas.drawText("Received & posted by: .................................", 20, yOffset, paint);

        // Page Footer (Page numbers, etc.)
        drawFooter(canvas, paint, pageWidth, pageHeight);

        pdfDocument.finishPage(page);

        // Save PDF
        File directory = new File(getExternalFilesDir(null), "Acme Reports");
        // getExternalFilesDir(null) is the app's own folder on external storage, which needs no
        // storage permission; the subfolder is created on the first export.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // Names are distinct to the second. Two exports in the same second target the same file,
        // and the second overwrites the first because FileOutputStream truncates.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(directory, "Cash_Certificate_" + timestamp + ".pdf");

        // Try-with-resources closes the stream, and the finally block closes the PdfDocument
        // whether writing succeeded or threw.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            pdfDocument.writeTo(fos);
            Toast.makeText(this, "PDF saved at " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed to save PDF", Toast.LENGTH_SHORT).show();
        } finally {
            pdfDocument.close();
        }
    }

    /**
     * Draws a bold 18-point title at baseline 40 and a 12-point subtitle at baseline 60, both at x
     * = 20. Fake bold is turned off again afterwards so later text on the shared paint is not
     * bold.
     */
    private void drawHeader(Canvas canvas, Paint paint, int pageWidth) {
        paint.setTextSize(18);
        paint.setFakeBoldText(true);
        canvas.drawText("Acme Lending", 20, 40, paint);

        paint.setTextSize(12);
        paint.setFakeBoldText(false);
        canvas.drawText("Daily Relationship Officer's Cash Certificate", 20, 60, paint);
    }

    /**
     * Writes the generation time and a page label on one line, 30 points above the page bottom
     * (baseline 812 on A4); the label starts 50 points from the right edge.
     */
    private void drawFooter(Canvas canvas, Paint paint, int pageWidth, int pageHeight) {
        paint.setTextSize(10);
        canvas.drawText("Generated on: " +
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), 20, pageHeight - 30, paint);
        canvas.drawText("Page 1", pageWidth - 50, pageHeight - 30, paint);
    }
    /**
     * Integer.parseInt throws NumberFormatException on an empty or non-numeric field, so every
     * field needs a number, zero included; any such failure shows one toast and no dialog.
     * Negative numbers parse and lower the total. Example: 2 of 50,000 plus 5 of 1,000, with the
     * rest 0, gives 105,000.
     */
    private void calculateTotal() {
        try {
            // Parse quantities
            int qty50000 = Integer.parseInt(edit50000.getText().toString());
            int qty20000 = Integer.parseInt(edit20000.getText().toString());
            int qty10000 = Integer.parseInt(edit10000.getText().toString());
            int qty5000 = Integer.parseInt(edit5000.getText().toString());
            int qty2000 = Integer.parseInt(edit2000.getText().toString());
            int qty1000 = Integer.parseInt(edit1000.getText().toString());
            int qty500 = Integer.parseInt(edit500.getText().toString());
            int qty200 = Integer.parseInt(edit200.getText().toString());
            int qty100 = Integer.parseInt(edit100.getText().toString());

            // Calculate total
            int total = (50000 * qty50000) + (20000 * qty20000) + (10000 * qty10000) +
                    (5000 * qty5000) + (2000 * qty2000) + (1000 * qty1000) +
                    (500 * qty500) + (200 * qty200) + (100 * qty100);

            // Show sell prompt
            showSellPrompt(total);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter valid quantities", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The total is used only in the message. On Yes the quantities are parsed again from the
     * fields rather than passed in, and No just dismisses the dialog.
     */
    private void showSellPrompt(int total) {
        new AlertDialog.Builder(this)
                .setTitle("Confirm Sale")
                .setMessage("Total Float: UGX " + total + "\nWould you like to sell this float?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    // Export the PDF
                    exportCashCertificateToPdf(
                            Integer.parseInt(edit50000.getText().toString()),
                            Integer.parseInt(edit20000.getText().toString()),
                            Integer.parseInt(edit10000.getText().toString()),
                            Integer.parseInt(edit5000.getText().toString()),
                            Integer.parseInt(edit2000.getText().toString()),
                            Integer.parseInt(edit1000.getText().toString()),
                            Integer.parseInt(edit500.getText().toString()),
                            Integer.parseInt(edit200.getText().toString()),
                            Integer.parseInt(edit100.getText().toString())
                    );

                    // Shown once the export call returns; the export reports its own saved or
                    // failed outcome in a separate toast.
                    Toast.makeText(this, "Float sold successfully!", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("No", null)
                .show();
    }

}
