/*
 * Shows a list of nine fixed part titles and opens VishnuActivity for the tapped row, passing that
 * row's title and a matching string from the parts array resource. onCreate inflates the layout,
 * then initialize binds views and creates the shared list, intent and dialog builder, and
 * loadVerses fills the list and sets the adapter. The list is shared by the click listener, the
 * adapter and the title lookup, so positions line up across all three. The options menu and the
 * back-press dialog both open the app's store page through the same reusable intent, and the menu
 * can also share that page as plain text.
 */
package com.jalsaLia.EduKas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
	
	/**
	 * Reused by both the menu's rate item and the back dialog's neutral button; each use sets the
	 * action and data again before starting it.
	 */
	private Intent rateIntent;
	/**
	 * Each entry is a map whose key "k" holds a row title; the list index is the row position used
	 * by the adapter and the click listener.
	 */
	private ArrayList<HashMap<String, Object>> verses;
	
	private ListView listView;
	private DrawerLayout drawerLayout;
	
	/**
	 * One builder kept for the activity's lifetime; onBackPressed sets its title and buttons again
	 * on every press before creating a new dialog.
	 */
	private AlertDialog.Builder alertBuilder;
	
	
	
	/**
	 * Must run after setContentView, since it looks up views by id, and before loadVerses, which
	 * adds to the list and sets the list view's adapter.
	 */
	private void initialize() {
		listView = (ListView) findViewById(R.id.listview1);
		drawerLayout = (DrawerLayout) findViewById(R.id._drawer);
		rateIntent = new Intent();
		verses = new ArrayList<>();
		alertBuilder = new AlertDialog.Builder(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent partIntent = new Intent(getApplicationContext(), VishnuActivity.class);
				// The row position indexes both the title list and the parts array, so
				// R.array.parts needs at least nine entries or a tap on a later row throws
				// ArrayIndexOutOfBoundsException.
				partIntent.putExtra("T", verses.get(position).get("k").toString());
				partIntent.putExtra("C", getResources().getStringArray(R.array.parts)[position]);
				startActivity(partIntent);
			}
		});
	}
	
	/**
	 * Sets the navigation view's width from density-independent pixels, replacing whatever width
	 * the layout gave it.
	 */
	private void applyLayoutWidth(int dp) {
		View navView = findViewById(R.id._nav_view);
		ViewGroup.LayoutParams params = navView.getLayoutParams();
		params.width = (int) dpToPx(dp);
		navView.setLayoutParams(params);
	}
	
	private void loadVerses(){
		// The drawer panel is fixed at 250 dp; with a display density of 2.0 this becomes 500 px.
		applyLayoutWidth(250);
		HashMap<String, Object> content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग १");
		verses.add(content);

		content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग २");
		verses.add(content);

		content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग ३");
		verses.add(content);

		content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग ४");
		verses.add(content);

		content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग ५");
		verses.add(content);

		content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग ६");
		verses.add(content);

		content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग ७");
		verses.add(content);

		content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग ८");
		verses.add(content);

		content = new HashMap<>();
		content.put("k", "विष्णु पुराण भाग ९");
		verses.add(content);
		// The adapter keeps this same list, so later changes to the list show up after another
		// notifyDataSetChanged.
		listView.setAdapter(new VerseAdapter (verses));
		((BaseAdapter) listView.getAdapter()) .notifyDataSetChanged();
	}
	
	// Draws each list row with the logo and the entry's title.
	public class VerseAdapter extends BaseAdapter {
		/**
		 * Holds the list passed in, not a copy; getView reads titles from the outer list, which is
		 * this same object.
		 */
		ArrayList<HashMap<String, Object>> _data;
		
		public VerseAdapter (ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public int getCount() {
			return _data.size();
		}
		
		@Override
		public HashMap<String, Object> getItem(int _index) {
			return _data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			// The row position doubles as its id, so the id passed to the click listener equals
			// the position.
			return _index;
		}
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled row view is reused as is; only when none is given is a new row inflated,
			// with no parent attached.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.costm, null);
			}
			
			final LinearLayout linear1 = (LinearLayout) _view.findViewById(R.id.linear1);
			final LinearLayout linear2 = (LinearLayout) _view.findViewById(R.id.linear2);
			final ImageView imageview1 = (ImageView) _view.findViewById(R.id.imageview1);
			final LinearLayout linear3 = (LinearLayout) _view.findViewById(R.id.linear3);
			final TextView textview1 = (TextView) _view.findViewById(R.id.textview1);
			
			// Each of positions 0 to 8 gets the same logo and its own title; with exactly nine
			// entries every row is covered.
			if (_position == 0) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			if (_position == 1) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			if (_position == 2) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			if (_position == 3) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			if (_position == 4) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			if (_position == 5) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			if (_position == 6) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			if (_position == 7) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			if (_position == 8) {
				imageview1.setImageResource(R.drawable.drawer_logo);
				textview1.setText(verses.get(_position).get("k").toString());
			}
			
			return _view;
		}
	}
	
	@Deprecated
	public float dpToPx(int dp) {
		// Scales by the screen density, so 10 dp at density 3.0 returns 30.0 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public void showToast(String text) {
		Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// The super method is never called, so back never closes the activity directly; only the
		// dialog's Yes button calls finish.
		alertBuilder.setTitle("Do you want to Quit ? ");
		alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface d, int which) {
				finish();
			}
		});
		alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			// Left empty so choosing No only dismisses the dialog.
			@Override public void onClick(DialogInterface d, int which) {
			}
		});
		alertBuilder.setNeutralButton("Rate this Apps", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface d, int which) {
				rateIntent.setAction(Intent.ACTION_VIEW);rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalsaLia.EduKas")); startActivity(rateIntent);
			}
		});
		alertBuilder.create().show();
		// Closes the start-side drawer as soon as the dialog is shown, whatever the user then
		// chooses.
		drawerLayout.closeDrawer(Gravity.START);
	}	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize();
		loadVerses();
	}
	
	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 set here are the values that onOptionsItemSelected compares against.
		MenuItem item1 = menu.add(0, 0, 0, "rate");
		item1.setIcon(R.drawable.rateus);
		item1.setShowAsAction (MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItem item2 = menu.add(1, 1, 1, "Share");
		item2.setIcon(R.drawable.shareus);
		item2.setShowAsAction (MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		return true;
	}
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == 0) {
			rateIntent.setAction(Intent.ACTION_VIEW);rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.jalsaLia.EduKas")); startActivity(rateIntent);
		}
		else { if (id == 1) {
				// Sends the store link as plain text through a system chooser rather than to a
				// fixed app.
				final Intent shareIntent = new Intent(Intent.ACTION_SEND);shareIntent.setType("text/plain");shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=com.jalsaLia.EduKas");shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Download Shiva Puran");startActivity(Intent.createChooser(shareIntent, "Share to Your Friends"));
			}
			else { if (id == android.R.id.home) {
					showToast("Home Button Clicked");
				}
				else {
				}
			}
		}
		// Whatever branch ran, the result comes from the super method instead of returning true.
		return super.onOptionsItemSelected(item);
	}
}
