/*
 * Builds the home screen and its payment flows. On creation it reads the user's name from shared
 * preferences, fills a balance card and a quick-action row, loads this month's savings
 * transactions into a list, and may post a KYC reminder notification. Two bottom-sheet searches
 * query client savings accounts or loans as the user types. Each search waits 500 ms after the
 * last keystroke on a main-thread Handler, then refills the static list ms or ms3 that its adapter
 * wraps. Tapping a result opens an amount sheet that requires at least 1000 before sending a
 * deposit request and, if asked, printing a receipt. Every server call goes through HttpCall and
 * HttpRequest, whose onResponse parses the JSON, refreshes the matching adapter and reports
 * problems by toast or log.
 */
package com.example.watchmanclients;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.watchmanclients.connsettings.HttpCall;
import com.example.watchmanclients.connsettings.HttpRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each onCreateView call rebuilds the lists, adapters and first requests from scratch. The show
 * and send methods are public, and the inner adapters call them from row clicks.
 */
public class home_fragment extends Fragment {

    /**
     * The channel id must be the same string in createNotificationChannel and in the notification
     * builder, or on API 26+ the notification is posted to a channel that does not exist and is
     * not shown.
     */
    private static final String CHANNEL_ID = "your_channel_id";
    /**
     * A fixed id means each new reminder replaces the one already in the shade instead of adding
     * another.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Holds the single balance card shown in recyclerView. Nothing in this class changes it after
     * initializeRecyclerViews builds it.
     */
    private ArrayList<cardsetter> itemList;
    /**
     * Entries for the horizontal quick-action row, in the order they are displayed.
     */
    private ArrayList<actions_setter> itemList2;
    private ArrayList<utilities_setter> itemList3;
    private ArrayList<recentsales_setter> itemList4;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private RecyclerView recyclerView3;
    private RecyclerView transactionRecycler;
    private View rootView;
   private Button sellFloatButton;

   /**
    * Search results for the savings-deposit sheet. getclientsfordeposit clears and refills this
    * list, and the MessageAdapter created in showBottomSheetDialog reads it directly. It therefore
    * must stay the same object while a sheet is open, and it is replaced with a fresh list on
    * every onCreateView.
    */
   public static ArrayList<depositsetter> ms;
    /**
     * Search results for the loan-payment sheet, refilled by getclientsfordeposit2 and read by the
     * MessageAdapter2 built in showBottomSheetDialog2.
     */
    public static ArrayList<loansetter> ms3;
    SharedPreferences preferences;

    /**
     * Shared by both search sheets. Each sheet assigns handler and updateTask when it opens, and
     * its text watcher reads these fields at keystroke time.
     */
    private Handler handler;
    private Runnable updateTask;

    /**
     * Backing list for MessageAdapter3. getTransactions2 clears and refills this same object, so
     * it must not be reassigned while the adapter holds it.
     */
    private ArrayList<transacsetter> transactionList;
    private MessageAdapter3 messageAdapter2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in a field because later callbacks and dialogs use
        // rootView.getContext() for toasts, layout managers and print services.
        rootView = inflater.inflate(R.layout.fragment_home_fragment, container, false);
        // Fresh result lists per view creation. Sheets opened later wrap these new objects.
        ms = new ArrayList<>();
       ms3 = new ArrayList<>();

