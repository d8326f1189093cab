/*
 * Shows bookmarked TranslationRecords for one input mode, text or voice, chosen by a boolean
 * fragment argument and loaded once in onCreate. The host must implement BookmarkListener. It
 * receives picks, the start of selection, and an item-count update after setup and after each
 * delete, always with false as the second argument. The host drives edit mode, select-all and
 * deletion through the public methods, which use each record's archived flag as its checked state.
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

import app.model.TranslationRecord;

import java.util.ArrayList;

import app.ui.SelectableAdapter;

import bindings.FragmentWordBookmarkBinding;

import enums.InputMode;

public class SentenceBookmarkFragment extends TrackedFragment {
	private ArrayList<TranslationRecord> items;
	
	private FragmentWordBookmarkBinding binding;
	
	private BookmarkListener listener;
	private SelectableAdapter adapter;
	private boolean textMode = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getArguments();
		// getArguments must be non-null; a missing key reads as false, which selects voice mode.
		textMode = extras.getBoolean("from_tab_text_extra");
		loadItems();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentWordBookmarkBinding.inflate(inflater, container, false);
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
		items = RealmStore.getInstance().getTranslationsByType(mode.toString());
	}
	
	private void setupList() {
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		adapter = new SelectableAdapter(requireContext(), items);
		binding.recyclerView.setAdapter(adapter);
		adapter.setListener(new SelectableAdapter.OnItemActionListener() {
			@Override
			public void onItemClick(int position) {
				TranslationRecord record = items.get(position);
				if(listener != null) {
					listener.onBookmarkSelected(record.getUuid(), false);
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
			// Reports whether any records remain; false identifies this fragment to the host,
			// while WordBookmarkFragment passes true.
			listener.onBookmarksChanged(items.size() > 0, false);
		}
	}
	
	public void setEditMode(boolean editMode) {
		// Leaving edit mode clears every checked flag, so no stale selection survives into the
		// next edit session.
		if(!editMode) {
			for(TranslationRecord record : items) {
				record.setArchived(false);
			}
		}
		adapter.setSelectionMode(editMode);
		adapter.notifyDataSetChanged();
	}
	
	public void deleteChecked() {
		ArrayList<TranslationRecord> checkedItems = new ArrayList<>();
		for(TranslationRecord record : items) {
			if(record.isArchived()) {
				checkedItems.add(record);
			}
		}
		
		// Records are deleted from the store first, then from the shown list, and updateEmptyView
		// then tells the host whether any remain.
		RealmStore.getInstance().deleteTranslations(checkedItems);
		items.removeAll(checkedItems);
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}
	
	public boolean hasItems() {
		return items != null && items.size() > 0;
	}
	
	public boolean hasCheckedItems() {
		// Stops at the first checked record; an empty list returns false.
		for(TranslationRecord record : items) {
			if(record.isArchived()) {
				return true;
			}
		}
		return false;
	}
	
	public void selectAll() {
		for(TranslationRecord record : items) {
			// Only sets the flags and redraws; deletion needs a later deleteChecked call from the
			// host.
			record.setArchived(true);
		}
		adapter.notifyDataSetChanged();
	}
}
