package com.clockbyte.admobadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.EnumSet;

/**
 * Stand-in for the ad adapter library's RecyclerView wrapper, which is not served here. With no ad server it
 * inserts no ad rows: it shows the wrapped adapter's rows as they are.
 */
public class AdmobRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public AdmobRecyclerAdapterWrapper(Context context, String admobReleaseUnitId, EnumSet<EAdType> adTypes) {
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    public void setLimitOfAds(int limitOfAds) {
    }

    public void setNoOfDataBetweenAds(int noOfDataBetweenAds) {
    }

    public void setFirstAdIndex(int firstAdIndex) {
    }

    public void setInstallAdsLayoutContext(InstallAppAdLayoutContext context) {
    }

    public void setContentAdsLayoutContext(ContentAdLayoutContext context) {
    }

    public void requestUpdateAd() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount();
    }
}
