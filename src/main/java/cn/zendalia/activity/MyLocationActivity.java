/*
 * Lets the user pick a province and a city from two spinners filled from `RegionData`. `onCreate`
 * takes optional "province" and "city" extras and preselects them. The city list is built for the
 * province index held in `selectedProvince`. Selection, cancel and save are handled by separate
 * listener classes that receive this activity. They can read the package-private `province`,
 * `city`, `selectedProvince` and `citySpinner` fields.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zendalia.R;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.RegionData;

public class MyLocationActivity extends UIActivity {

	private Spinner provinceSpinner;
	private ImageView leftImage;
	private ImageView leftImageBg;
	private ImageView rightImage;
	private ImageView rightImageBg;
	private TextView rightTextView;
	private TextView leftTextView;
	private View leftLayout;
	private View rightLayout;
	
	private TextView middleTextView;

	Spinner citySpinner;
	String province;
	String city;
	private String savedProvince,savedCity;
	int selectedProvince;
	
	ArrayAdapter<String> cityAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_location);
		
		// Missing extras leave `savedProvince` and `savedCity` null, which skips preselection
		// below.
		try {
			Intent intent =getIntent();
			savedProvince=intent.getStringExtra("province");
			savedCity=intent.getStringExtra("city");
		} catch (Exception e) {
			Logger.error(this, "MyLocation error happens");
		}

		provinceSpinner = (Spinner) findViewById(R.id.provinces);
		citySpinner = (Spinner) findViewById(R.id.city);
	
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImage = (ImageView) findViewById(R.id.right_imageView);
		rightImageBg = (ImageView) findViewById(R.id.right_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		rightLayout = findViewById(R.id.right_layout);	
		rightTextView = (TextView) findViewById(R.id.right_textView);
		leftTextView = (TextView) findViewById(R.id.left_textView);
	
		middleTextView = (TextView) findViewById(R.id.middle);
		rightTextView.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.INVISIBLE);
		rightImageBg.setVisibility(View.INVISIBLE);
		leftTextView.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.INVISIBLE);
		leftImageBg.setVisibility(View.INVISIBLE);
		leftTextView.setClickable(true);
		leftImageBg.setClickable(false);
		leftImage.setClickable(false);
		rightTextView.setClickable(true);
		rightImageBg.setClickable(false);
		rightImage.setClickable(false);
		rightTextView.setText(getResources().getString(R.string.str_save));
		leftTextView.setText(getResources().getString(R.string.str_cancel));
		middleTextView.setText(getResources().getString(R.string.str_location_setting));
		
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
		citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
		
		ArrayAdapter<String> provinceadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, RegionData.getProvinces());
		provinceSpinner.setAdapter(provinceadapter);
		
		// The saved city is applied only when a saved province is also present, because the city
		// list depends on the province index.
		if (savedProvince != null && savedProvince.length() > 0){
			province = savedProvince;
			int pos = 0;
			pos = provinceadapter.getPosition(savedProvince);
			provinceSpinner.setSelection(pos, true);
			
			if(savedCity != null && savedCity.length() > 0){
				// Must be set before `createCityAdapter`, which uses it to choose the province's
				// cities from `RegionData`.
				selectedProvince=pos;
				cityAdapter = createCityAdapter();
				citySpinner.setAdapter(cityAdapter);
				pos = 0;
				// `getPosition` gives the index of the matching city string in the new adapter.
				pos = cityAdapter.getPosition(savedCity);
				citySpinner.setSelection(pos, true);
			}	
		}
		leftTextView.setOnClickListener(new FinishClickListener(this));
		rightTextView.setOnClickListener(new SaveLocationClickListener(this));
	}
	
	/**
	 * Builds a fresh adapter for the province index in `selectedProvince`. The result depends on
	 * that field being updated before each call.
	 */
	public final ArrayAdapter<String> createCityAdapter(){
		return new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, RegionData.getCities(selectedProvince));
	}
}