      sellFloatButton = rootView.findViewById(R.id.button3);
        // The sell button only starts float_sell. It passes no extras.
        sellFloatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootView.getContext().startActivity(new Intent(rootView.getContext(), float_sell.class));
            }
        });

        // Runs on every view creation, so the reminder is re-posted each time the home screen is
        // built, unless notification permission is missing.
        sendKycRegistrationReminderNotification();

        preferences = rootView.getContext().getSharedPreferences("com.app.DigifricaPos", Context.MODE_PRIVATE);
        // Both keys must be present. Otherwise fullName stays null, the greeting is left as the
        // layout defines it, and the balance card is built with a null name.
        if (preferences.contains("username") && preferences.contains("userid")) {
            String username = preferences.getString("username", "").trim();
            // The greeting and the card show the "userid" preference value, not the username read
            // just above.
            fullName = preferences.getString("userid", "").trim();

           TextView greeting = rootView.findViewById(R.id.textView45);
           greeting.setText(fullName);
        } else {
            Log.e("Login Error", "Username or password not found in SharedPreferences.");
        } // Handle missing data case
        // Must run after fullName is set, because the balance card copies fullName at construction
        // time.
        initializeRecyclerViews();
      // Requests this month's transactions for the recent-transactions list. The response handler
      // clears transactionList and notifies transactionRecycler's adapter, which
      // initializeRecyclerViews has already set up.
      callGetTransactions2(transactionRecycler);

        return rootView;
    }

   /**
    * Set in onCreateView from preferences and read by initializeRecyclerViews. It is null when the
    * preference keys are missing.
    */
   String fullName;
    /**
     * Wires the three lists on the home layout. These are the balance card row, the quick-action
     * row, and the recent-transaction list, whose rows arrive later from getTransactions2.
     */
    private void initializeRecyclerViews() {
        // RecyclerView 1: Horizontal Card List
        itemList = new ArrayList<>();
       // The balance text is a fixed literal. It is not updated from any response handled in this
       // class.
       itemList.add(new cardsetter("ACCOUNT BALANCE", fullName, "---------------", "000.00"));

        recyclerView = rootView.findViewById(R.id.recyclerView3);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        RecyclerViewAdapter adapter1 = new RecyclerViewAdapter(rootView.getContext(), itemList);
        recyclerView.setAdapter(adapter1);

        // RecyclerView 2: Quick Actions
        itemList2 = new ArrayList<>();
      itemList2.add(new actions_setter("Deposit", R.drawable._0132000_line_money_plus));
      itemList2.add(new actions_setter("Loan Payment", R.drawable._0132125_hand_line_money));

        recyclerView2 = rootView.findViewById(R.id.ggggg);
        recyclerView2.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        // Unlike the other adapters, this one also receives the fragment itself along with its
        // items.
        RecyclerViewAdapter2 adapter2 = new RecyclerViewAdapter2(rootView.getContext(), itemList2, this);
        recyclerView2.setAdapter(adapter2);

        // RecyclerView 3: recent transactions
        transactionRecycler = rootView.findViewById(R.id.ggrgr);

        transactionRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        // Declares that adapter changes do not resize the RecyclerView itself, so
        // notifyDataSetChanged does not force the parent layout to re-measure.
        transactionRecycler.setHasFixedSize(true);
        // The response handler uses transactionList and rcv.getAdapter(), both assigned on the
        // lines below.
        callGetTransactions2(transactionRecycler);
        transactionList = new ArrayList<>();

        messageAdapter2 = new MessageAdapter3(transactionList);
        transactionRecycler.setAdapter(messageAdapter2);

    }

    /**
     * Computes a month-to-date range and delegates to getTransactions2. For example, a call on the
     * 17th gives startDate as day 01 and endDate as day 17 of the current month and year, both in
     * yyyy-MM-dd form.
     */
    public void callGetTransactions2(RecyclerView recyclerViewa) {
        Calendar calendar = Calendar.getInstance();
        Date currentDate = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = dateFormat.format(currentDate);

        // Get the first day of the current month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDayOfMonth = calendar.getTime();
        String startDate = dateFormat.format(firstDayOfMonth);

        // Branch "10" plus empty search and client type. encodeParam turns the empty strings into
        // empty query values.
        getTransactions2(startDate, endDate,"10", "","", recyclerViewa);
    }

    /**
     * Searches savings accounts by text and refills ms, the list behind the deposit sheet's
     * adapter. It expects a JSON object whose "message" object holds a "data" array of accounts.
     */
    public void getclientsfordeposit(String search,RecyclerView rcv ){
        // Only the search text varies. The user and client_type values are fixed, and the search
        // is URL-encoded, so "ann b" is sent as search=ann+b.
        String apiUrl =  "http://app.lender.example:8000/api/method/mfis.clients.get_client_transactions2app?user=10&client_type=&search=" + encodeParam(search);
        HttpCall request = new HttpCall();
        request.setMethodType(1);
        request.setUrl(apiUrl);
        request.setParams(new HashMap<>());

        new HttpRequest() {
            @Override
            public void onResponse(String result) throws JSONException {

                // Clearing and notifying before any check empties the visible list even when the
                // response turns out empty or malformed. rcv must already have its adapter, as
                // showBottomSheetDialog sets it before the first call.
                ms.clear();
                rcv.getAdapter().notifyDataSetChanged();
                if (result != null && !result.isEmpty()) {
                    try {
                        // Parse the response as a JSON object
                        JSONObject jsonResponse = new JSONObject(result);

                        // Access the "message" object within the response
                        JSONObject messageObject = jsonResponse.getJSONObject("message");

                        // Extract the message text
                        String responseMessage = messageObject.getString("message");

                        // Get the data array within the response
                        JSONArray dataArray = messageObject.getJSONArray("data");
                        ms.clear();
                        // An empty array only produces a toast. The adapter was already notified
                        // of the clear above, so the list shows as empty.
                        if (dataArray.length() == 0) {
                            Toast.makeText(rcv.getContext(), "No transactions found", Toast.LENGTH_SHORT).show();
                        } else {
                            // Every element must carry name, client_name, balance_derived and
                            // saving_product. A missing key throws out of the loop, and rows added
                            // before it remain in ms without a notify.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject transaction = dataArray.getJSONObject(i);

                                String account = transaction.getString("name");
                                String accountHolder = transaction.getString("client_name");
                                String balance = transaction.getString("balance_derived");
                                String accountProductType = transaction.getString("saving_product");

                                // depositsetter takes holder, account and balance in that order.
                                // MessageAdapter reads them back through getName, getAccount and
                                // getBalnce.
                                ms.add(new depositsetter(accountHolder,account,balance));
                            }

                            // Notify the adapter of data changes
                            RecyclerView.Adapter adapter = rcv.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // Log the error and show a toast
                        Log.e("HttpRequest", "JSON Parsing Error: " + e.getMessage());
                        // The error toast uses the RecyclerView's context, so it appears in the
                        // context the sheet was created with.
                        Toast.makeText(rcv.getContext(), "Error processing the data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No data received
                    Toast.makeText(rootView.getContext(), "No data received", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Log the error
                Log.e("HttpRequest", "Error: " + e.getMessage());
            }
        }.execute(request);



    }
    /**
     * Loan search for the loan-payment sheet. It refills ms3 from a JSON "message" array and
     * notifies rcv's adapter.
     */
    public void getclientsfordeposit2(String startDate ,String endDate,String branch,String search,String clientType,String account,RecyclerView rcv ){
        // All five query values go through encodeParam, so a null argument becomes an empty value
        // rather than the text "null". The account argument is not part of this URL.
        String apiUrl = "http://app.lender.example:8000/api/method/mfis.clients.get_clients_loan2?user="+encodeParam(branch)+"&start_date="+encodeParam(startDate)+"&end_date="+encodeParam(endDate)+"&search="+encodeParam(search)+"&client_type="+encodeParam(clientType);

        // Logs the full request URL, including the search text, at debug level.
        Log.println(Log.DEBUG, "API_LOG", "API URL: " + apiUrl);
        HttpCall request = new HttpCall();
        request.setMethodType(1);
        request.setUrl(apiUrl);
        new HttpRequest() {
            @Override
            public void onResponse(String result) throws JSONException {

                // The same clear-then-notify order as the deposit search, so stale loan rows
                // disappear before parsing starts.
                ms3.clear();
                rcv.getAdapter().notifyDataSetChanged();
                if (result != null && !result.isEmpty()) {
                    try {
                        // Parse the response as a JSON object
                        JSONObject jsonResponse = new JSONObject(result);

                        // Get the "message" array from the response
                        JSONArray messageArray = jsonResponse.getJSONArray("message");

                        if (messageArray.length() == 0) {
                            Toast.makeText(rcv.getContext(), "No transactions found", Toast.LENGTH_SHORT).show();
                        } else {
                            // Each element needs name, client_name, loan_type, status and
                            // creation. A missing key aborts the loop with earlier rows kept.
                            for (int i = 0; i < messageArray.length(); i++) {
                                JSONObject transaction = messageArray.getJSONObject(i);

                                // Extract data from the transaction object
                                String loanRef = transaction.getString("name");
                                String clientName = transaction.getString("client_name");
                                String account = transaction.getString("name");
                                String loanType = transaction.getString("loan_type");

                                // Optional fields with default if null
                                String amount = transaction.optString("amount", "N/A");
                                String loanStatus = transaction.getString("status");
                                String dateCreated = transaction.getString("creation");

                                // Create a new `loansetter` object for each transaction
                                ms3.add(new loansetter(
                                        clientName,
                                        account,
                                        amount,
                                        loanType,
                                        loanRef
                                ));
                            }

                            // Notify the adapter that the data has changed
                            RecyclerView.Adapter adapter = rcv.getAdapter();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // Log the error and show a toast
                        Log.e("HttpRequest", "JSON Parsing Error: " + e.getMessage());
                        Toast.makeText(rcv.getContext(), "Error processing the data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No data received
                    Toast.makeText(rcv.getContext(), "No data received", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Handle the failure response
                Log.e("HttpRequest", "Error: " + e.getMessage());
                // Unlike the deposit search, a failed loan search also shows a toast.
                Toast.makeText(rcv.getContext(), "Failed to fetch data", Toast.LENGTH_SHORT).show();
            }
        }.execute(request);

    }

    /**
     * Opens the savings-account search sheet. It binds a MessageAdapter over ms, loads once
     * immediately, then re-queries after each pause in typing.
     */
    public void showBottomSheetDialog(Context cr) {
        // Create a BottomSheetDialog
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(cr);
        bottomSheetDialog.setContentView(R.layout.depositform);
        EditText account = bottomSheetDialog.findViewById(R.id.editTextTextPersonName);
        RecyclerView rvc = bottomSheetDialog.findViewById(R.id.rrrv);
        // The layout manager uses the fragment's context rather than the dialog's context cr.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        // Set the LinearLayoutManager on the RecyclerView

        rvc.setLayoutManager(linearLayoutManager);

        rvc.setHasFixedSize(true);

        // The adapter holds the static ms list itself, so getclientsfordeposit's clear and add
        // become visible here after each notify.
        MessageAdapter messageAdapter = new MessageAdapter(ms);

        rvc.setAdapter(messageAdapter);

// The first request uses whatever the field holds when the sheet opens, so rows can appear before
// the user types.
getclientsfordeposit(account.getText().toString() ,rvc);
        // Posting to the main looper means updateTask runs on the UI thread. That is where it
        // reads the EditText and where the response handler touches the adapter.
        handler = new Handler(Looper.getMainLooper());
        updateTask = new Runnable() {
            @Override
            public void run() {
                getclientsfordeposit(account.getText().toString() ,rvc);

            }
        };

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing before text is changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remove any previous callbacks to ensure the task only runs once
                handler.removeCallbacks(updateTask);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Add a delay before executing the task
                handler.postDelayed(updateTask, 500); // 500 milliseconds delay
            }
        });
        // Tapping this view only dismisses the sheet. A search task already posted to the handler
        // can still run afterwards.
        TextView textView7 = bottomSheetDialog.findViewById(R.id.textView19);

        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the BottomSheetDialog
                bottomSheetDialog.dismiss();
            }
        });

        // Show the BottomSheetDialog
        bottomSheetDialog.show();
    }
    /**
     * Loan-search counterpart of showBottomSheetDialog. It wraps ms3 in MessageAdapter2 and calls
     * getclientsfordeposit2 with the same 500 ms debounce.
     */
    public void showBottomSheetDialog2(Context cr) {
        // Create a BottomSheetDialog
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(cr);
        bottomSheetDialog.setContentView(R.layout.depositforml);
        EditText account = bottomSheetDialog.findViewById(R.id.editTextTextPersonName);
        RecyclerView rvc = bottomSheetDialog.findViewById(R.id.rrrv2);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        // Set the LinearLayoutManager on the RecyclerView

        rvc.setLayoutManager(linearLayoutManager);

        rvc.setHasFixedSize(true);

        // The adapter holds the static ms3 list, which getclientsfordeposit2 refills in place.
        MessageAdapter2 messageAdapter = new MessageAdapter2(ms3);

        rvc.setAdapter(messageAdapter);

        // The date range and branch are fixed literals here, so only the search text changes
        // between requests. The typed text is also passed as the account argument.
        getclientsfordeposit2("01/11/2020", "05/11/2025" ,"10", account.getText().toString(),"", account.getText().toString(),rvc);
        handler = new Handler(Looper.getMainLooper());
        updateTask = new Runnable() {
            @Override
            public void run() {
                // The delayed task repeats the same call and reads the field's text at the moment
                // it runs, not when it was posted.
                getclientsfordeposit2("01/11/2020", "05/11/2025" ,"10", account.getText().toString(),"", account.getText().toString(),rvc);

            }
        };

        account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing before text is changed
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remove any previous callbacks to ensure the task only runs once
                handler.removeCallbacks(updateTask);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Add a delay before executing the task
                handler.postDelayed(updateTask, 500); // 500 milliseconds delay
            }
        });
        TextView textView7 = bottomSheetDialog.findViewById(R.id.textView19);

        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the BottomSheetDialog
                bottomSheetDialog.dismiss();
            }
        });

        // Show the BottomSheetDialog
        bottomSheetDialog.show();
    }

    /**
     * Amount-entry sheet for a chosen savings account. Its pay button checks the minimum and hands
     * everything to sendloanp.
     */
    public void showBottomSheetDialog4(Context cr, String account ,String balance,String accountName,String clientName) {
        // Create a BottomSheetDialog
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(cr);
        bottomSheetDialog.setContentView(R.layout.depositamountl);
        EditText amountInput = bottomSheetDialog.findViewById(R.id.etAmountInput);
        TextView payButton = bottomSheetDialog.findViewById(R.id.btnLoanPayment);
      TextView name = bottomSheetDialog.findViewById(R.id.tvAccountHolderName);
 TextView description = bottomSheetDialog.findViewById(R.id.tvAccountDescription);
        TextView maskedAccount = bottomSheetDialog.findViewById(R.id.tvMaskedAccount);
        CheckBox checkBox = bottomSheetDialog.findViewById(R.id.cbPrintOption);
        // The view with the holder-name id displays the balance argument, while the account and
        // client name go to the masked-account and description views.
        name.setText(balance);
        maskedAccount.setText(account);
        description.setText(clientName);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and amounts below 1000 get the same error. For example, "999.99"
                // parses to 999.99 and is rejected, while "1000" passes and is sent as the typed
                // string.
                if (amountInput.getText().toString().length() > 0){
                    if (Double.parseDouble(amountInput.getText().toString()) >= 1000){

                        // Argument mapping: the typed amount and account for the request, the
                        // checkbox for printing, then receipt fields. The account is the receipt
                        // account, the balance is the receipt amount, and accountName and
                        // clientName fill the last two receipt slots.
                        sendloanp(amountInput.getText().toString() ,account, checkBox.isChecked(),clientName,account,balance,accountName,clientName);

                    }else {
                        amountInput.setError("Minimum payment is 1000");
                    }
                }else {
                    amountInput.setError("Minimum payment is 1000");
                }
            }
        });
        TextView textView7 = bottomSheetDialog.findViewById(R.id.tvActionCancel);

        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the BottomSheetDialog
                bottomSheetDialog.dismiss();
            }
        });

        // Show the BottomSheetDialog
        bottomSheetDialog.show();
    }


    /**
     * Amount-entry sheet for a chosen loan. The ct context is forwarded to sendloanp2, which uses
     * it for its progress dialog, toasts and printing.
     */
    public void showBottomSheetDialog5(Context cr, String loan ,String amount,String status,String clientName, Context ct ) {
        // Create a BottomSheetDialog
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(cr);
        bottomSheetDialog.setContentView(R.layout.depositamountl2);
        EditText amountInput = bottomSheetDialog.findViewById(R.id.etAmountInput);
        Button payButton = bottomSheetDialog.findViewById(R.id.btnLoanPayment);
        TextView name = bottomSheetDialog.findViewById(R.id.tvAccountHolderName);
        TextView description = bottomSheetDialog.findViewById(R.id.tvAccountDescription);
        TextView maskedAccount = bottomSheetDialog.findViewById(R.id.tvMaskedAccount);
        CheckBox checkBox = bottomSheetDialog.findViewById(R.id.cbPrintOption);
        // Same view mapping as the savings sheet: amount in the holder-name view, loan in the
        // masked-account view, client name in the description.
        name.setText(amount);
        maskedAccount.setText(loan);
        description.setText(clientName);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountInput.getText().toString().length() > 0){
                    // Same minimum of 1000 as the savings sheet. Anything shorter than one
                    // character or below 1000 only sets the field error and sends nothing.
                    if (Double.parseDouble(amountInput.getText().toString()) >= 1000){

                        // The loan value is sent as the credited account and also becomes the
                        // receipt account. The amount and status arguments fill the receipt amount
                        // and the third receipt slot.
                        sendloanp2(amountInput.getText().toString() ,loan, checkBox.isChecked(),clientName,ct,loan,amount,status,clientName);

                    }else {
                        amountInput.setError("Minimum payment is 1000");
                    }
                }else {
                    amountInput.setError("Minimum payment is 1000");
                }
            }
        });
        TextView textView7 = bottomSheetDialog.findViewById(R.id.tvActionCancel);

        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the BottomSheetDialog
                bottomSheetDialog.dismiss();
            }
        });

        // Show the BottomSheetDialog
        bottomSheetDialog.show();
    }
    /**
     * Sends a deposit for one account, reporting through rootView's context. The receipt arguments
     * are only used if the server reports success and printReceipt is true.
     */
    public void sendloanp(String amount , String account, Boolean printReceipt, String clientName,String receiptAccount,String receiptAmount,String receiptDate,String receiptId) {

        ProgressDialog loading = new ProgressDialog(rootView.getContext());
        // Non-cancelable, so the user cannot dismiss it. It closes only when onResponse or
        // onFailure runs.
        loading.setCancelable(false);
        loading.setMessage("Depositing...");
        loading.show();

        // account fills both CreditAccount and AccountNumber, DebitAccount is sent empty, and the
        // remaining values are fixed literals. Only account, amount and clientName are encoded at
        // runtime.
        String apiUrl = "http://app.lender.example:8000/api/method/mfis.clients.insert_deposit?" +
                "CreditAccount=" + encodeParam(account) +
                "&DebitAccount=" +
                "&TotalAmount=" + encodeParam(amount) +
                "&FullName=" + encodeParam(clientName) +
                "&AccountNumber=" + encodeParam(account) +
                "&DepositedBy=Jane+Smith" +
                "&Company=SAMPLE LENDING CO" +
                "&Branch=10" +
                "&status=Active" +
                "&owner=Administator";

        HttpCall request = new HttpCall();
        request.setMethodType(1);
        request.setUrl(apiUrl);
        request.setParams(new HashMap<>());

        new HttpRequest() {
            @Override
            public void onResponse(String result) throws JSONException {
                // Dismissing first ensures the dialog closes on every response path, including the
                // early return below.
                loading.dismiss(); // Dismiss the loading dialog once response is received

                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject jsonResponse = new JSONObject(result);
                        // optJSONObject returns null when "message" is missing or not an object,
                        // and that case ends here with a toast instead of throwing.
                        JSONObject messageObject = jsonResponse.optJSONObject("message");
                        if (messageObject == null) {
                            Toast.makeText(rootView.getContext(), "Invalid response format", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String status = messageObject.optString("status", "Unknown");
                        // "Savings" defaults to 0 when absent. optInt also converts a numeric
                        // string, so "250" yields 250.
                        int savings = messageObject.optInt("Savings", 0);

                        // The comparison ignores case, so "SUCCESS" or "Success" also count as a
                        // successful deposit.
                        if ("success".equalsIgnoreCase(status)) {
                            Toast.makeText(rootView.getContext(), "Deposit successful! Savings: " + savings, Toast.LENGTH_LONG).show();
                            Log.d("DepositStatus", "Status: " + status + ", Savings: " + savings);

                            PrintManager printManager = (PrintManager) rootView.getContext().getSystemService(Context.PRINT_SERVICE);
                            PrintAttributes printAttributes = new PrintAttributes.Builder().build();

                            // The two literal arguments are passed through as given. The adapter
                            // is built on every success, but the print job below is only started
                            // when printReceipt is true.
                            PrintDocumentAdapter printDocumentAdapter = new transactions.ReceiptPrintDocumentAdapter(rootView.getContext(), "st1", receiptAccount,
                                    receiptAmount,
                                    "st4", receiptDate,receiptId);

                            // PrintManager.print opens the system print dialog for the adapter's
                            // content under the given job name.
                            if (printReceipt) printManager.print("Deposit Receipt", printDocumentAdapter, printAttributes);
                        } else {
                            Toast.makeText(rootView.getContext(), "Deposit failed. Please try again.", Toast.LENGTH_SHORT).show();
                            Log.d("DepositStatus", "Status: " + status);
                        }
                    } catch (JSONException e) {
                        Log.e("HttpRequest", "JSON Parsing Error: " + e.getMessage());
                        Toast.makeText(rootView.getContext(), "Error processing the data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(rootView.getContext(), "No data received", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure only the dialog and a log entry react. The user sees no toast in this
                // path.
                loading.dismiss(); // Dismiss the loading dialog on failure
                Log.e("HttpRequest", "Error: " + e.getMessage());
            }
        }.execute(request);
    }


    /**
     * Same deposit request and response handling as sendloanp, but every dialog, toast and print
     * call uses the passed context c, and the print job carries a different name.
     */
    public void sendloanp2(String amount , String account, Boolean printReceipt, String clientName , Context c, String receiptAccount,String receiptAmount,String receiptDate,String receiptId) {

        ProgressDialog loading = new ProgressDialog(c);
        loading.setCancelable(false);
        loading.setMessage("Depositing...");
        loading.show();

        String apiUrl = "http://app.lender.example:8000/api/method/mfis.clients.insert_deposit?" +
                "CreditAccount=" + encodeParam(account) +
                "&DebitAccount=" +
                "&TotalAmount=" + encodeParam(amount) +
                "&FullName=" + encodeParam(clientName) +
                "&AccountNumber=" + encodeParam(account) +
                "&DepositedBy=Jane+Smith" +
                "&Company=SAMPLE LENDING CO" +
                "&Branch=10" +
                "&status=Active" +
                "&owner=Administator";

        HttpCall request = new HttpCall();
        request.setMethodType(1);
        request.setUrl(apiUrl);
        request.setParams(new HashMap<>());

        new HttpRequest() {
            @Override
            public void onResponse(String result) throws JSONException {
                loading.dismiss(); // Dismiss the loading dialog once response is received

                if (result != null && !result.isEmpty()) {
                    try {
                        // Parsing follows sendloanp step by step: a missing "message" object
                        // returns early, the status comparison ignores case, and "Savings" falls
                        // back to 0.
                        JSONObject jsonResponse = new JSONObject(result);
                        JSONObject messageObject = jsonResponse.optJSONObject("message");
                        if (messageObject == null) {
                            Toast.makeText(c, "Invalid response format", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String status = messageObject.optString("status", "Unknown");
                        int savings = messageObject.optInt("Savings", 0);

                        if ("success".equalsIgnoreCase(status)) {
                            Toast.makeText(c, "Deposit successful! Savings: " + savings, Toast.LENGTH_LONG).show();
                            Log.d("DepositStatus", "Status: " + status + ", Savings: " + savings);

                            PrintManager printManager = (PrintManager) c.getSystemService(Context.PRINT_SERVICE);
                            PrintAttributes printAttributes = new PrintAttributes.Builder().build();

                            PrintDocumentAdapter printDocumentAdapter = new transactions.ReceiptPrintDocumentAdapter(c, "st1", receiptAccount,
                                    receiptAmount,
                                    "st4", receiptDate,receiptId);

                            if (printReceipt) printManager.print("Loan Deposit Receipt", printDocumentAdapter, printAttributes);
                        } else {
                            Toast.makeText(c, "Deposit failed. Please try again.", Toast.LENGTH_SHORT).show();
                            Log.d("DepositStatus", "Status: " + status);
                        }
                    } catch (JSONException e) {
                        Log.e("HttpRequest", "JSON Parsing Error: " + e.getMessage());
                        Toast.makeText(c, "Error processing the data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(c, "No data received", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                loading.dismiss(); // Dismiss the loading dialog on failure
                Log.e("HttpRequest", "Error: " + e.getMessage());
            }
        }.execute(request);
    }

    /**
     * Loads savings transactions for a date range into transactionList. It expects a "message"
     * object with a "status" and, on "success", a "data" array.
     */
    public void getTransactions2(String startDate ,String endDate,String branch,String search,String clientType,RecyclerView rcv ){

        String apiUrl = "http://app.lender.example:8000/api/method/mfis.clients.get_savings_transactionsapp?user="+encodeParam(branch)+"&start_date="+encodeParam(startDate)+"&end_date="+encodeParam(endDate)+"&search="+encodeParam(search)+"&client_type="+encodeParam(clientType);

        HttpCall request = new HttpCall();
        request.setMethodType(1);
        request.setUrl(apiUrl);
        request.setParams(new HashMap<>());

        new HttpRequest() {
            @Override
            public void onResponse(String result) throws JSONException {

                // Clearing before parsing means a failed or empty response leaves the list visibly
                // empty, not stale.
                transactionList.clear();
                rcv.getAdapter().notifyDataSetChanged();
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject jsonResponse = new JSONObject(result);
                        JSONObject messageObject = jsonResponse.getJSONObject("message");
                        String status = messageObject.getString("status");

                        // This status check is case-sensitive, unlike the deposit calls. "Success"
                        // would take the else branch and show the server's message text.
                        if (status.equals("success")) {
                            JSONArray dataArray = messageObject.getJSONArray("data");
                            // An empty array shows a toast. The loop then does nothing and the
                            // notify below still runs.
                            if (dataArray.length() == 0) {
                                Toast.makeText(rootView.getContext(), "No transactions found", Toast.LENGTH_SHORT).show();
                            }
                            // Every element needs all seven keys read below, and amount and
                            // fees_total must be numeric. A missing key or non-number throws into
                            // the catch, with rows added so far not yet notified.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject transaction = dataArray.getJSONObject(i);

                                String type = transaction.getString("transaction_type_name");
                                // getDouble plus String.valueOf always yields a decimal form. For
                                // example, 1500 becomes "1500.0" and 12.5 stays "12.5".
                                String amount = String.valueOf(transaction.getDouble("amount"));
                                String fees = String.valueOf(transaction.getDouble("fees_total"));
                                String account = transaction.getString("account");

                                String names = transaction.getString("client_name");
                                String date = transaction.getString("posting_date");
                                String idd = transaction.getString("external_id");
                                // Fee entries are not listed
                                if ((type.equals("Deposit Fee")) || (type.equals("Withdraw Fee"))){

                                }else {
                                    // Any type other than the two fee types is listed, in server
                                    // order.
                                    transactionList.add(new transacsetter(type, amount, fees, account, names, date, idd));
                                }
                            }
                            rcv.getAdapter().notifyDataSetChanged();
                        } else {
                            // getString throws if the non-success response has no "message"
                            // string, which falls to the generic error toast.
                            Toast.makeText(rootView.getContext(), messageObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(rootView.getContext(), "Error processing the data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(rootView.getContext(), "No data received", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("HttpRequest", "Error: " + e.getMessage());
            }
        }.execute(request);

    }
    /**
     * URL-encodes one query value as UTF-8. For example, "a b&c" becomes "a+b%26c" and null
     * becomes an empty string.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Java platforms must support UTF-8, so the catch below only converts the checked
            // exception and does not fire in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Renders transacsetter rows for the recent-transactions list. It holds the caller's list
     * object, so changes to transactionList appear after notifyDataSetChanged.
     */
    private  class MessageAdapter3 extends RecyclerView.Adapter<MessageAdapter3.MessageViewHolder> {
        private ArrayList<transacsetter> items;

        public MessageAdapter3(ArrayList<transacsetter> ls) {
            this.items = ls;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate the item view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_transaction, parent, false);
            return new MessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            transacsetter item = items.get(position);
            // Passes six fields, but bind displays only type, account, amount and names.
            holder.bind(item.getType(), item.getAccount(), item.getAmount(), item.getNames(), item.getDate(), item.getIdd());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return (items != null) ? items.size() : 0;
        }

        class MessageViewHolder extends RecyclerView.ViewHolder {
            private TextView messageTextView;
            private TextView messageTextView2;
            private TextView messageTextView3;
            private TextView descriptionTextView;
            Button btnPrint2;

            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                messageTextView = itemView.findViewById(R.id.tvNewAccount3);
                messageTextView2 = itemView.findViewById(R.id.tvNewAccount2);
                messageTextView3 = itemView.findViewById(R.id.tvNewAccount1);
                descriptionTextView = itemView.findViewById(R.id.tvNewDescription3);
            }

            /**
             * Amount, account, type and names go into their own TextViews. The view ids and field
             * names do not line up, so match them by the assignments in the constructor.
             */
            public void bind(String type, String account, String amount, String names, String date, String idd) {
                messageTextView.setText(amount);
                messageTextView2.setText(account);
                messageTextView3.setText(type);
                descriptionTextView.setText(names);
            }
        }
    }

    /**
     * Renders savings search results from ms. Tapping a row opens the amount sheet for that
     * account.
     */
    private  class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
        private ArrayList<depositsetter> items;

        public MessageAdapter(ArrayList<depositsetter> ls) {
            this.items = ls;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate the item view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_search, parent, false);
            return new MessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            String account = items.get(position).getAccount();
            // The balance is wrapped in brackets for display, so "2500" shows as "[2500]". The
            // same bracketed text is what reaches showBottomSheetDialog4 and the receipt.
            String balance = "[" + items.get(position).getBalnce() + "]";
            String name = items.get(position).getName();
            holder.bind(account, balance,name);
        }

        @Override
        public int getItemCount() {
            return (items != null) ? items.size() : 0;
        }

        class MessageViewHolder extends RecyclerView.ViewHolder {
            private TextView messageTextView;
            private TextView messageTextView2;
            private TextView messageTextView3;
            Button btnPrint2;
            CardView linearLayout43;
            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                messageTextView = itemView.findViewById(R.id.tvDescription33);
                messageTextView2 = itemView.findViewById(R.id.tvAccount);
                messageTextView3 = itemView.findViewById(R.id.tvAccount33);
                btnPrint2 = itemView.findViewById(R.id.btnPrint23);
                linearLayout43 = itemView.findViewById(R.id.linearLayout43);
            }

            public void bind(String account, String balance,String name) {
                messageTextView.setText(account);
                messageTextView2.setText(balance);
                messageTextView3.setText(name);

                // The listener is reset on every bind, so a recycled holder opens the sheet for
                // the row it currently shows, not the one it was created for.
                linearLayout43.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The name is passed twice, once as accountName and once as clientName,
                        // and the sheet opens in rootView's context.
                        showBottomSheetDialog4(rootView.getContext(), account, balance, name,name);
                    }
                });
            }
        }
    }
    /**
     * Renders loan search results from ms3. Tapping a row opens the loan amount sheet.
     */
    private  class MessageAdapter2 extends RecyclerView.Adapter<MessageAdapter2.MessageViewHolder> {
        private ArrayList<loansetter> items;

        public MessageAdapter2(ArrayList<loansetter> ls) {
            this.items = ls;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate the item view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loan, parent, false);
            return new MessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            String account = items.get(position).getAccount();
            // As with deposits, the bracketed value is what the amount sheet and receipt later
            // receive.
            String balance = "[" + items.get(position).getBalnce() + "]";
            String name = items.get(position).getName();
            holder.bind(account, balance,name);
        }

        @Override
        public int getItemCount() {
            return (items != null) ? items.size() : 0;
        }

        class MessageViewHolder extends RecyclerView.ViewHolder {
            private TextView messageTextView;
            private TextView messageTextView2;
            private TextView messageTextView3;
            Button btnPrint2;
            CardView linearLayout43;
            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                messageTextView = itemView.findViewById(R.id.tv_deposit_label);
                messageTextView2 = itemView.findViewById(R.id.tv_account_number);
                messageTextView3 = itemView.findViewById(R.id.tv_account_holder);
                // This holder does not look up btnPrint2, so it stays null. Only the card view
                // gets a click listener.
                linearLayout43 = itemView.findViewById(R.id.cl_main_layout);
            }

            public void bind(String account, String balance,String name) {
                messageTextView.setText(account);
                messageTextView2.setText(balance);
                messageTextView3.setText(name);

                linearLayout43.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The account becomes the loan, the bracketed balance becomes the amount,
                        // and the name fills both status and client name. rootView's context is
                        // passed twice, so sendloanp2 reports through it.
                        showBottomSheetDialog5(rootView.getContext(), account, balance, name,name,rootView.getContext());
                    }
                });
            }
        }
    }
    /**
     * Posts the KYC reminder, which opens YourKycRegistrationActivity when tapped. It needs an
     * attached fragment because of requireContext, and it creates the channel before building the
     * notification.
     */
    private void sendKycRegistrationReminderNotification() {
        // Build the notification
        createNotificationChannel();
        // setPriority affects devices below API 26. On API 26 and later, the channel's importance
        // governs how the notification is shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(requireContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("KYC Registration Reminder")
                .setContentText("Hello there, please register for KYC to unlock all transaction features.")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true); // Dismiss notification upon tapping

        // Create intent to open the activity where KYC registration details are displayed
        Intent intent = new Intent(requireContext(), YourKycRegistrationActivity.class);
        // FLAG_IMMUTABLE satisfies the explicit mutability rule from API 31. FLAG_UPDATE_CURRENT
        // with request code 0 reuses one PendingIntent across repeated reminders.
        PendingIntent pendingIntent = PendingIntent.getActivity(requireContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);

        // Get notification manager
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(requireContext());

        // Check for permission before posting notification
        if (ActivityCompat.checkSelfPermission(rootView.getContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // Permission not granted
            return;
        }

        // Post the notification
        notificationManagerCompat.notify(NOTIFICATION_ID, builder.build());
    }
    /**
     * Registers the reminder channel. Creating a channel whose id already exists does not
     * duplicate it, so calling this before every post is harmless.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel for API levels 26 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The name and description are what the user sees for this channel in the system
            // notification settings.
            CharSequence name = "Sample Finance Alerts";
            String description = "KYC Registration";
            // IMPORTANCE_HIGH takes effect only when the channel is first created. Later calls
            // cannot raise or lower the importance of an existing channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            // Register the channel
            NotificationManager notificationManager = requireContext().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

    }
}
