/*
 * Lets a user choose a PIN. The code is typed twice, must be at least four characters and must
 * match. It is then saved to the shared preferences, where lockerone reads it back. The user
 * details received as intent extras are passed on unchanged to successpage_signup, and this screen
 * closes. Separate helpers run fingerprint authentication through FingerprintManager: a granted
 * permission result checks for a sensor and enrolled fingerprints, then each successful scan
 * counts an attempt, advances an animation and schedules the next scan two seconds later until
 * MAX_ATTEMPTS scans have succeeded.
 */
package com.example.watchmanclients;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;

public class lockscreen extends AppCompatActivity {
    /**
     * Request code that onRequestPermissionsResult matches to recognise the reply to the
     * fingerprint permission request.
     */
    private static final int REQUEST_CODE_PERMISSION = 123;
    /**
     * Number of successful scans needed before the success message; it also sets the progress
     * step, since each scan adds one fifth of the animation.
     */
    private static final int MAX_ATTEMPTS = 5;

    CardView cardView;
    RadioGroup radioGroup;
    // Local SavedData
    SharedPreferences sp;
    private EditText pinInput;
    private EditText pinConfirmInput;
    private Button btnAuthenticate;
    private LottieAnimationView lottieSuccess;
    private LottieAnimationView lottieError;
    private CancellationSignal cancellationSignal;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManager fingerprintManager;
    private Button btnSetPin;
    private LottieAnimationView animationView;
    /**
     * Successful scans counted so far; only onFingerprintAuthenticationSuccess changes it, always
     * by adding one.
     */
    private int currentAttempt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockscreen);

        lottieSuccess = findViewById(R.id.animationView);
        cardView = findViewById(R.id.cardView);
        pinInput = findViewById(R.id.editTextNumberPassword);
        pinConfirmInput = findViewById(R.id.editTextNumberPassword2);
        btnSetPin = findViewById(R.id.button6);

        fingerprintManager = getSystemService(FingerprintManager.class);
        sp = getSharedPreferences("com.app.DigifricaPos", MODE_PRIVATE);

        // Get the Intent that started this activity
        Intent intent = getIntent();
        // Retrieve data from the Intent
        String username = intent.getStringExtra("SP_USERNAME");
        // These keys match the ones otp_code writes, and the same keys are used again when
        // forwarding, so renaming one breaks the chain. When this screen is started without
        // extras, as otp_code.sendsuccess does, all five values are null and are forwarded as
        // null.
        String password = intent.getStringExtra("password");
        String fullName = intent.getStringExtra("userid");
        String roles = intent.getStringExtra("persnnamm");
        String mobile = intent.getStringExtra("usertile");

        btnSetPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputText = pinInput.getText().toString().trim();
                String inputText2 = pinConfirmInput.getText().toString().trim();
                // Only codes shorter than four characters are rejected here; the length is
                // measured after trimming, so surrounding spaces do not count.
                if (inputText.length() < 4) {
                    pinInput.setError("The OTP Code must be 4 Digits");
                } else {
                    // The confirmation must equal the first entry exactly; both fields get the
                    // error so the user knows to retype the pair.
                    if (!inputText.equals(inputText2)) {
                        pinInput.setError("The Codes Don't Match !");
                        pinConfirmInput.setError("The Codes Don't Match !");
                    } else {
                        pinInput.setError(null);
                        pinConfirmInput.setError(null);
                        Intent intent = new Intent(lockscreen.this, successpage_signup.class);
                        intent.putExtra("SP_USERNAME", username);
                        intent.putExtra("password", password);
                        intent.putExtra("userid", fullName);
                        intent.putExtra("persnnamm", roles);
                        intent.putExtra("usertile", mobile);
                        // Updates the greeting on this screen with the full name extra just before
                        // the screen finishes.
                        TextView greeting = findViewById(R.id.textView2);
                        greeting.setText("Hello, " + fullName);

                        // Stored under the key that lockerone's onPinComplete reads for its
                        // comparison. apply() writes to disk in the background but updates the
                        // in-memory preferences at once, so the next screen already sees the PIN.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("", inputText);
                        editor.apply();

                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        finish();
                    }
                }
            }
        });

    }

    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.USE_FINGERPRINT}, REQUEST_CODE_PERMISSION);
    }

    private void setupFingerprintManager() {
        // Fetches the service again and replaces the field, then shows a message and closes the
        // activity if there is no sensor or no enrolled finger.
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        this.fingerprintManager = fingerprintManager;
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            Toast.makeText(this, "Fingerprint authentication is not available on this device.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        startFingerprintAuthentication();
    }

    private void startFingerprintAuthentication() {
        // Starts one scan with the stored crypto object, no cancellation signal and flags of 0;
        // success and failure are routed to the two handlers below.
        fingerprintManager.authenticate(cryptoObject, null, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                onFingerprintAuthenticationSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                onFingerprintAuthenticationFailure();
            }
        }, null);
    }

    private void onFingerprintAuthenticationSuccess() {
        currentAttempt++;
        // Progress rises in fifths: after 2 scans it is 2/5 = 0.4, and on the fifth scan it is set
        // to exactly 1f so the animation ends fully played.
        final float progress = (currentAttempt == MAX_ATTEMPTS) ? 1f : currentAttempt / (float) MAX_ATTEMPTS;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animationView.setAnimation("fingerprint_animation.json");
                animationView.setProgress(progress);
                animationView.playAnimation();
            }
        });

        // After the fifth success only a message is shown and no further scan is scheduled; on
        // earlier successes another scan starts two seconds later.
        if (currentAttempt == MAX_ATTEMPTS) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(lockscreen.this, "Fingerprint authentication succeeded!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Start the next authentication after a delay
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startFingerprintAuthentication();
                }
            }, 2000); // Delay of 2000 milliseconds (2 seconds)
        }
    }

    /**
     * A rejected finger leaves currentAttempt unchanged, so failures never count toward
     * MAX_ATTEMPTS.
     */
    private void onFingerprintAuthenticationFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(lockscreen.this, "Fingerprint authentication failed. Try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty results array, which Android returns when the permission request is
            // interrupted, is treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupFingerprintManager();
            } else {
                // Permission denied, inform the user and close
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(lockscreen.this, "Fingerprint permission denied.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Skips PIN entry and opens the success page without forwarding any user extras, so that
     * page's fields show blank.
     */
    public void sendsuccess(View view) {
        finish();
        startActivity(new Intent(this, successpage_signup.class));
    }

}
