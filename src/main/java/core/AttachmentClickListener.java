package core;

import android.content.Intent;
import android.view.View;

import com.ixtarel.sdk.MissingPointsActivity;

/**
 * Attach on the missing-points form: picks an image, which comes back to onActivityResult (100).
 */
public final class AttachmentClickListener implements View.OnClickListener {

    public final MissingPointsActivity activity;

    public AttachmentClickListener(MissingPointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The activity's onActivityResult recognises the picked image by request code 100, so
        // change both together.
        activity.startActivityForResult(intent, 100);
    }
}
