// Stand-in for the Google Places autocomplete screen: the user types a place, Search resolves it
// through android.location.Geocoder and returns RESULT_OK with the place, or
// PlaceAutocomplete.RESULT_ERROR with a Status when nothing is found. Back cancels.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.List;

public class PlacePickerActivity extends Activity {

    /** Play services' code for a request that failed. */
    private static final int STATUS_ERROR = 13;

    private EditText query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        query = new EditText(this);
        query.setHint("Search");
        query.setSingleLine();
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(query.getText().toString().trim());
            }
        });
        layout.addView(query);
        layout.addView(search);
        setContentView(layout);
    }

    private void search(String text) {
        String message = "No place found for \"" + text + "\"";
        try {
            // Unlike the Places autocomplete screen, which offers predictions while the user
            // types, this stub looks up a place only when Search is pressed and keeps just the
            // first Geocoder match.
            List<Address> found = new Geocoder(this).getFromLocationName(text, 1);
            if (found != null && !found.isEmpty() && found.get(0).hasLatitude()) {
                Address address = found.get(0);
                String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : text;
                setResult(RESULT_OK, new Intent()
                        .putExtra(PlaceAutocomplete.EXTRA_ADDRESS, line)
                        .putExtra(PlaceAutocomplete.EXTRA_LATITUDE, address.getLatitude())
                        .putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, address.getLongitude()));
                finish();
                return;
            }
        } catch (IOException | IllegalArgumentException e) {
            message = e.toString();
        }
        setResult(PlaceAutocomplete.RESULT_ERROR, new Intent()
                .putExtra(PlaceAutocomplete.EXTRA_STATUS_CODE, STATUS_ERROR)
                .putExtra(PlaceAutocomplete.EXTRA_STATUS_MESSAGE, message));
        finish();
    }
}
