/*
 * Lets a user ask Firebase to send a password-reset email to an address typed into one field, with
 * a banner ad under the form. A tap on the text view shows a blocking progress dialog. The input
 * must then pass two checks: validateForm rejects an empty field, and isEmail checks the trimmed
 * text against a letter-first rule and a regex. Only after both checks does
 * FirebaseAuth.sendPasswordResetEmail run. Every exit from that chain dismisses mProgressDialog,
 * which progresbar_show replaces on each tap. The action bar title and up arrow are set on resume,
 * and the up arrow closes the screen.
 */
package com.sylalor.athan.ramadantimes;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.sylalor.athan.ramadantimes.Coustom_Componant.EditText_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPassword_Activity extends AppCompatActivity {

    private ActionBar actionBar;
    private AdView adView;
    private QCP_SharedPreference qcp_sharedPreference;

    private EditText_Dual_500 edt_forget_emailid;
    private TextView_Dual_500 txt_forget_password;

    private FirebaseAuth mAuth;
    /**
     * Holds the dialog from the latest tap. Each branch of the click handler and of the Firebase
     * callback dismisses it through this field.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_);

        qcp_sharedPreference = QCP_SharedPreference.getInstance(this);

        adView = (AdView) findViewById(R.id.adView);
        // Both literals are the same, so this test is always true. The ad request is always sent,
        // and the view is shown only once an ad loads and hidden if it fails.
        if ("MuslimAthan".equals("MuslimAthan")) {
            qcp_sharedPreference.getString("device_ID_MD5");
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adView.setVisibility(View.GONE);
                }
            });
        } else {
            adView.setVisibility(View.GONE);
        }

        edt_forget_emailid = (EditText_Dual_500) findViewById(R.id.edt_forget_emailid);
        txt_forget_password = (TextView_Dual_500) findViewById(R.id.txt_forget_password);

        mAuth = FirebaseAuth.getInstance();

        txt_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The dialog goes up before any check, so every branch below must dismiss it,
                    // including the ones that fail locally.
                    progresbar_show();
                    if (!validateForm()) {
                        mProgressDialog.dismiss();
                    } else {
                        // Trimmed only here. validateForm checked the untrimmed text, so an input
                        // of only spaces passes it and is then rejected by isEmail as an empty
                        // string.
                        final String emailAddress = edt_forget_emailid.getText().toString().trim();

                        boolean isemailOk = isEmail(emailAddress);
                        if (isemailOk) {
                            // The result comes back asynchronously in the listener, so the dialog
                            // stays up until Firebase answers.
                            mAuth.sendPasswordResetEmail(emailAddress)
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            // On success the screen closes. On failure the
                                            // error is shown and the dialog dismissed, so the user
                                            // stays here and can tap again.
                                            if (task.isSuccessful()) {
                                                Toast.makeText(ForgetPassword_Activity.this, getString(R.string.Check_your_inbox_email), Toast.LENGTH_SHORT).show();
                                                mProgressDialog.dismiss();
                                                finish();
                                            } else {
                                                // The toast shows the message of the exception the
                                                // task failed with.
                                                Toast.makeText(ForgetPassword_Activity.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                mProgressDialog.dismiss();
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(ForgetPassword_Activity.this, getString(R.string.valid_email), Toast.LENGTH_LONG).show();
                            mProgressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title and up arrow are reapplied on every resume.
        actionBar = getSupportActionBar();
        actionBar.setTitle(getString(R.string.recover_password));
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void progresbar_show() {
        // Creates a fresh spinner dialog on each call and makes it non-cancelable, so back does
        // not close it. Only the dismiss calls in the click handler remove it.
        mProgressDialog = new ProgressDialog(ForgetPassword_Activity.this);
        mProgressDialog.setMessage(getString(R.string.Please_Wait));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Returns true for any non-empty text, even whitespace, and clears the field's error. For
     * empty text it sets the Required error on the field and returns false. If anything throws,
     * valid stays false.
     */
    private boolean validateForm() {
        boolean valid = false;
        try {
            String email = edt_forget_emailid.getText().toString();
            if (TextUtils.isEmpty(email)) {
                valid = false;
                edt_forget_emailid.setError(getString(R.string.Required_title));
            } else {
                valid = true;
                edt_forget_emailid.setError(null);
            }
        } catch (Exception e) {

        }
        return valid;
    }

    public boolean isEmail(String email) {
        boolean returnResult;
        try {
            String s = email.trim();
            if (s.equalsIgnoreCase("")) {
                returnResult = false;
            } else {
                if (!Character.isLetter(s.charAt(0))) {
                    returnResult = false;
                } else {
                    // matches() needs the whole string to equal ".", "@ " or "_". That cannot
                    // happen once the first character is a letter, so matchFound1 is false on this
                    // path.
                    Pattern p1 = Pattern.compile("^\\.|^\\@ |^_");
                    Matcher m1 = p1.matcher(s.toString());
                    boolean matchFound1 = m1.matches();

                    Pattern p = Pattern
                            .compile("^[a-zA-z0-9._-]+[@]{1}+[a-zA-Z0-9-]+([.][a-zA-Z0-9-]+)*[.]{1}+[a-zA-Z]{2,}$");
                    Matcher m = p.matcher(s.toString());
                    boolean matchFound = m.matches();

                    // Splitting on '.' leaves the part after the last dot in lastToken. Here s is
                    // non-empty and starts with a letter, so there is at least one token and
                    // lastToken is set.
                    StringTokenizer st = new StringTokenizer(s, ".");
                    String lastToken = null;
                    while (st.hasMoreTokens()) {
                        lastToken = st.nextToken();
                    }
                    if (matchFound && lastToken.length() >= 2
                            && ((s.length() - 1) != lastToken.length())
                            && matchFound1 == false) {
                        returnResult = true;
                    } else
                        returnResult = false;
                }
            }
        } catch (Exception e) {
            returnResult = false;
        }
        return returnResult;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_status;
        switch (item.getItemId()) {
            // The action bar's up arrow closes this activity.
            case android.R.id.home:
                finish();
                return_status = true;
                break;
            default:
                return_status = super.onOptionsItemSelected(item);
        }
        return return_status;
    }
}
