/*
 * Turns each CompaniesFields entry into a companieslist row that shows the company name and a
 * thumbnail fetched through AppController's shared ImageLoader. The owning screen appends to the
 * same list it passed in and then calls notifyDataSetChanged, and that call is what makes new
 * entries appear here.
 */
package com.yo.jmac.isready;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * Adapter with one companieslist row, thumbnail and name, per CompaniesFields entry; the list is
 * held by reference, not copied.
 */
public class ListaAdapterCompanies extends BaseAdapter {
    private Activity activity;
    private List<CompaniesFields> companiesI;

    public ListaAdapterCompanies(Activity activity, List<CompaniesFields> companiesI) {
        this.activity = activity;
        this.companiesI = companiesI;
    }

    @Override
    public int getCount() {
        return companiesI.size();
    }

    @Override
    public Object getItem(int location) {
        return companiesI.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows skip this step. Inflating with a null parent drops any layout params
            // on companieslist's root.
            convertView = activity.getLayoutInflater().inflate(R.layout.companieslist, null);
        }
        NetworkImageView thumbNail = (NetworkImageView) convertView.findViewById(R.id.thumbnails);
        TextView cname = (TextView) convertView.findViewById(R.id.cname);

        CompaniesFields item = companiesI.get(position);
        // setImageUrl runs on every bind, including for recycled rows, so a reused row switches to
        // this entry's image instead of keeping the previous one's.
        thumbNail.setImageUrl(item.getThumbnailurl(), AppController.getInstance().getImageLoader());
        cname.setText(item.getCname());
        return convertView;
    }
}
