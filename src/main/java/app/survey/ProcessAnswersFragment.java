/*
 * Final survey step that sends the collected profile to the server and shows the outcome.
 * submitRequest runs a ProfileCreateTask on a new thread with a main-looper handler while only the
 * progress bar shows; success moves the listener on, and failure brings up an error image, a text
 * and a button that either retries or goes back. The loading flag marks an unfinished request, and
 * onStop finishes the host activity while it is set.
 */
package app.survey;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.network.ResponseCallback;
import obroro.sdk.request.ObroroClient;
import obroro.sdk.request.ProfileCreateTask;

import com.velvobex.R;

public class ProcessAnswersFragment extends ProfileQuestionFragment {
    public Button retryButton;
    public ImageView whoopsImage;
    public TextView failedText;
    public ProgressBar progressBar;
    /**
     * True from submitRequest until a callback clears it; onStop reads it.
     */
    public boolean loading;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Only the index is read, so this step needs no question list or choices.
            this.index = getArguments().getInt("index");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.obroro_fragment_process_answers, viewGroup, false);
        this.progressBar = view.findViewById(R.id.obroro_fragment_process_answers_progressbar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.whoopsImage = view.findViewById(R.id.obroro_fragment_process_answers_whoops);
        this.failedText = view.findViewById(R.id.obroro_fragment_process_answers_failed);
        this.retryButton = view.findViewById(R.id.obroro_fragment_process_answers_retrybtn);
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The same button retries or goes back, chosen by comparing its current text with
                // the go_back string that onFailure may have set.
                String goBack = getResources().getString(R.string.go_back);
                if (retryButton.getText().toString().equals(goBack)) {
                    // Without a listener a go-back click does nothing.
                    if (listener != null) {
                        listener.onItemRemoved(index);
                        return;
                    }
                    return;
                }
                submitRequest();
            }
        });
        // The request starts as soon as the view is built, so every view submitRequest touches is
        // bound above.
        submitRequest();
        return view;
    }

    public final void submitRequest() {
        // Returns to the loading state and hides every failure view, so a retry starts from a
        // clean screen.
        this.loading = true;
        this.progressBar.setVisibility(View.VISIBLE);
        this.retryButton.setVisibility(View.INVISIBLE);
        this.failedText.setVisibility(View.INVISIBLE);
        this.whoopsImage.setVisibility(View.INVISIBLE);
        ObroroClient client = ObroroClient.getInstance();
        Context context = getContext();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public final void onSuccess(int code, Object result) {
                loading = false;
                if (listener != null) {
                    listener.onItemChanged(index);
                }
            }

            @Override
            public final void onFailure(int code, String message) {
                // Skipped once the fragment is no longer attached, since getResources would then
                // throw.
                if (isAdded()) {
                    // A 400 whose message contains invalid_email gets the localized invalid_email
                    // text; other 400s and 404, 409 and 422 show the server message with each "[ "
                    // removed, e.g. "[ Name missing" becomes "Name missing". Both cases offer go
                    // back, and any other code offers a retry.
                    if (code == 400 && message.contains("invalid_email")) {
                        retryButton.setText(getResources().getString(R.string.go_back));
                        failedText.setText(getResources().getString(R.string.invalid_email));
                    } else if (code == 422 || code == 400 || code == 404 || code == 409) {
                        retryButton.setText(getResources().getString(R.string.go_back));
                        failedText.setText(message.replaceAll("\\[ ", ""));
                    } else {
                        retryButton.setText(getResources().getString(R.string.retry));
                        failedText.setText(getResources().getString(R.string.request_failed));
                    }
                    // Reverses submitRequest: the progress bar hides and the failure image, text
                    // and button appear.
                    loading = false;
                    progressBar.setVisibility(View.INVISIBLE);
                    retryButton.setVisibility(View.VISIBLE);
                    failedText.setVisibility(View.VISIBLE);
                    whoopsImage.setVisibility(View.VISIBLE);
                }
            }
        };
        // Send the answers on a background thread, delivering the result on the main looper
        Handler handler = new Handler(Looper.getMainLooper());
        // The task receives the client, its apiKey and sdkToken, the context and the handler.
        new Thread(new ProfileCreateTask(client, ObroroClient.apiKey, ObroroClient.sdkToken, context, handler, callback)).start();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Leaving the screen while a request is pending finishes the activity; once a failure has
        // been shown, or success has cleared the flag, it stays.
        if (this.loading) {
            getActivity().finish();
        }
        Log.d(this.tag, "ProcessAnswersFragment onStop");
    }
}
