/*
 * Adapts a list of strings to a list view, with one text row per entry. Each row is inflated once
 * and its TextView kept in a Content holder as the view tag. On every bind the text at that
 * position is set in the Yekan font loaded in the constructor.
 */
package com.example.masfa.masfa.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.masfa.masfa.R;

import java.util.List;

public class SingleTextAdapter extends BaseAdapter {
    /**
     * The list is read on every call rather than copied, so changes to the caller's list show up
     * once the adapter is notified.
     */
    private List<String> list;
    private LayoutInflater mInflater;
    private Context context;
    private Typeface myFont;


    public SingleTextAdapter( List<String> list,Context context) {
        this.context =context;
        this.list = list;
        myFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/Yekan.ttf");
        mInflater = LayoutInflater.from(context);
    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int i) {
        return list.get(i);
    }

    public long getItemId(int i) {
        // Position doubles as id, so ids shift when entries are added or removed.
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        Content content;
        // A row is inflated only when no recycled view is offered; otherwise its holder comes back
        // from the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.text_view_style, null);
            content = new Content();

            content.text = (TextView) view.findViewById(R.id.txtStyle);

            view.setTag(content);
        } else {
            content = (Content) view.getTag();
        }


        content.text.setText(list.get(i));

        // The font is set on every bind, so recycled and new rows look the same.
        content.text.setTypeface(myFont);


        return view;
    }

    public class Content {
        TextView text;
    }
}
