/*
 * Tests the converter shown before login: both spinners fill from /api/currency, start on USD to
 * BDT and convert by dividing by the source rate and multiplying by the target rate. The test also
 * switches the source currency, waits for an SVG flag to decode, and checks that the two buttons
 * start the login and register screens; rate reads a currency's rate from the same server data.
 */
package com.dorvotia.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dorvotia.topup.activities.CurrencyWithLoginActivity;
import com.dorvotia.topup.activities.LoginActivity;
import com.dorvotia.topup.activities.RegisterActivity;
import com.dorvotia.topup.models.CountryItem;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The public converter: server rates in both spinners, SVG flags, the conversion, the two buttons. */
public class CurrencyWithLoginTest extends ScreenTest {
    @Test
    public void convertsWithServerRatesAndOpensLoginAndRegister() throws Exception {
        // Robolectric's legacy BitmapFactory takes any bytes for a bitmap; refused, Glide passes the
        // flag on to SvgDecoder, as a device does. Glide's caches outlive a test: start afresh.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Glide.tearDown();
        CurrencyWithLoginActivity screen = launch(CurrencyWithLoginActivity.class, null);
        View root = screen.getWindow().getDecorView();
        Spinner from = screen.findViewById(R.id.fromSpinner);
        Spinner to = screen.findViewById(R.id.toLayoutSpinner);
        JSONArray data = get("/api/currency").getJSONArray("data");
        // Both spinners must hold every currency the server returns.
        waitFor("the currencies", () -> from.getCount() == data.length() && to.getCount() == data.length());
        advance(100);
        assertEquals("USD", ((CountryItem) from.getSelectedItem()).getCurrencyName());
        assertEquals("BDT", ((CountryItem) to.getSelectedItem()).getCurrencyName());

        // A lone dot is not yet a number, so the result stays empty rather than failing.
        type(root, R.id.sendEt, "."); // the start of ".5"
        assertEquals("", text(root, R.id.receivedEt));
        type(root, R.id.sendEt, "5");
        // With a USD rate of 1 and a BDT rate of 120, sending 5 gives 5 / 1 * 120 = 600.00.
        assertEquals(String.format("%.2f", 5 / rate(data, "USD") * rate(data, "BDT")), text(root, R.id.receivedEt));
        assertEquals(String.format("Exchange Rate: USD 1 = BDT %.2f", rate(data, "BDT") / rate(data, "USD")),
                text(root, R.id.resultTv));

        int other = 0;
        // Picks the first currency that is neither USD nor BDT, so the changed source gives a
        // different result.
        while (data.getJSONObject(other).getString("name").matches("USD|BDT")) {
            other++;
        }
        String name = data.getJSONObject(other).getString("name");
        from.setSelection(other);
        advance(100);
        assertEquals(String.format("%.2f", 5 / rate(data, name) * rate(data, "BDT")), text(root, R.id.receivedEt));

        ImageView flag = from.getSelectedView().findViewById(R.id.image_view_flag);
        waitFor("the SVG flag", () -> {
            advance(20);
            // An SVG decoded through Glide ends as a PictureDrawable, unlike a bitmap flag.
            return flag.getDrawable() instanceof PictureDrawable;
        });

        click(root, R.id.loginBtn);
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        click(root, R.id.registerBtn);
        assertEquals(RegisterActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    private static double rate(JSONArray data, String name) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            JSONObject currency = data.getJSONObject(i);
            if (currency.getString("name").equals(name)) {
                // Rates arrive as strings and are parsed here; a name not in the data fails the
                // test.
                return Double.parseDouble(currency.getString("rate"));
            }
        }
        throw new AssertionError("no rate for " + name);
    }
}
