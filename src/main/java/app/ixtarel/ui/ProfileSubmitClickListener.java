/*
 * Validates the current profile step when submit is pressed, stores the answer in the activity's
 * answers array at the step's ordinal, and either advances a step or, at step 8, sends all
 * answers. Invalid input leaves the step unchanged and shows a message in inputError. Text steps
 * read the input field; option steps read the adapter's selected AnswerItem. Registration runs
 * through RegisterUserTask, and RegisterCallback handles its result.
 */
package app.ixtarel.ui;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import app.survey2.AnswerItem;

import android.content.SharedPreferences;

import com.velvobex.R;
import com.ixtarel.sdk.SurveysProfileActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import util.EnumOrdinals;

public final class ProfileSubmitClickListener implements View.OnClickListener {

  public final SurveysProfileActivity activity;

  public ProfileSubmitClickListener(SurveysProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.inputError.setVisibility(View.INVISIBLE);
    boolean isValidAnswer = false;
    // Ordinals 0 to 7 each need an answer; any other ordinal, such as the final step 8, needs none
    // and passes straight through.
    switch (EnumOrdinals.ordinal(activity.step)) {
      case 0:
        if (TextUtils.isEmpty(activity.input.getText().toString())) {
          activity.inputError.setText(activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)
              [EnumOrdinals.ordinal(activity.step)]);
        } else {
          String email = activity.input.getText().toString();
          // The input must match Android's built-in email pattern, so a value without an @ and
          // domain, such as "name", is rejected.
          if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            activity.inputError.setText(R.string.invalid_email_error);
          } else {
            activity.answers[EnumOrdinals.ordinal(activity.step)] = activity.input.getText().toString();
            isValidAnswer = true;
          }
        }
        break;
      case 1:
        // Option steps accept only a selected AnswerItem and store its value, not its label.
        AnswerItem genderAnswer = activity.optionAdapter.getSelectedAnswer();
        if (genderAnswer == null) {
          activity.inputError.setText(activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)
              [EnumOrdinals.ordinal(activity.step)]);
        } else {
          activity.answers[EnumOrdinals.ordinal(activity.step)] = genderAnswer.value;
          isValidAnswer = true;
        }
        break;
      case 2:
        if (TextUtils.isEmpty(activity.input.getText().toString())) {
          activity.inputError.setText(activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)
              [EnumOrdinals.ordinal(activity.step)]);
        } else {
          // Length is checked first: 3 to 12 characters pass, so "12345" goes on to the pattern
          // check while "12" or a 13-character value stops here.
          if (activity.input.getText().toString().length() < 3 || activity.input.getText().toString().length() > 12) {
            activity.inputError.setText(R.string.postal_code_length_error);
          } else {
            SharedPreferences prefs = IxtarelSdk.getInstance().prefs;
            // This default applies only when the SDK has no preferences; it allows letters,
            // digits, underscore, dot and hyphen, so a code containing a space fails. Otherwise
            // the pattern cached by resetLocationCache is used.
            String defaultRegEx = "^[a-zA-Z0-9_.-]*$";
            boolean matchesRegEx = true;
            // an empty stored pattern skips the format check
            if (!TextUtils.isEmpty(prefs != null ? prefs.getString("POSTA_CODE_REGEX_PREF_KEY", "") : defaultRegEx)) {
              String postalCode = activity.input.getText().toString();
              SharedPreferences latestPrefs = IxtarelSdk.getInstance().prefs;
              matchesRegEx = postalCode.matches(latestPrefs != null
                  ? latestPrefs.getString("POSTA_CODE_REGEX_PREF_KEY", "") : defaultRegEx);
            }
            if (!matchesRegEx) {
              activity.inputError.setText(R.string.postal_code_unknown_error);
            } else {
              activity.answers[EnumOrdinals.ordinal(activity.step)] = activity.input.getText().toString();
              isValidAnswer = true;
            }
          }
        }
        break;
      case 3:
        if (TextUtils.isEmpty(activity.input.getText().toString())) {
          activity.inputError.setText(activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)
              [EnumOrdinals.ordinal(activity.step)]);
        } else {
          // A missing birth date also fails this check, which matches the age rule that the user
          // must be at least 18.
          final boolean MET_REQUIREMENTS = activity.birthDate != null && calculateUserAge(activity.birthDate.getTime()) >= 18;
          if (!MET_REQUIREMENTS) {
            activity.inputError.setText(R.string.under_age_error);
          } else {
            @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The date is written as yyyy-MM-dd in the device time zone with a fixed time
            // appended, for example 1990-04-15T23:00:00.000Z.
            activity.answers[EnumOrdinals.ordinal(activity.step)] = dateFormat.format(activity.birthDate) + "T23:00:00.000Z";
            isValidAnswer = true;
          }
        }
        break;
      case 4:
        AnswerItem educationAnswer = activity.optionAdapter.getSelectedAnswer();
        if (educationAnswer == null) {
          activity.inputError.setText(activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)
              [EnumOrdinals.ordinal(activity.step)]);
        } else {
          activity.answers[EnumOrdinals.ordinal(activity.step)] = educationAnswer.value;
          isValidAnswer = true;
        }
        break;
      case 5:
        AnswerItem employmentAnswer = activity.optionAdapter.getSelectedAnswer();
        if (employmentAnswer == null) {
          activity.inputError.setText(activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)
              [EnumOrdinals.ordinal(activity.step)]);
        } else {
          activity.answers[EnumOrdinals.ordinal(activity.step)] = employmentAnswer.value;
          isValidAnswer = true;
        }
        break;
      case 6:
        AnswerItem childrenAnswer = activity.optionAdapter.getSelectedAnswer();
        if (childrenAnswer == null) {
          activity.inputError.setText(activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)
              [EnumOrdinals.ordinal(activity.step)]);
        } else {
          activity.answers[EnumOrdinals.ordinal(activity.step)] = childrenAnswer.value;
          isValidAnswer = true;
        }
        break;
      case 7:
        AnswerItem maritalAnswer = activity.optionAdapter.getSelectedAnswer();
        if (maritalAnswer == null) {
          activity.inputError.setText(activity.getResources().getStringArray(R.array.surveys_profile_question_empty_error)
              [EnumOrdinals.ordinal(activity.step)]);
        } else {
          activity.answers[EnumOrdinals.ordinal(activity.step)] = maritalAnswer.value;
          isValidAnswer = true;
        }
        break;
      default:
        isValidAnswer = true;
        break;
    }
    if (!isValidAnswer) {
      activity.inputError.setVisibility(View.VISIBLE);
    } else {
      // Any step other than 8 moves to the ProfileStep one ordinal higher; step 8 triggers
      // submission.
      if (activity.step != 8) {
        activity.showStep(profile.ProfileStep.values()[EnumOrdinals.ordinal(activity.step) + 1]);
      } else {
        //We have answered on all questions. Try submit data
        activity.progressScreen.setVisibility(View.VISIBLE);
        final IxtarelSdk sdk = IxtarelSdk.getInstance();
        String[] answers = activity.answers;
        RegisterCallback callback = new RegisterCallback(activity);

        // The request carries the key, secret and user id plus answers 0 to 7 under indexed keys,
        // one per validated step.
        HashMap map = new HashMap<String, String>();
        map.put("api_key", sdk.apiKey);
        map.put("api_secret", sdk.apiSecret);
        map.put("user_id", sdk.userId);
        map.put("answers[0]", answers[0]);
        map.put("answers[1]", answers[1]);
        map.put("answers[2]", answers[2]);
        map.put("answers[3]", answers[3]);
        map.put("answers[4]", answers[4]);
        map.put("answers[5]", answers[5]);
        map.put("answers[6]", answers[6]);
        map.put("answers[7]", answers[7]);

        new RegisterUserTask(sdk, map, callback).execute();
      }
    }
  }

  /**
   * Returns completed years: the year difference, reduced by one when this year's birthday month
   * and day have not yet come. For example, born 20 May 2000 and checked on 10 March 2024: 2024 -
   * 2000 = 24, and month 3 is before month 5, so the result is 23.
   */
  private static int calculateUserAge(final long TIMESTAMP) {
    Calendar dob = Calendar.getInstance();
    dob.setTimeInMillis(TIMESTAMP);
    Calendar today = Calendar.getInstance();
    today.setTimeInMillis(System.currentTimeMillis());
    int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
    final int CURRENT_MONTH = today.get(Calendar.MONTH) + 1;
    final int BIRTH_MONTH = dob.get(Calendar.MONTH) + 1;
    int monthsBetween = CURRENT_MONTH - BIRTH_MONTH;
    if (monthsBetween < 0) {
      age--;
      monthsBetween = 12 - BIRTH_MONTH + CURRENT_MONTH;
      if (today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
        monthsBetween--;
      }
    } else if (monthsBetween == 0 && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
      age--;
      monthsBetween = 11;
    }
    final int CURRENT_DAY_OF_MONTH = today.get(Calendar.DAY_OF_MONTH);
    if (CURRENT_DAY_OF_MONTH < dob.get(Calendar.DAY_OF_MONTH)) {
      today.add(Calendar.MONTH, -1);
    } else if (CURRENT_DAY_OF_MONTH == dob.get(Calendar.DAY_OF_MONTH) && monthsBetween == 12) {
      age++;
    }
    return age;
  }
}
