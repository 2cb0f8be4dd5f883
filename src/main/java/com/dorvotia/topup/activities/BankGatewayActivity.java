/*
 * Shows a deposit form for the one bank gateway chosen on the previous screen, using the id, name
 * and logo passed in the intent. The user picks a payment screenshot. onActivityResult loads it as
 * a bitmap, and ImageProcessingTask scales it, JPEG-encodes it and Base64-encodes it on a
 * background thread, storing the result in the selectedImage field. Submit validates the fields
 * and compares the PIN with the stored one; only then does proceedToDeposit POST the form as JSON
 * to bank-deposit with a bearer token. The screenshot that is sent is whatever selectedImage holds
 * at submit time, which is null until the encoding task has finished.
 */
package com.dorvotia.topup.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dorvotia.topup.R;
import com.dorvotia.topup.dialog.CustomLoading;
import com.dorvotia.topup.utils.Base;
import com.dorvotia.topup.utils.Helper;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class BankGatewayActivity extends AppCompatActivity {

    private EditText accNumberEt, amountEt, pinEt, accNameEt;
    private TextView docUpload, bankNameTv;
    private ImageView bankLogo;
    private AppCompatButton submitBtn;
    private RequestQueue requestQueue;

    /**
     * onActivityResult compares requestCode with this value to recognise the gallery result.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 102;
    private Uri image_uri;

    /**
     * selectedImage holds the Base64 JPEG text, not a Uri. ImageProcessingTask.onPostExecute sets
     * it, and it is reset to null after a successful deposit.
     */
    private String logo, bankName, selectedImage;
    private int gatewayId;

    private CustomLoading loading;
    private SharePreferenceManager preferenceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_gateway);
        requestQueue = Volley.newRequestQueue(this);
        // A missing id falls back to 0, and that 0 is sent as the gateway id.
        gatewayId = getIntent().getIntExtra("id", 0);
        bankName = getIntent().getStringExtra("name");
        logo = getIntent().getStringExtra("logo");
        initViews();
    }

    private void initViews() {
        accNumberEt = findViewById(R.id.accountNumberEt);
        amountEt = findViewById(R.id.amountEt);
        accNameEt = findViewById(R.id.accountNameEt);
        pinEt = findViewById(R.id.pinEt);
        docUpload = findViewById(R.id.docUpload);
        bankLogo = findViewById(R.id.bankLogo);
        bankNameTv = findViewById(R.id.bankNameTv);
        submitBtn = findViewById(R.id.submitBtn);

        preferenceManager = new SharePreferenceManager(BankGatewayActivity.this);
        loading = new CustomLoading(BankGatewayActivity.this);

        bankNameTv.setText(bankName);
        // Glide loads the logo string passed by the list screen into the ImageView.
        Glide.with(BankGatewayActivity.this).load(logo).into(bankLogo);
        initClicks();
    }

    private void initClicks() {
        findViewById(R.id.backBtn).setOnClickListener(view -> finish());

        docUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back through onActivityResult under
                // REQUEST_CODE_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String acc_name = accNameEt.getText().toString().trim();
                String acc_number = accNumberEt.getText().toString().trim();
                String deposit_amount = amountEt.getText().toString().trim();
                String pin = pinEt.getText().toString().trim();

                // The checks run in order and stop at the first failure, which gets the error and
                // the focus. The amount is never parsed, so any non-empty text is sent as a
                // string.
                if (acc_name.isEmpty()) {
                    accNameEt.setError("Account Holder name is required...");
                    accNameEt.requestFocus();

                } else if (acc_number.isEmpty()) {
                    accNumberEt.setError("Account number is required...");
                    accNumberEt.requestFocus();
                } else if (deposit_amount.isEmpty()) {
                    amountEt.setError("Deposit amount is required");
                    amountEt.requestFocus();

                } else if (pin.length() != 4) {
                    pinEt.setError("Pin must be 4 digits");
                    pinEt.requestFocus();

                } else {
                    Helper.hideKeyboard(BankGatewayActivity.this);
                    // The request is sent only when this text matches preferenceManager.getPin();
                    // on a mismatch the form stays as it is.
                    if (!pinEt.getText().toString().equalsIgnoreCase(preferenceManager.getPin())) {
                        Toast.makeText(BankGatewayActivity.this, "Wrong Pin", Toast.LENGTH_SHORT).show();
                        pinEt.setError("Wrong Pin");
                        pinEt.requestFocus();
                    } else {
                        // Every path through the response, error and catch handlers in
                        // proceedToDeposit dismisses this loader.
                        loading.show();

                        proceedToDeposit(selectedImage, acc_number, deposit_amount, gatewayId, acc_name);
                    }
                }
            }
        });
    }

    private void proceedToDeposit(String selectedImage, String acc_number, String deposit_amount, int gatewayId, String acc_name) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so the body has no screenshot
            // field when no image has been encoded yet.
            jsonObject.put("screenshot", selectedImage);
            jsonObject.put("acName", acc_name);
            jsonObject.put("acNumber", acc_number);
            jsonObject.put("amount", deposit_amount);
            jsonObject.put("id", gatewayId);

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Base.base68() + "/api/bank-deposit", jsonObject,
                response -> {
                    try {
                        boolean status = response.getBoolean("status");
                        // On success the fields are cleared after 100 ms. accNameEt is not among
                        // them, so the holder name stays filled in for the next deposit.
                        if (status) {
                            // If message is missing, getString throws and the catch block
                            // dismisses the loader without any toast.
                            String msg = response.getString("message");
                            new Handler().postDelayed(() -> {
                                loading.dismiss();
                                accNumberEt.setText("");
                                amountEt.setText("");
                                docUpload.setText("Payment Screenshot Submit");
                                // Inside the lambda, this is the activity, so this clears the
                                // field and not the method's parameter, and the next submit does
                                // not resend the old screenshot.
                                this.selectedImage = null;
                                pinEt.setText("");
                                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

                            }, 100);

                        } else {
                            loading.dismiss();
                            // optString gives an empty string when message is absent, so the toast
                            // can be blank.
                            showErrorMessage(response.optString("message"));
                            if (response.has("errors")) {
                                Log.e("@@@", "Res Error: " + response);
                            }
                        }


                    } catch (JSONException e) {
                        loading.dismiss();
                        Log.e("@@@", "Error1: " + e.getMessage());
                    }
                }, error -> {
            loading.dismiss();
            if (error.networkResponse != null) {
                // With an HTTP status available, the body is parsed for a message. Otherwise only
                // Volley's own error text is shown.
                handleNetworkError(error);
            } else {
                showErrorMessage("Network error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + preferenceManager.getToken());
                return headers;
            }
        };

        requestQueue.add(jsonObjectRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A bitmap in the "data" extra is used if one is present. For the picker request it is
        // replaced by the full image loaded from the returned Uri.
        if (resultCode == RESULT_OK && data != null) {
            Bitmap bitmap = null;
            Bundle extras = data.getExtras();
            if (extras != null) {
                bitmap = (Bitmap) extras.get("data");
            }

            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                Uri selectedImage = data.getData();

                try {
                    if (selectedImage != null) {
                        Log.d("@@@", "Selected image URI: " + selectedImage.toString());

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            // If getBitmap throws IOException, bitmap keeps the extras value,
                            // which may be null.
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);

                        }
                        // The upload label shows the picked file's name in place of its prompt
                        // text.
                        String fileName = getFileName(selectedImage);
                        this.docUpload.setText(fileName);
                    } else {
                        Log.e("@@@", "selectedImage URI is null");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Encoding runs off the main thread. selectedImage changes only when onPostExecute
            // runs, so a submit made before then sends the previous value.
            if (bitmap != null) {
                new ImageProcessingTask().execute(bitmap);

            } else {
                Log.e("@@@", "Bitmap is null");
            }
        } else {
            Log.e("@@@", "Result not OK or data is null");
        }
    }

    /**
     * For content Uris the name comes from the provider's DISPLAY_NAME column. Otherwise, or when
     * that lookup gives nothing, it is the last path segment, for example "/x/y/photo.jpg" gives
     * "photo.jpg". With no result at all it returns "Unknown".
     */
    private String getFileName(Uri uri) {
        String result = null;
        if (uri != null && Objects.equals(uri.getScheme(), "content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    // Closing the cursor in finally releases it even if the column read throws.
                    cursor.close();
                }
            }
        }
        if (result == null && uri != null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result == null ? "Unknown" : result;
    }

    /**
     * Because this is an inner class, onPostExecute writes straight into the enclosing activity's
     * selectedImage field on the main thread.
     */
    private class ImageProcessingTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected String doInBackground(Bitmap... bitmaps) {
            // Resize the bitmap
            Bitmap resizedBitmap = resizeBitmap(bitmaps[0], 1024);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // Quality 80 trades some JPEG detail for a smaller Base64 payload in the request body.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            byte[] imageBytes = outputStream.toByteArray();

            // Encode to base64
            return Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }

        @Override
        protected void onPostExecute(String base64Image) {
            selectedImage = base64Image;
        }

        /**
         * Scales so the longer side becomes maxSize while keeping the aspect ratio. For example,
         * 4000x3000 with 1024 gives scale min(0.256, 0.341) = 0.256, so 1024x768. An image of
         * 500x400 gives scale 2.048 and becomes 1024x819, so smaller images are enlarged.
         */
        private Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scale = Math.min(((float) maxSize / width), ((float) maxSize / height));
            int newWidth = Math.round(width * scale);
            int newHeight = Math.round(height * scale);
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }
    }

    private void handleNetworkError(VolleyError error) {
        // This is called only when networkResponse is non-null, so this read cannot hit a null.
        int statusCode = error.networkResponse.statusCode;
        String errorMessage = "An error occurred.";
        String session = "";

        try {
            // If the body is not valid JSON, the catch leaves the default message and an empty
            // session.
            String responseBody = new String(error.networkResponse.data);
            JSONObject errorObject = new JSONObject(responseBody);
            errorMessage = errorObject.optString("message", "An error occurred.");

            if (errorObject.has("errors")) {
                JSONObject errorDtls = errorObject.getJSONObject("errors");
                if (errorDtls.has("session")) {
                    session = errorDtls.getString("session");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A 401 toasts only the errors.session text, which is empty when the server sent none.
        if (statusCode == 401) {
            showErrorMessage(session);
        } else {
            showErrorMessage("Error: " + errorMessage);
        }
    }

    private void showErrorMessage(String er) {
        Toast.makeText(BankGatewayActivity.this, er, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers when the activity goes away.
        requestQueue.stop();
    }
}
