/*
 * Lets the user pick a start and end date, fetches savings transactions for that range from a
 * remote endpoint, shows them in a RecyclerView, and can export them to a paginated PDF report or
 * print a one-page receipt for a single row. The fragment, its adapter and the PDF export all
 * share the one transactionList object: the network callback clears and refills it in place, then
 * notifies the adapter. The static date buttons are written by DatePickerFragment.onDateSet and
 * read back as query dates when Search is clicked. onCreateView must run before search, export or
 * printing, because it creates the list, adapter, buttons and progress bar those paths use.
 */
package com.example.watchmanclients;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class transactions extends Fragment {
    private View rootView;
    private TextView tv1, tv2, tv3, tv4;
    private RecyclerView rvc;
    private MessageAdapter2 messageAdapter2;
    /**
     * Created once in onCreateView and only mutated afterwards, never reassigned, so the adapter,
     * which keeps this same reference, always sees the current rows.
     */
    private ArrayList<transacsetter> transactionList;
    private static final String TAG_USERID = "id";
    private static final String TAG_NAME = "name";

    private SharedPreferences sp;
    String ipaddress = "";
    Bitmap bitmap2;
    Button searchButton;
    /**
     * Static so the static nested DatePickerFragment can write the chosen date straight onto them;
     * they point at the buttons of the most recently inflated view.
     */
    static Button startDateButton, endDateButton;
    private Context context;

    private ProgressBar progressBar;
    PdfDocument pdfDocument = new PdfDocument();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_transactions, container, false);
        sp = rootView.getContext().getSharedPreferences("com.app.DigifricaPos",
                Context.MODE_PRIVATE);

        ipaddress = sp.getString("ipaddress", "");
        rvc = rootView.findViewById(R.id.rrrvtdd);
        rvc.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Tells the RecyclerView that adapter changes do not alter its own size, which lets it
        // skip a full relayout on updates.
        rvc.setHasFixedSize(true);

        transactionList = new ArrayList<>();
        messageAdapter2 = new MessageAdapter2(transactionList);
        rvc.setAdapter(messageAdapter2);

        startDateButton = rootView.findViewById(R.id.button3);
        endDateButton = rootView.findViewById(R.id.button2);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.set(year, month, dayOfMonth);

        // Format the date as "yyyy-MM-dd"
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The start date defaults to today, in the same yyyy-MM-dd form that onDateSet writes,
        // because the button text itself is later sent as the query date.
        String selectedDate = sdf.format(calendar.getTime());
        startDateButton.setText(selectedDate);

        // Calendar.add rolls over month and year ends, so the default end date is always the day
        // after the start, even on the last day of a month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String selectedDate2 = sdf.format(calendar.getTime());
        endDateButton.setText(selectedDate2);

        progressBar = rootView.findViewById(R.id.progressBar4);
        // The view argument is passed along but ignored; each handler only differs in which button
        // index the picker will update.
        startDateButton.setOnClickListener(v -> showDatePickerDialog(rootView));
        endDateButton.setOnClickListener(v -> showDatePickerDialog2(rootView));

        searchButton = rootView.findViewById(R.id.button7);
        searchButton.setOnClickListener(v -> {
            progressBar.setVisibility(View.VISIBLE);
            // Reads the dates back from the button texts. The value "10" is sent as the user query
            // parameter, and the search term and client type are left empty.
            getTransactions(startDateButton.getText().toString(), endDateButton.getText().toString(), "10", "", "", rvc);
        });

        Button exportButton = rootView.findViewById(R.id.button10);

        exportButton.setOnClickListener(v -> {
            // Exports whatever transactionList holds at that moment; before any search it is
            // empty, so the PDF gets a header, column titles and footer on a single page.
            exportRecyclerViewToPdf();
        });
        return rootView;
    }

    private void exportRecyclerViewToPdf() {
        // This local document is separate from the pdfDocument field; it is created, written and
        // closed within one call.
        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();

        // PDF constants
        int pageWidth = 595;
        int pageHeight = 842;
        int headerHeight = 80;
        int footerHeight = 50;
        int rowHeight = 30;
        // Integer division gives 148, so the four columns span 592 points and leave 3 points
        // unused at the right edge.
        int columnWidth = pageWidth / 4; // 4 columns

        // Start the first page
        int pageNumber = 1;
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
        PdfDocument.Page page = pdfDocument.startPage(pageInfo);
        Canvas canvas = page.getCanvas();
        paint.setTextSize(16);

        // Draw the header
        drawHeader(canvas, paint, pageWidth);

        // Set up the paint for drawing cells
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setTextSize(14);

        // Draw column headers
        int currentY = headerHeight + 20;
        String[] headers = {"ID", "Account", "Client Name", "Amount"};
        for (int i = 0; i < headers.length; i++) {
            canvas.drawRect(i * columnWidth, currentY, (i + 1) * columnWidth, currentY + rowHeight, paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(headers[i], i * columnWidth + 10, currentY + 20, paint);
            paint.setStyle(Paint.Style.STROKE);
        }
        currentY += rowHeight;

        // Draw table content
        for (transacsetter transaction : transactionList) {
            // A row is only started if its top is at most 842 - 50 - 30 = 762. Rows begin at 130,
            // 160 … 760, so a full page holds 22 data rows; the next top of 790 triggers a new
            // page, keeping rows clear of the footer baseline at 812.
            if (currentY > pageHeight - footerHeight - rowHeight) {
                // Draw footer on the current page
                drawFooter(canvas, paint, pageWidth, pageHeight, pageNumber);
                pdfDocument.finishPage(page);

                // Start a new page
                pageNumber++;
                pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create();
                page = pdfDocument.startPage(pageInfo);
                canvas = page.getCanvas();
                currentY = headerHeight + 20;

                // Draw the header on the new page
                drawHeader(canvas, paint, pageWidth);
                paint.setStyle(Paint.Style.STROKE);
                paint.setTextSize(14);

                // Draw column headers on the new page
                for (int i = 0; i < headers.length; i++) {
                    canvas.drawRect(i * columnWidth, currentY, (i + 1) * columnWidth, currentY + rowHeight, paint);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawText(headers[i], i * columnWidth + 10, currentY + 20, paint);
                    paint.setStyle(Paint.Style.STROKE);
                }
                currentY += rowHeight;
            }

            // Draw transaction row
            String[] rowData = {transaction.getIdd(), transaction.getAccount(), transaction.getNames(), String.valueOf(transaction.getAmount())};
            for (int i = 0; i < rowData.length; i++) {
                canvas.drawRect(i * columnWidth, currentY, (i + 1) * columnWidth, currentY + rowHeight, paint);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(rowData[i], i * columnWidth + 10, currentY + 20, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
            currentY += rowHeight;
        }

        // Finish the last page
        drawFooter(canvas, paint, pageWidth, pageHeight, pageNumber);
        pdfDocument.finishPage(page);

        // Save to file
        File directory = new File(requireContext().getExternalFilesDir(null), "Acme Reports");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // Add timestamp to filename
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        File file = new File(directory, "Daily Transactions Report_" + timeStamp + ".pdf");

        // try-with-resources closes the stream, and the finally block releases the document
        // whether or not writeTo succeeded.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            pdfDocument.writeTo(fos);
            Toast.makeText(requireContext(), "PDF saved at " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(requireContext(), "Failed to save PDF", Toast.LENGTH_SHORT).show();
        } finally {
            pdfDocument.close();
        }
    }

    private void openFileInFileManager(File file) {
        // Create an intent to view the file
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Use FileProvider to share the file securely
        Uri fileUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", file);

        // Set the data and MIME type of the file
        intent.setDataAndType(fileUri, "application/pdf");
        // The receiving app gets read access only to this content URI, via the grant flag, not to
        // the underlying file path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Launch the intent
        try {
            requireContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), "No app available to open PDF file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws within the top 80 points: the title at baseline 40, two detail lines at 60 and 80, and
     * a 60-by-60 logo box from x = 515 to 575 on a 595-wide page. It leaves the paint in FILL
     * style at size 10 and not bold, so callers must reset the paint for the table.
     */
    private void drawHeader(Canvas canvas, Paint paint, int pageWidth) {
        // Draw company details and logo
        paint.setTextSize(18);
        paint.setFakeBoldText(true);
        canvas.drawText("Acme Credit", 20, 40, paint);
        paint.setTextSize(12);
        paint.setFakeBoldText(false);
        canvas.drawText("Address Line: 1 Sample Street, Sampletown", 20, 60, paint);
        canvas.drawText("Contact: +000 000 0000 | Email: info@acme-credit.example", 20, 80, paint);

        // Placeholder for logo
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(pageWidth - 80, 20, pageWidth - 20, 80, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10);
        canvas.drawText("Logo", pageWidth - 60, 60, paint);
    }

    private void drawFooter(Canvas canvas, Paint paint, int pageWidth, int pageHeight, int pageNumber) {
        paint.setTextSize(10);
        // Centres the page label: on a 595-wide page it starts at 297.5 minus half the measured
        // text width, on the baseline 842 - 30 = 812.
        canvas.drawText("Page " + pageNumber, pageWidth / 2f - paint.measureText("Page " + pageNumber) / 2, pageHeight - 30, paint);
        // Each footer formats the current time when it is drawn, so pages of a long report can
        // show different seconds.
        canvas.drawText("Generated on " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), 20, pageHeight - 30, paint);
    }


    /**
     * Builds the query URL by plain string concatenation, so the dates must already be in the
     * server's yyyy-MM-dd form. The rows are delivered to transactionList, so the adapter behind
     * rcv must be the one backed by that list.
     */
    public void getTransactions(String fromDate, String toDate, String branch, String searchTerm, String savings, RecyclerView rcv) {
        // Construct the API URL with the provided parameters
        String apiUrl = "http://app.acme-credit.example:8000/api/method/mfis.clients.get_savings_transactions?user="+branch+"&start_date="+fromDate+"&end_date="+toDate+"&search="+searchTerm+"&client_type="+savings;

        // Create an instance of HttpCall
        connsettings.HttpCall httpCall = new connsettings.HttpCall();
        httpCall.setMethodType(1);
        httpCall.setUrl(apiUrl);

        // The request carries no extra parameters
        httpCall.setParams(new HashMap<>());

        // Create an instance of the HttpRequest with callback
        connsettings.HttpRequest httpRequest = new connsettings.HttpRequest() {
            @Override
            public void onResponse(String response) throws JSONException {
                // Hide the progress bar when the response is received
                progressBar.setVisibility(View.GONE);

                // Handle the response received
                transactionList.clear();
                rcv.getAdapter().notifyDataSetChanged();

                if (response != null && !response.isEmpty()) {
                    try {
                        // Parse the response JSON
                        JSONObject jsonObject = new JSONObject(response);
                        // Expects {"message": {"status": ..., "data": [...]}}. A missing key makes
                        // getJSONObject or getString throw JSONException, which ends in the "Error
                        // processing the data" toast.
                        JSONObject messageObject = jsonObject.getJSONObject("message");

                        String status = messageObject.getString("status");
                        if (status.equals("success")) {
                            JSONArray data = messageObject.getJSONArray("data");
                            // The toast appears only when the server sends no items. If every item
                            // is a fee, the list still ends up empty but this toast is not shown.
                            if(data.length() == 0) {
                                // Show a toast message when no data is received
                                Toast.makeText(rootView.getContext(), "No transactions found", Toast.LENGTH_SHORT).show();
                            }
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject transaction = data.getJSONObject(i);
                                String type = transaction.getString("transaction_type_name");
                                // getDouble followed by String.valueOf always renders a decimal
                                // point, so a JSON amount of 1500 is shown as "1500.0".
                                String amount = String.valueOf(transaction.getDouble("amount"));
                                String fees = String.valueOf(transaction.getDouble("fees_total"));
                                String account = transaction.getString("account");
                                String names = transaction.getString("client_name");
                                String date = transaction.getString("posting_date");
                                String idd = transaction.getString("external_id");

                                // Skip fee transactions ("Deposit Fee" and "Withdraw Fee")
                                if (type.equals("Deposit Fee") || type.equals("Withdraw Fee")) {
                                    continue;
                                }

                                // The constructor order is type, amount, fees, account, names,
                                // date, id; the fees value is stored but not displayed by the
                                // adapter.
                                transactionList.add(new transacsetter(type, amount, fees, account, names, date, idd));


                            }


                            // Notify the RecyclerView adapter that data has changed
                            rcv.getAdapter().notifyDataSetChanged();

                        } else {
                            // Handle error response
                            Toast.makeText(rootView.getContext(), messageObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Handle JSON parsing error
                        e.printStackTrace();
                        Toast.makeText(rootView.getContext(), "Error processing the data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Show a toast message when no data is received
                    Toast.makeText(rootView.getContext(), "No data received", Toast.LENGTH_SHORT).show();
                }
            }

            // Network or request errors only hide the spinner and report the error; the list keeps
            // whatever state it had.
            @Override
            public void onFailure(Exception e) {
                // Handle failure
                progressBar.setVisibility(View.GONE);
                Log.e("HttpRequest", "Error: " + e.getMessage());
                Toast.makeText(rootView.getContext(), "Failed to fetch data", Toast.LENGTH_SHORT).show();
            }
        };

        // Execute the task
        httpRequest.execute(httpCall);
    }







    public void showDatePickerDialog(View v) {
        // Index 0 makes onDateSet write to the start button. The host context is cast to Activity,
        // so the fragment must be hosted by an Activity.
        DialogFragment newFragment = new DatePickerFragment((Activity) rootView.getContext(), 0); // 0 for the first button
        newFragment.show(getParentFragmentManager(), "datePicker");
    }

    public void showDatePickerDialog2(View v) {
        // Index 1 targets the end button; both pickers use the same fragment tag.
        DialogFragment newFragment = new DatePickerFragment((Activity) rootView.getContext(), 1); // 1 for the second button
        newFragment.show(getParentFragmentManager(), "datePicker");
    }

    /**
     * Holds the same ArrayList reference as the fragment, so it needs no copy or setter;
     * notifyDataSetChanged alone refreshes it.
     */
    private class MessageAdapter2 extends RecyclerView.Adapter<MessageAdapter2.MessageViewHolder> {

        private ArrayList<transacsetter> items;

        public MessageAdapter2(ArrayList<transacsetter> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
            return new MessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            transacsetter item = items.get(position);

            holder.bind(item.getType(), item.getAccount(), item.getAmount(), item.getNames(), item.getDate(), item.getIdd());
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so the RecyclerView renders nothing without calling
            // onBindViewHolder.
            return items != null ? items.size() : 0;
        }

        class MessageViewHolder extends RecyclerView.ViewHolder {
            private TextView messageTextView, messageTextView2, messageTextView3, descriptionTextView;
            TextView btnPrint2;

            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                messageTextView = itemView.findViewById(R.id.tvNewAccount3);
                messageTextView2 = itemView.findViewById(R.id.tvNewAccount2);
                messageTextView3 = itemView.findViewById(R.id.tvNewAccount1);
                descriptionTextView = itemView.findViewById(R.id.tvNewDescription3);
                btnPrint2 = itemView.findViewById(R.id.btnNewPrint2);
            }

            /**
             * The print listener is replaced on every bind and captures this row's values, so a
             * recycled holder always prints the receipt for the row it currently shows.
             */
            public void bind(String type, String account, String amount, String names, String date, String idd) {
                messageTextView.setText(amount);
                messageTextView2.setText(account);
                messageTextView3.setText(type);
                descriptionTextView.setText(names);
                btnPrint2.setOnClickListener(v -> {
                    PrintManager printManager = (PrintManager) rootView.getContext().getSystemService(Context.PRINT_SERVICE);
                    PrintAttributes printAttributes = new PrintAttributes.Builder().build();
                    PrintDocumentAdapter printDocumentAdapter = new ReceiptPrintDocumentAdapter(rootView.getContext(), type, account, amount, names, date, idd);
                    // The job is named "Deposit Receipt" whatever the transaction type; the system
                    // print UI then calls onLayout and onWrite on the adapter.
                    printManager.print("Deposit Receipt", printDocumentAdapter, printAttributes);
                });
            }
        }
    }

    /**
     * A static nested class, so it keeps no reference to the fragment, only the context it is
     * given. onLayout reports a single page, and onWrite renders that page on a 300-by-400-point
     * canvas.
     */
    static class ReceiptPrintDocumentAdapter extends PrintDocumentAdapter {
        private Context context;
        private String type, account, amount, names, date, idd;

        public ReceiptPrintDocumentAdapter(Context context, String type, String account, String amount, String names, String date, String idd) {
            this.context = context;
            this.type = type;
            this.account = account;
            this.amount = amount;
            this.names = names;
            this.date = date;
            this.idd = idd;
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
            PdfDocument pdfDocument = new PdfDocument();
            Paint paint = new Paint();
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(300, 400, 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();

            // Draw logo
            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.whatsapp_image_2024_03_22_at_16_20_27_be766ea7);
            int logoWidth = 50;
            int logoHeight = 50;
            Bitmap scaledLogo = Bitmap.createScaledBitmap(logoBitmap, logoWidth, logoHeight, true);
            // Centres the 50-point logo horizontally: (300 - 50) / 2 = 125, spanning y = 10 to 60
            // above the title baseline at 80.
            int logoX = (pageInfo.getPageWidth() - logoWidth) / 2;
            int logoY = 10;
            canvas.drawBitmap(scaledLogo, logoX, logoY, null);

            // Draw header
            paint.setTextSize(18);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            canvas.drawText("ACME CREDIT", 60, 80, paint);
            paint.setTextSize(14);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

            // Draw transaction details
            canvas.drawText("Account: " + account, 100, 120, paint);
            canvas.drawText("Amount: " + amount, 100, 140, paint);
            canvas.drawText("Date: " + date, 100, 160, paint);
            canvas.drawText("Transaction ID: " + idd, 100, 180, paint);
            canvas.drawText("------------------", 100, 200, paint);
            canvas.drawText("Location: ", 100, 220, paint);
            canvas.drawText("Agent ID: ", 100, 240, paint);

            // Generate QR code containing transaction details
            String transactionDetails = "Transaction details: Account: " + account + ", Amount: " + amount + ", Date: " + date + ", ID: " + idd;
            Bitmap qrCodeBitmap = generateQRCode(transactionDetails);
            int qrCodeWidth = 60;
            int qrCodeHeight = 60;
            // Downscales the 200-pixel code to 60 points. It is centred at x = (300 - 60) / 2 =
            // 120 and placed at y = 400 - 60 - 20 = 320, leaving a 20-point bottom margin.
            Bitmap scaledQrCode = Bitmap.createScaledBitmap(qrCodeBitmap, qrCodeWidth, qrCodeHeight, true);
            int qrCodeX = (pageInfo.getPageWidth() - qrCodeWidth) / 2;
            int qrCodeY = pageInfo.getPageHeight() - qrCodeHeight - 20;
            canvas.drawBitmap(scaledQrCode, qrCodeX, qrCodeY, null);

            pdfDocument.finishPage(page);
            // Writes into the descriptor supplied by the print framework, reports ALL_PAGES on
            // success or the exception text on failure, and always closes the document.
            try (OutputStream outputStream = new FileOutputStream(destination.getFileDescriptor())) {
                pdfDocument.writeTo(outputStream);
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                callback.onWriteFailed(e.toString());
            } finally {
                pdfDocument.close();
            }
        }

        /**
         * Encodes the text as a 200-by-200 module matrix and copies it pixel by pixel into an
         * RGB_565 bitmap, black where a module is set. It returns null if encoding throws, for
         * example a WriterException.
         */
        private Bitmap generateQRCode(String text) {
            try {
                QRCodeWriter qrCodeWriter = new QRCodeWriter();
                Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
                // MARGIN is the quiet-zone width in modules; 1 keeps a thin white border around
                // the code.
                hints.put(EncodeHintType.MARGIN, 1); // Set margin to 1 to remove unwanted margins
                BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, 200, 200, hints);
                Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
                for (int x = 0; x < 200; x++) {
                    for (int y = 0; y < 200; y++) {
                        bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("transaction_receipt.pdf");
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT);
            builder.setPageCount(1);
            callback.onLayoutFinished(builder.build(), true);
        }
    }

    /**
     * The empty constructor lets the framework recreate the fragment. Only buttonIndex survives
     * that, saved in onSaveInstanceState and restored in onCreateDialog; without it, a recreated
     * picker would default to 0 and update the start button.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Captured when the fragment is constructed and used as the picker's minimum date.
         */
        final Calendar today = Calendar.getInstance();
        int buttonIndex;
        Activity activity;
        public DatePickerFragment() {
        }
        public DatePickerFragment(Activity activity, int buttonIndex) {
            this.buttonIndex = buttonIndex;
            this.activity = activity;
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putInt("buttonIndex", buttonIndex);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                buttonIndex = savedInstanceState.getInt("buttonIndex");
            }
            Calendar cal =Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // The maximum is now plus one day, so together with the minimum of today the picker
            // only allows today or tomorrow; its initial selection is today.
            cal.add(Calendar.DAY_OF_MONTH, 1); // Add 1 day to get the next day
            long maxDateMillis = cal.getTimeInMillis();

            DatePickerDialog picker = new DatePickerDialog(requireContext(), this, year, month, day);
            picker.getDatePicker().setMinDate(today.getTimeInMillis());
            picker.getDatePicker().setMaxDate(maxDateMillis);
            return picker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar selectedCal = Calendar.getInstance();
            selectedCal.set(year, month, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String selectedDate = sdf.format(selectedCal.getTime());

            if (buttonIndex == 0) {
                startDateButton.setText(selectedDate);
            } else if (buttonIndex == 1) {
                endDateButton.setText(selectedDate);
            }
        }
    }
}
