/*
 * RecyclerView adapter for a language picker built from a recent list and a full list placed
 * around five fixed rows. getItemViewType maps each position to a row type by offsets from
 * recentItems.size(), and onBindViewHolder and FlagViewHolder.onClick use the same offsets to find
 * the Language, so the three must change together. Language rows show a flag, a selected mark
 * matched against selectedCode, and a download button or progress bar driven by the shared
 * TranslationModelManager's downloaded and downloading sets. Row taps select a language; download
 * button taps go to onLanguageFlagClick.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.TranslationModelManager;
import app.databinding.ItemLanguageActionBinding;
import app.databinding.ItemLanguageBinding;
import app.databinding.ItemLanguageFooterBinding;
import app.databinding.ItemLanguageSectionBinding;
import app.databinding.ItemLanguageSpacerBinding;
import app.model.Language;

import solmenia.app.translatez.R;
import solmenia.app.translatez.application.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<Language> recentItems;
    private final List<Language> allItems;
    /**
     * Section titles: labels[0] heads the recent section and labels[1] the full list, so at least
     * two entries are needed.
     */
    private final String[] labels;
    private final boolean darkMode;
    private LanguageListAdapter.OnLanguageSelectedListener listener;
    /**
     * Id of the language showing the selected mark; compared with Language.getId(), not getCode().
     */
    private String selectedCode;

    // Constructor
    public LanguageListAdapter(Context context, ArrayList<Language> recentItems,
                               ArrayList<Language> items, String[] labels, boolean isDarkMode) {
        this.context = context;
        this.recentItems = recentItems;
        this.allItems = items;
        this.labels = labels;
        this.darkMode = isDarkMode;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void bindItem(FlagViewHolder holder, Language item) {
        String flag = String.format("flag_%s", item.getFlagCode());
        // Resolves e.g. "flag_fr" to a mipmap id in this package; an unknown name yields 0.
        int flagId = this.context.getResources().getIdentifier(flag, "mipmap", this.context.getPackageName());

        // Sets the content
        holder.binding.flagImage.setImageResource(flagId);
        holder.binding.nameText.setText(item.getName());
        holder.binding.selectedIcon.setVisibility(item.getId().equals(this.selectedCode) ? View.VISIBLE : View.GONE);

        String code = item.getCode();

        // Strips a region suffix before checking model state, e.g. "zh-CN" becomes "zh"; the
        // download sets are looked up by this base code.
        if (code.contains("-")) {
            code = code.substring(0, code.indexOf("-"));
        }

        MainApplication app = MainApplication.getInstance();
        TranslationModelManager manager = app.translationModelManager;

        boolean isDownloaded = manager.downloadedLanguages.contains(code);
        boolean isLoading = manager.downloadingLanguages.contains(code);
        
        // The button shows for a downloadable language not currently downloading, or for any
        // downloaded one; while downloading, the progress bar shows and the button is hidden
        // unless the language is already downloaded.
        boolean isVisible = (item.isDownloadable() && !isLoading) || isDownloaded;

        holder.binding.downloadButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        holder.binding.downloadProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);

        if (isVisible) {
            // English gets a fixed check icon; others show a downloaded icon chosen by darkMode,
            // or a download icon.
            if (code.equals("en")) {
                holder.binding.downloadButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_check));
            } else {
                holder.binding.downloadButton.setImageDrawable(this.context.getResources().getDrawable(
                        isDownloaded ? this.darkMode ? R.drawable.ic_downloaded_dark : R.drawable.ic_downloaded : R.drawable.ic_download));
            }

            holder.binding.downloadButton.setOnClickListener(b -> this.onItemClick(item, holder, b));
        }
    }

    private void onItemClick(Language item, FlagViewHolder holder, View view) {
        // English never reports a download click.
        if (this.listener != null && !item.getCode().equals("en")) {
            this.listener.onLanguageFlagClick(item, holder.getAdapterPosition());
        }
    }

    /**
     * Rebinds every row, e.g. after download state or selectedCode changes.
     */
    public void refreshAdapter() {
        this.notifyDataSetChanged();
    }

    public void refreshItem(int index) {
        this.notifyItemChanged(index);
    }

    // Setters
    public void setSelectedCode(String code) {
        this.selectedCode = code;
    }

    public void setListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Both lists plus five fixed rows
        return this.recentItems.size() + this.allItems.size() + 5;
    }

    @Override
    public int getItemViewType(int position) {
        // With r recent and a full-list items: 0 spacer, 1 recent header, 2 to r+1 recent rows,
        // r+2 footer, r+3 full-list header, r+4 to r+a+3 full-list rows, r+a+4 actions. E.g. r=2,
        // a=10: 2-3 recent, 4 footer, 5 header, 6-15 full list, 16 actions.
        if (position == 0) {
            return 1; // Header spacer
        } else if (position == getItemCount() - 1) {
            return 2; // Footer actions
        } else if (position == this.recentItems.size() + 2) {
            return 3;
        } else if (position == 1 || position == this.recentItems.size() + 3) {
            return 4; // Sections
        } else if (position <= this.recentItems.size() + 1) {
            return 5; // Recent Items
        } else {
            return 6; // All Items
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = this.getItemViewType(position);

        // Skip spacer, footer actions and footer item
        switch (itemType) {
            case 4 -> {
                var sectionHolder = (HeaderViewHolder) holder;

                if (position == 1) {
                    sectionHolder.binding.titleText.setText(this.labels[0]);
                } else {
                    sectionHolder.binding.titleText.setText(this.labels[1]);
                }
            }
            case 5 -> {
                // Recent rows start at position 2, so e.g. position 3 is recentItems index 1.
                Language item = this.recentItems.get(position - 2);
                this.bindItem((FlagViewHolder) holder, item);
            }
            case 6 -> {
                // Full-list rows start after the recent rows and three fixed rows, e.g. with 2
                // recent items position 6 is allItems index 0.
                Language item = this.allItems.get(position - (this.recentItems.size() + 4));
                this.bindItem((FlagViewHolder) holder, item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 5 and 6 both fall to the default and share FlagViewHolder.
        switch (viewType) {
        case 1 -> {
            return new SpacerViewHolder(ItemLanguageSpacerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        case 2 -> {
            return new ActionViewHolder(ItemLanguageActionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        case 3 -> {
            return new FooterViewHolder(ItemLanguageFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        case 4 -> {
            return new HeaderViewHolder(ItemLanguageSectionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        default -> {
            return new FlagViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        }
    }

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(Language language);
        void onLanguageFlagClick(Language language, int index);
    }

    // View holders
    // FlagViewHolder
    class FlagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ItemLanguageBinding binding;

        FlagViewHolder(ItemLanguageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (LanguageListAdapter.this.listener != null) {
                Language selected = null;
                // The holder's current type and position map recent and full-list rows back to
                // their own list; other types leave selected null.
                int type = this.getItemViewType();

                switch (type) {
                case 5 -> selected = LanguageListAdapter.this.recentItems.get(this.getAdapterPosition() - 2);
                case 6 -> selected = LanguageListAdapter.this.allItems.get(this.getAdapterPosition() - (LanguageListAdapter.this.recentItems.size() + 4));
                }

                if (selected != null) {
                    // Changes which row should show the mark, but rows only show it once rebound,
                    // e.g. through refreshAdapter.
                    LanguageListAdapter.this.selectedCode = selected.getId();
                    LanguageListAdapter.this.listener.onLanguageSelected(selected);
                }
            }
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ItemLanguageSectionBinding binding;

        HeaderViewHolder(ItemLanguageSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(ItemLanguageFooterBinding binding) {
            super(binding.getRoot());
        }
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder {
        ActionViewHolder(ItemLanguageActionBinding binding) {
            super(binding.getRoot());
        }
    }

    static class SpacerViewHolder extends RecyclerView.ViewHolder {
        SpacerViewHolder(ItemLanguageSpacerBinding binding) {
            super(binding.getRoot());
        }
    }
}
