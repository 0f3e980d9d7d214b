/*
 * Search box with a button that is enabled only while the query text is non-empty. Submitting by
 * the button or by the keyboard's search action goes through submitSearch, which hides the
 * keyboard and sends the query as an ACTION_SEARCH intent to CategoryListActivity. An mFocus
 * argument, read in onCreate, makes the next onResume focus the field and ask for the soft
 * keyboard, once.
 */
package com.welvinia.channelapp;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import video.gideo.bostonupc.R;

public class SearchFragment extends Fragment
{

	public EditText searchQuery;

	public Button searchButton;
	public boolean focusOnResume = false;

	/**
	 * Does nothing when the field is empty.
	 */
	public static void submitSearch(SearchFragment frag)
	{
		if(frag.hasQuery())
		{
			Context context = frag.getActivity();
			// The root view's window token identifies the window whose keyboard is hidden.
			IBinder windowToken = frag.mView.getWindowToken();

			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null)
			{
				imm.hideSoftInputFromWindow(windowToken, 0);
			}
			Intent intent = new Intent(Intent.ACTION_SEARCH);
			// The explicit component makes CategoryListActivity receive the query, which it
			// handles in onNewIntent.
			intent.setComponent(new ComponentName(frag.getActivity(), CategoryListActivity.class));
			intent.putExtra(SearchManager.QUERY, frag.searchQuery.getText().toString());
			frag.startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = this.mArguments;
		if(bundle != null)
		{
			focusOnResume = bundle.getBoolean("mFocus", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.search_fragment, container, false);
		searchButton = (Button)view.findViewById(R.id.searchButton);
		searchQuery = (EditText)view.findViewById(R.id.searchQuery);

		searchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				submitSearch(SearchFragment.this);
			}
		});

		searchQuery.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Only the search action with text is consumed; returning false leaves other
				// actions to the default handling.
				if(actionId == EditorInfo.IME_ACTION_SEARCH && hasQuery())
				{
					submitSearch(SearchFragment.this);
					return true;
				}
				return false;
			}
		});
		searchQuery.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				searchButton.setEnabled(hasQuery());
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// Sets the starting state, since the watcher fires only on later changes.
		searchButton.setEnabled(hasQuery());
		return view;
	}

	@Override
	public void onResume()
	{
		// Sets the flag the skipped super call would set, so the fragment manager does not throw.
		mCalled = true;

		if(focusOnResume)
		{
			searchQuery.setFocusableInTouchMode(true);
			if(searchQuery.requestFocus())
			{
				// Posting defers the keyboard request until the focus change has been processed on
				// the main thread's queue.
				searchQuery.post(new Runnable()
				{
					@Override
					public void run()
					{
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						if(imm != null)
						{
							imm.showSoftInput(searchQuery, InputMethodManager.SHOW_IMPLICIT);
						}
					}
				});
			}
			// Cleared so later resumes leave focus alone.
			focusOnResume = false;
		}
	}

	public final boolean hasQuery()
	{
		// Whitespace counts as a query: a single space returns true.
		return !"".equals(searchQuery.getText().toString());
	}

}
