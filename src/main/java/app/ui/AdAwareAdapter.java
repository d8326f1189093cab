/*
 * RecyclerView adapter for a history list that mixes native ads and HistoryItem rows in one shared
 * list. getItemViewType sorts rows into ad, normal and selected types, and onBindViewHolder fills
 * only history rows through bindItem, which sets the texts, a Glide thumbnail and the click
 * handlers. Selection lives on each HistoryItem plus the adapter-wide selectedFlag: a long press
 * turns the flag on, after which taps also toggle items. The listener must be set before any
 * click, since both handlers call it directly.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemHistoryBinding;
import app.databinding.ItemNativeAdBinding;
import app.model.HistoryItem;
import app.util.TextFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

public class AdAwareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds NativeAd and HistoryItem objects; any entry that is not a NativeAd is cast to
     * HistoryItem, so no other type may be added.
     */
    private final List<Object> items;
    private final Context context;
    private OnItemActionListener listener;
    /**
     * Adapter-wide selection mode; while true, a tap toggles the tapped item's selection before
     * the click is reported.
     */
    private Boolean selectedFlag = false;
    /**
     * Picks the row text: target text when true, source text when false; it is unboxed in
     * bindItem, so it must be non-null by then.
     */
    private Boolean compactMode;

    // Constructor
    public AdAwareAdapter(Context context, List<Object> items, Boolean compactMode) {
        this.context = context;
        this.items = items;
        this.compactMode = compactMode;
    }

    /**
     * Toggles the mark only in selection mode, updating the icon directly without a rebind, then
     * reports the click in every case.
     */
    private void handleClick(HistoryItem item, ItemViewHolder holder, int position, View view) {
        if (selectedFlag) {
            item.setSelected(!item.isSelected());
            holder.binding.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }

        listener.onItemClick(position);
    }

    /**
     * Selects an unselected item, switches selection mode on and reports the long press; an
     * already selected item is left as is, but true is still returned so the press is consumed.
     */
    private boolean handleLongClick(HistoryItem item, ItemViewHolder holder, int position, View view) {
        if (!item.isSelected()) {
            // Marks the item as selected and turns on the selection mode
            item.setSelected(selectedFlag = true);
            holder.binding.selectedIcon.setVisibility(View.VISIBLE);
            listener.onItemLongClick(position);
        }

        return true;
    }

    private void bindItem(ItemViewHolder holder, HistoryItem item, int position) {
        String source = item.getSourceLanguage();
        String direction;

        // Differing languages give a label such as "en to fr"; equal ones mean a text scan, e.g.
        // source "en" gives "Scan en text".
        direction = !item.getSourceLanguage().equals(item.getTargetLanguage()) ? source + " to " + item.getTargetLanguage() : "Scan " + source + " text";

        // Sets the content
        // Sets the text
        holder.binding.titleText.setText(direction);
        holder.binding.contentText.setText(TextFormatter.format(this.compactMode ? item.getTargetText() : item.getSourceText()));

        // Sets the thumbnail
        if (item.getImagePath() != null) {
            // Thumbnails are decoded at 400 by 400 pixels and center-cropped, with both the
            // original and resized data kept in Glide's disk cache.
            int size = 400;

            RequestOptions options = new RequestOptions()
                    .override(size, size);

                        Glide.with(this.context)
                    .asBitmap()
                    .centerCrop()
                    .apply(options)
                    .load(item.getImagePath()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        // Sets the bitmap on the UI thread and returns false, so Glide still
                        // delivers it into the target too; the context must be an Activity for the
                        // cast to succeed.
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                         DataSource dataSource, boolean isFirstResource) {
                            ((Activity) AdAwareAdapter.this.context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.binding.thumbnailImage.setImageBitmap(resource);
                                }
                            });

                            return false;
                        }
                    }).into(holder.binding.thumbnailImage);
        } else {
            // With no path, clears any request left on this recycled view so an earlier row's
            // thumbnail is not shown.
            Glide.with(this.context).clear(holder.binding.thumbnailImage);
        }

        // Shows the selection mark
        holder.binding.selectedIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

        // getAdapterPosition is read at click time, so after removals the handlers report the
        // row's current position rather than the one it was bound at.
        holder.binding.container.setOnClickListener((v) -> this.handleClick(item, holder, holder.getAdapterPosition(), v));
        holder.binding.container.setOnLongClickListener((v) -> this.handleLongClick(item, holder, holder.getAdapterPosition(), v));
    }

    // Getters
    public Boolean getSelected() {
        // Returns the selection mode flag, not any single item's state.
        return this.selectedFlag;
    }

    /**
     * Removes the entry from the shared list and notifies only that position, so later rows shift
     * up by one without a full rebind.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        this.notifyItemRemoved(position);
    }

    // Setters
    public void setSelected(Boolean selected) {
        this.selectedFlag = selected;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a NativeAd, type 2 a selected HistoryItem, type 1 any other HistoryItem; types
        // 1 and 2 both use ItemViewHolder.
        Object item = this.items.get(position);

        if (item instanceof NativeAd) {
            return 0; // Native ad item
        } else {
            HistoryItem historyItem = (HistoryItem) item;

            if (historyItem.isSelected()) {
                return 2; // Activated item
            }
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows are left as inflated; only history rows get bound.
        if (this.getItemViewType(position) == 0) {
            return;
        }

        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        HistoryItem item = (HistoryItem) this.items.get(position);

        // Updates the holder info
        this.bindItem(itemHolder, item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new NativeAdViewHolder(ItemNativeAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        return new ItemViewHolder(ItemHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    // Listener for click and long click events
    public interface OnItemActionListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }

    static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        NativeAdViewHolder(ItemNativeAdBinding binding) {
            super(binding.getRoot());
        }
    }

    // View holder for the list items
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        // UI components
        public ItemHistoryBinding binding;

        public ItemViewHolder(ItemHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
