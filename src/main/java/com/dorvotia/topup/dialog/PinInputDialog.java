/*
 * Blocks until the user enters the PIN saved in SharePreferenceManager. The stored PIN is read
 * once in onCreate, and each submit compares the trimmed entry against it. A match sets two
 * preference flags and dismisses the dialog; anything else leaves it open with an error. Since the
 * dialog cannot be cancelled, a correct PIN is the only way its own controls close it.
 */
package com.dorvotia.topup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.dorvotia.topup.R;
import com.dorvotia.topup.utils.SharePreferenceManager;

import java.util.Objects;

public class PinInputDialog extends Dialog {
    private EditText pinEt;
    private Button submitBtn;
    private SharePreferenceManager preferencesManager;
    private CustomLoading loading;

    public PinInputDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_pin_dialog);
        pinEt = findViewById(R.id.pinEt);
        submitBtn = findViewById(R.id.submitBtn);
        preferencesManager = new SharePreferenceManager(getContext());
        loading = new CustomLoading(getContext());
        String storedPin = preferencesManager.getPin();

        submitBtn.setOnClickListener(view -> {
            String pin = pinEt.getText().toString().trim();
           // Only the length is checked here. An entry such as 12 is rejected before comparison,
           // while any four characters go on to be compared.
           if (pin.length()!=4){
               pinEt.setError("Provide 4 digit pin");
               pinEt.requestFocus();
           }else{
               loading.setMessage(getContext().getString(R.string.loading));
               loading.show();
               // The comparison runs synchronously, so the loading indicator is shown and
               // dismissed within the same click.
               if (storedPin.equalsIgnoreCase(pin)){
                   loading.dismiss();
                   preferencesManager.setPinDialog(true);
                   preferencesManager.setDialog(true);
                   dismiss();
               }else {
                   loading.dismiss();
                   pinEt.setError("You have entered the wrong Pin");
               }
           }
        });
            Window window = Objects.requireNonNull(getWindow());
            window.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(android.R.color.transparent)));
        setCancelable(false);
    }
}
