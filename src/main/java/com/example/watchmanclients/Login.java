package com.example.watchmanclients;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity  {

    private EditText mEmailView;
    private EditText mPasswordView;

    SharedPreferences sp;

    Button loginButton,qrCodeButton;

    TextView instructionsText;


    String ipaddress = "";

    JSONArray users = null;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EdgeToEdge.enable(this);
            setContentView(R.layout.activity_login);




            mEmailView = findViewById(R.id.loginInput);

            loginButton = findViewById(R.id.loginButton);
            qrCodeButton = findViewById(R.id.qrCodeButton);
            instructionsText = findViewById(R.id.instructionsText);

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        attemptLogin(mEmailView.getText().toString(), "", "Checking creditals ...");


                }
            });

            sp = getSharedPreferences("com.app.DigifricaPos", 0);
            ipaddress = sp.getString("ipaddress","");





            // Retrieve username and password from SharedPreferences
            if (sp.contains("username") && sp.contains("")) {
                String username = sp.getString("username", "").trim();  // Get the username and trim any extra spaces
                String password = sp.getString("", "").trim();  // Get the password and trim any extra spaces

                // Set the username in the EditText fields
                mEmailView.setText(username);

                // Check if username and password are not empty before attempting login
                if (!username.isEmpty() && !password.isEmpty()) {
                    // Attempt login if both username and password are available
                    attemptLogin2(username, password, "Welcome Back...");
                } else {
                    Log.e("Login Error", "Username or password is empty.");
                }
            } else {
                Log.e("Login Error", "Username or password not found in SharedPreferences.");
            }


            VideoView videoView = findViewById(R.id.videoBackground);

            // Setup video loading from res/raw folder
            Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.loadingvd);
            videoView.setVideoURI(videoUri);

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(false);  // Set to false so it only plays once

                    mp.setVolume(0f, 0f);  // Mute the video
                    // Increase the playback speed to 1.5x
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PlaybackParams params = new PlaybackParams();
                        params.setSpeed(1.5f); // 1.5x speed
                        mp.setPlaybackParams(params);
                    }

                    // Stretch the video to fill the screen
                    videoView.setScaleX(getWindowManager().getDefaultDisplay().getWidth() / (float) mp.getVideoWidth());
                    videoView.setScaleY(getWindowManager().getDefaultDisplay().getHeight() / (float) mp.getVideoHeight());

                    videoView.start();
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Video has finished playing, show login screen
                    loginButton.setVisibility(View.VISIBLE);
                    qrCodeButton.setVisibility(View.VISIBLE);
                    instructionsText.setVisibility(View.VISIBLE);
                }
            });



        }

    public boolean isNetworkAvailable() {
        return true;
    }

    public void attemptLogin(String username , String password,String loadingMessage) {

        // Show loading dialog
        ProgressDialog loading = new ProgressDialog(Login.this);
        loading.setCancelable(false);
        loading.setMessage(loadingMessage);
        loading.show();

        // API URL
        String apiUrl = "http://portal.example:8000/api/method/mfis.clients.login_app?username="+Uri.encode(username)+"&password=YOUR_API_PASSWORD";

        // Create the HttpCall instance for the API request
        connsettings.HttpCall httpCall = new connsettings.HttpCall();
        httpCall.setMethodType(1);
        httpCall.setUrl(apiUrl);
        httpCall.setParams(new HashMap<String, String>()); // Add params if needed

        // Create and execute HttpRequest
        connsettings.HttpRequest request = new connsettings.HttpRequest() {
            @Override
            public void onResponse(String result) throws JSONException {
                // Check if the response is valid
                if (result != null && !result.isEmpty()) {
                    try {
                        // Parse the response into a JSONObject
                        JSONObject jsonResponse = new JSONObject(result);


                        // Retrieve data array from the response
                        JSONObject messageObject = jsonResponse.getJSONObject("message");
                        messageObject.getString("message");


                        JSONArray dataArray = messageObject.getJSONArray("data");

                        // Check if the data array is empty
                        if (dataArray.length() == 0) {
                            loading.dismiss();
                            Toast.makeText(Login.this, "No transactions found", Toast.LENGTH_SHORT).show();
                        } else {
                            // Loop through each child object in the data array
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject transaction = dataArray.getJSONObject(i);

                                // Retrieve details from each JSON object
                                String fullName = transaction.getString("full_name");
                                String roles = transaction.getString("roles");
                                String mobile = transaction.getString("mobile");
                                String password = transaction.getString("otp");


                                String username = transaction.getString("email");

                                // Create an Intent to navigate to the next activity
                                Intent intent = new Intent(Login.this, otp_code.class);

                                // Pass data to the next activity
                                intent.putExtra("SP_USERNAME", username);
                                intent.putExtra("password", password);
                                intent.putExtra("userid", fullName);
                                intent.putExtra("persnnamm", roles);
                                intent.putExtra("usertile", mobile);

                                // Start the new activity (redirect)
                                startActivity(intent);

                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                finish();
                            }
                            loading.dismiss();

                        }
                    } catch (JSONException e) {
                        loading.dismiss();
                        Log.e("HttpRequest", "JSON Parsing Error: " + e.getMessage());
                        // Show an error message to the user
                        Toast.makeText(Login.this, "Error processing the data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Handle case where the response is null or empty
                    loading.dismiss();
                    Toast.makeText(Login.this, "No data received", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                loading.dismiss();
                Log.e("HttpRequest", "Error: " + e.getMessage());
                Toast.makeText(Login.this, "Failed to fetch data", Toast.LENGTH_SHORT).show();
            }
        };

        // Execute the request
        request.execute(httpCall);

    }



    public void attemptLogin2(String username , String password,String loadingMessage) {

        // Show loading dialog
        ProgressDialog loading = new ProgressDialog(Login.this);
        loading.setCancelable(false);
        loading.setMessage(loadingMessage);
        loading.show();

        // API URL
        String apiUrl = "http://portal.example:8000/api/method/mfis.clients.login_app2?username="+Uri.encode(username)+"&password=YOUR_API_PASSWORD";

        // Create the HttpCall instance for the API request
        connsettings.HttpCall httpCall = new connsettings.HttpCall();
        httpCall.setMethodType(1);
        httpCall.setUrl(apiUrl);
        httpCall.setParams(new HashMap<String, String>()); // Add params if needed

        // Create and execute HttpRequest
        connsettings.HttpRequest request = new connsettings.HttpRequest() {
            @Override
            public void onResponse(String result) throws JSONException {
                // Check if the response is valid
                if (result != null && !result.isEmpty()) {
                    try {
                        // Parse the response into a JSONObject
                        JSONObject jsonResponse = new JSONObject(result);


                        // Retrieve data array from the response
                        JSONObject messageObject = jsonResponse.getJSONObject("message");
                        messageObject.getString("message");


                        JSONArray dataArray = messageObject.getJSONArray("data");

                        // Check if the data array is empty
                        if (dataArray.length() == 0) {
                            loading.dismiss();
                            Toast.makeText(Login.this, "No transactions found", Toast.LENGTH_SHORT).show();
                        } else {
                            // Loop through each child object in the data array
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject transaction = dataArray.getJSONObject(i);

                                // Retrieve details from each JSON object
                                String fullName = transaction.getString("full_name");
                                String roles = transaction.getString("roles");
                                String mobile = transaction.getString("mobile");
                                String password = "";
                                String username = transaction.getString("email");

                                // Create an Intent to navigate to the next activity
                                Intent intent = new Intent(Login.this, lockerone.class);

                                // Pass data to the next activity
                                intent.putExtra("SP_USERNAME", username);
                                intent.putExtra("password", password);
                                intent.putExtra("userid", fullName);
                                intent.putExtra("persnnamm", roles);
                                intent.putExtra("usertile", mobile);

                                // Start the new activity (redirect)
                                startActivity(intent);

                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                finish();

                            }
                            loading.dismiss();

                        }
                    } catch (JSONException e) {
                        loading.dismiss();
                        Log.e("HttpRequest", "JSON Parsing Error: " + e.getMessage());
                        // Show an error message to the user
                        Toast.makeText(Login.this, "Error processing the data", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Handle case where the response is null or empty
                    loading.dismiss();
                    Toast.makeText(Login.this, "No data received", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                loading.dismiss();
                Log.e("HttpRequest", "Error: " + e.getMessage());
                Toast.makeText(Login.this, "Failed to fetch data", Toast.LENGTH_SHORT).show();
            }
        };

        // Execute the request
        request.execute(httpCall);

    }



}
