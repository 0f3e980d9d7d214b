/*
 * Category list pane. The host activity must implement OnCategorySelectedListener, which onAttach
 * checks, and onActivityCreated detects a two-pane layout the same way the activity does. The view
 * is inflated with single choice, then an asynchronous chain starting from the application's
 * channel client continues through callbacks bound to this fragment.
 */
package com.welvinia.channelapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import callbacks.BoundFunction;
import callbacks.BoundTransform;
import callbacks.SharedFunctions;

import handlers.BoundHandler;

import video.gideo.bostonupc.R;

public class CategoryListFragment extends Fragment
{
	public OnCategorySelectedListener m_listener;

	public ListView listView;
	public int selectedPosition = -1;

	public boolean m_twoPane = false;
	
	public interface OnCategorySelectedListener
	{
		public void onCategorySelected(ChannelEntry category, boolean openDetails);
	}
	
	@Override
	public void onActivityCreated(Bundle bundle)
	{
		// Sets the framework flag that the skipped super call would set; the fragment manager
		// throws when it stays false.
		mCalled = true;
		View videoListFrame = requireActivity().findViewById(R.id.videoListFrame);

		m_twoPane = videoListFrame != null && videoListFrame.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onAttach(Activity activity)
	{
		mCalled = true;
		try
		{
			m_listener = (OnCategorySelectedListener)activity;
		}
		catch (ClassCastException e)
		{
			// Rethrown with a message naming the activity that lacks the interface.
			throw new ClassCastException(activity.toString() + " must implement OnCategorySelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.category_list_fragment, container, false);
		listView = (ListView) view.findViewById(R.id.categoryList);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ChannelApplication.instance
				.getChannelClientAsync()
				.transformAsync(SharedFunctions.CONFIG_STEP)
				.chain(new BoundFunction(this, 4))
				.chain(new BoundHandler(this, 1))
				.transform(new BoundTransform(this, 3));
		
		// Returned without waiting for the chain.
		return view;
	}

}
