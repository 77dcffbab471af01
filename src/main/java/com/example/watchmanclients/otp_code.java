/*
 * Checks a confirmation code before a user may set a PIN. It reads the user's details from intent
 * extras and shows a prompt with the mobile number in blue. On confirm it compares the typed code
 * with the "password" extra. A match saves the details to the shared preferences and opens
 * lockscreen with the same extras; a mismatch only marks the field with an error.
 */
package com.example.watchmanclients;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class otp_code extends AppCompatActivity {
    Button confirmButton;
    TextView tt;
    // Local SavedData
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_code);
        sp = getSharedPreferences("com.app.DigifricaPos", MODE_PRIVATE);

        // Get the Intent that started this activity
        Intent intent = getIntent();
        // Retrieve data from the Intent
        String username = intent.getStringExtra("SP_USERNAME");
        String password = intent.getStringExtra("password");
        String fullName = intent.getStringExtra("userid");
        String roles = intent.getStringExtra("persnnamm");
        String mobile = intent.getStringExtra("usertile");

        // When there is no mobile extra (signup_bank and signup_residence start this screen
        // without one), a fixed masked number is shown instead.
        if(mobile==null){
            mobile="+256758***-***-***";
        }

        String originalText = "Enter 6-Digit code sent to %s to confirm ownership.";
        String formattedText = String.format(originalText, mobile);

        SpannableStringBuilder spannableText = new SpannableStringBuilder(formattedText);

        // Finds where the number was placed so that only it is coloured; the fixed text before %s
        // is 27 characters, so a number normally spans from 27 to 27 plus its length. indexOf
        // returns the first match, so a number that also occurs earlier in that text would colour
        // the earlier spot.
        int startIndex = formattedText.indexOf(mobile);
        int endIndex = startIndex + mobile.length();

        spannableText.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Display the spannable text in a TextView or EditText
        TextView textView = findViewById(R.id.textView3);
        textView.setText(spannableText);

        EditText otpInput = findViewById(R.id.editTextNumberPassword3);
        confirmButton = findViewById(R.id.button);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputText = otpInput.getText().toString().trim();
                // Compares the trimmed input with the password extra; when that extra is null,
                // equals returns false and every attempt shows the error.
                if (!inputText.equals(password)) {
                    otpInput.setError("The OTP Is Invalid !");
                }
                else{
                    otpInput.setError(null);
                    Intent intent = new Intent(otp_code.this, lockscreen.class);
                    // Puts some extra data in the Intent
                    intent.putExtra("SP_USERNAME", username);
                    intent.putExtra("password", password);
                    intent.putExtra("userid", fullName);
                    intent.putExtra("persnnamm", roles);
                    // Reads the raw extra again rather than the local mobile, so the masked
                    // fallback is never forwarded or saved, and a missing number stays null.
                    intent.putExtra("usertile", getIntent().getStringExtra("usertile"));
                    // Saving "username" here is what lets lockerone's PIN check run later, since
                    // that check requires the key.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("username", username);
                    editor.putString("password", "");
                    editor.putString("userid", fullName);
                    editor.putString("persnnamm", roles);
                    editor.putString("usertile", getIntent().getStringExtra("usertile"));
                    editor.apply();
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
            }
        });
    }



    /**
     * Both shortcuts close this screen and open the next one without passing any extras.
     */
    public void sendsuccess(View view) {
        finish();
        startActivity(new Intent(this, lockscreen.class));
    }
    public void sendsuccess2(View view) {
        finish();
        startActivity(new Intent(this, Login.class));
    }

}
