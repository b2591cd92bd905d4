/*
 * Feeds the slide menu's list. Each row shows a SlideMenuItem's description in Roboto Regular,
 * with an icon chosen by row position. Rows are inflated once and then recycled through a
 * ViewHolder kept in the view's tag.
 */
package uy.com.tordevel.localizanc;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<SlideMenuItem> mData;
	/**
	 * Static, so each new adapter reloads the font from assets and replaces the one that all
	 * instances use.
	 */
	private static Typeface mType;

	public ItemAdapter(Context context, List<SlideMenuItem> data) {
		this.mContext = context;
		this.mData = data;
		mType = Typeface.createFromAsset(context.getAssets(),
				"Roboto-Regular.ttf");
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int pos) {
		// The position doubles as the row id.
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		SlideMenuItem item = (SlideMenuItem) getItem(position);

		// Only a fresh row is inflated and searched; a recycled convertView reuses the holder
		// stored in its tag.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.menu_row, parent, false);

			holder = new ViewHolder();
			holder.mDescription = (TextView) convertView
					.findViewById(R.id.row_description);
			holder.mImage = (ImageView) convertView.findViewById(R.id.Image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String desc = item.getmDescription();

		holder.mDescription.setText(desc);
		
		// Icons follow list positions 0 to 5 rather than item data, so reordering the list changes
		// which icon a description gets; rows past 5 get no icon here.
		if(position == 0){
			holder.mImage.setBackgroundResource(R.drawable.inicio);
		}
		else if(position == 1){
			holder.mImage.setBackgroundResource(R.drawable.donde);
		}
		else if(position == 2){
			holder.mImage.setBackgroundResource(R.drawable.mapa);
		}
		else if(position == 3){
			holder.mImage.setBackgroundResource(R.drawable.guardar_ubicacion);
		}
		else if(position == 4){
			holder.mImage.setBackgroundResource(R.drawable.ver_ubicacion);
		}else if(position == 5){
			holder.mImage.setBackgroundResource(R.drawable.comoir);
		}

		holder.mDescription.setTypeface(mType);
		return convertView;
	}

	/**
	 * Caches the two child views so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView mDescription;
		ImageView mImage;
	}

}
