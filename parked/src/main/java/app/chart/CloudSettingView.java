/*
 * Builds a login panel from the login_view layout that shows either a signed-in state or an
 * account and password form, chosen by whether h.a() returns a non-empty string. b() redraws the
 * panel, and onClick reads the accountText visibility that b() set to decide between signing in
 * and signing out. A sign-in runs LoginTask, which calls a.a off the main thread and, on success,
 * passes the submitted name and returned token to h.a before redrawing. Each state change is
 * followed by b(), so the visibility check in onClick stays in step.
 */
package app.chart;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.R;
import com.bytedance.applog.picker.Picker;
import com.bytedance.applog.picker.a;
import com.bytedance.applog.picker.i;

import org.json.JSONObject;

/**
 * Login view: signs in with account and password, or signs out the current account.
 */
@SuppressLint("ViewConstructor")
public final class CloudSettingView extends i implements OnClickListener {

    public final TextView pageBindIdText;
    public final EditText contentText;
    public final EditText passwordEdit;
    public final TextView accountText;
    public final Button loginButton;
    public CloudSettingView(Application app, Picker controller) {
        super(app, controller);
        LayoutInflater.from(app).inflate(R.layout.login_view, this, true);
        pageBindIdText = findViewById(R.id.titleText);
        contentText = findViewById(R.id.nameEdit);
        passwordEdit = findViewById(R.id.pwdEdit);
        // On these devices the password field is switched to input type 1
        // (InputType.TYPE_CLASS_TEXT), and the password transformation is applied after it so the
        // typed characters are still shown masked.
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            passwordEdit.setInputType(1);
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        accountText = findViewById(R.id.accountText);
        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        // The panel itself is also a click target, and onClick tells it apart from the button by
        // reference.
        setOnClickListener(this);
    }

    @Override
    public final void b() {
        // A non-empty result selects the signed-in layout. Null or "" selects the empty sign-in
        // form, whose fields are cleared so old input does not reappear after signing out.
        String account = h.a();
        if (!TextUtils.isEmpty(account)) {
            pageBindIdText.setText("已登录");
            contentText.setVisibility(GONE);
            passwordEdit.setVisibility(GONE);
            accountText.setVisibility(VISIBLE);
            accountText.setText("当前用户：" + account);
            loginButton.setText("注销");
            loginButton.setBackgroundResource(R.drawable.picker_logout_bg);
        } else {
            pageBindIdText.setText("登录");

            contentText.setVisibility(VISIBLE);
            contentText.setText("");
            passwordEdit.setVisibility(VISIBLE);
            passwordEdit.setText("");
            accountText.setVisibility(GONE);
            loginButton.setText("登录");
            loginButton.setBackgroundResource(R.drawable.picker_login_bg);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == this) {
            h.d();
        } else if(v== loginButton){
            // A hidden accountText means b() last drew the sign-in form, so the button acts as
            // sign-in. Otherwise it acts as sign-out.
            if(accountText.getVisibility() == GONE){
                String username = contentText.getText().toString();
                String password = passwordEdit.getText().toString();
                // Both values need at least five characters, so "abcde" passes and "abcd" shows
                // the prompt instead.
                if (username.length() > 4 && password.length() > 4) {
                    // The button stays disabled until onPostExecute runs, which keeps a second tap
                    // from starting a parallel request.
                    loginButton.setEnabled(false);
                    new LoginTask().execute(username, password);
                } else {
                    a("请输入帐号密码");
                }
            } else {
                // Clearing with nulls and then calling b() redraws the form from h.a()'s new
                // result.
                h.a(null, null);
                b();
            }
        }

    }

    public final class LoginTask extends AsyncTask<String, Void, JSONObject> {

        private String submittedName;

        @Override
        public final JSONObject doInBackground(String... params) {
            // The name is kept here because onPostExecute must not read the edit field, which the
            // user may have changed meanwhile.
            submittedName = params[0];
            return a.a(params[0], params[1], AppLog.getHeader());
        }

        @Override
        public final void onPostExecute(JSONObject response) {
            // This runs on the main thread, so it can touch the views, and it re-enables the
            // button on every outcome.
            loginButton.setEnabled(true);
            if (response == null) {
                a("网络出错");
            } else {
                String token = response.optString("_I_MY_TOKEN_adjf_");
                // Success needs message "success" and a non-empty token. The username is the one
                // captured at submission, not the field's current text.
                if ("success".equals(response.optString("message", "")) && !TextUtils.isEmpty(token)) {
                    h.a(submittedName, token);
                    b();
                } else {
                    String msg = "登录失败";
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        // A server-supplied description replaces the default failure text only
                        // when a data object is present.
                        msg = data.optString("description", msg);
                    }
                    a(msg);
                }
            }
        }
    }
}
