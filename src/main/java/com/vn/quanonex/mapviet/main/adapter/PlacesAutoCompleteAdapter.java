/*
 * Shows place suggestions for typed text in a RecyclerView: rows from a local history list come
 * first, then predictions from the Places autocomplete API. The list's Filter runs both lookups
 * off the UI thread, and publishResults then swaps the result list in. setCacheDataList replaces
 * the history list and merges it into the rows already shown. A tapped row gets its coordinates
 * from a place fetch if it has none, has its selection count raised, and is passed to the
 * ClickListener.
 */
package com.vn.quanonex.mapviet.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.vn.quanonex.mapviet.R;
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete;
import com.vn.quanonex.mapviet.utils.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import sg.ixnotia.mbccsoperationsapp.utils.MyUtil;

/**
 * Holders read rows from mResultList, and the Filter from getFilter is what refills that list from
 * typed text.
 */
public class PlacesAutoCompleteAdapter
        extends RecyclerView.Adapter<PlacesAutoCompleteAdapter.PredictionHolder>
        implements Filterable {

    private static final String TAG = "PlacesAutoAdapter";
    /**
     * Styles passed to the prediction text getters; getPredictions keeps only the plain strings
     * from toString, so they do not reach the rows.
     */
    private CharacterStyle STYLE_BOLD;
    private CharacterStyle STYLE_NORMAL;

    private Context mContext;

    /**
     * Rows shown. publishResults replaces it with a new list, while setCacheDataList appends to or
     * updates the current one.
     */
    private ArrayList<PlaceAutocomplete> mResultList = new ArrayList<>();
    /**
     * History entries. setCacheDataList replaces this list and never changes it in place.
     */
    private ArrayList<PlaceAutocomplete> mCachedList = new ArrayList<>();
    private ClickListener clickListener;
    private Filter mFilter;
    private final PlacesClient placesClient;

    /**
     * Null or empty input leaves the history empty. Every history entry is then merged into the
     * rows shown: a row with the same place id takes the entry's selection count, and any other
     * entry is appended.
     */
    public void setCacheDataList(List<PlaceAutocomplete> placeCachedList) {
        // A new list, so that a filter running on its own thread keeps reading the one it began with.
        ArrayList<PlaceAutocomplete> cachedList = new ArrayList<>();
        if (placeCachedList != null && placeCachedList.size() > 0) {
            cachedList.addAll(placeCachedList);
        }
        mCachedList = cachedList;
        // All history entries, since no text is given; this also marks each of them as coming from
        // history.
        ArrayList<PlaceAutocomplete> prediectionsFromCached = getPrediectionsFromCached();
        for (PlaceAutocomplete cacheProcess : prediectionsFromCached) {
            // check trong server co chua
            PlaceAutocomplete placeExist = isPlaceExist(mResultList, cacheProcess);
            if (placeExist != null) {
                placeExist.setCountSelect(cacheProcess.getCountSelect());
            } else {
                mResultList.add(cacheProcess);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Returns the first item in result whose place id equals the id of cache, or null. Both ids
     * must be non-empty. If either id is null, the call throws inside the try and that item is
     * skipped, so with a null id on cache the method returns null.
     */
    PlaceAutocomplete isPlaceExist(List<PlaceAutocomplete> result, PlaceAutocomplete cache) {
        for (PlaceAutocomplete item : result) {
            try {
                if (!cache.getPlaceId().isEmpty() && !item.getPlaceId().isEmpty()) {
                    if (TextUtils.equals(cache.getPlaceId(), item.getPlaceId())) {
                        return item;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Receives the tapped place once it has coordinates.
     */
    public interface ClickListener {
        void clickPlace(PlaceAutocomplete item);
    }


    /**
     * Places must already be initialized before createClient is called here, or the client cannot
     * be created.
     */
    public PlacesAutoCompleteAdapter(Context context) {
        mContext = context;
        STYLE_BOLD = new StyleSpan(Typeface.BOLD);
        STYLE_NORMAL = new StyleSpan(Typeface.NORMAL);

        placesClient = Places.createClient(context);

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the filter for the current set of autocomplete results.
     */
    @Override
    public Filter getFilter() {
        // One Filter for the adapter, so that its thread runs the searches in turn and an answer for
        // older text never replaces a newer one. performFiltering runs off the main thread, which
        // the blocking network call in getPredictions needs.
        if (mFilter == null) mFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Rows are built in a list of their own; the rows shown change only on the UI
                // thread, in publishResults.
                ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
                if (constraint != null) {
                    // Query the autocomplete API for the entered constraint
                    // cached iteam
                    // Cached matches go first. Server predictions are appended after them, so
                    // history rows lead the list.
                    ArrayList<PlaceAutocomplete> prediectionsFromCached = getPrediectionsFromCached(constraint);
                    resultList.addAll(prediectionsFromCached);
                    ArrayList<PlaceAutocomplete> autocompletePredictions = getPredictions(constraint);
                    for (PlaceAutocomplete item : autocompletePredictions) {
                        // check trong server co chua
                        PlaceAutocomplete placeExist = isPlaceExist(resultList, item);
                        if (placeExist != null) {
                            item.setCountSelect(placeExist.getCountSelect());
                        }
                        resultList.add(item);
                    }
                    // Assign the data to the FilterResults
                    results.values = resultList;
                    results.count = resultList.size();
                } else {
                    // With no text at all, the rows are the whole history list, sorted.
                    ArrayList<PlaceAutocomplete> prediectionsFromCached = getPrediectionsFromCached(null);
                    resultList.addAll(prediectionsFromCached);
                    results.values = resultList;
                    results.count = resultList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result clears the rows shown as well.
                if (results != null && results.values != null) {
                    mResultList = (ArrayList<PlaceAutocomplete>) results.values;
                    notifyDataSetChanged();
                }
            }

        };
        return mFilter;
    }

    private ArrayList<PlaceAutocomplete> getPrediectionsFromCached() {
        return getPrediectionsFromCached(null);
    }

    /**
     * Without text, or with empty text, returns the whole history. Otherwise it returns the
     * entries whose address, area or place address holds the text, compared after trim,
     * lower-casing and MyUtil.removeAccents. Each returned item is marked as history and the list
     * is sorted by PlaceAutocomplete's own ordering.
     */
    private ArrayList<PlaceAutocomplete> getPrediectionsFromCached(CharSequence constraint) {
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();
        if (mCachedList == null || mCachedList.size() == 0) {
            return resultList;
        }

        // filter cached items by the search string, if one was entered
        if (constraint != null && constraint.length() != 0) {
            try {
                String text_input = MyUtil.removeAccents(constraint.toString().trim().toLowerCase());
                for (PlaceAutocomplete cacheItem : mCachedList) {
                    try {
                        // A null field throws, the exception is swallowed and the next field is
                        // tried. The continue stops a match on address from adding the same entry
                        // again through area or place address.
                        if (MyUtil.removeAccents(cacheItem.getAddress().trim().toLowerCase()).contains(text_input)) {
                            resultList.add(cacheItem);
                            continue;
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (MyUtil.removeAccents(cacheItem.getArea().trim().toLowerCase()).contains(text_input)) {
                            resultList.add(cacheItem);
                            continue;
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (MyUtil.removeAccents(cacheItem.getPlaceAddress().trim().toLowerCase()).contains(text_input)) {
                            resultList.add(cacheItem);
                            continue;
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            resultList.addAll(mCachedList);
        }

        // Sets the flag on the shared history objects themselves, so it stays set after this call.
        for (PlaceAutocomplete item : resultList) {
            item.setSuggessFromCached(true);
        }

        Collections.sort(resultList);
        return resultList;
    }


    /**
     * Sends the query and blocks this thread until an answer comes or 60 seconds pass. It must not
     * run on the UI thread. On a timeout, interrupt or API failure the task is not successful and
     * the list comes back empty.
     */
    private ArrayList<PlaceAutocomplete> getPredictions(CharSequence constraint) {
        ArrayList<PlaceAutocomplete> resultList = new ArrayList<>();

        // A fresh session token for each query, so no two queries share a session.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        // Biases results toward this corner-to-corner rectangle, while setCountry limits them to
        // country code "VN".
        RectangularBounds bounds = RectangularBounds.newInstance(
                new LatLng(8.407168163601074, 104.1448974609375),
                new LatLng(23.170663827102235, 108.0780029296875));
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setLocationBias(bounds)
                .setCountry("VN")
                .setTypeFilter(null)
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build();

        Task<FindAutocompletePredictionsResponse> predictionsResponseTask = placesClient.findAutocompletePredictions(request);
        try {
            Tasks.await(predictionsResponseTask, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }

        // The await above may have ended on an exception with the task still unfinished;
        // isSuccessful is then false and nothing is read.
        if (predictionsResponseTask.isSuccessful()) {//Task completed successfully
            FindAutocompletePredictionsResponse findAutocompletePredictionsResponse = predictionsResponseTask.getResult();
            if (findAutocompletePredictionsResponse != null) {
                for (AutocompletePrediction prediction : findAutocompletePredictionsResponse.getAutocompletePredictions()) {
                    Log.i(TAG, prediction.getPlaceId());
                    // Place id, primary text and full text, in that order, taken as plain strings.
                    resultList.add(new PlaceAutocomplete(
                            prediction.getPlaceId(),
                            prediction.getPrimaryText(STYLE_NORMAL).toString(),
                            prediction.getFullText(STYLE_BOLD).toString()));
                }
            }
        }
        return resultList;
    }

    // Create new views (invoked by the layout manager)

    @NonNull
    @Override
    public PredictionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each row is inflated from place_recycler_item_layout; the holder looks up its image and
        // two text views in it.
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.place_recycler_item_layout, parent, false);
        return new PredictionHolder(view);
    }


    /**
     * Holds one row's views and the place last bound to it, which onClick uses.
     */
    public class PredictionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mRow;
        private TextView tv_address_more, tv_address;
        private ImageView image_view;
        private PlaceAutocomplete mPlace;

        PredictionHolder(View itemView) {
            super(itemView);

            image_view = itemView.findViewById(R.id.image_view);
            tv_address_more = itemView.findViewById(R.id.tv_address_more);
            tv_address = itemView.findViewById(R.id.tv_address);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Nothing happens until a listener is set and a place has been bound.
            if (clickListener == null || mPlace == null) return;
            // The listener is on the row's root view, so this holds only when the layout's root
            // view has the id container.
            if (v.getId() == R.id.container) {
                // When either coordinate is missing, the listener is called only after the fetch
                // succeeds, so it always gets a place with coordinates.
                if (mPlace.getLatitude() == null || mPlace.getLongtitue() == null) {
                    // fetch the coordinates of the place before dispatching
                    FetchPlaceRequest request = FetchPlaceRequest
                            .builder(String.valueOf(mPlace.getPlaceId()), Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS))
                            .build();
                    placesClient.fetchPlace(request)
                            .addOnSuccessListener(fetchPlaceResponse -> {
                                Place place = fetchPlaceResponse.getPlace();
                                mPlace.setPlace(place);
                                mPlace.appendNewSelect();
                                // This runs later, on the fetch callback, and reads the adapter's
                                // listener as it is at that moment. The place is the one bound
                                // when the callback runs, which may differ from the one tapped if
                                // the holder was bound again in the meantime.
                                getAdapter().clickListener.clickPlace(mPlace);
                            })
                            .addOnFailureListener(exception -> {
                                if (exception instanceof ApiException) {
                                    AppLogger.d("EXEPTION_PLACE: " + exception.getMessage());
                                }
                            });
                } else {
                    // The count is raised before the listener runs, so the listener already sees
                    // the new selection.
                    mPlace.appendNewSelect();
                    // dispatcher event
                    clickListener.clickPlace(mPlace);
                }
            }
        }

        /**
         * A null place leaves the holder showing, and clicking, the place bound before.
         */
        public void bindata(PlaceAutocomplete mPlace) {
            if (mPlace == null) return;
            this.mPlace = mPlace;
            // The place address is shown when present, and the plain address only when it is null
            // or empty.
            if (mPlace.getPlaceAddress() == null || mPlace.getPlaceAddress().isEmpty()) {
                tv_address_more.setText(mPlace.getAddress());
            } else {
                tv_address_more.setText(mPlace.getPlaceAddress());
            }
            tv_address.setText(mPlace.getArea());

            // The icon tells history rows apart from server predictions.
            if (mPlace.isSuggessFromCached()) {
                image_view.setImageResource(R.drawable.ic_search_history_v3);
            } else {
                image_view.setImageResource(R.drawable.ic_to_location_v4);
            }

        }

        private PlacesAutoCompleteAdapter getAdapter() {
            return PlacesAutoCompleteAdapter.this;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PredictionHolder holder, int position) {

        // An index outside mResultList, or any failure in binding, leaves the row with its
        // previous contents.
        try {
            holder.bindata(mResultList.get(position));
        } catch (Exception exception) {
            return;
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list publishResults last swapped in, so the count changes only on the UI
        // thread except when setCacheDataList appends.
        return mResultList.size();
    }
}
