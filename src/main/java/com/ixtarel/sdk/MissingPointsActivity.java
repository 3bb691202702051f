/*
 * Shows a claim form for one click passed in by intent: name, email and description fields, five
 * radio questions, each with its own error view, and an optional image attachment. onCreate reads
 * the click data, binds every view into the public fields and arrays, wires the attachment and
 * send buttons, and tints the controls with the shared SDK instance's colours. Both button
 * listeners are given this activity, so these public fields are the state they can reach.
 * onActivityResult takes the picked image, shows it in the form and keeps it in imageData as a
 * JPEG data URI.
 */
package com.ixtarel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.velvobex.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import core.AttachmentClickListener;
import core.SendClickListener;
import app.ixtarel.ui.IxtarelSdk;

import model.ClickData;

public class MissingPointsActivity extends Activity {

    /**
     * The click this claim is about, read from the intent's "ARG_IXTAREL_CLICK" extra before any
     * view is bound.
     */
    public ClickData clickData;

    public EditText userNameField;
    public EditText userEmailField;
    public EditText descriptionField;

    public View progressScreen;
    public ProgressBar progressBar;

    public TextView sendButton;
    public TextView attachmentButton;

    public RadioGroup questionGroup1;
    public RadioGroup questionGroup2;
    public RadioGroup questionGroup3;
    public RadioGroup questionGroup4;
    public RadioGroup questionGroup5;

    /**
     * Built in the same order as errorViews, so index i here and index i there belong to the same
     * question (0 is group 1, 4 is group 5).
     */
    public RadioGroup[] questionGroups;

    public View questionGroup1Error;
    public View questionGroup2Error;
    public View questionGroup3Error;
    public View questionGroup4Error;
    public View questionGroup5Error;

    public View[] errorViews;

    public View userNameError;
    public View userEmailError;
    public View descriptionError;
    public View attachmentImageErrorView;

    /**
     * Null until an image has been picked; after that it holds "data:image/jpeg;base64," followed
     * by the encoded JPEG bytes.
     */
    public String imageData;

    /**
     * A cancelled or failed pick returns early and leaves the shown image and imageData as they
     * were.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // 100 is the request code of the image picker
        if(requestCode != 100) {
            return;
        }

        if(resultCode != RESULT_OK) {
            return;
        }

        try {
            Uri selectedImage = imageReturnedIntent.getData();

            InputStream imageStream = getContentResolver().openInputStream(selectedImage);
            // Decodes the whole picked image into memory at full size before it is shown and
            // re-encoded.
            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();

            ImageView attachmentImage = findViewById(R.id.attachment_image);
            attachmentImage.setImageBitmap(bitmap);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The image is always re-encoded as JPEG at quality 80 of 100, whatever format was
            // picked, to match the data URI prefix below; Base64.DEFAULT also breaks the encoded
            // text into lines.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            byte[] bytes = baos.toByteArray();
            imageData = "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);

            // Reached only when every step above succeeded; any exception before imageData is
            // assigned leaves the old value and the error view as they were and only prints the
            // stack trace.
            attachmentImageErrorView.setVisibility(View.INVISIBLE);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Casts children 0 and 1 to RadioButton, so each group needs radio buttons at those two
     * positions. Only those two get the primary colour as both button tint and highlight.
     */
    public static void tintRadioGroup(RadioGroup radioGroup) {
        ((RadioButton) radioGroup.getChildAt(0)).setButtonTintList(ColorStateList.valueOf(IxtarelSdk.getInstance().primaryColor));
        ((RadioButton) radioGroup.getChildAt(1)).setButtonTintList(ColorStateList.valueOf(IxtarelSdk.getInstance().primaryColor));

        ((RadioButton) radioGroup.getChildAt(0)).setHighlightColor(IxtarelSdk.getInstance().primaryColor);
        ((RadioButton) radioGroup.getChildAt(1)).setHighlightColor(IxtarelSdk.getInstance().primaryColor);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.missing_points_activity);

        // Without a ClickData extra under "ARG_IXTAREL_CLICK" the screen closes at once and no
        // view or listener below is set up.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getSerializable("ARG_IXTAREL_CLICK") != null) {
            clickData = (ClickData) getIntent().getExtras().getSerializable("ARG_IXTAREL_CLICK");
        } else {
            finish();
            return;
        }

        // Runs only when click data was present, because the branch above returns right after
        // finish().
        progressScreen = findViewById(R.id.progress_screen);
        progressBar = findViewById(R.id.progress_bar);

        userNameField = findViewById(R.id.claim_user_name);
        userEmailField  = findViewById(R.id.claim_user_email);
        descriptionField = findViewById(R.id.claim_description);

        questionGroup1 = findViewById(R.id.question_group_1);
        questionGroup2 = findViewById(R.id.question_group_2);
        questionGroup3 = findViewById(R.id.question_group_3);
        questionGroup4 = findViewById(R.id.question_group_4);
        questionGroup5 = findViewById(R.id.question_group_5);

        questionGroups = new RadioGroup[] {
                questionGroup1,
                questionGroup2,
                questionGroup3,
                questionGroup4,
                questionGroup5
        };

        questionGroup1Error = findViewById(R.id.question_group_1_error);
        questionGroup2Error = findViewById(R.id.question_group_2_error);
        questionGroup3Error = findViewById(R.id.question_group_3_error);
        questionGroup4Error = findViewById(R.id.question_group_4_error);
        questionGroup5Error = findViewById(R.id.question_group_5_error);

        errorViews = new View[] {
                questionGroup1Error,
                questionGroup2Error,
                questionGroup3Error,
                questionGroup4Error,
                questionGroup5Error
        };

        userNameError = findViewById(R.id.claim_user_name_error);
        userEmailError  = findViewById(R.id.email_error);
        descriptionError = findViewById(R.id.claim_description_error);
        attachmentImageErrorView = findViewById(R.id.attachment_image_error);

        attachmentButton = findViewById(R.id.attachment_button);
        sendButton = findViewById(R.id.send_button);

        // Set after all fields above are bound, so a click never finds a field that is still
        // unassigned.
        findViewById(R.id.attachment_button).setOnClickListener(new AttachmentClickListener(this));

        findViewById(R.id.send_button).setOnClickListener(new SendClickListener(this));


        tintRadioGroup(questionGroup1);
        tintRadioGroup(questionGroup2);
        tintRadioGroup(questionGroup3);
        tintRadioGroup(questionGroup4);
        tintRadioGroup(questionGroup5);

        // Both buttons use the confirm button colour, while the radio buttons and the progress
        // spinner use the primary colour.
        attachmentButton.setBackgroundColor(IxtarelSdk.getInstance().confirmButtonColor);
        sendButton.setBackgroundColor(IxtarelSdk.getInstance().confirmButtonColor);

        DrawableCompat.setTint(progressBar.getIndeterminateDrawable(), IxtarelSdk.getInstance().primaryColor);
    }

}
