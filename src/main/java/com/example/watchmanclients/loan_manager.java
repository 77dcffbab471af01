/*
 * Lists loans fetched from a remote endpoint for a chosen date range and search text, shown in a
 * RecyclerView. Two buttons open DatePickerFragment dialogs that write the picked date back as
 * that button's own text. The sort button reads those texts and the search field and calls
 * getTransactions, which builds the request URL, runs it through connsettings.HttpRequest and
 * refills the list the adapter renders. Each row's pay button hands that loan's fields to
 * showBottomSheetDialog5 on a home_fragment instance created in onCreateView.
 */
package com.example.watchmanclients;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class loan_manager extends Fragment {
    private View rootView;
    private TextView loanListTitle;
    private Spinner loanStatusSpinner;
    private EditText loanSearchById;
    Button buttonSortByAmount;
    private RecyclerView transactionRecyclerView;
    /**
     * Static so the static DatePickerFragment can write picked dates into them; they point at the
     * buttons from the most recent onCreateView.
     */
    static Button buttonWithdrawals1;
    static Button buttonWithdrawals2;
    private TransactionAdapter transactionAdapter;
    /**
     * The adapter is given this same list object, so getTransactions changes what the rows show by
     * editing it and then notifying the adapter.
     */
    private ArrayList<Transaction> transactionList = new ArrayList<>();
    /**
     * Created directly with new in onCreateView and used only by each row's pay button to reach
     * showBottomSheetDialog5.
     */
    private home_fragment fragment;
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public loan_manager() {

    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_loan_manager, container, false);
        fragment = new home_fragment();
        loanListTitle = rootView.findViewById(R.id.loanListTitle);
        loanStatusSpinner = rootView.findViewById(R.id.loanStatusSpinner);
        loanSearchById = rootView.findViewById(R.id.loanSearchById);
        buttonWithdrawals1 = rootView.findViewById(R.id.buttonWithdrawals1);
        buttonWithdrawals2 = rootView.findViewById(R.id.buttonWithdrawals2);
        buttonSortByAmount= rootView.findViewById(R.id.buttonSortByAmount);

        transactionRecyclerView = rootView.findViewById(R.id.loanRecyclerView);
        transactionAdapter = new TransactionAdapter(transactionList,rootView.getContext());
        transactionRecyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        transactionRecyclerView.setAdapter(transactionAdapter);

        buttonWithdrawals1.setOnClickListener(v -> {
            // Initialize DatePickerFragment
            showDatePickerDialog(rootView);
        });
        buttonWithdrawals2.setOnClickListener(v -> {
            // Initialize DatePickerFragment
            showDatePickerDialog2(rootView);
        });
        buttonSortByAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the two button texts as start and end dates (their layout text if no date
                // was picked yet), the fixed value 10 as account_number and the search field as
                // the search term.
                getTransactions(buttonWithdrawals1.getText().toString(),buttonWithdrawals2.getText().toString(),"10", loanSearchById.getText().toString(), "Savings", transactionRecyclerView);
            }
        });
        return rootView;
    }
    /**
     * Index 0 makes the dialog write to buttonWithdrawals1, the start date; the cast needs the
     * view's context to be an Activity.
     */
    public void showDatePickerDialog(View v) {
        // Initialize DatePickerFragment
        DialogFragment newFragment = new DatePickerFragment((Activity)rootView.getContext(),0);
        // Show DatePickerFragment
        newFragment.show(getParentFragmentManager(), "datePicker");
    }
    public void showDatePickerDialog2(View v) {
        // Index 1 targets buttonWithdrawals2, the end date; both dialogs are shown under the same
        // tag, datePicker.
        DialogFragment newFragment = new DatePickerFragment((Activity)rootView.getContext(),1);
        // Show DatePickerFragment
        newFragment.show(getParentFragmentManager(), "datePicker");
    }
    /**
     * An inner, non-static class, so each row can reach the enclosing loan_manager's home_fragment
     * instance.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {
        private List<Transaction> transactionList;
        Context context;
        public TransactionAdapter(List<Transaction> transactionList,Context context) {
            this.transactionList = transactionList;
            this.context=context;
        }
        @NonNull
        @Override
        public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loan_item, parent, false);
            return new TransactionViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
            Transaction transaction = transactionList.get(position);
            holder.loanNameTextView.setText("Loan Name: " + transaction.getLoanName());
            holder.clientNameTextView.setText("Client Name: " + transaction.getClientName());
            holder.loanTenureTextView.setText("Loan Tenure: " + transaction.getLoanTenure());
            holder.loanInterestTextView.setText("Loan Interest: " + transaction.getLoanInterest());
            holder.amountTextView.setText("Amount: " + transaction.getAmount());
            holder.statusTextView.setText("Status: " + transaction.getStatus());
            // The listener is set again on every bind so a recycled holder acts on the transaction
            // now at its position; context is passed as both the first and the last argument.
            holder.payButton.setOnClickListener(view -> {
                fragment.showBottomSheetDialog5(context,transaction.getLoanName(),transaction.getAmount(),transaction.getStatus(),transaction.getClientName(),context);
            });
        }

        @Override
        public int getItemCount() {
            return transactionList.size();
        }
        public class TransactionViewHolder extends RecyclerView.ViewHolder {
            TextView loanNameTextView;
            TextView clientNameTextView;
            TextView accountNumberTextView;
            TextView loanTenureTextView;
            TextView loanInterestTextView;
            TextView loanTypeTextView;
            TextView amountTextView;
            TextView creationDateTextView;
            TextView statusTextView;
            Button payButton;
            public TransactionViewHolder(@NonNull View itemView) {
                super(itemView);
                // The loan name goes into loanIdTextView, the tenure into loanTermTextView and the
                // amount into loanTotalPaidTextView, so the layout ids differ from the field
                // names.
                loanNameTextView = itemView.findViewById(R.id.loanIdTextView);
                clientNameTextView = itemView.findViewById(R.id.clientNameTextView);
                loanTenureTextView = itemView.findViewById(R.id.loanTermTextView);
                loanInterestTextView = itemView.findViewById(R.id.loanInterestRateTextView);
                amountTextView = itemView.findViewById(R.id.loanTotalPaidTextView);
                statusTextView = itemView.findViewById(R.id.statusTextView);
                payButton =itemView.findViewById(R.id.buttonPayLoan);
            }
        }
    }
    /**
     * Holds one loan row exactly as the strings taken from the response; it has no setters, so a
     * changed loan means a new object.
     */
    public static class Transaction {
        private String loanName;
        private String clientName;
        private String accountNumber;
        private String loanType;
        private String loanTenure;
        private String loanInterest;
        private String amount;
        private String status;
        private String creationDate;
        public Transaction(String loanName, String clientName, String accountNumber, String loanType, String loanTenure, String loanInterest, String amount, String status, String creationDate) {
            this.loanName = loanName;
            this.clientName = clientName;
            this.accountNumber = accountNumber;
            this.loanType = loanType;
            this.loanTenure = loanTenure;
            this.loanInterest = loanInterest;
            this.amount = amount;
            this.status = status;
            this.creationDate = creationDate;
        }
        public String getLoanName() {
            return loanName;
        }
        public String getClientName() {
            return clientName;
        }
        public String getAccountNumber() {
            return accountNumber;
        }
        public String getLoanType() {
            return loanType;
        }
        public String getLoanTenure() {
            return loanTenure;
        }
        public String getLoanInterest() {
            return loanInterest;
        }
        public String getAmount() {
            return amount;
        }
        public String getStatus() {
            return status;
        }
        public String getCreationDate() {
            return creationDate;
        }
    }
    /**
     * Only search is encoded; start_date, end_date and account_number are appended as given, so
     * they must already be URL-safe, such as yyyy-MM-dd dates.
     */
    public void getTransactions(String start_date, String end_date, String account_number, String search, String loan_type,RecyclerView rcv) {

        // The search text is user input, so it is encoded before going into the query string
        String apiUrl = "http://app.acme.example:8000/api/method/mfis.clients.get_clients_loan2?user="+account_number+"&start_date="+start_date+"&end_date="+end_date+"&search="+Uri.encode(search);

        // Create an HttpCall instance
        connsettings.HttpCall httpCall = new connsettings.HttpCall();
        httpCall.setMethodType(1);
        httpCall.setUrl(apiUrl);
        httpCall.setParams(new HashMap<>()); // No parameters

        // Execute the HTTP request in a background thread
        new connsettings.HttpRequest() {
            @Override
            public void onResponse(String response) throws JSONException {
                // Clearing and notifying first means an empty, unparseable or error response
                // leaves an empty list rather than the previous results.
                transactionList.clear();
                transactionAdapter.notifyDataSetChanged();
                if (response != null && !response.isEmpty()) {
                    try {
                        // Parse the response string into a JSON object
                        JSONObject data = new JSONObject(response);
                        // Expects an object whose message key holds an array; a missing key or a
                        // non-array value throws JSONException, which the catch below turns into a
                        // toast.
                        JSONArray dataArray = data.getJSONArray("message");
                        // An empty array shows the toast, skips the loop and leaves the list
                        // empty.
                        if(dataArray.length()==0){
                            Toast.makeText(rootView.getContext(),"No transactions found", Toast.LENGTH_SHORT).show();
                        }
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject transaction = dataArray.getJSONObject(i);
                            // getString throws if an item lacks any key. Items added before it
                            // stay in the list, but the notify call after the loop is skipped.
                            // Non-string values such as numbers are coerced to text.
                            String loanName = transaction.getString("name");
                            String clientName = transaction.getString("client_name");
                            String accountNumber = transaction.getString("account_number");
                            String loanType = transaction.getString("loan_type");
                            String loanTenure = transaction.getString("loan_tenure");
                            String loanInterest = transaction.getString("loan_interest");
                            String amount = transaction.getString("amount");
                            String status = transaction.getString("status");
                            String creationDate = transaction.getString("creation");
                            transactionList.add(new Transaction(loanName, clientName, accountNumber, loanType, loanTenure, loanInterest, amount, status, creationDate));
                        }
                        transactionAdapter.notifyDataSetChanged();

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
                // Failure only logs and leaves the list untouched, so rows from the last
                // successful call remain.
                Log.e("HttpRequest", "Error: " + e.getMessage());
            }
        }.execute(httpCall); // Pass the HttpCall object to the HttpRequest
    }

    /**
     * Static with a no-argument constructor so the framework can re-create it; after re-creation
     * only buttonIndex comes back, from saved state.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        final Calendar c = Calendar.getInstance();
        Activity activity;
        int buttonIndex;

        public DatePickerFragment() {
        }
        public DatePickerFragment(Activity activity, int buttonIndex) {
            this.buttonIndex=buttonIndex;
            this.activity=activity;
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // The no-argument constructor leaves buttonIndex at 0, so without this a re-created
            // end-date dialog would write into the start date button.
            outState.putInt("buttonIndex", buttonIndex);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                buttonIndex = savedInstanceState.getInt("buttonIndex");
            }
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Create DatePickerDialog starting at today
            return new DatePickerDialog(requireContext(), this, year, month, day);
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Create a calendar instance and set the selected date
            Calendar calendar = Calendar.getInstance();
            // month arrives zero-based (January is 0), the same convention Calendar.set uses, so
            // it passes through unchanged.
            calendar.set(year, month, dayOfMonth);
            // Format the date as "yyyy-MM-dd"
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Index 0 writes the date to the start button, 1 to the end button, and any other
            // index to neither.
            String selectedDate = dateFormat.format(calendar.getTime());

            // Check if it's the start or end date and update the corresponding text view
            if (buttonIndex == 0) {
                buttonWithdrawals1.setText(selectedDate); // Update start date
            } else if (buttonIndex == 1) {
                buttonWithdrawals2.setText(selectedDate); // Update end date
            }
        }
    }
}
