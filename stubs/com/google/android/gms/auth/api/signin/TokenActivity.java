// Stand-in for the providers' own sign-in screens (Google's account chooser, and Facebook's login
// dialog through com.facebook.login.LoginManager): the user types the token of the account to sign
// in with. OK returns it (EXTRA_TOKEN); Back cancels.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TokenActivity extends Activity {

    public static final String EXTRA_TOKEN = "token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText token = new EditText(this);
        token.setId(android.R.id.edit);
        token.setHint("Account token");
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, token.getText().toString()));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(token);
        layout.addView(ok);
        setContentView(layout);
    }
}
