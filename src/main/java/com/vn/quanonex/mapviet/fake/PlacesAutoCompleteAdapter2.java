/*
 * Adapts Places autocomplete predictions to an AutoCompleteTextView. The filter calls the
 * autocomplete endpoint on the filter's worker thread with each typed query. It then replaces the
 * contents of the adapter's predictions list on the UI thread and notifies the view. That list is
 * the same instance handed to the ArrayAdapter constructor, so the superclass's count and items
 * follow these changes.
 */
package com.vn.quanonex.mapviet.fake;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vn.quanonex.mapviet.R;
import com.vn.quanonex.mapviet.data.GoogleMapAPI;
import com.vn.quanonex.mapviet.data.GoogleMapAPIClient;
import com.vn.quanonex.mapviet.fake.obj.Prediction;
import com.vn.quanonex.mapviet.fake.obj.Predictions;
import com.vn.quanonex.mapviet.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PlacesAutoCompleteAdapter2 extends ArrayAdapter<Prediction> {
    private Context context;
    private List<Prediction> predictions;

    public PlacesAutoCompleteAdapter2(Context context, List<Prediction> predictions) {
        super(context,R.layout.place_row_layout,predictions);
        this.context=context;
        this.predictions=predictions;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        // A new row is inflated on every call, without a parent and without reusing convertView.
        View view=layoutInflater.inflate(R.layout.place_row_layout,null);
        if(predictions!=null&&predictions.size()>0){
            Prediction prediction=predictions.get(position);
            TextView textView=view.findViewById(R.id.textViewName);
            textView.setText(prediction.getDescription());
        }
        return view;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Each call creates a new filter bound to this adapter and its context.
        return new PlacesAutoCompleteFilter(this,context);

    }
    private class PlacesAutoCompleteFilter extends Filter{
        private PlacesAutoCompleteAdapter2 placesAutoCompleteAdapter;
        private Context context;

        public PlacesAutoCompleteFilter(PlacesAutoCompleteAdapter2 placesAutoCompleteAdapter, Context context) {
            this.placesAutoCompleteAdapter = placesAutoCompleteAdapter;
            this.context = context;
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            try{
                FilterResults filterResults=new FilterResults();
                if (charSequence==null||charSequence.length()==0){
                    filterResults.values=new ArrayList<Prediction>();
                    filterResults.count=0;
                }else{
                    Call<Predictions> call=GoogleMapAPIClient.getClient().create(GoogleMapAPI.class).getPlacesAutoComplete(charSequence.toString(),"geocode","vi",context.getString(R.string.google_maps_key));
                    retrofit2.Response<Predictions> response=call.execute();
                    Predictions p=response.body();
                    AppLogger.d("KEKE_2223: "+p.getStatus());
                    filterResults.values=p.getPredictions();
                    filterResults.count=p.getPredictions().size();
                }
                return filterResults;
            }catch (Exception e){
                AppLogger.d("KEKE_222_ER: "+e.getMessage());
                return null;
            }

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The list is cleared before the null check, so a failed request leaves the
            // suggestions empty instead of showing stale ones.
            placesAutoCompleteAdapter.predictions.clear();
            // performFiltering returns null when the request fails
            if(filterResults!=null&&filterResults.values!=null){
                Gson gson=new Gson();
                AppLogger.d("KEKE_222_a: "+gson.toJson(filterResults.values));
                placesAutoCompleteAdapter.predictions.addAll((List<Prediction>)filterResults.values);
            }
            placesAutoCompleteAdapter.notifyDataSetChanged();
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // This text is put into the field when the user picks a suggestion.
            return  ((Prediction)resultValue).getDescription();
        }
    }
}
