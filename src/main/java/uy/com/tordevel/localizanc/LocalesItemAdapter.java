/*
 * Feeds a list view with Local rows and section header rows, and filters them by name. Headers are
 * stored as Local entries with floor -99, and their positions are kept in sectionHeader. addItem
 * and addSectionHeaderItem append to both the visible list mData and the full list mDataOriginal.
 * getView picks a layout through getItemViewType. The filter rebuilds mData from mDataOriginal for
 * each query and turns header rendering off while a query is active. Tapping an item row opens
 * DetailLocalActivity with that row's id.
 */
package uy.com.tordevel.localizanc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

import uy.com.tordevel.localizanc.classes.Local;

public class LocalesItemAdapter extends BaseAdapter implements Filterable {
	
	private ArrayList<Local> mData = new ArrayList<Local>();
	private ArrayList<Local> mDataOriginal = new ArrayList<Local>();//INICIA CON TODOS LOS ITEMS
	/**
	 * Positions are indexes into mData as it stood when each header was added, so they only match
	 * an unfiltered list.
	 */
	private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
	private boolean estaFiltrando = false;
	private LayoutInflater mInflater;
	
	public Context context;

	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;

	public LocalesItemAdapter( Context context) {
		this.context = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void addItem(final Local item) {
		mData.add(item);
		mDataOriginal.add(item);
		notifyDataSetChanged();
	}
	public void addSectionHeaderItem(final String item) {
		// A header is a Local whose floor is the sentinel -99, which is the value performFiltering
		// uses to leave headers out of query results.
		mData.add(new Local(item, -99, "", "", "", ""));
		// A second, separate Local is built for the full list, so mData and mDataOriginal hold
		// different header instances with equal contents.
		mDataOriginal.add(new Local(item, -99, "", "", "", ""));
		sectionHeader.add(mData.size() - 1);//GUARDO LA POSICION DEL HEADER
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// While a query is active, positions no longer line up with sectionHeader, so every row is
		// drawn as an item; headers are already dropped from such results.
		return  (((!estaFiltrando) && (sectionHeader.contains(position))) ? TYPE_SEPARATOR : TYPE_ITEM);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Local getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {	
		public TextView textView;
		public ImageView imgView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int rowType = getItemViewType(position);
		
		// Each call inflates a new row and fills a fresh holder, so the convertView passed in is
		// replaced rather than reused.
		final ViewHolder holder = new ViewHolder();
		
		switch (rowType) {
			case TYPE_ITEM:
				convertView = mInflater.inflate(R.layout.local_row, null);
				holder.textView = (TextView)convertView.findViewById(R.id.row_local_nombre);
				holder.imgView = (ImageView)convertView.findViewById(R.id.row_local_image);
				// The logo name drives both the size adjustments below and the drawable lookup.
				String mDrawableName = mData.get(position).getNombreLogo();
				
				convertView.setOnClickListener(new View.OnClickListener() { //onclick PARA EL FILA.
					
					@Override
					public void onClick(View arg0) {
						
							// Reads mData at click time, so a refilter between bind and click can
							// open a different Local.
							Intent intent = new Intent(context, DetailLocalActivity.class);
							intent.putExtra("idLocal", mData.get(position).getId());
							context.startActivity(intent);
					}
				});
			
				// Logo names are matched by prefix. One prefix gets a 170 by 170 image with a 20
				// pixel text margin, and two others get a 70 by 70 image indented 50 with text at
				// 88; any other name keeps the layout's sizes.
				if (mDrawableName.startsWith("tordevel"))
				{
					holder.imgView.getLayoutParams().height = 170;
					holder.imgView.getLayoutParams().width = 170;
					holder.imgView.requestLayout();
					
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.textView.getLayoutParams();
					params.setMargins(20, 0, 0, 0);
					holder.textView.setLayoutParams(params);
					holder.textView.requestLayout();
				}else if (mDrawableName.startsWith("claro")||mDrawableName.startsWith("movistar"))
				{
					holder.imgView.getLayoutParams().height = 70;
					holder.imgView.getLayoutParams().width = 70;
					
					RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams)holder.imgView.getLayoutParams();
					params.setMargins(50, 0, 0, 0);
					holder.imgView.setLayoutParams(params);
					holder.imgView.requestLayout();
					
					RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams)holder.textView.getLayoutParams();
					
					params2.setMargins(88, 0, 0, 0);
					holder.textView.setLayoutParams(params2);
					holder.textView.requestLayout();

				}

				// getIdentifier returns 0 when no drawable has that name in the app package; the
				// image is then left as the layout defines it.
				int resID = convertView.getResources().getIdentifier(mDrawableName , "drawable", LocalesItemAdapter.class.getPackage().getName());
			 
				if( resID != 0 ){

				    holder.imgView.setImageResource(resID);
				}
				
				break;
			case TYPE_SEPARATOR:
				convertView = mInflater.inflate(R.layout.local_header, null);
				holder.textView = (TextView)convertView.findViewById(R.id.textSeparator);
			break;
		}
		// Both row types show the Local's name, for a header the title passed to
		// addSectionHeaderItem.
		holder.textView.setText(mData.get(position).getNombre());
		
		return convertView;
	}
    
	@Override
	public Filter getFilter() {
		
		Filter oReturn = new Filter() {
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread: the visible list and the filtering flag change together,
				// so header positions always match mData. mDataOriginal stays untouched, and a
				// null constraint (no values) shows it all again.
				estaFiltrando = constraint != null && constraint.length() != 0;
				// A null values field, set by performFiltering for a null constraint, falls back
				// to the full list below.
				mData = (ArrayList<Local>) results.values;
				if ( mData == null )
					mData = mDataOriginal;
				notifyDataSetChanged();
			}

			@SuppressLint("DefaultLocale")
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Runs on a worker thread, so it changes no field: when constraint is null, values
				// stays unset and publishResults restores mData from mDataOriginal.
				FilterResults oReturn = new FilterResults();
					
				ArrayList<Local> results = new ArrayList<Local>();
				if (constraint != null)
				{
					if(mDataOriginal != null && mDataOriginal.size() > 0)
					{
						// With an empty constraint every name contains "", so all entries, headers
						// included, are kept in order and match sectionHeader again. With a
						// non-empty one, such as "caf", a Local named "Café Central" on floor 1 is
						// kept and any header is dropped.
						boolean filtrando = constraint.length() != 0;
						for (Local g : mDataOriginal) 
							if ( g.getNombre().toLowerCase().contains( constraint.toString().toLowerCase() ) && ( (filtrando && g.getPiso() != -99) || !filtrando) )
								results.add(g);
					}
					oReturn.values = results;
				}
				
				return oReturn;
			}

		};

		return oReturn;
	}

}
