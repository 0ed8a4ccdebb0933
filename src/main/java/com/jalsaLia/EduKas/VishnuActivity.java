/*
 * Shows a title and body text taken from the launching intent, on a scrolling page with a toolbar.
 * onCreate sets the layout, then initViews creates an AdManager under the name "MainActivity",
 * calls show on it, sets up the toolbar and finds the text view. loadContent must run after that,
 * because it writes into that text view. Two menu items shown in the action bar switch the text
 * between dark on light and light on dark.
 */
package com.jalsaLia.EduKas;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class VishnuActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView textView;

    private void initViews() {
        AdManager adManager = new AdManager(this,"MainActivity");
        adManager.show();
        this.toolbar = (Toolbar) findViewById(R.id._toolbar);
        setSupportActionBar(this.toolbar);
        // The up arrow is wired by the listener below to act like the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VishnuActivity.this.onBackPressed();
            }
        });
        // These two views are looked up but not used beyond this method.
        ScrollView vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        this.textView = (TextView) findViewById(R.id.textview1);
    }

    private void loadContent(){
        // Extra "T" supplies the title and "C" the body; a missing extra passes null.
        this.setTitle(this.getIntent().getStringExtra("T"));
        this.textView.setText(this.getIntent().getStringExtra("C"));
    }

    @Deprecated
    public void showToast(String message){
        Toast.makeText(getApplicationContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vishnu);
        // Views must be found before loadContent, which writes into textView.
        this.initViews();
        this.loadContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Item ids 0 and 1 are the cases matched in onOptionsItemSelected.
        menu.add(0,0,0,"rate").setIcon(R.drawable.onn).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1,1,1,"Share").setIcon(R.drawable.off).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                showToast("Home Button Clicked");
                break;
            case 0:
                // Id 0 gives light grey background with black text; id 1 gives black background
                // with white text.
                textView.setBackgroundColor(0xffeeeeee);
                textView.setTextColor(0xff000000);
                break;
            case 1:
                textView.setBackgroundColor(0xff000000);
                textView.setTextColor(0xffffffff);
                break;
        }
        // The superclass still handles every item after the local case runs.
        return super.onOptionsItemSelected(item);
    }
}
