/*
 * Adapter over ten digit images, where position n gives the image for digit n, so getCount is
 * always 10 and getItem returns that image's resource id.
 */
package com.fenvilin.showlive.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenvilin.showlive.R;

class LiwuAdapter extends BaseAdapter {

    /**
     * Order matters: numberImages[d] must be the image for digit d.
     */
    private int numberImages[] = new int[]{R.mipmap.number_0, R.mipmap.number_1, R.mipmap.number_2, R.mipmap.number_3, R.mipmap.number_4, R.mipmap.number_5, R.mipmap.number_6,R.mipmap.number_7,
    R.mipmap.number_8, R.mipmap.number_9};

    private Context context;

    public LiwuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return numberImages.length;
    }

    @Override
    public Object getItem(int position) {
        return numberImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for every position; only its image differs.
        View view = LayoutInflater.from(context).inflate(R.layout.liwu_item_image, null);
        ImageView imageView = view.findViewById(R.id.iv);
        imageView.setImageResource(numberImages[position]);
        return view;
    }
}
