/*
 * Shows the welcome screen of the surveys flow: a start button, a terms button, three tips that
 * animate in, and a vector logo recolored to the SDK's colors. Start and terms clicks go to
 * listeners that receive this activity. When any activity started for a result returns RESULT_OK,
 * this screen closes and opens the offer wall in its place. Each time it comes to the foreground
 * it asks the SDK singleton to build its request parameters.
 */
package com.ixtarel.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velvobex.R;

import core.StartClickListener;
import app.ixtarel.ui.IxtarelSdk;
import core.TermsClickListener;
import vector.VectorPathFinder;

public class SurveysWelcomeActivity extends AppCompatActivity {

    public TextView startButton;
    public TextView termsButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.surveys_welcome_activity);

        try {
            // getSupportActionBar() can return null under a theme without an action bar; the catch
            // keeps that from stopping the screen.
            getSupportActionBar().hide();
        } catch (Exception ignored) {
        }

        startButton = findViewById(R.id.start_button);
        termsButton = findViewById(R.id.terms_and_conditions_button);

        // Both listeners get this activity, so they can start further screens from it; a result
        // coming back arrives in onActivityResult below.
        startButton.setOnClickListener(new StartClickListener(this));
        termsButton.setOnClickListener(new TermsClickListener(this));

        // Colors come from the IxtarelSdk singleton; the start button uses confirmButtonColor and
        // everything else uses primaryColor.
        try {
            DrawableCompat.setTint(findViewById(R.id.start_button).getBackground(), IxtarelSdk.getInstance().confirmButtonColor);
            DrawableCompat.setTint(findViewById(R.id.welcome_tip_1_icon).getBackground(), IxtarelSdk.getInstance().primaryColor);
            DrawableCompat.setTint(findViewById(R.id.welcome_tip_2_icon).getBackground(), IxtarelSdk.getInstance().primaryColor);
            DrawableCompat.setTint(findViewById(R.id.welcome_tip_3_icon).getBackground(), IxtarelSdk.getInstance().primaryColor);

            ImageView logoImage = findViewById(R.id.welcome_logo);

            // Looks up named paths inside the logo drawable and sets their color and alpha
            // directly; the alpha values set the paths' transparency, such as 0.05 for the
            // background and 0.3 for the clouds.
            VectorPathFinder layers = new VectorPathFinder(this, logoImage);
            layers.findPath("background").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("background").fillAlpha = 0.05f;
            layers.findPath("clouds").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("clouds").fillAlpha = 0.3f;
            layers.findPath("card").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("card").fillAlpha = 0.5f;
            layers.findPath("text_1").strokeColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("text_2").strokeColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("text_3").strokeColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("text_4").strokeColor = IxtarelSdk.getInstance().primaryColor;

            layers.findPath("primary_30_1").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_30_1").fillAlpha = 0.4f;
            layers.findPath("primary_30_2").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_30_2").fillAlpha = 0.4f;

            layers.findPath("primary_100_1").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_100_2").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_100_3").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_100_4").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_100_5").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_100_6").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_100_7").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_100_8").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_100_9").fillColor = IxtarelSdk.getInstance().primaryColor;

            layers.findPath("primary_80_1").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_80_2").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_80_3").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_80_3").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_80_1").fillAlpha = 0.8f;
            layers.findPath("primary_80_2").fillAlpha = 0.8f;
            layers.findPath("primary_80_3").fillAlpha = 0.8f;
            layers.findPath("primary_80_3").fillAlpha = 0.8f;
            layers.findPath("primary_70_1").fillColor = IxtarelSdk.getInstance().primaryColor;
            layers.findPath("primary_70_1").fillAlpha = 0.7f;

            // The path changes are only seen after invalidate redraws the image; any exception
            // earlier in the try skips both the remaining recoloring and this redraw.
            logoImage.invalidate();
        } catch (Exception ignored) {}

        // animating the items
        Animation itemAnimation = AnimationUtils.loadAnimation(this, R.anim.item_fall_up_animation);

        View item = findViewById(R.id.welcome_tip_1);
        item.startAnimation(itemAnimation);

        item = findViewById(R.id.welcome_tip_2);
        item.startAnimation(itemAnimation);

        item = findViewById(R.id.welcome_tip_3);
        item.startAnimation(itemAnimation);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // finish() only marks this activity to close, so the startActivity call after it still
            // runs from this activity's context.
            finish();
            Intent intent = new Intent(SurveysWelcomeActivity.this, SurveysOfferWallActivity.class);
            // The new-task flag starts the offer wall in a new task if one is needed, and the
            // welcome screen is not left behind in the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Called on every return to the foreground, matching what the profile screen does in its
        // onResume.
        IxtarelSdk.getInstance().buildRequestParams();
    }

}
