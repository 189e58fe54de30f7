/*
 * Feeds a list of language names to a list view, one item_language row each. The check mark shows
 * only on the row whose text equals currentTitle, and setCurrentTitle moves the mark by redrawing
 * the list.
 */
package com.solmevik.asiaLink.business.wb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solmevik.asiaLink.R;

import java.util.List;

/**
 * The languages, with the current one marked.
 */
public class LanguageAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> dataList;
    private String currentTitle;

    public LanguageAdapter(Context context, List<String> dataList, String currentTitle) {
        this.context = context;
        this.dataList = dataList;
        this.currentTitle = currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
        // notifyDataSetChanged makes the list call getView again, so the old mark hides and the
        // new one shows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the list has none to reuse. A reused row keeps its old
            // text and mark, so both are set again every time below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_language, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(dataList.get(position));
        convertView.findViewById(R.id.iv_check).setVisibility(dataList.get(position).equals(currentTitle) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
