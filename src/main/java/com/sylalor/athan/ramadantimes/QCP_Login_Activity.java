/*
 * Signs a user in through Firebase by one of three routes: email and password (sign-in or new
 * account), Facebook login, or Google sign-in. onCreate registers the Facebook callback, builds
 * the Google API client and routes every clickable view to onClick, which picks an action by view
 * id. External login screens return through onActivityResult, which sends the Google request code
 * to handleSignInResult and any other code to the Facebook CallbackManager; each route then trades
 * a credential with FirebaseAuth. A progress dialog covers the asynchronous work, and on success
 * call_main_Activity stores the login in shared preferences and opens MainActivity in place of
 * this screen.
 */
package com.sylalor.athan.ramadantimes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.sylalor.athan.ramadantimes.Coustom_Componant.EditText_Dual_500;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;
import com.sylalor.athan.ramadantimes.Coustom_Componant.TextView_Dual_500;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick serves all buttons, and
 * OnConnectionFailedListener because GoogleLogin passes this activity to enableAutoManage as the
 * listener for Google client connection failures.
 */
@SuppressWarnings("deprecation")
public class QCP_Login_Activity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    private SignInButton signInButton;
    private QCP_SharedPreference qcp_sharedPreference;
    /**
     * Request code that tells the Google sign-in result apart in onActivityResult; a result with
     * any other code is handed to callbackManager.
     */
    private int RC_SIGN_IN = 101;
    private boolean newlogin = false;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Only one of these two action buttons is visible at a time; the lblcreate and lblsignin
     * clicks swap them.
     */
    private TextView_Dual_500 txt_create, txt_signin;
    private EditText_Dual_500 edt_userName, edt_pass;
    private FrameLayout fl_facebook_login;
    private TextView_Dual_500 lblcreate, lblsignin, txt_forgot_password;
    /**
     * Set by the createAccount callback to record whether the last account creation succeeded.
     */
    boolean isCreated = false;
    private FirebaseAuth mAuth;
    /**
     * Replaced by a new dialog on each progresbar_show call, so mProgressDialog_dismiss always
     * acts on the most recent one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Shared by the callback registration in facebokk_login_manager and by onActivityResult, which
     * forwards non-Google results here so that callback fires.
     */
    private CallbackManager callbackManager;
    private AdView adView;
    /**
     * Assigned in onResume and used by the lblcreate and lblsignin branches of onClick to retitle
     * the screen.
     */
    private ActionBar actionBar;
    /**
     * True once the help dialog has been shown on an earlier launch.
     */
    private boolean login_help;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Facebook SDK is initialised before any Facebook class further down is used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);

        qcp_sharedPreference = QCP_SharedPreference.getInstance(this);
        adView = (AdView) findViewById(R.id.adView);
        if ("MuslimAthan".equals("MuslimAthan"))
        {
            qcp_sharedPreference.getString("device_ID_MD5");
            // The ad view keeps its layout visibility until a load result arrives: shown when the
            // ad loads, removed from the layout when it fails.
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
        }
        else
        {
            adView.setVisibility(View.GONE);
        }
        qcp_sharedPreference = QCP_SharedPreference.getInstance(this);
       login_help = qcp_sharedPreference.getBoolean("Login_help");
        mAuth = FirebaseAuth.getInstance();

        mAuth.getCurrentUser();

        // Logs an app activation event with the Facebook SDK.
        AppEventsLogger.activateApp(this);
        // The CallbackManager has to exist before facebokk_login_manager registers the login
        // callback with it.
        callbackManager = CallbackManager.Factory.create();

        facebokk_login_manager();

        // GoogleLogin finds the sign-in button and builds mGoogleApiClient, which the no-argument
        // signIn needs when the button is tapped.
        GoogleLogin();
        fl_facebook_login = (FrameLayout) findViewById(R.id.fl_facebook_login);
        txt_create = (TextView_Dual_500) findViewById(R.id.txt_create);
        txt_signin = (TextView_Dual_500) findViewById(R.id.txt_signin);
        edt_userName = (EditText_Dual_500) findViewById(R.id.edt_username);
        edt_pass = (com.sylalor.athan.ramadantimes.Coustom_Componant.EditText_Dual_500) findViewById(R.id.edt_pass);
        lblsignin = (TextView_Dual_500) findViewById(R.id.lblsignin);
        lblcreate = (TextView_Dual_500) findViewById(R.id.lblcreate);
        txt_forgot_password = (TextView_Dual_500) findViewById(R.id.txt_forgot_password);
        txt_forgot_password.setOnClickListener(this);
        lblsignin.setOnClickListener(this);
        lblcreate.setOnClickListener(this);
        txt_signin.setOnClickListener(this);
        txt_create.setOnClickListener(this);
        fl_facebook_login.setOnClickListener(this);
        // The help dialog opens by itself only while the flag is false; openDialog_for_Login_Help
        // sets it, so later launches skip it.
        if(!login_help)
        {
          openDialog_for_Login_Help();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        actionBar = getSupportActionBar();
        // The title is set on every resume, to Create_New while the create action is shown and
        // to Log_in otherwise.
        actionBar.setTitle(getString(txt_create.getVisibility() == View.VISIBLE ? R.string.Create_New : R.string.Log_in));
        // The home button acts as up; onOptionsItemSelected handles android.R.id.home by finishing
        // this activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    /**
     * Builds one HTML message from string resources: a title and subtitle, then a bold heading
     * plus description for each of three sections, then a closing line.
     */
    protected void openDialog_for_Login_Help() {
        try {

                String Login_Help_meassage_code = "<p>"+getString(R.string.Login_Help_meassage_title) +"</p>"
                        + " <p>"+getString(R.string.Login_Help_meassage_title_subtitle)+ "</p> <p> <b>"
                        + getString(R.string.Login_Help_meassage_title_tasbih) + "</b> "
                        + getString(R.string.Login_Help_meassage_desc_tasbih) + "</p> <p> <b>"
                        + getString(R.string.Login_Help_meassage_title_zakat) + "</b> "
                        + getString(R.string.Login_Help_meassage_desc_zakat) + "</p> <p> <b>"
                        + getString(R.string.Login_Help_meassage_title_setting) + "</b> "
                        + getString(R.string.Login_Help_meassage_desc_setting) + "</p> <p>"
                        + getString(R.string.Login_Help_meassage_end) + "</p>";

                // Html.fromHtml turns the tags into styled text, and Linkify.ALL then makes any
                // web addresses, email addresses, phone numbers or map addresses in it tappable.
                SpannableString spannableString = new SpannableString(Html.fromHtml(Login_Help_meassage_code));

                Linkify.addLinks(spannableString, Linkify.ALL);

                AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
                alt_bld.setIcon(R.drawable.icon);
                alt_bld.setTitle(getString(R.string.Alert_Help));
                alt_bld.setMessage(spannableString);
                // Neither case does anything; pressing the button just closes the dialog, which
                // AlertDialog does by default.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //Cancel Button Clicked
                                break;
                        }
                    }
                };
                alt_bld.setNegativeButton(getResources().getString(R.string.Cancel),
                        dialogClickListener);
                AlertDialog alert = alt_bld.create();
                alert.show();
                // The flag is written as soon as the dialog is shown, whether it was opened
                // automatically or from the help menu item.
                QCP_SharedPreference.putBoolean("Login_help", true);

        } catch (Exception except) {
            // Any failure while building or showing the dialog is only logged.
            Log.e("Error playing file:- ", "" + except.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated help menu be displayed.
        getMenuInflater().inflate(R.menu.help_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the items handled here; other items take the superclass's answer.
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.help: {

                openDialog_for_Login_Help();
                break;
            }
            case android.R.id.home:
            {
                finish();
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Email sign-in: validates the fields, shows the spinner and asks Firebase to sign in; the
     * completion listener is scoped to this activity and is removed if the activity stops first.
     */
    private void signIn(String email, String password) {
        try {
            Log.e("", "signIn:" + email);
            if (!validateForm())
            {
                // Returning here happens before the spinner is shown, so there is nothing to
                // dismiss.
                return;
            }
            progresbar_show();

            mAuth.signInWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            try {
                                if (task.isSuccessful()) {
                                    // Sign in success, update UI with the signed-in user's information
                                    Log.e("", "signInWithEmail:success");
                                    mProgressDialog_dismiss();
                                    FirebaseUser user = mAuth.getCurrentUser();
                                    // After a successful sign-in, getCurrentUser returns the
                                    // signed-in user, which is passed on with the normal login
                                    // type.
                                    call_main_Activity(user, QCP_Constant_Data.login_type_normal, true);
                                } else {
                                    // If sign in fails, display a message to the user.
                                    Log.e("", "signInWithEmail:failure", task.getException());
                                    mProgressDialog_dismiss();
                                    Toast.makeText(QCP_Login_Activity.this, getString(R.string.Authentication_failed), Toast.LENGTH_SHORT).show();
                                }

                            }
                            catch (Exception e)
                            {

                            }
                        }
                    });
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onClick(View v) {
        // Chooses the action by view id; every branch catches and drops its exceptions, leaving
        // the screen unchanged on failure.
        switch (v.getId()) {
            case R.id.sign_in_button:
                try {
                    // The spinner opens before the Google account screen; handleSignInResult or
                    // firebaseAuthWithGoogle closes it later.
                    progresbar_show();
                    signIn();
                }
                catch (Exception e) {
                }
                break;
            case R.id.fl_facebook_login:
                try {
                    // Asks Facebook for the public profile and email; the result comes back
                    // through onActivityResult to callbackManager and then to the callback from
                    // facebokk_login_manager.
                    List<String> perm = new ArrayList<>();
                    perm.add("public_profile");
                    perm.add("email");
                    LoginManager.getInstance().logInWithReadPermissions(this, perm);

                }
                catch (Exception e) {
                }
                break;
            case R.id.txt_create:
                try {
                    // createAccount runs validateForm itself before calling Firebase.
                    createAccount(edt_userName.getText().toString(), edt_pass.getText().toString());
                }
                catch (Exception e) {
                }

                break;
            case R.id.lblcreate:
                try {
                    // Switches to sign-in mode; the lblsignin branch below does the reverse, and
                    // onResume derives the title from txt_create visibility so the title matches
                    // the visible button after a resume.
                    actionBar.setTitle(getString(R.string.Log_in));
                    lblsignin.setVisibility(View.VISIBLE);
                    lblcreate.setVisibility(View.GONE);
                    txt_signin.setVisibility(View.VISIBLE);
                    txt_create.setVisibility(View.GONE);
                }
                catch (Exception e) {
                }
                break;
            case R.id.txt_signin:
                try {

                    // signIn validates the form again, so a valid form is checked twice.
                    boolean valid_user_name = validateForm();
                    if (valid_user_name) {
                        signIn(edt_userName.getText().toString(), edt_pass.getText().toString());
                    }
                }
                catch (Exception e) {
                }
                break;

            case R.id.lblsignin:
                try {
                    actionBar.setTitle(getString(R.string.Create_New));
                    lblsignin.setVisibility(View.GONE);
                    lblcreate.setVisibility(View.VISIBLE);
                    txt_signin.setVisibility(View.GONE);
                    txt_create.setVisibility(View.VISIBLE);
                }
                catch (Exception e) {
                }
                break;
            case R.id.txt_forgot_password:
                try {
                    // Opens the password reset screen on top of this one; this activity stays in
                    // the back stack.
                    Intent i=new Intent(getApplicationContext(),ForgetPassword_Activity.class);
                    startActivity(i);
                }
                catch (Exception e) {
                }
                break;

        }

    }

    /**
     * Checks the fields in order and marks at most one error: an empty email is reported first,
     * and the password is checked only when the email is filled. Example: both empty gives an
     * error on the user name field only and returns false; both filled clears both errors and
     * returns true. Only emptiness is checked, not email format, and an exception leaves the
     * result false.
     */
    private boolean validateForm() {
        boolean valid = false;
        try {
            String email = edt_userName.getText().toString();
            String password = edt_pass.getText().toString();
            if (TextUtils.isEmpty(email)) {
                edt_userName.setError(getString(R.string.Required_title));
                valid=false;
            }
            else if (TextUtils.isEmpty(password)) {
                edt_pass.setError(getString(R.string.Required_title));
                valid=false;
            }
            else
            {
                edt_userName.setError(null);
                edt_pass.setError(null);
                valid=true;
            }
        }
        catch (Exception e)
        {

        }
        return  valid;
    }

    /**
     * Creates a Firebase email account; on success Firebase also signs the new user in, so
     * getCurrentUser returns that user and the flow goes straight to the main screen.
     */
    private void createAccount(String email, String password) {
        try {
            Log.d("", "createAccount:" + email);
            if (!validateForm()) {
                return;
            }
            progresbar_show();
            mAuth.createUserWithEmailAndPassword(email, password)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            try {
                                if (task.isSuccessful()) {
                                    isCreated = true;
                                    Log.d("", "createUserWithEmail:success");
                                    FirebaseUser user = mAuth.getCurrentUser();
                                    mProgressDialog_dismiss();
                                    call_main_Activity(user, QCP_Constant_Data.login_type_normal, true);
                                } else {
                                    mProgressDialog_dismiss();
                                    isCreated = false;
                                    // On failure shows Firebase's own exception message and clears
                                    // both fields so the user starts over.
                                    Toast.makeText(QCP_Login_Activity.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    edt_userName.setText("");
                                    edt_pass.setText("");
                                }

                            }
                            catch (Exception e) {
                            }
                        }
                    });
        }
        catch (Exception e) {
        }
    }

    /**
     * Registers the one Facebook callback that results reach via callbackManager; success opens
     * the spinner and hands the access token on, while cancel and error both show the same failure
     * toast.
     */
    private void facebokk_login_manager() {
        try {
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    try {
                        progresbar_show();
                        handleFacebookAccessToken(loginResult.getAccessToken());
                    }
                    catch (Exception e) {
                    }
                }

                @Override
                public void onCancel() {
                    try {
                        Toast.makeText(QCP_Login_Activity.this, getString(R.string.Authentication_failed), Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                    catch (Exception e) {
                    }
                }

                @Override
                public void onError(FacebookException error) {
                    try {
                        Toast.makeText(QCP_Login_Activity.this, getString(R.string.Authentication_failed), Toast.LENGTH_SHORT).show();
                        mProgressDialog.dismiss();
                    }
                    catch (Exception e) {
                    }
                }
            });
        }
        catch (Exception e) {
        }
    }

    /**
     * Configures Google sign-in to request an ID token for the given web client plus the email
     * address; that ID token is what firebaseAuthWithGoogle later hands to GoogleAuthProvider.
     * enableAutoManage ties the client's connection to this activity's lifecycle and reports
     * failures to onConnectionFailed.
     */
    private void GoogleLogin() {
        try {
            signInButton = (SignInButton) findViewById(R.id.sign_in_button);

            signInButton.setSize(SignInButton.SIZE_STANDARD);
            signInButton.setOnClickListener(this);

            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                    .requestEmail()
                    .build();
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }
        catch (Exception e) {
        }

    }

    /**
     * Opens the Google account picker; its result returns to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        try {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
        catch (Exception e) {
        }
    }

    /**
     * Exchanges the Facebook access token for a Firebase credential and signs in; a null token
     * skips all of this.
     */
    private void handleFacebookAccessToken(AccessToken token) {
        if (token != null) {

            try {
                Log.e("", "handleFacebookAccessToken:" + token);
                AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                try {
                                    if (task.isSuccessful()) {
                                        // Sign in success, update UI with the signed-in user's information
                                        Log.e("", "signInWithCredential:success");
                                        FirebaseUser user = mAuth.getCurrentUser();
                                        Log.e("userdata", "" + user.getDisplayName());
                                        Log.e("userdata", "" + user.getEmail());
                                        Log.e("userdata", "" + user.getUid());
                                        // call_main_Activity closes the spinner itself, so the
                                        // success branch does not dismiss it first.
                                        call_main_Activity(user, QCP_Constant_Data.login_type_FACEBOOK, true);
                                    } else {
                                        // If sign in fails, display a message to the user.
                                        mProgressDialog_dismiss();
                                        Log.w("", "signInWithCredential:failure", task.getException());
                                        Toast.makeText(QCP_Login_Activity.this, "" + task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    }

                                }
                                catch (Exception e) {
                                }

                            }
                        });
            }
            catch (Exception e) {
            }

        }
    }

    /**
     * The spinner is not cancelable, so the back key cannot close it while authentication runs; it
     * closes only through a dismiss call.
     */
    private void progresbar_show() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.Please_Wait));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already closed, so callers may call it more
     * than once.
     */
    private void mProgressDialog_dismiss() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
        catch (Exception e) {
        }
    }

    /**
     * With a user, stores the uid, the given login flag and login type, and passes the uid as the
     * userid extra; with null, clears User_Id, sets Is_Login false and stores the skip login type.
     */
    private void call_main_Activity(FirebaseUser _user, String is_login_type, boolean is_login) {
        mProgressDialog_dismiss();
        try {
            Intent i = new Intent(this, MainActivity.class);
            // NEW_TASK together with CLEAR_TASK starts MainActivity as the root of a fresh task,
            // removing this screen and anything below it from the back stack.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (_user != null) {
                qcp_sharedPreference.putString("User_Id", _user.getUid());
                QCP_SharedPreference.putBoolean("Is_Login", is_login);
                qcp_sharedPreference.putString("Login_Type", is_login_type);
                i.putExtra("userid", _user.getUid());
            } else {
                qcp_sharedPreference.putString("User_Id", null);
                QCP_SharedPreference.putBoolean("Is_Login", false);
                qcp_sharedPreference.putString("Login_Type", QCP_Constant_Data.login_type_SKIP);
            }
            startActivity(i);
            finish();
        }
        catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == RC_SIGN_IN) {
                // getSignInResultFromIntent parses the Google result; handleSignInResult closes
                // the spinner when it failed.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            } else {
                // Every other request code goes to Facebook's CallbackManager, which triggers the
                // callback registered in facebokk_login_manager.
                callbackManager.onActivityResult(requestCode, resultCode, data);

            }
        }
        catch (Exception e) {
        }
    }

    /**
     * A successful Google result moves on to Firebase; a failed one shows the failure toast and
     * closes the spinner opened in onClick.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        try {

            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                firebaseAuthWithGoogle(acct);
            } else {
                Toast.makeText(this, getString(R.string.Authentication_failed), Toast.LENGTH_SHORT).show();
                mProgressDialog_dismiss();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * The Google ID token becomes a Firebase credential with no access token; a null account only
     * closes the spinner.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        try {
            if (acct != null) {
                Log.d("", "firebaseAuthWithGoogle:" + acct.getId());
                AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {

                                try {
                                    if (task.isSuccessful()) {
                                        // Sign in success, update UI with the signed-in user's information
                                        FirebaseUser user = mAuth.getCurrentUser();
                                        Log.e("userdata", "" + user.getDisplayName());
                                        Log.e("userdata", "" + user.getEmail());
                                        Log.e("userdata", "" + user.getUid());
                                        mProgressDialog_dismiss();
                                        // The user is passed on with the Gmail login type, so
                                        // preferences record which provider was used.
                                        call_main_Activity(user, QCP_Constant_Data.login_type_Gmail, true);

                                    } else {
                                        // If sign in fails, display a message to the user.
                                        Log.w("", "signInWithCredential:failure", task.getException());
                                        Toast.makeText(QCP_Login_Activity.this, getString(R.string.Authentication_failed), Toast.LENGTH_SHORT).show();
                                        mProgressDialog_dismiss();

                                    }

                                }
                                catch (Exception e) {
                                }

                            }
                        });
            } else {
                mProgressDialog_dismiss();
            }

        }
        catch (Exception e) {
        }
    }

    /**
     * Called by the auto-managed Google client when it cannot connect; the user sees the generic
     * authentication failure toast.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        try {

            Log.d("", "onConnectionFailed:" + connectionResult);
            Toast.makeText(this, getString(R.string.Authentication_failed), Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
        }
    }


}
