package one.person.co.waterreminder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Today's glass grid, reset button and achievement badges, all backed by the "Setting"
 * preferences.
 */
public class DrinkWaterFragment extends Fragment implements View.OnClickListener {

	ImageView[] glassViews = new ImageView[12];
	ImageView[] achievementViews = new ImageView[2];
	SharedPreferences preferences;
	SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyy");
	String todayDate;
	Button drinkButton, clearButton;
	MediaPlayer mp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_drinkwater, container,
				false);

		// Button for user to press when they drink water
		drinkButton = (Button) v.findViewById(R.id.drinkButton);
		clearButton = (Button) v.findViewById(R.id.buttonClear);

		// drink button click listener
		drinkButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		// Keys use the same "ddMMMyyyy" format as TrackingFragment, so both read the same entries.
		todayDate = sdf.format(Calendar.getInstance().getTime());
		
		// Achivement image views
		achievementViews[0] = (ImageView) v.findViewById(R.id.achivement0);
		achievementViews[1] = (ImageView) v.findViewById(R.id.achivement1);
		
		// Achivement image views click listener
		achievementViews[0].setOnClickListener(this);
		achievementViews[1].setOnClickListener(this);
		
		// Set default view to invisible
		achievementViews[0].setVisibility(View.GONE);
		achievementViews[1].setVisibility(View.GONE);

		// Load shared preference
		loadPreferences(getActivity());

		for (int i = 0; i < glassViews.length; i++) {

			// Views are looked up by name, so the layout must contain ids glass1 to glass12.
			glassViews[i] = (ImageView) v.findViewById(getResources()
					.getIdentifier("glass" + String.valueOf(i + 1), "id", getActivity().getPackageName()));

		}

		// Populate glass status from shared preference
		for (int i = 0; i < glassViews.length; i++) {

			// Check in shared preference if a glass is drank
			if (preferences.getBoolean(todayDate + String.valueOf(i + 1), false)) {
				glassViews[i].setImageResource(R.drawable.glassfilled);
			}
		}

		for (int i = 0; i < glassViews.length; i++) {

			glassViews[i].setOnClickListener(new GlassClickListener(this, i));
		}
		//If "Health Champion Award" achivement was awarded set that image views to visible
		if (preferences.getBoolean("achivement0", false)) {
			achievementViews[0].setVisibility(View.VISIBLE);
		}
		//If "I drink water like I drink beer" achivement was awarded set that image views to visible
		if (preferences.getBoolean("achivement1", false)) {
			achievementViews[1].setVisibility(View.VISIBLE);
		}
		

		

		return v;

	}

	public void loadPreferences(Context context) {

		preferences = context.getSharedPreferences("Setting",
				Context.MODE_PRIVATE);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonClear:
			// Confirm dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Reset data!");
			builder.setMessage("Are you sure you want to reset your data?\n");
			// Reset only clears today's glasses; other days and achievements are kept.
			builder.setPositiveButton("Yes", new ClearConfirmListener(this));
			builder.setNegativeButton("Cancel", new ClearCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();

			break;
			// Show a toast when the first achivement is pressed
		case R.id.achivement0:
			Toast.makeText(getActivity(), "Achivement: Health champion. \nAwarded for continuously meet daily target.", Toast.LENGTH_LONG).show();
			break;
			// Show a toast when the second achivement is pressed
		case R.id.achivement1:
			Toast.makeText(getActivity(), "Achivement: I drink water like I drink beer. \nAwarded for drink 12 glasses of water everyday for a week. \nPernament achivement.", Toast.LENGTH_LONG).show();
			break;
		case R.id.drinkButton:

			// from res/raw; the player of an earlier tap is released first
			if (mp != null)
				mp.release();
			mp = MediaPlayer.create(getActivity(),
					R.raw.beer_can_opening);

			mp.start();

			// Find the first glass without filled
			for (int i = 0; i < glassViews.length; i++) {

				// Fills the lowest empty slot; when all 12 are filled nothing is recorded, though
				// the sound still plays.
				if (!preferences.getBoolean(todayDate + String.valueOf(i + 1),
						false)) {
					glassViews[i].setImageResource(R.drawable.glassfilled);

					// Update shared preference
					preferences.edit()
							.putBoolean(todayDate + String.valueOf(i + 1), true)
							.commit();

					break;
				}

			}

			break;

		default:
			break;
		}
	}

}
