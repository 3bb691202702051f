/*
 * Shows the user's email with the second half of the part before '@' starred out, plus a button to
 * resend the verification email. The address is read from the profile JSON. A click builds a
 * ResendEmailTask from the client, its API key, device id and profile id, a main-looper Handler
 * and a callback, then runs the task on a new thread. The callback shows a success or failure
 * dialog only while the fragment still has a context.
 */
package app.survey;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import obroro.sdk.request.ObroroClient;
import obroro.sdk.request.ResendEmailTask;
import androidx.appcompat.app.AlertDialog;
import app.network.ResponseCallback;
import com.velvobex.R;
import org.json.JSONObject;
import unnamed.TextBuilder;

public class VerifyEmailFragment extends ProfileQuestionFragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.obroro_fragment_verify_email, container, false);

        TextView emailText = v.findViewById(R.id.email_text);
        Button resendEmail = v.findViewById(R.id.resend_email);

        resendEmail.setOnClickListener(this);

        JSONObject profileJson = ObroroClient.getProfile().getProfileJSON(getContext());
        String email = null;

        // Any failure reading "email" is logged and leaves email null, so the text view keeps its
        // layout text.
        try {
            email = profileJson.get("email").toString();
        } catch (Exception e) {
            Log.d(tag,"Exception "+e );
        }

        if(email != null && !email.isEmpty()) {
            StringBuilder builder=TextBuilder.startBuilder("");
            String uname = "";
            String domainName = "";
            // Example: a six-character local part keeps three characters and gains three stars,
            // while a five-character one keeps two and gains three, since length / 2 rounds down.
            int atIndex = email.indexOf("@");

            // Mask the second half of the part before '@'
            if(atIndex != -1) {
                uname = email.substring(0, atIndex);
                // The domain part starts at '@', so the '@' itself stays visible; text without '@'
                // is shown unmasked.
                domainName = email.substring(atIndex, email.length());
                StringBuilder starUname;
                starUname = new StringBuilder(uname.substring(0, uname.length() / 2));
                for (int i = uname.length() / 2; i < uname.length(); i++) {
                    starUname.append("*");
                }

                email = starUname + domainName;
            }

            builder.append(email);
            emailText.setText(builder.toString());
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        ObroroClient client = ObroroClient.getInstance();
        ResponseCallback callback = new ResponseCallback() {
                    @Override
                    public void onSuccess(int responseCode, Object response) {
                        // Skips the dialog when the fragment was detached while the request was
                        // running.
                        if (getContext() != null)
                            showMessageDialog(VerifyEmailFragment.this, "Verification email sent successfully.");
                    }

                    @Override
                    public void onFailure(int responseCode, String errorMessage) {
                        if (getContext() != null)
                            showMessageDialog(VerifyEmailFragment.this, "Verification email sending failed.");
                    }
                };
        // The task runs on its own thread and is handed this main-looper Handler together with the
        // callback.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new ResendEmailTask(client, ObroroClient.apiKey, ObroroClient.deviceId, ObroroClient.profileId,
                handler, callback)).start();
    }

    /**
     * Static so the callback can call it with the fragment, which provides both the dialog's
     * context and the activity check.
     */
    public static void showMessageDialog(VerifyEmailFragment fragment, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(fragment.getContext());
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setTitle("Resend Email");
        alertDialogBuilder.setPositiveButton(R.string.ok, new DismissDialogListener());
        Dialog alertDialog = alertDialogBuilder.create();
        // The dialog is not shown while the activity is finishing.
        if(!fragment.getActivity().isFinishing())
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

}
