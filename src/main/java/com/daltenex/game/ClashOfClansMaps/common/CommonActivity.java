package com.daltenex.game.ClashOfClansMaps.common;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class CommonActivity extends AppCompatActivity {

    /**
     * The activity's title is what the support toolbar shows, and it outlives onPostCreate.
     */
    public void setTitleTB(String title) {
        setTitle(title);
    }

    /**
     * The toolbar's back icon goes back like the back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
