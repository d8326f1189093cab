/*
 * Lists saved translations in a history view or a starred view, picked by selectionMode and loaded
 * from RealmStore into a list shared with an AdAwareAdapter. Swiping a row left asks for
 * confirmation, then removes the row and updates the store on a background thread. A long press
 * opens a delete bar for bulk selection, and the selected items are deleted in one store call. The
 * host must implement TranslationResultListener, and markNeedsRefresh makes the next onResume
 * reload from the store.
 */
package app.translate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.DialogHelper;
import app.ads.RealmStore;

import listeners.TranslationResultListener;

import app.model.HistoryItem;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

import java.util.ArrayList;
import java.util.List;

import overlay.SwipeTouchCallback;

import app.ui.AdAwareAdapter;

import bindings.FragmentHistoryBinding;

public class HistoryFragment extends TrackedFragment implements View.OnClickListener, SwipeTouchCallback.SwipeListener {
	/**
	 * The same list object is handed to the adapter, so it is refilled and edited in place, and
	 * each change is followed by an adapter notify.
	 */
	private final List<Object> items = new ArrayList<>();
	private FragmentHistoryBinding binding;
	private TranslationResultListener listener;
	private ArrayList<HistoryItem> savedItems = new ArrayList<>();
	private AdAwareAdapter adapter;
	/**
	 * false shows history and true shows starred items; the flag is passed to the store on load
	 * and on bulk delete, and it decides how a swiped item is updated.
	 */
	private boolean selectionMode = false;
	private boolean needsRefresh = false;
	
	private void syncItems() {
		if(items != null) {
			items.clear();
			if(savedItems != null && savedItems.size() > 0) {
				items.addAll(savedItems);
			}
		}
	}
	
	private void setupRecyclerView() {
		LinearLayoutManager manager = new LinearLayoutManager(requireContext());
		binding.recyclerView.setLayoutManager(manager);
		adapter = new AdAwareAdapter(requireContext(), items, selectionMode);
		binding.recyclerView.setAdapter(adapter);
		adapter.setListener(new AdAwareAdapter.OnItemActionListener() {
			
			@Override
			public void onItemClick(int position) {
				// Clicks are ignored while the adapter is in its selected state, and positions
				// past the end of the list are dropped.
				if(!adapter.getSelected() && position < items.size()) {
					HistoryItem item = (HistoryItem) items.get(position);
					if(item != null && listener != null) {
						listener.onHistoryItemSelected(item.getUuid());
					}
				}
			}
			
			@Override
			public void onItemLongClick(int position) {
				// A long press opens the bulk-delete bar and hides the back button until selection
				// ends.
				binding.deleteLayout.setVisibility(View.VISIBLE);
				binding.buttonBack.hide();
			}
		});
		// Swipes reported by this callback reach onItemSwiped, since this fragment is its
		// SwipeListener.
		SwipeTouchCallback callback = new SwipeTouchCallback(0, ItemTouchHelper.LEFT, this);
		new ItemTouchHelper(callback).attachToRecyclerView(binding.recyclerView);
	}
	
	private void removeItemAt(int position) {
		if(position < 0 || position >= items.size()) {
			return;
		}
		// The item is captured before adapter.removeItem runs, so the background update gets the
		// swiped entry.
		final HistoryItem item = (HistoryItem) items.get(position);
		adapter.removeItem(position);
		updateEmptyState();
		
		// The store update runs off the UI thread after the row is already gone from the screen.
		new Thread(() -> updateItemInDatabase(item)).start();
	}
	
	private void deleteSelectedItems() {
		ArrayList<HistoryItem> toRemove = new ArrayList<>();
		// getLocked serves as the per-row selection flag: setAllSelected writes it, and the locked
		// items are the ones deleted.
		for(Object item : items) {
			if(item instanceof HistoryItem) {
				HistoryItem historyItem = (HistoryItem) item;
				if(historyItem.getLocked()) {
					toRemove.add(historyItem);
				}
			}
		}
		
		binding.deleteLayout.setVisibility(View.GONE);
		binding.buttonBack.show();
		
		items.removeAll(toRemove);
		adapter.setSelected(false);
		refreshAdapter();
		
		RealmStore store = RealmStore.getInstance();
		store.removeItems(toRemove, selectionMode);
	}
	
	private void loadSavedItems() {
		RealmStore store = RealmStore.getInstance();
		savedItems = store.getStarredOrHistoryItems(selectionMode);
	}
	
	/**
	 * In the starred view, an item still starred is un-starred with its updated date kept, and any
	 * other item is deleted. In the history view, an item whose getArchived is true goes to
	 * setStarred(false) instead of being deleted.
	 */
	private void updateItemInDatabase(HistoryItem historyItem) {
		RealmStore store = RealmStore.getInstance();
		if(selectionMode) {
			if(historyItem.getStarred()) {
				store.updateStarredState(historyItem, false, historyItem.getUpdatedDate());
			}
			else {
				store.deleteItem(historyItem);
			}
		}
		else {
			if(historyItem.getArchived()) {
				store.setStarred(historyItem, false);
			}
			else {
				store.deleteItem(historyItem);
			}
		}
	}
	
