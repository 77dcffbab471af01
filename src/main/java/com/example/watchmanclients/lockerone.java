/*
 * Gates entry to the home screen behind a four-digit PIN typed into four single-character boxes.
 * Digits come from an on-screen number pad, which fills the first empty box. Each box's text
 * watcher then moves focus forward, or back when a box is emptied, and filling the fourth box
 * triggers the check. The check joins the four boxes into one PIN and compares it with the PIN
 * that lockscreen saved in the shared preferences. A match opens Home_main and closes this screen;
 * a mismatch clears every box.
 */
package com.example.watchmanclients;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class lockerone extends AppCompatActivity {
    // Local SavedData
    SharedPreferences sp;
    /**
     * The four PIN boxes in entry order; index 0 holds the first digit, and getCombinedPin reads
     * them in this order.
     */
    private EditText[] pinDigits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lockerone);

        sp = getSharedPreferences("com.app.DigifricaPos", MODE_PRIVATE);

        pinDigits = new EditText[]{
                findViewById(R.id.pinDigit1),
                findViewById(R.id.pinDigit2),
                findViewById(R.id.pinDigit3),
                findViewById(R.id.pinDigit4)
        };

        // The watchers are attached here so that every box change, including changes made by the
        // number pad, drives focus and completion.
        setupPinDigitFocus();
        setupNumberPadListeners();
    }

    private void setupPinDigitFocus() {
        for (int i = 0; i < pinDigits.length; i++) {
            final int index = i;
            pinDigits[i].addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Only a box that now holds exactly one character moves focus forward; when
                    // the last box (index 3) fills, the whole PIN is checked instead.
                    if (s.length() == 1) {
                        if (index < pinDigits.length - 1) {
                            pinDigits[index + 1].requestFocus();
                        } else if (index == pinDigits.length - 1) {
                            onPinComplete();
                        }
                    } else if (s.length() == 0 && index > 0) {
                        pinDigits[index - 1].requestFocus();
                    }
                }
            });
        }
    }

    private void setupNumberPadListeners() {
        // Each key writes its own label into the first empty box, so pressing 7 with boxes
        // "1","2","","" gives "1","2","7",""; once all four are full, further presses do nothing.
        View.OnClickListener numberClickListener = v -> {
            String value = ((Button) v).getText().toString();
            for (EditText pinDigit : pinDigits) {
                if (pinDigit.getText().toString().isEmpty()) {
                    pinDigit.setText(value);
                    break;
                }
            }
        };

        int[] buttonIds = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9, R.id.btn0};
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(numberClickListener);
        }

        // Clears the rightmost non-empty box. Clearing it fires that box's watcher, which moves
        // focus one box left, so the requestFocus that follows puts focus back on the box just
        // emptied.
        findViewById(R.id.btnDelete).setOnClickListener(v -> {
            for (int i = pinDigits.length - 1; i >= 0; i--) {
                if (!pinDigits[i].getText().toString().isEmpty()) {
                    pinDigits[i].setText("");
                    pinDigits[i].requestFocus();
                    break;
                }
            }
        });
    }

    private void onPinComplete() {
        String pin = getCombinedPin();
        // Preferences are read again here so that a PIN saved after this screen was created is
        // still seen.
        sp = getSharedPreferences("com.app.DigifricaPos", MODE_PRIVATE);
        // Nothing happens, not even clearing the boxes, unless both the username entry and the
        // saved PIN entry exist.
        if (sp.contains("username") && sp.contains("")) {
            String pwd = sp.getString("", "");
            if (!pwd.isEmpty() && pin.equals(pwd)) {
                Intent intent = new Intent(this, Home_main.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            } else {
                Toast.makeText(this, "Pin Incorrect, Try Again !", Toast.LENGTH_SHORT).show();
                clearAllFields();
            }
        }
    }

    /**
     * Each cleared box moves focus left through its watcher; the final call leaves focus on the
     * first box whatever that chain did.
     */
    private void clearAllFields() {
        for (EditText text : pinDigits) {
            text.setText("");
        }
        pinDigits[0].requestFocus();
    }

    /**
     * Joins the boxes in order, so "1","2","7","4" gives "1274"; an empty box simply makes the
     * result shorter.
     */
    private String getCombinedPin() {
        return pinDigits[0].getText().toString() +
                pinDigits[1].getText().toString() +
                pinDigits[2].getText().toString() +
                pinDigits[3].getText().toString();
    }

    /**
     * Supplies empty versions of the two other TextWatcher callbacks so the listeners above only
     * need to override afterTextChanged.
     */
    abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
