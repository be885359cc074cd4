package com.zennovan.audioextractor.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zennovan.audioextractor.R;
import com.zennovan.audioextractor.adapters.VideoListAdapter;
import com.zennovan.audioextractor.dialogs.Mp3SaveCustomDialog;
import com.zennovan.audioextractor.helper.GrabAllVideos;
import com.zennovan.audioextractor.helper.VideoSortingOrderSave;
import com.zennovan.audioextractor.model.VideoMetaData;
import com.zennovan.audioextractor.utils.Singleton;

import java.util.Collections;
import java.util.List;

/**
 * Fragment showing every video as a list; tapping one opens the save dialog unless a conversion is
 * already running.
 */
public class VideoListFragment extends Fragment {


    public VideoListFragment() {
        // Required empty public constructor
    }

    private ListView lstView;

    private List<VideoMetaData> list;

    private VideoListAdapter videoListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_list, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view exists here because onCreateView ran first, so getView() is not null at this
        // point.
        lstView = (ListView) getView().findViewById(R.id.listViewVideoList);

        // Loading runs off the main thread; videoListAdapter stays null until onPostExecute, so
        // sorting before then does nothing.
        MyAsynTask task = new MyAsynTask();
        task.execute();


        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only one conversion at a time: a second tap while converting shows a toast
                // instead of a dialog.
                if (!Singleton.getInstance().isMediaConverting()) {
                    Mp3SaveCustomDialog newFragment = new Mp3SaveCustomDialog();
                    // Position maps straight into list because the adapter was built on this same
                    // list object and sorting reorders it in place.
                    newFragment.setListObject(list.get(position));
                    newFragment.show(getActivity().getSupportFragmentManager(), "missiles");
                } else {
                    Toast.makeText(getActivity(), "Converting in process", Toast.LENGTH_LONG).show();
                }


            }
        });
    }

    /**
     * Adds no menu items of its own and defers to the base class.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {


        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sorting order
     */
    public void sortingOrder(boolean sortOrder, int id) {

        // The list is set before videoListAdapter is, so nothing is sorted until the adapter exists.
        if (videoListAdapter == null) {
            return;
        }
        // True selects ascending, false descending; ids other than 4 to 7 leave the list
        // unchanged.
        if (sortOrder) {
            ascendingSorting(id);
        } else {
            descendingSorting(id);
        }

    }


    /**
     * ascending Order of sorting
     * (4 = name, 5 = date, 6 = size, 7 = duration)
     */
    private void ascendingSorting(int id) {


        // Each case skips null or empty lists, since videoListAdapter exists only once a non-empty
        // list was loaded.
        switch (id) {

            case 4:

                if (list != null && list.size() > 0) {
                    Collections.sort(list, VideoMetaData.COMPARE_BY_NAME);
                    videoListAdapter.notifyDataSetChanged();
                }
                break;

            case 5:

                if (list != null && list.size() > 0) {
                    Collections.sort(list, VideoMetaData.COMPARE_BY_DATE);
                    videoListAdapter.notifyDataSetChanged();
                }
                break;

            // Duration and size use the reversed comparator here, so "ascending" for these two is
            // the reverse of the comparator's own order.
            case 7:

                if (list != null && list.size() > 0) {

                    Collections.sort(list, Collections.reverseOrder(VideoMetaData.COMPARE_BY_DURATION));
                    videoListAdapter.notifyDataSetChanged();
                }
                break;

            case 6:

                if (list != null && list.size() > 0) {
                    Collections.sort(list, Collections.reverseOrder(VideoMetaData.COMPARE_BY_SIZE));
                    videoListAdapter.notifyDataSetChanged();
                }
                break;
        }

    }


    /**
     * descending Order of sorting
     * (4 = name, 5 = date, 6 = size, 7 = duration)
     */
    private void descendingSorting(int id) {

        // Mirror of ascendingSorting: name and date are reversed here, duration and size use the
        // plain comparator.
        switch (id) {


            case 4:


                if (list != null && list.size() > 0) {
                    Collections.sort(list, Collections.reverseOrder(VideoMetaData.COMPARE_BY_NAME));
                    videoListAdapter.notifyDataSetChanged();
                }
                break;

            case 5:

                if (list != null && list.size() > 0) {
                    Collections.sort(list, Collections.reverseOrder(VideoMetaData.COMPARE_BY_DATE));
                    videoListAdapter.notifyDataSetChanged();
                }
                break;

            case 7:


                if (list != null && list.size() > 0) {
                    Collections.sort(list, VideoMetaData.COMPARE_BY_DURATION);
                    videoListAdapter.notifyDataSetChanged();
                }
                break;

            case 6:

                if (list != null && list.size() > 0) {
                    Collections.sort(list, VideoMetaData.COMPARE_BY_SIZE);
                    videoListAdapter.notifyDataSetChanged();
                }
                break;
        }

    }


    /**
     * AsyncTask for fetching all videos
     */
    private class MyAsynTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on a worker thread and writes the fragment's list field, which the main thread
            // reads only after onPostExecute. A fragment detached before this runs reads nothing.
            Context context = getActivity();
            if (context != null) {
                list = new GrabAllVideos().grabAllVideos(context);
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // An empty or null result sets no adapter, so the list stays blank and item taps
            // cannot occur.
            // A fragment that was detached while loading (left, replaced or rotated away) has no
            // activity, and its replacement loads the videos itself.
            if (list != null && list.size() > 0 && getActivity() != null) {
                videoListAdapter = new VideoListAdapter(getActivity(), list);
                lstView.setAdapter(videoListAdapter);
                // Sorting after setAdapter lets notifyDataSetChanged refresh the list that already
                // shows the items.
                sortingOrder(new VideoSortingOrderSave(getActivity()).getAscendinOrder(), new VideoSortingOrderSave(getActivity()).getSortingOrder());
            }


        }
    }


}
