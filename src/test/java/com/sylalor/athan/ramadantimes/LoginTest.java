/*
 * Robolectric tests of the sign-in screen, account creation, password reset and the help dialog.
 * Email accounts go through FirebaseAuth, and provider sign-in goes through a TokenActivity
 * started for result, which a helper builds, fills with a token and answers back to the login
 * screen. A successful sign-in is checked the same way each time: the main activity is started,
 * the login screen finishes, and the preferences hold the current Firebase user's id, the login
 * flag and the login type. Clicks are followed by idling the main looper so work they post runs
 * before the assertions.
 */
package com.sylalor.athan.ramadantimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.TokenActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_Constant_Data;
import com.sylalor.athan.ramadantimes.Coustom_Componant.QCP_SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static void idle() {
        // Runs work posted to the main thread, such as what a click started, before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static QCP_Login_Activity launch() {
        return Robolectric.buildActivity(QCP_Login_Activity.class).setup().get();
    }

    private static void type(QCP_Login_Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_pass)).setText(password);
    }

    private static void tap(QCP_Login_Activity login, int id) {
        login.findViewById(id).performClick();
        idle();
    }

    private static void assertSignedIn(QCP_Login_Activity login, String loginType) {
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        QCP_SharedPreference preference = QCP_SharedPreference.getInstance(login);
        // The stored id must be the uid of the user FirebaseAuth reports signed in now.
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), preference.getString("User_Id"));
        assertTrue(preference.getBoolean("Is_Login"));
        assertEquals(loginType, preference.getString("Login_Type"));
    }

    // Types the token on the provider's sign-in screen and hands its answer back to the login.
    private static void giveToken(QCP_Login_Activity login, String token) {
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The provider's screen is built from the intent the login screen started for result; its
        // text field and button are found by platform ids.
        TokenActivity screen = Robolectric.buildActivity(TokenActivity.class, request.intent).setup().get();
        ((EditText) screen.findViewById(android.R.id.edit)).setText(token);
        screen.findViewById(android.R.id.button1).performClick();
        // The result goes back with the same request intent, so the login screen handles it as the
        // answer to its request.
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void createAnAccountFromTheDrawerThenSignInWithIt() {
        MainActivity main = Drawer.launch();
        Drawer.open(main, R.string.title_drawer_Login);
        QCP_Login_Activity login = Robolectric.buildActivity(QCP_Login_Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tap(login, R.id.lblsignin);
        type(login, "amina@example.com", "secret1");
        // The create button makes the account from the typed credentials and signs in with it.
        tap(login, R.id.txt_create);
        assertSignedIn(login, QCP_Constant_Data.login_type_normal);
        String user = QCP_SharedPreference.getInstance(login).getString("User_Id");

        // Clearing the preference file makes the next launch start signed out while the Firebase
        // account still exists.
        login.getSharedPreferences("QCP_SharedPreference", 0).edit().clear().commit();
        login = launch();
        type(login, "amina@example.com", "secret1");
        tap(login, R.id.txt_signin);
        assertSignedIn(login, QCP_Constant_Data.login_type_normal);
        // The same uid shows the second sign-in used the account created above.
        assertEquals(user, QCP_SharedPreference.getInstance(login).getString("User_Id"));
    }

    @Test
    public void wrongPasswordShowsTheFailureToast() {
        // The account is made directly through FirebaseAuth, so only the sign-in path goes through
        // the screen.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bilal@example.com", "secret1");
        QCP_Login_Activity login = launch();
        type(login, "bilal@example.com", "secret2");
        tap(login, R.id.txt_signin);
        assertEquals(login.getString(R.string.Authentication_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // getString returns null for a missing key, so this shows no user id was stored.
        assertNull(QCP_SharedPreference.getInstance(login).getString("User_Id"));
    }

    @Test
    public void googleAndFacebookSignInStoreTheirLoginTypes() {
        QCP_Login_Activity login = launch();
        tap(login, R.id.sign_in_button);
        giveToken(login, "google-token");
        assertSignedIn(login, QCP_Constant_Data.login_type_Gmail);

        // The first login screen finished, so the second provider is tried on a new launch.
        login = launch();
        tap(login, R.id.fl_facebook_login);
        giveToken(login, "facebook-token");
        assertSignedIn(login, QCP_Constant_Data.login_type_FACEBOOK);
    }

    @Test
    public void resetRejectsEmptyAndMalformedAddressesAndAcceptsAKnownOne() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("khadija@example.com", "secret1");
        QCP_Login_Activity login = launch();
        tap(login, R.id.txt_forgot_password);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPassword_Activity.class.getName(), started.getComponent().getClassName());
        ForgetPassword_Activity reset = Robolectric.buildActivity(ForgetPassword_Activity.class, started).setup().get();
        EditText address = (EditText) reset.findViewById(R.id.edt_forget_emailid);
        View send = reset.findViewById(R.id.txt_forget_password);

        // The checks run in this order: empty gives a field error, malformed gives a toast, an
        // unknown address leaves the screen open, and a known one shows the inbox toast and closes
        // it.
        send.performClick();
        assertEquals(reset.getString(R.string.Required_title), address.getError().toString());
        // An address whose domain has no dot is rejected before any reset is sent.
        address.setText("khadija@example");
        send.performClick();
        assertEquals(reset.getString(R.string.valid_email), ShadowToast.getTextOfLatestToast());
        address.setText("nobody@example.com");
        send.performClick();
        idle();
        // A reset for an address with no account does not close the screen.
        assertFalse(reset.isFinishing());
        address.setText("khadija@example.com");
        send.performClick();
        idle();
        assertEquals(reset.getString(R.string.Check_your_inbox_email), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void emptyUserNameIsReportedBeforeEmptyPassword() {
        QCP_Login_Activity login = launch();
        EditText user = (EditText) login.findViewById(R.id.edt_username);
        EditText password = (EditText) login.findViewById(R.id.edt_pass);
        // With both fields empty, only the user-name field gets an error.
        tap(login, R.id.txt_signin);
        assertNotNull(user.getError());
        assertNull(password.getError());
        user.setText("amina@example.com");
        tap(login, R.id.txt_signin);
        // Once a user name is typed, the empty password is reported and nothing is started.
        assertNotNull(password.getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void helpOpensByItselfOnlyOnTheFirstVisitAndAlwaysFromTheMenu() {
        // The first launch shows help by itself.
        launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        QCP_Login_Activity login = launch();
        // The latest dialog is still the one dismissed above, so false means the second launch
        // showed no new help.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(login).clickMenuItem(R.id.help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        // The menu's help dialog is identified by its title.
        assertEquals(login.getString(R.string.Alert_Help), shadowOf(help).getTitle().toString());
    }

    @Test
    public void resetAcceptsAnAddressOnASubdomainAndCountryDomain() {
        // An address with a subdomain and a two-part country domain must pass the format check;
        // the screen is started with no intent from the login screen.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("yusuf@mail.example.co.uk", "secret1");
        ForgetPassword_Activity reset = Robolectric.buildActivity(ForgetPassword_Activity.class).setup().get();
        ((EditText) reset.findViewById(R.id.edt_forget_emailid)).setText("yusuf@mail.example.co.uk");
        reset.findViewById(R.id.txt_forget_password).performClick();
        idle();
        assertEquals(reset.getString(R.string.Check_your_inbox_email), ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }
}
