/*
 * Binds a list of News items to list rows, inflating row_post only when no recycled row is passed
 * in and keeping its views in a holder stored as the row's tag. Each row shows the title and the
 * first ten characters of the date, both parsed as HTML and set in a Bengali bold font. The row's
 * image is loaded by Picasso from the post's link, or set to a fixed drawable when the link is
 * null or empty.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Adapter for post list
 *
 */

public class AdapterPostList extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList<News> newsList;
	Typeface typeface;
	private String packsize;
	private String price;

	public AdapterPostList(Context context, ArrayList<News> newsList) {
		this.newsList = newsList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Loading the font once here, rather than in getView, avoids reading the asset again for
		// every row.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/NotoSansBengali-Bold.ttf");
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyViewHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.row_post, parent, false);
			holder = new MyViewHolder(convertView);
			convertView.setTag(holder);
		} else {

			// A recycled row already carries its holder, which skips the findViewById lookups.
			holder = (MyViewHolder) convertView.getTag();

		}

		News news = newsList.get(position);

		if (news.getImage_link() != null && !news.getImage_link().isEmpty()) {
			Picasso.with(context).load(news.getImage_link())
					.into(holder.imageView);
		} else {
			// Cancelling the recycled row's pending download and setting the placeholder keep it
			// from showing the previous post's image.
			Picasso.with(context).cancelRequest(holder.imageView);
			holder.imageView.setImageResource(R.drawable.medical_news);
		}

		holder.titleView.setText(Html.fromHtml(news.getTitle()));
		// getDate must have at least ten characters or substring throws; longer values are cut
		// after the tenth character.
		holder.dateView.setText(Html.fromHtml(news.getDate().substring(0, 10)));

		holder.titleView.setTypeface(typeface);
		holder.dateView.setTypeface(typeface);

		return convertView;
	}

	private class MyViewHolder {

		TextView titleView;
		TextView dateView;
		ImageView imageView;

		/**
		 * Looks up the three views once so later binds reuse them.
		 */
		public MyViewHolder(View convertView) {

			dateView = (TextView) convertView
					.findViewById(R.id.date);
			titleView = (TextView) convertView
					.findViewById(R.id.title);
			imageView = (ImageView) convertView
					.findViewById(R.id.image);
		}
	}

}
