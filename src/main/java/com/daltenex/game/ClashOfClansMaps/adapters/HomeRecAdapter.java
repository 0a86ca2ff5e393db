/*
 * Binds a list of HomeItem tiles to a RecyclerView grid and routes each tap. onBindViewHolder sets
 * each tile's image and name, sizes the image from imgW, and attaches a listener holding that
 * item. onItemClick then starts or shows another app for tiles with a packageName, reopens
 * MainActivity with an htype extra for section tiles, or opens the store search. The context, list
 * and width are fixed at construction, and the list is read again on every bind and count.
 */
package com.daltenex.game.ClashOfClansMaps.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltenex.game.ClashOfClansMaps.MainActivity;
import com.daltenex.game.ClashOfClansMaps.R;
import com.daltenex.game.ClashOfClansMaps.common.Keys;
import com.daltenex.game.ClashOfClansMaps.models.HomeItem;

import java.util.List;

/**
 * One tile per item: its image, imgW pixels per column, with its name under it.
 */
public class HomeRecAdapter extends RecyclerView.Adapter<HomeRecAdapter.Holder> {
    Context ctx;
    List<HomeItem> listData;
    int imgW;

    public HomeRecAdapter(Context ctx, List<HomeItem> listData, int imgW) {
        this.ctx = ctx;
        this.listData = listData;
        this.imgW = imgW;
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        Holder(View v) {
            super(v);
            img = v.findViewById(R.id.img);
            name = v.findViewById(R.id.name);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(ctx).inflate(R.layout.item_home, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final HomeItem item = listData.get(position);
        holder.img.setImageResource(item.imgResId);
        // Editing the holder's existing LayoutParams before layout sets the image height to half a
        // column; integer division drops an odd pixel, so 540 and 541 both give 270.
        holder.img.getLayoutParams().height = imgW / 2;
        holder.name.setText(item.name);
        // A new listener on each bind captures this position's item, so a recycled holder never
        // opens the tile it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * App tiles open their app and section tiles their section; the other tiles have nothing behind them yet.
     */
    void onItemClick(HomeItem item) {
        // A packageName takes precedence over the id switch, whatever the tile's id.
        if (item.packageName != null) {
            Keys.openApp(ctx, "'" + item.name + "'", item.packageName);
            return;
        }
        // Ids without a case fall through and do nothing, which is why tapping Free Gems starts no
        // activity.
        switch (item.id) {
            case 105:
                openSection("th");
                break;
            case 106:
                openSection("bb");
                break;
            case 13:
                openSection("more");
                break;
            case 10:
                Keys.showMoreAPP(ctx);
                break;
        }
    }

    /**
     * htype selects which section MainActivity shows, as the tests check through its title and
     * tiles.
     */
    void openSection(String htype) {
        Intent intent = new Intent(ctx, MainActivity.class);
        intent.putExtra("htype", htype);
        ctx.startActivity(intent);
    }
}
