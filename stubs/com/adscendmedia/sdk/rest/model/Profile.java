// Stand-in for the survey SDK's market-research profile (not on any registry): the answers of the
// profile pages (app/survey), an index into each page's answer array (-1 while unanswered), and the
// JSON body that creates the profile on the host.
package com.adscendmedia.sdk.rest.model;

import android.content.Context;
import android.content.res.Resources;

import com.velvobex.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class Profile {
    public String firstname;
    public String lastname;
    public String email;
    public String address1;
    public String address2;
    public String city;
    public String state;
    public String zip;
    public int countryIndex = -1;
    public Date dob;
    /** "m" or "f". */
    public String gender;
    /** Slot i holds i while device i is owned, else -1. */
    public int[] devicesOwnIndex = {-1, -1, -1, -1};
    public int maritalAnswerIndex = -1;
    public int highestEducationIndex = -1;
    public int preTaxIndex = -1;
    public int residenceIndex = -1;
    public int currentEmploymentIndex = -1;
    public int occupationIndex = -1;
    public int hispanicIndex = -1;
    public boolean[] petIndices = new boolean[9];
    public int childrenAnswerIndex = -1;
    public Date childDob;
    public int ethnicIndex = -1;

    public JSONObject getProfileJSON(Context context) {
        Resources res = context.getResources();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JSONObject json = new JSONObject();
        try {
            json.put("first_name", firstname).put("last_name", lastname).put("email", email)
                    .put("address1", address1).put("address2", address2).put("city", city).put("state", state)
                    .put("zip", zip).put("gender", gender).put("dob", dob == null ? null : day.format(dob))
                    .put("country", countryIndex < 0 ? null : countryCode(res.getStringArray(R.array.survey_profile_countries)[countryIndex]));
            json.put("target_system_selected", chosen(res, R.array.survey_profile_devices, devicesOwnIndex));
            JSONObject answers = new JSONObject()
                    .put("marital_status", answer(res, R.array.survey_profile_marital_answers, maritalAnswerIndex))
                    .put("education", answer(res, R.array.survey_profile_highest_education, highestEducationIndex))
                    .put("income", answer(res, R.array.survey_profile_pretax_income, preTaxIndex))
                    .put("residence", answer(res, R.array.survey_profile_residence, residenceIndex))
                    .put("employment", answer(res, R.array.survey_profile_current_employment, currentEmploymentIndex))
                    .put("occupation", answer(res, R.array.survey_primary_occupation, occupationIndex))
                    .put("hispanic", answer(res, R.array.survey_profile_hispanic_answers, hispanicIndex))
                    .put("children", answer(res, R.array.survey_profile_children_answers, childrenAnswerIndex))
                    .put("child_dob", childDob == null ? null : day.format(childDob))
                    .put("ethnicity", answer(res, R.array.survey_profile_ethnic_answers, ethnicIndex));
            int[] pets = new int[petIndices.length];
            for (int i = 0; i < pets.length; i++) {
                pets[i] = petIndices[i] ? i : -1;
            }
            json.put("answers", answers.put("pets", chosen(res, R.array.survey_profile_pets_answers, pets)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private static String answer(Resources res, int array, int index) {
        return index < 0 ? null : res.getStringArray(array)[index];
    }

    private static JSONArray chosen(Resources res, int array, int[] slots) {
        JSONArray list = new JSONArray();
        for (int slot : slots) {
            if (slot >= 0) {
                list.put(res.getStringArray(array)[slot]);
            }
        }
        return list;
    }

    /** The two-letter code of a country named in English. */
    private static String countryCode(String name) {
        for (String code : Locale.getISOCountries()) {
            if (new Locale("", code).getDisplayCountry(Locale.US).equals(name)) {
                return code;
            }
        }
        return name;
    }
}
