/*
 * Backs the drawer menu list: each DataSideMenu item gives an image resource id and a label for
 * one row, and rows are inflated once and then reused through convertView.
 */
package com.elvovel.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.R;
import com.elvovel.model.DataSideMenu;

import java.util.List;

/**
 * Drawer menu rows: icon and label.
 */
public class CustomListAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<DataSideMenu> list;

    public CustomListAdapter(Activity activity, List<DataSideMenu> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as its id, so ids stay stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full, with both its icon and its label, so nothing from its
        // earlier item lingers.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; the parent is passed
            // only so the layout's params apply.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_side_menu, parent, false);
        }
        DataSideMenu item = list.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_side_menu)).setImageResource(item.getStrImgId());
        ((TextView) convertView.findViewById(R.id.tv_side_menu)).setText(item.getStrImg());
        return convertView;
    }
}
