/*
 * Adapter that feeds a list view with one row per ServicesFields. Each row shows the logo in a
 * NetworkImageView, loaded through the image loader of the AppController singleton, and shows the
 * folio and progress as text. The list is stored as it is passed in, not copied, so changes to it
 * appear only when the view asks the adapter again. Rows reuse the recycled view that the list
 * hands in.
 */
package com.yo.jmac.isready;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class ListaAdapterInService extends BaseAdapter{
    private Activity activity;
    private LayoutInflater inflater;
    private List<ServicesFields> servicesI;
    /**
     * Taken from the AppController singleton when the adapter is built; getView fetches it again
     * if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public ListaAdapterInService(Activity activity, List<ServicesFields> servicesI){
        this.activity = activity;
        this.servicesI = servicesI;
    }

    @Override
    public int getCount() {
        return servicesI.size();
    }

    @Override
    public Object getItem(int location) {
        return servicesI.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is looked up lazily on the first getView and kept for all later rows.
        if(inflater == null){
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A row is inflated only when the list has no recycled view to offer; otherwise the old
        // row's views are rebound below.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.serviceslist, null);
        }

        if(imageLoader == null){
            imageLoader = AppController.getInstance().getImageLoader();
        }

        NetworkImageView thumbNail = (NetworkImageView) convertView.findViewById(R.id.thumbnails);
        TextView folio = (TextView) convertView.findViewById(R.id.folio);
        TextView progress = (TextView) convertView.findViewById(R.id.progress);

        ServicesFields item = servicesI.get(position);
        // The image is requested by URL from the logo string; a reused row replaces its previous
        // image URL here.
        thumbNail.setImageUrl(item.getLogo(), imageLoader);
        folio.setText(item.getFolio());
        progress.setText(item.getProgress());
        return convertView;
    }
}
