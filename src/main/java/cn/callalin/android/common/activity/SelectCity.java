/*
 * Activity that lets the user pick a city from a list passed in the intent and returns the choice
 * in the __select_city_result__ extra. At level 1 the list holds CitySet objects, which are kept
 * in cities so they can be looked up by name. At any other level the list is plain names. A
 * successful result for request 1244 is passed on to this activity's caller unchanged.
 */
package cn.callalin.android.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.common.LayoutIds;
import cn.callalin.android.common.ViewIds;
import cn.callalin.android.common.data.CitySet;
import cn.callalin.android.common.util.CommonUtils;
import cn.callalin.android.common.util.PageStatHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectCity extends Activity
{
	private String selectedKey;
	private Handler handler = new Handler();
	private ProgressBar loadingBar;
	private Button confirmButton;

	/**
	 * Filled only at level 1; at other levels it stays null.
	 */
	List cities;
	int selectedLevel;

	ArrayList cityNames = new ArrayList();

	// 直辖市
	static boolean isMunicipality(String name)
	{
		// Matches exactly four fixed names.
		return "\u5317\u4eac".equals(name) || "\u5929\u6d25".equals(name) || "\u4e0a\u6d77".equals(name)
				|| "\u91cd\u5e86".equals(name);
	}

	/**
	 * Linear search of cities for the first CitySet whose city equals name, compared with
	 * equalsSafe. It returns null when nothing matches. It needs cities to be filled, which
	 * happens only at level 1.
	 */
	static CitySet findCitySet(SelectCity selectCity, String name)
	{
		for (Object object : selectCity.cities)
		{
			CitySet citySet = (CitySet) object;
			if (CommonUtils.equalsSafe((Object) name, (Object) citySet.getCity()))
			{
				return citySet;
			}
		}
		return null;
	}

	/**
	 * Sends the chosen value back under __select_city_result__ with RESULT_OK, then closes the
	 * activity.
	 */
	final void finishWithResult(String result)
	{
		Intent data = new Intent();
		data.putExtra("__select_city_result__", result);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a RESULT_OK answer to request 1244 is forwarded, which closes this screen too. Any
		// other result leaves it open.
		if (requestCode == 1244)
		{
			if (resultCode == RESULT_OK)
			{
				String result = data.getStringExtra("__select_city_result__");
				finishWithResult(result);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.selectCity);

		Intent intent = getIntent();

		selectedKey = intent.getStringExtra("__selected_key__");
		selectedLevel = intent.getIntExtra("__selected_level_", 1);
		String title = intent.getStringExtra("__title__");

		if (CommonUtils.isBlank(title) == false)
		{
			TextView titleView = (TextView) findViewById(ViewIds.selectCityTitle);
			titleView.setText(title);
		}

		if (selectedKey == null)
		{
			// Null becomes a single space, so selectedKey is never null after this point.
			selectedKey = " "; // 未被选择的选项
		}

		// Level 1 reads CitySet objects and lists their city names. Any other level replaces
		// cityNames with the string list from the intent.
		if (selectedLevel == 1)
		{
			cities = getIntent().getParcelableArrayListExtra("__data_list__");

			for (Object object : cities)
			{
				CitySet citySet = (CitySet) object;
				cityNames.add(citySet.getCity());
			}
		}
		else
		{
			cityNames = intent.getStringArrayListExtra("__city_list__");
		}

		ListView cityList = (ListView) findViewById(ViewIds.cityList);
		cityList.setDividerHeight(0);
		cityList.setFocusable(false);

		View header = findViewById(ViewIds.cityHeader);
		header.setVisibility(View.GONE);

		CityAdapter adapter = new CityAdapter(SelectCity.this, SelectCity.this,
				cityNames);

		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(new CityItemClickListener(SelectCity.this));

		((Button) findViewById(ViewIds.titleBack)).setOnClickListener(new SelectCityCloseListener(SelectCity.this));

		loadingBar = (ProgressBar) findViewById(ViewIds.cityProgress);
		confirmButton = (Button) findViewById(ViewIds.cityButton);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		PageStatHelper.getInstance().onPause(SelectCity.this, "选择城市");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		PageStatHelper.getInstance().onResume(SelectCity.this, "选择城市");
	}
}