	private void refreshAdapter() {
		updateEmptyState();
		adapter.notifyDataSetChanged();
	}
	
	private void setAllSelected(boolean selected) {
		for(Object item : items) {
			if(item instanceof HistoryItem) {
				((HistoryItem) item).setLocked(selected);
			}
		}
	}
	
	private void bindClickListeners() {
		binding.buttonBack.setOnClickListener(this);
		binding.selectButton.setOnClickListener(this);
		binding.deleteButton.setOnClickListener(this);
		binding.deselectButton.setOnClickListener(this);
	}
	
	/**
	 * position is -1 for bulk deletion, which works on the locked flags instead of on one row.
	 */
	private void confirmDelete(int position, boolean isSwipe) {
		DialogHelper.getInstance().showConfirmDialog(requireContext(), null, getString(R.string.dialog_delete_history), getString(R.string.btn_delete_history), getString(R.string.btn_cancel), new DialogHelper.DialogActionListener() {
			@Override
			public void onPositive() {
				if(isSwipe) {
					removeItemAt(position);
				}
				else {
					deleteSelectedItems();
				}
			}
			
			@Override
			public void onNegative() {
				if(isSwipe) {
					// Cancelling a swipe redraws that row so it comes back from its swiped-away
					// state.
					adapter.notifyItemChanged(position);
				}
			}
		});
	}
	
	private void updateEmptyState() {
		binding.emptyText.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
		// An empty list also hides the delete bar, since nothing is left to select.
		if(items.size() == 0) {
			binding.deleteLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof TranslationResultListener) {
			listener = (TranslationResultListener) context;
		}
		else {
			// A host without TranslationResultListener fails at attach time instead of later on a
			// null listener.
			throw new RuntimeException(context.toString() + " must implement OnFragmentListener");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// reload when the history was changed while this fragment was not visible
		if(needsRefresh) {
			loadSavedItems();
			syncItems();
			refreshAdapter();
		}
		needsRefresh = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Items load before any view exists; onViewCreated copies them into the shown list.
		loadSavedItems();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentHistoryBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		MainApplication app = MainApplication.getApplicationInstance();
		app.setHistoryFragment(this);
		
		binding.deleteLayout.setVisibility(View.GONE);
		
		// Order matters: items must be filled before the adapter is built from them, and
		// updateEmptyState reads that list.
		syncItems();
		setupRecyclerView();
		updateEmptyState();
		bindClickListeners();
	}
	
	@Override
	public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
		// Only ItemViewHolder rows can be deleted; swipes on other holder types are ignored.
		if(viewHolder instanceof AdAwareAdapter.ItemViewHolder) {
			confirmDelete(position, true);
		}
	}
	
	public void markNeedsRefresh() {
		needsRefresh = true;
	}
	
	/**
	 * Returns true when the back press was consumed by leaving bulk selection. Returns false
	 * before the view is set up or when no selection is open.
	 */
	public boolean handleBackPressed() {
		if(adapter == null) {
			return false;
		}
		if(binding.deleteLayout.getVisibility() == View.VISIBLE) {
			binding.buttonBack.show();
			setAllSelected(false);
			adapter.setSelected(false);
			refreshAdapter();
			binding.deleteLayout.setVisibility(View.GONE);
			return true;
		}
		return false;
	}
	
	public void toggleSelectionMode() {
		// adapter is null before onViewCreated, so an early call changes nothing, not even
		// selectionMode.
		if(adapter == null) {
			return;
		}
		selectionMode = !selectionMode;
		int headerRes = selectionMode ? R.string.header_starred : R.string.header_history;
		binding.emptyText.setText(getString(headerRes));
		
		adapter.setCompactMode(selectionMode);
		binding.deleteLayout.setVisibility(View.GONE);
		binding.buttonBack.show();
		
		loadSavedItems();
		syncItems();
		refreshAdapter();
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if(id == R.id.button_back) {
			if(listener != null) {
				listener.onHistoryClosed();
			}
		}
		else if(id == R.id.deselectButton) {
			binding.buttonBack.show();
			binding.deleteLayout.setVisibility(View.GONE);
			setAllSelected(false);
			adapter.setSelected(false);
			refreshAdapter();
		}
		else if(id == R.id.selectButton) {
			// Locks every HistoryItem, so a following delete removes all of them.
			setAllSelected(true);
			adapter.notifyDataSetChanged();
		}
		else if(id == R.id.deleteButton) {
			confirmDelete(-1, false);
		}
	}
}
