/*
 * Covers the bank deposit path: the gateway list from the server, tapping a bank to copy its
 * account number and open its form, picking a screenshot from the gallery, and submitting.
 * openGateway leads each form test through the list first; fill types the four form fields with a
 * chosen PIN. The tests check the server's report, the screenshot label and the loader as well as
 * the messages, including refusals for a missing screenshot, a wrong PIN and a refused token.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvotia.topup.activities.BankAddBalanceActivity;
import com.dorvotia.topup.activities.BankGatewayActivity;
import com.dorvotia.topup.utils.SharePreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Bank deposit: choose a bank gateway, then send the details with a screenshot from the gallery. */
public class BankDepositTest extends ScreenTest {

    /**
     * Signs in, waits for three gateways and a laid-out first row, taps it, checks the copied
     * account number and returns the gateway screen that tap started.
     */
    private static BankGatewayActivity openGateway() {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        BankAddBalanceActivity list = launch(BankAddBalanceActivity.class, intent(BankAddBalanceActivity.class));
        RecyclerView banks = list.findViewById(R.id.itemRecyclerView);
        // The adapter can hold the items before the RecyclerView has laid out any child, so both
        // are waited for.
        waitFor("gateways", () -> {
            advance(20);
            return banks.getAdapter().getItemCount() == 3 && banks.getChildCount() > 0;
        });
        advance(100); // the list's loader goes
        View first = banks.getChildAt(0);
        assertEquals("Dutch-Bangla Bank", text(first, R.id.nameTv));
        first.performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("1071100045678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        return launch(BankGatewayActivity.class, nextStarted(list));
    }

    private static void fill(View screen, String pin) {
        type(screen, R.id.accountNameEt, "Rahim Uddin");
        type(screen, R.id.accountNumberEt, "20501234567");
        type(screen, R.id.amountEt, "2500");
        type(screen, R.id.pinEt, pin);
    }

    @Test
    public void depositWithScreenshotIsSubmitted() throws Exception {
        BankGatewayActivity gateway = openGateway();
        View screen = gateway.getWindow().getDecorView();
        assertEquals("Dutch-Bangla Bank", text(screen, R.id.bankNameTv));

        click(screen, R.id.docUpload);
        // The upload field starts an ACTION_PICK for a result rather than reading a file itself,
        // so the test supplies the answer.
        ShadowActivity.IntentForResult pick = shadowOf(gateway).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 40 by 30 blue PNG is served from a content URI, as a gallery would, so the screen
        // reads real image bytes.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/shot.png");
        shadowOf(gateway.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(gateway).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals("shot.png", text(screen, R.id.docUpload));
        // Encoding the picked image is waited for through the selectedImage field, since a submit
        // before it is set would carry no screenshot.
        waitFor("screenshot encoded", () -> BalanceCardTest.field(gateway, "selectedImage") != null);

        fill(screen, CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        waitFor("answer", () -> {
            advance(50);
            return "Deposit request submitted".equals(latestToast());
        });
        // Success closes the loader, resets the label and clears number, amount and PIN; the
        // account name is kept.
        assertFalse(loaderUp());
        assertEquals("Payment Screenshot Submit", text(screen, R.id.docUpload));
        assertEquals("", text(screen, R.id.accountNumberEt) + text(screen, R.id.amountEt) + text(screen, R.id.pinEt));
        // This second submit is refused for a missing screenshot, which shows the picked image is
        // cleared after a successful request.
        fill(screen, CUSTOMER_PIN); // a second deposit without a new pick
        click(screen, R.id.submitBtn);
        waitFor("refusal", () -> "The screenshot field is required.".equals(latestToast()));

        // Today's report holds the deposit (the seeded ones have other account numbers).
        JSONArray items = get("/api/reports?period=daily").getJSONObject("data").getJSONArray("items");
        // Matches are appended, not replaced, so two stored deposits would lengthen the string and
        // fail the check.
        String found = "";
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i), details = item.getJSONObject("details");
            if (details.optString("Account Number").equals("20501234567")) {
                found += item.getString("history_type") + "|" + details.getString("Bank") + "|" + details.getString("Account Name")
                        + "|" + item.getDouble("amount") + "|" + item.getString("status");
            }
        }
        assertEquals("Bank Deposit|Dutch-Bangla Bank|Rahim Uddin|2500.0|pending", found);
    }

    @Test
    public void gatewayListLetsGoOfAnIncompleteEntry() throws Exception {
        loginAs(CUSTOMER, CUSTOMER_PASSWORD);
        // Every request gets this one-item list whose entry has only an id and a name.
        answerEverythingWith("{\"status\":true,\"data\":[{\"id\":1,\"name\":\"Dutch-Bangla Bank\"}]}");
        BankAddBalanceActivity list = launch(BankAddBalanceActivity.class, intent(BankAddBalanceActivity.class));
        waitFor("the loader to close", () -> !loaderUp());
        // The incomplete entry is left out, and the loader still closes rather than staying up.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.itemRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void refusesEmptyFieldWrongPinAndMissingScreenshot() {
        BankGatewayActivity gateway = openGateway();
        View screen = gateway.getWindow().getDecorView();
        fill(screen, "4321");
        // With the PIN wrong as well, the name error shows the field checks run before the PIN
        // check.
        type(screen, R.id.accountNameEt, "");
        click(screen, R.id.submitBtn);
        assertEquals("Account Holder name is required...",
                String.valueOf(((TextView) screen.findViewById(R.id.accountNameEt)).getError()));

        type(screen, R.id.accountNameEt, "Rahim Uddin");
        click(screen, R.id.submitBtn);
        assertEquals("Wrong Pin", latestToast());
        // A wrong PIN is caught on the device, so the loader never opens.
        assertFalse(loaderUp());

        // No screenshot picked: the server refuses, and the screen says so and lets go.
        type(screen, R.id.pinEt, CUSTOMER_PIN);
        click(screen, R.id.submitBtn);
        // With the right PIN the request goes out without a screenshot, and the loader stays up
        // until the server answers.
        assertTrue(loaderUp());
        waitFor("refusal", () -> "The screenshot field is required.".equals(latestToast()));
        assertFalse(loaderUp());

        // The server refuses the replaced token; the screen shows its session message and closes
        // the loader.
        new SharePreferenceManager(RuntimeEnvironment.getApplication()).storeToken("expired-token");
        click(screen, R.id.submitBtn);
        waitFor("session refusal", () -> "Your session has expired. Please log in again.".equals(latestToast()));
        assertFalse(loaderUp());
    }
}
