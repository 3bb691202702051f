/*
 * Shows a grid of surveys and refreshes it after a survey is taken. onCreate loads extra request
 * parameters from a JSON argument, and onCreateView wires the views and starts AdIdTask, whose
 * result either opens the host's profile flow or triggers the first fetchSurveys. Tapping a
 * survey's button opens its click URL for a result; on return, onActivityResult fetches completed
 * transactions, toasts them and fetches the list again. The host must implement RefreshListener,
 * and fetchSurveys needs deviceId and the views set first.
 */
package survey;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.adscendmedia.sdk.rest.model.Survey;
import com.adscendmedia.sdk.ui.MarketResearchActivity;
import com.adscendmedia.sdk.ui.SurveyView;
import com.velvobex.R;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import com.google.gson.Gson;

import obroro.sdk.request.ObroroClient;
import app.offers.CompletedOffersListener;
import app.rewarded.CompletedTransactionFetcher;
import app.rewarded.RefreshListener;
import app.survey.SurveyListCallback;
import util.NameUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class SurveyListFragment extends Fragment {

	public final String logTag;

	private static final int COMPLETED_TX_CALLBACK_REQUEST = 1;

	public Hashtable<String, String> requestOptionalParams;

	public SurveyListFragment() {
		logTag = NameUtils.makeLogTag(getClass().getSimpleName());
		requestOptionalParams = new Hashtable<>();
	}
	
	public ArrayList<Survey> surveys;
	public RefreshListener listener;
	public String deviceId;
	public AdIdTask adIdTask;

	public SurveyAdapter adapter;
	public boolean loading;
	public String marketResearchFlag;

	public ProgressBar progressBar;
	public TextView notAvailableView;
	public Button retryButton;
	public TextView failedView;
	public ImageView whoopsImage;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Attaching to a host that is not a RefreshListener fails immediately with a
		// RuntimeException.
		if (context instanceof RefreshListener) {
			listener = (RefreshListener) context;
		} else {
			throw new RuntimeException(context.toString()
				+ " must implement SurveyListInteractionListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			String strData = bundle.getString("request_optional_params");
			if (strData != null) {
				Gson gson = new Gson();
				// The raw cast lets Gson choose value types, so a JSON number arrives as a Double
				// rather than a String despite the declared type.
				requestOptionalParams = (Hashtable) gson.fromJson(strData, Hashtable.class);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.obroro_fragment_survey_list, container, false);

		GridView mGridView = fragmentView.findViewById(R.id.obroro_fragment_survey_list_collectionview);
		notAvailableView = fragmentView.findViewById(R.id.obroro_fragment_survey_list_not_available);
		progressBar = fragmentView.findViewById(R.id.obroro_fragment_survey_list_progressbar);
		retryButton = fragmentView.findViewById(R.id.obroro_fragment_survey_list_retrybtn);
		failedView = fragmentView.findViewById(R.id.obroro_fragment_survey_list_failed);
		whoopsImage = fragmentView.findViewById(R.id.obroro_fragment_survey_list_whoops);

		ViewGroup logoRoot = fragmentView.findViewById(R.id.obroro_logo_root);
		logoRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://adscendmedia.com/publishers"));
				startActivity(intent);
			}
		});

		surveys = new ArrayList<>();
		adapter = new SurveyAdapter(getContext(), surveys);
		mGridView.setAdapter(adapter);

		// The ad ID lookup runs off the main thread, and its onPostExecute starts the first fetch.
		adIdTask = new AdIdTask();
		adIdTask.execute();

		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Retry reruns fetchSurveys, which reads deviceId, so it relies on AdIdTask having
				// set it.
				fetchSurveys(SurveyListFragment.this);
			}
		});

		return fragmentView;
	}

	/**
	 * Marks the fragment as loading, so survey taps are ignored, builds the request parameters and
	 * shows only the progress bar before handing the request to the client with a callback bound
	 * to this fragment.
	 */
	public static void fetchSurveys(SurveyListFragment fragment) {
		fragment.loading = true;
		Hashtable<String, String> optionalParams = new Hashtable<>();

		// An empty deviceId, left when the ad ID lookup fails, sends no device parameter.
		if (fragment.deviceId.length() > 0) {
			optionalParams.put("device", fragment.deviceId);
		}

		// Copied after the device entry, so a device key in the arguments overrides the ad ID.
		optionalParams.putAll(fragment.requestOptionalParams);

		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.retryButton.setVisibility(View.GONE);
		fragment.failedView.setVisibility(View.GONE);
		fragment.whoopsImage.setVisibility(View.GONE);

		ObroroClient.getInstance().fetchSurveys(fragment.getContext(), ObroroClient.apiKey,
			ObroroClient.sdkToken, ObroroClient.profileId, optionalParams,
			new SurveyListCallback(fragment));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the survey-taking request code triggers a refresh, whatever the result code.
		switch (requestCode) {
			case COMPLETED_TX_CALLBACK_REQUEST:
				CompletedOffersListener completedSurveysCallback = new CompletedOffersListener() {
					@Override
					public void onOffersCompleted(ArrayList<Map<String, String>> completedSurveysList) {
						// The user may have left the list while the request ran.
						if (getContext() == null) {
							return;
						}
						for (Map<String, String> completedSurvey : completedSurveysList) {
							// Each entry yields one toast and is removed through the iterator, so
							// the maps are empty afterwards.
							for (Iterator<Map.Entry<String, String>> it = completedSurvey.entrySet().iterator(); it.hasNext(); ) {
								Map.Entry survey = it.next();
								Toast.makeText(getContext(),
									survey.getKey() + " has been completed with currency " + survey.getValue(), Toast.LENGTH_SHORT)
									.show();
								it.remove();
							}
						}

						// Clearing the list and notifying the adapter empties the grid before the
						// new request runs.
						surveys.clear();
						adapter.notifyDataSetChanged();
						fetchSurveys(SurveyListFragment.this);
					}

					@Override
					public void onFailure() {
						Log.d("ObroroMediaWrapper", "getCompletedSurveys onFailure()");
					}
				};

				CompletedTransactionFetcher
					.fetchCompletedTransactions(getContext(), ObroroClient.apiKey,
						ObroroClient.deviceId, ObroroClient.profileId, completedSurveysCallback);
				break;
			default:
				break;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;

		// Cancelling keeps a late ad ID result from reaching onPostExecute and starting a fetch
		// after detach.
		adIdTask.cancel(true);
	}

	/**
	 * Get the user Google Ad ID
	 */
	public class AdIdTask extends AsyncTask<Void, Void, String> {

		@Override
		public String doInBackground(Void... params) {
			try {
				// The advertising ID client must not be called on the main thread, so this runs in
				// doInBackground.
				AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getContext());

				deviceId = adInfo.getId();
			} catch (Exception e) {
				Log.d(logTag, "Could not retrieve Google Services AdID");
				deviceId = "";
			}

			return deviceId;
		}

		@Override
		public void onPostExecute(String deviceId) {
			// A flag of "1", in any letter case, sends the host, which must then be a
			// MarketResearchActivity, into its profile flow instead of fetching.
			if (marketResearchFlag != null && marketResearchFlag.equalsIgnoreCase("1")) {
				((MarketResearchActivity) getActivity()).startProfile();
			} else {
				if (!isCancelled()) {
					fetchSurveys(SurveyListFragment.this);
				}
			}
		}
	}

	public class SurveyAdapter extends ArrayAdapter<Survey> {

		public SurveyAdapter(Context context, ArrayList<Survey> surveys) {
			super(context, 0, surveys);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a passed-in view is reused and inflated only when absent, and the
			// click listener is replaced on every bind.
			SurveyView surveyView = (SurveyView) convertView;
			if (surveyView == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				surveyView = (SurveyView) inflater.inflate(R.layout.obroro_surveys_list_item, null);
			}

			Survey survey = getItem(position);

			surveyView.setModel(survey);

			surveyView.takeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While loading is true taps do nothing; otherwise the survey's click URL
					// opens for a result under request code 1, which onActivityResult handles.
					if (!loading) {
						Survey survey = getItem(position);
						Log.d("clicked url: ", survey.clickURL);
						Intent fetchClickUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(survey.clickURL));
						startActivityForResult(fetchClickUrlIntent, COMPLETED_TX_CALLBACK_REQUEST);
					}
				}
			});

			return surveyView;
		}
	}
}
