/*
 * Shows bookmarked SavedPhrase entries for one input mode, text or voice, taken from a boolean
 * fragment argument and loaded once in onCreate into a GroupedAdapter list. The host must
 * implement BookmarkListener. It receives picks, the start of selection, and item-count updates,
 * always with true as the second argument. The host drives edit mode, select-all and deletion
 * through the public methods, which treat each phrase's archived flag as its checked state.
 */
package app.translate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads.RealmStore;

import listeners.BookmarkListener;

import app.model.SavedPhrase;

import java.util.ArrayList;

import app.ui.GroupedAdapter;

import bindings.FragmentSentenceBookmarkBinding;

import enums.InputMode;

public class WordBookmarkFragment extends TrackedFragment {
	private ArrayList<SavedPhrase> items;
	
	private FragmentSentenceBookmarkBinding binding;
	
	private BookmarkListener listener;
	private GroupedAdapter adapter;
	private boolean textMode = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getArguments();
		// getArguments must be non-null; a missing key reads as false and so selects voice mode.
		textMode = extras.getBoolean("from_tab_text_extra");
		loadItems();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentSentenceBookmarkBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupList();
		updateEmptyView();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof BookmarkListener) {
			listener = (BookmarkListener) context;
		}
		else {
			throw new RuntimeException(context.toString() + " must implement OnBookmarkFragmentListener");
		}
	}
	
	private void loadItems() {
		InputMode mode = textMode ? InputMode.text : InputMode.voice;
		items = RealmStore.getInstance().getPhrasesByType(mode.toString());
	}
	
	private void setupList() {
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		adapter = new GroupedAdapter(requireContext(), items);
		binding.recyclerView.setAdapter(adapter);
		adapter.setListener(new GroupedAdapter.OnEntryActionListener() {
			@Override
			public void onItemClick(int position) {
				// Positions outside the list are ignored before the lookup, so a stale click
				// cannot index past the end.
				if(position >= 0 && position < items.size()) {
					SavedPhrase phrase = items.get(position);
					if(listener != null) {
						listener.onBookmarkSelected(phrase.getUuid(), true);
					}
				}
			}
			
			@Override
			public void onSelectionStarted() {
				if(listener != null) {
					listener.onBookmarkLongPressed();
				}
			}
		});
	}
	
	private void updateEmptyView() {
		binding.emptyText.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
		if(listener != null) {
			// Reports whether any phrases remain; true identifies this fragment to the host, while
			// SentenceBookmarkFragment passes false.
			listener.onBookmarksChanged(items.size() > 0, true);
		}
	}
	
	public void setEditMode(boolean editMode) {
		// Leaving edit mode unchecks every phrase, so the next edit session starts with nothing
		// selected.
		if(!editMode) {
			for(SavedPhrase phrase : items) {
				phrase.setArchived(false);
			}
		}
		adapter.setSelectionMode(editMode);
		adapter.notifyDataSetChanged();
	}
	
	public void deleteChecked() {
		ArrayList<SavedPhrase> checkedItems = new ArrayList<>();
		for(SavedPhrase phrase : items) {
			if(phrase.isArchived()) {
				checkedItems.add(phrase);
			}
		}
		
		// Deletes in the store first, then from the shown list, then reports the new count to the
		// host.
		RealmStore.getInstance().deletePhrases(checkedItems);
		items.removeAll(checkedItems);
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}
	
	public boolean hasItems() {
		return items != null && items.size() > 0;
	}
	
	public boolean hasCheckedItems() {
		// Returns true at the first checked phrase; an empty list gives false.
		for(SavedPhrase phrase : items) {
			if(phrase.isArchived()) {
				return true;
			}
		}
		return false;
	}
	
	public void selectAll() {
		// Only sets the flags and redraws; deletion needs a later deleteChecked call from the
		// host.
		for(SavedPhrase phrase : items) {
			phrase.setArchived(true);
		}
		adapter.notifyDataSetChanged();
	}
}
