/*
 * Sells the ad removal through the billing library and records ownership in the default shared
 * preferences under Keys.REMOVE_ADS, the flag that Keys.checkIsAds reads. A tap on the button
 * starts the purchase. The store's answer returns through onActivityResult to the billing
 * processor, which reports it to onProductPurchased. When billing initializes or purchase history
 * is restored, checkOwned replays onProductPurchased for a product the store already lists as
 * bought. Refusals and billing errors only show a toast and leave the flag unset.
 */
package com.daltenex.game.ClashOfClansMaps;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.daltenex.game.ClashOfClansMaps.common.CommonActivity;
import com.daltenex.game.ClashOfClansMaps.common.Keys;

/**
 * Buys the ad removal from the store; only the store's report of it turns the ads off.
 */
public class RemoveAdsActivity extends CommonActivity implements BillingProcessor.IBillingHandler {

    /**
     * Created in onCreate and released in onDestroy; the IBillingHandler callbacks below come from
     * it.
     */
    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remove_ads);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);
        setTitleTB("Remove Ads");
        // The licence key is the maker's and is not part of this source.
        bp = new BillingProcessor(this, getString(R.string.license_key), this);
        findViewById(R.id.btnRemoveAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result means no purchase happened here, so only the toast follows; the
                // flag is written solely in onProductPurchased.
                if (!bp.purchase(RemoveAdsActivity.this, Keys.REMOVE_ADS))
                    showFailed();
            }
        });
    }

    void showFailed() {
        Toast.makeText(this, "The purchase could not be made", Toast.LENGTH_SHORT).show();
    }

    void checkOwned() {
        if (bp.isPurchased(Keys.REMOVE_ADS))
            onProductPurchased(Keys.REMOVE_ADS, null);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Any other product id is ignored, so no other purchase turns the ads off.
        if (!Keys.REMOVE_ADS.equals(productId)) return;
        // Uses only the id, because checkOwned passes null details.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(Keys.REMOVE_ADS, true).apply();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        checkOwned();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        showFailed();
    }

    @Override
    public void onBillingInitialized() {
        checkOwned();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor takes the store's result first; results it does not handle go to
        // the base activity.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        bp.release();
        super.onDestroy();
    }
}
