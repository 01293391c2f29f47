/*
 * List adapter that shows each string in the given list as one row.
 */
package com.miremex.ui.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miremex.meiyahaitao.android.R;

import java.util.List;

/**
 * 品牌首字母索引，第 i 行即第 i 个字母
 */
public class LetterAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> letters;

    public LetterAdapter(Context context, List<String> letters) {
        this.inflater = LayoutInflater.from(context);
        this.letters = letters;
    }

    @Override
    public int getCount() {
        return letters.size();
    }

    @Override
    public String getItem(int position) {
        return letters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_letter, parent, false);
        }
        ((TextView) convertView).setText(letters.get(position));
        return convertView;
    }
}
