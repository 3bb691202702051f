// Stand-in for the VeldaVex offer wall SDK's missing-reward screen (not on any registry): the form
// that ClickHistoryAdapter opens. It takes the user's name, e-mail, text and photos (picked through
// the system's image picker) and sends them as a ticket through SubmitTicketTask.
package com.veldavex.sdk.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.velvobex.R;

import app.session.Session;
import image.loader.ContentUriUtils;
import model.Ticket;
import support.SupportActivity;
import support.TicketFormListener;
import veldavex.SubmitTicketTask;

public class MissingActivity extends SupportActivity {
    public static final int PICK_PHOTO = 1;
    public final Ticket ticket = new Ticket();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ot_activity_missing);
        Intent intent = getIntent();
        ticket.offerId = intent.getLongExtra("bundle_offer_id", 0);
        ticket.wallUserId = Session.getInstance().userId;
        ((TextView) findViewById(R.id.ot_missing_offer)).setText(intent.getStringExtra("bundle_offer_name"));
        showPhotoCount();
        findViewById(R.id.ot_missing_add_photo).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
        findViewById(R.id.ot_missing_send).setOnClickListener(v -> send());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri photo = data.getData();
        // the loader reads files by file:// address; a picked content:// image is looked up for its file
        ticket.photoPaths.add("content".equals(photo.getScheme())
                ? "file://" + ContentUriUtils.getDataColumn(this, photo, null, null) : photo.toString());
        showPhotoCount();
    }

    public final void showPhotoCount() {
        ((TextView) findViewById(R.id.ot_missing_photos)).setText(getString(R.string.ot_photos, ticket.photoPaths.size()));
    }

    public final void send() {
        ticket.username = ((EditText) findViewById(R.id.ot_missing_name)).getText().toString();
        ticket.email = ((EditText) findViewById(R.id.ot_missing_email)).getText().toString();
        ticket.description = ((EditText) findViewById(R.id.ot_missing_description)).getText().toString();
        progressDialog = ProgressDialog.show(this, null, getString(R.string.ot_sending));
        new SubmitTicketTask(new TicketFormListener(this)).execute(new Ticket[]{ticket});
    }
}
